package com.example.hellotaobao;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. It keeps the application context, so any instance, even
 * one made with new App(), hands it out through getContext.
 */
public class App extends Application {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
