package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashAtyTest {

    @Test
    public void consentOpensFanliAndIsRemembered() {
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(fanli.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashAty again = Robolectric.buildActivity(SplashAty.class).setup().get();
        assertEquals(fanli.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
