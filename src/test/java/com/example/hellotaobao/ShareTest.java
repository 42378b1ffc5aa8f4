/*
 * Runs the sharing screens under Robolectric: MainPin's web page, fenxiang's two product tabs,
 * tofenxiang's client buttons, and the toweibo and toqq invites. Logged-in tests check that the
 * member's shouji ends up in the generated links. Client apps count as installed only after
 * Screens.install, so shares made before that meet not-installed toasts.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.example.hellotaobao.jingdong.JingAdapter_gaoyong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void startServers() throws Exception {
        Screens.server();
    }

    @Test
    public void mainPinLoadsTheGeneratedLinkWhenLoggedIn() throws Exception {
        Screens.member("拼多多买家", "300000030");
        MainPin pin = Robolectric.buildActivity(MainPin.class).setup().get();
        WebView web = pin.findViewById(R.id.webview);
        // The generated link comes from a request, so the test waits until the loaded URL carries
        // the shouji.
        Screens.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("customParameters=300000030"));
    }

    @Test
    public void mainPinShowsTheDefaultPageAndAsksForTheAuthorisation() {
        MainPin pin = Robolectric.buildActivity(MainPin.class).setup().get();
        WebView web = pin.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("https://mobile.yangkeduo.com/duo_cms_mall.html?pid=YOUR_PID"));
        // The shadow WebView never finishes a page on its own, so the test calls onPageFinished
        // itself; the logged-out dialog appears there.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void fenxiangListsBothTabsAndATapOpensTheShareScreen() throws Exception {
        Screens.member("分享达人", "300000031");
        fenxiang screen = Robolectric.buildActivity(fenxiang.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        // Twenty rows fill the first tab. Row 0 earns (92.00 - 10.00) × 450 / 1000 = 36.90.
        assertEquals(20, Screens.rows(list));
        // 高腰牛仔裤 ranks first by commission: 92.00 less a 10.00 coupon, 450 per mille back
        assertEquals("36.90", Screens.text(list, 0, R.id.fruit_fan));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A one-slot array lets the lambda keep the intent, since Screens.started consumes it and
        // a lambda can capture only effectively final locals.
        Intent[] share = new Intent[1];
        Screens.until(() -> (share[0] = Screens.started()) != null);
        assertEquals(tofenxiang.class.getName(), share[0].getComponent().getClassName());
        assertEquals("高腰牛仔裤 女装", share[0].getStringExtra("title"));
        // The share link carries the member's shouji as customParameters.
        assertTrue(share[0].getStringExtra("url").contains("customParameters=300000031"));

        screen.findViewById(R.id.quan1).performClick();
        // quan1 switches the list to JingAdapter_gaoyong, and the rows are laid out again before
        // the tap.
        Screens.until(() -> list.getAdapter() instanceof JingAdapter_gaoyong);
        Screens.rows(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.until(() -> (share[0] = Screens.started()) != null);
        // This tab's share link wraps the item's own link in a url parameter.
        assertTrue(share[0].getStringExtra("url").contains("url=https://u.jd.com/"));
    }

    @Test
    public void shareScreenHandsTheShareToEachClient() {
        Intent intent = new Intent().putExtra("title", "雪纺连衣裙").putExtra("neirong", "领5元优惠券")
                .putExtra("tuurl", "https://img.example/tb/1.jpg").putExtra("url", "https://share.example/x.html");
        tofenxiang share = Robolectric.buildActivity(tofenxiang.class, intent).setup().get();
        // Without the clients installed, fx1 and fx5 only toast, and fx3 starts nothing.
        share.findViewById(R.id.fx1).performClick();
        assertEquals("您还没有安装微信", Screens.toast());
        share.findViewById(R.id.fx5).performClick();
        assertEquals("您还没有安装微博", Screens.toast());
        share.findViewById(R.id.fx3).performClick();
        assertNull(Screens.started());

        // Once the packages count as installed, fx4 and fx5 send intents to them, the latter with
        // the share URL in EXTRA_TEXT. fx6 then closes the screen.
        Screens.install("com.tencent.mobileqq");
        Screens.install("com.sina.weibo");
        share.findViewById(R.id.fx4).performClick();
        assertEquals("com.tencent.mobileqq", Screens.started().getPackage());
        share.findViewById(R.id.fx5).performClick();
        Intent weibo = Screens.started();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/x.html"));
        share.findViewById(R.id.fx6).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void weiboInviteClosesFromItsToolbar() {
        toweibo invite = Robolectric.buildActivity(toweibo.class).setup().get();
        ((Toolbar) invite.findViewById(R.id.toolbarr)).getChildAt(1).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void qqInviteNeedsTheLogin() throws Exception {
        toqq invite = Robolectric.buildActivity(toqq.class).setup().get();
        invite.findViewById(R.id.btn_order).performClick();
        // Logged out, the invite opens shouquan.
        assertEquals(shouquan.class.getName(), Screens.started().getComponent().getClassName());

        Screens.login("邀请人", "300000032");
        Screens.install("com.tencent.mobileqq");
        invite = Robolectric.buildActivity(toqq.class).setup().get();
        invite.findViewById(R.id.btn_order).performClick();
        // Logged in, the invite text links to the page named after the member's shouji.
        assertTrue(Screens.started().getStringExtra(Intent.EXTRA_TEXT).contains("/shouji/300000032.html"));
    }
}
