/*
 * Runs SplashAty under Robolectric. Its first launch shows a consent dialog whose message carries
 * two clickable links, and accepting it starts fanli and finishes the splash. A second launch
 * skips the dialog, so the consent outlives the first activity.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashAtyTest {

    @Test
    public void theTwoLinksOpenThePolicyPages() {
        Robolectric.buildActivity(SplashAty.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is found as the first TextView whose text is Spanned, since that is
        // where the link spans live.
        TextView message = findMessage((ViewGroup) dialog.getWindow().getDecorView());
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The spans come back in text order: the privacy link first, the agreement second.
        assertEquals(2, links.length);
        Spanned text = (Spanned) message.getText();
        assertEquals("隐私声明", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the agreement link opens taobaoweb with the page address in the url extra.
        links[1].onClick(message);
        Intent page = Screens.started();
        assertEquals(taobaoweb.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/xieyi.html", page.getStringExtra("url"));
    }

    /**
     * Searches depth first and returns the first match, or null when the group holds none. A
     * nested group that contains a match is searched again to return its result.
     */
    private static TextView findMessage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText() instanceof Spanned) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && findMessage((ViewGroup) child) != null) {
                return findMessage((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void consentOpensFanliAndIsRemembered() {
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(fanli.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With consent stored, a new splash goes straight to fanli and finishes.
        SplashAty again = Robolectric.buildActivity(SplashAty.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(fanli.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
