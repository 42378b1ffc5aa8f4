/*
 * Launches the app from the manifest's launch intent, so whatever activity the manifest names is
 * built and resumed. It then lets the main looper run for an optional number of seconds before
 * capturing output. The screenshot is the decor view drawn into a bitmap, with any showing dialog
 * drawn centred over a dimmed layer.
 */
package com.example.hellotaobao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIns;

/**
 * Starts the app with Robolectric as its host: the server stand-ins, then the Application and the
 * launcher activity that the manifest names, up to resumed. It prints the view tree (and that of a
 * dialog on top) and saves target/screenshots/launch.png. Its name does not end in Test, so a
 * plain `mvn test` skips it:  mvn -q test -Dtest=LaunchApp [-Dapp.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandIns.start();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launch intent: " + launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        // app.seconds defaults to 0, so until is already past and the do-while idles once. With
        // -Dapp.seconds=3 it keeps idling for about three seconds so network callbacks can post
        // their results.
        long until = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 0L);
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < until);

        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            dump(dialogDecor, "  ");
            // An alpha of 0x99 is 153/255, about 60% black, laid over the activity before the
            // dialog is drawn.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 720-wide decor and a 600-wide dialog shift it
            // right by (720 - 600) / 2 = 60 pixels.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File out = new File("target/screenshots/launch.png");
        // mkdirs creates target/screenshots when it is missing, so the stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    static void dump(View v, String indent) {
        // Views without an id report a non-positive id (View.NO_ID is -1), and Resources cannot
        // name those, so they print no #name.
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + text + " "
                + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
