/*
 * Runs the member screens qiandao, nengliang, xuanerji, tixian and jifen under Robolectric. The
 * tests read and set the server's member records through server.member(shouji). Logged-out taps go
 * to shouquan; after a login the same screens send requests, and Screens.until waits for the
 * record or toast to change.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * Returned by Screens.server for each test, so member records can be read and edited directly.
     */
    private AppServer server;

    @Before
    public void startServers() throws Exception {
        server = Screens.server();
    }

    @Test
    public void signInSignsTodayOnceAndSavesAtSeven() throws Exception {
        qiandao screen = Robolectric.buildActivity(qiandao.class).setup().get();
        screen.findViewById(R.id.txt_click).performClick();
        // Logged out, the button opens shouquan instead of signing in.
        assertEquals(shouquan.class.getName(), Screens.started().getComponent().getClassName());

        // the same screen signs in once the user has logged in; a failed sign-in may be tried
        // again, and a second tap while one is sent is refused
        Screens.member("签到会员", "300000040");
        Button sign = screen.findViewById(R.id.txt_click);
        // The first tap runs through a closed proxy and fails. The next tap sends the sign-in, and
        // a third tap while that one is pending gets the repeat-sign toast.
        Screens.refused(sign::performClick);
        sign.performClick();
        sign.performClick();
        assertEquals("当前已签到，不允许重复签到", Screens.toast());
        // The server counts one day, and any later tap is refused the same way.
        Screens.until(() -> server.member("300000040").signDays == 1);
        sign.performClick();
        assertEquals("当前已签到，不允许重复签到", Screens.toast());

        // Seven days makes a fresh screen offer the save. Claiming it pays 5.00 points and resets
        // signDays to 0.
        server.member("300000040").signDays = 7;
        Button save = Robolectric.buildActivity(qiandao.class).setup().get().findViewById(R.id.txt_click);
        Screens.until(() -> "您可以选择下级会员了".equals(save.getText().toString()));
        save.performClick();
        Screens.until(() -> "领取成功，获得5.00积分".equals(Screens.toast()));
        assertEquals(0, server.member("300000040").signDays);
    }

    @Test
    public void energyRisesWithEachShareAndSavesAtHundred() throws Exception {
        nengliang screen = Robolectric.buildActivity(nengliang.class).setup().get();
        screen.findViewById(R.id.txt_click).performClick();
        assertEquals(shouquan.class.getName(), Screens.started().getComponent().getClassName());

        // the same screen shares once the user has logged in
        Screens.member("能量会员", "300000041");
        Button share = screen.findViewById(R.id.txt_click);
        share.performClick();
        // The share still counts without the client installed: energy rises to 20 for one share.
        assertEquals("您还没有安装微信", Screens.toast());
        Screens.until(() -> server.member("300000041").energy == 20);

        // At 100, a fresh screen offers the save, which pays 3.00 points and resets energy to 0.
        server.member("300000041").energy = 100;
        Button save = Robolectric.buildActivity(nengliang.class).setup().get().findViewById(R.id.txt_click);
        Screens.until(() -> "能量100%，选择下级会员".equals(save.getText().toString()));
        save.performClick();
        Screens.until(() -> "领取成功，获得3.00积分".equals(Screens.toast()));
        assertEquals(0, server.member("300000041").energy);
    }

    @Test
    public void levelTwoMembersShowTotalsAndAChoiceIsSent() throws Exception {
        xuanerji guest = Robolectric.buildActivity(xuanerji.class).setup().get();
        RecyclerView guestList = guest.findViewById(R.id.list_view);
        Screens.rows(guestList);
        guestList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A guest can list level-two members, but a tap on one is refused.
        assertEquals("您无权进行此项操作", Screens.toast());

        // Stores the login without binding at the server, unlike Screens.member.
        Screens.login("老会员", "833738676");
        xuanerji screen = Robolectric.buildActivity(xuanerji.class).setup().get();
        TextView left = screen.findViewById(R.id.text12);
        Screens.until(() -> "还剩12.50".equals(left.getText().toString()));
        assertEquals("12.50", ((TextView) screen.findViewById(R.id.text2)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.list_view);
        Screens.rows(list);
        // Screens.text reads the title from a holder bound apart from the screen.
        String chosen = Screens.text(list, 0, R.id.fruit_title);
        // As with sign-in, the first choice fails through the closed proxy and the second
        // succeeds.
        Screens.refused(list.findViewHolderForAdapterPosition(0).itemView::performClick);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.until(() -> "选择成功".equals(Screens.toast()));
        assertEquals("小明", chosen);
    }

    @Test
    public void pointsAndWithdrawalsListTheMembersRecords() throws Exception {
        Screens.member("提现会员", "300000042");
        tixian empty = Robolectric.buildActivity(tixian.class).setup().get();
        // With no points yet, the withdrawal is refused.
        empty.findViewById(R.id.txt_click).performClick();
        Screens.until(() -> "可提现余额不足".equals(Screens.toast()));

        // Earns 5.00 points through the sign-in save, so jifen lists one +5.00 record and tixian
        // can withdraw it.
        server.member("300000042").signDays = 7;
        qiandao sign = Robolectric.buildActivity(qiandao.class).setup().get();
        Button save = sign.findViewById(R.id.txt_click);
        Screens.until(() -> "您可以选择下级会员了".equals(save.getText().toString()));
        save.performClick();
        Screens.until(() -> Screens.toast().startsWith("领取成功"));

        ListView points = Robolectric.buildActivity(jifen.class).setup().get().findViewById(R.id.list_view);
        Screens.until(() -> points.getAdapter() != null && points.getAdapter().getCount() == 1);
        assertEquals("+5.00", ((Map<?, ?>) points.getAdapter().getItem(0)).get("jifen"));

        tixian withdraw = Robolectric.buildActivity(tixian.class).setup().get();
        withdraw.findViewById(R.id.txt_click).performClick();
        // Withdrawing the whole 5.00 adds a -5.00 record to the screen's own list.
        Screens.until(() -> "提现申请已提交：5.00元".equals(Screens.toast()));
        ListView done = withdraw.findViewById(R.id.list_view);
        Screens.until(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1);
        assertEquals("-5.00", ((Map<?, ?>) done.getAdapter().getItem(0)).get("jifen"));
    }
}
