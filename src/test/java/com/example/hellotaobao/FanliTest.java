/*
 * Robolectric tests of the fanli main screen. They cover its tab buttons and ViewPager, the
 * drawer, the back key, home search, the me page and its links, logout, and the feedback and
 * policy web pages. page finds a fragment's view by fragment type. mePage clicks the fourth tab
 * and polls until that fragment has a view.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FanliTest {

    /**
     * Returns the view of the first fragment of the given type, or null while no such fragment has
     * been created, which is why callers poll it.
     */
    static View page(fanli main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static View mePage(fanli main) {
        main.findViewById(R.id.title4).performClick();
        // The me fragment's view may not exist right after the click, so this waits until page
        // finds it.
        Screens.until(() -> page(main, gerenFragment.class) != null);
        return page(main, gerenFragment.class);
    }

    @Test
    public void tabsSwitchPagesTheDrawerOpensAndBackAsksTwice() {
        fanli main = Robolectric.buildActivity(fanli.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.title3).performClick();
        // title3 selects page index 1, and title4, clicked inside mePage, selects index 2.
        assertEquals(1, pager.getCurrentItem());
        View me = mePage(main);
        assertEquals(2, pager.getCurrentItem());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // This title3 is looked up inside the me page, so it is that page's own view, the one that
        // opens the drawer, not the main screen's tab button.
        me.findViewById(R.id.title3).performClick();
        // the drawer slides each time the screen is drawn
        Screens.until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_call, 0);
        // Picking a menu item should close the drawer, and the close is waited for the same way as
        // the open.
        Screens.until(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });

        // A single back press only warns with a toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Screens.toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeSearchOpensSearchAndBlankTextOnlyToasts() {
        fanli main = Robolectric.buildActivity(fanli.class).setup().get();
        View home = page(main, indexFragment.class);
        // Searching with an empty box only toasts and starts nothing.
        home.findViewById(R.id.btn_sou).performClick();
        assertEquals("请输入内容", Screens.toast());
        ((EditText) home.findViewById(R.id.text2)).setText(" 连衣裙 ");
        // The spaces around the text are trimmed before it becomes the tab extra, as the next
        // assertion checks.
        home.findViewById(R.id.btn_sou).performClick();
        Intent open = Screens.started();
        assertEquals(search.class.getName(), open.getComponent().getClassName());
        assertEquals("连衣裙", open.getStringExtra("tab"));
    }

    @Test
    public void mePageShowsTheTeamAndOpensPointsWithdrawalAndPolicies() throws Exception {
        // A logged-in member whose name must become the me page's toolbar title is set up before
        // the main screen is built.
        Screens.member("团队测试", "300000010");
        fanli main = Robolectric.buildActivity(fanli.class).setup().get();
        View me = mePage(main);
        assertEquals("团队测试", ((Toolbar) me.findViewById(R.id.toolbarr)).getTitle().toString());
        TextView erji = me.findViewById(R.id.title6);
        // The team count arrives after the page is shown, so it is polled. The balance reads 0.00,
        // and shouquan is hidden for a logged-in user.
        Screens.until(() -> "我的二级团队：0人".equals(erji.getText().toString()));
        assertEquals("0.00", ((TextView) me.findViewById(R.id.text101)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.shouquan).getVisibility());

        me.findViewById(R.id.text2).performClick();
        assertEquals(jifen.class.getName(), Screens.started().getComponent().getClassName());
        me.findViewById(R.id.text3).performClick();
        assertEquals(tixian.class.getName(), Screens.started().getComponent().getClassName());
        me.findViewById(R.id.yijian).performClick();
        assertEquals(yijian.class.getName(), Screens.started().getComponent().getClassName());
        me.findViewById(R.id.yinsi).performClick();
        // The privacy link passes its page on in the url extra.
        assertEquals("http://app.example/yinsi.html", Screens.started().getStringExtra("url"));

        // title8 logs out: the main screen finishes and isLogin is cleared.
        me.findViewById(R.id.title8).performClick();
        assertTrue(main.isFinishing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }

    @Test
    public void mePageOfALoginTheServerDoesNotKnowShowsTheFailure() throws Exception {
        // The login is stored without a matching member on the server, so the team line must fall
        // back to the failure text.
        Screens.server();
        Screens.login("无名", "300000019");
        View me = mePage(Robolectric.buildActivity(fanli.class).setup().get());
        TextView erji = me.findViewById(R.id.title6);
        Screens.until(() -> "我的二级团队：网络故障".equals(erji.getText().toString()));
    }

    @Test
    public void feedbackAndPolicyPagesLoadTheirUrls() {
        // yijian is built with the same title and url extras that taobaoweb reads.
        Intent feedback = new Intent().putExtra("title", "意见反馈").putExtra("url", "http://support.app.example/php/app.php?widget-mobile");
        yijian page = Robolectric.buildActivity(yijian.class, feedback).setup().get();
        assertEquals("http://support.app.example/php/app.php?widget-mobile", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // xie opens the user agreement, and its intent is then used to build taobaoweb directly.
        page.findViewById(R.id.xie).performClick();
        Intent policy = Screens.started();
        assertEquals("http://policy.example/xieyi.html", policy.getStringExtra("url"));

        taobaoweb web = Robolectric.buildActivity(taobaoweb.class, policy).setup().get();
        assertEquals("用户协议", ((Toolbar) web.findViewById(R.id.toolbarr)).getTitle().toString());
        assertEquals("http://policy.example/xieyi.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void mePageLoggedOutOffersTheAuthorisation() {
        fanli main = Robolectric.buildActivity(fanli.class).setup().get();
        View me = mePage(main);
        // While logged out, the last view is hidden and shouquan is offered. With no Taobao client
        // installed, the click ends in the same toast as in AuthorisationTest.
        assertEquals(View.GONE, me.findViewById(R.id.last).getVisibility());
        me.findViewById(R.id.shouquan).performClick();
        assertEquals("检测到您未安装手机淘宝", Screens.toast());
    }
}
