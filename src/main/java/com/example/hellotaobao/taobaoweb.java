/*
 * Shows a web page inside the app. actionStart packs the title and url extras, and onCreate reads
 * them back to title the toolbar and load the page. The navigation icon closes the screen.
 */
package com.example.hellotaobao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page screen: the "title" extra titles the toolbar and the "url" extra is loaded, with every
 * followed link kept in this WebView, as yijian does.
 */
public class taobaoweb extends AppCompatActivity {

    /**
     * Starting the screen through here keeps the extra keys the same as the ones onCreate reads.
     */
    public static void actionStart(Context context, String title, String url) {
        Intent intent = new Intent(context, taobaoweb.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobaoweb);
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        Intent intent = getIntent();
        toolbar.setTitle(intent.getStringExtra("title"));

        WebView webView = findViewById(R.id.webview);
        // JavaScript and DOM storage are switched on so that pages which rely on them can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same view, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * This is an instance field, so it is set when the activity is constructed and is already
     * non-null when onCreate attaches it.
     */
    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
