/*
 * Drives the app's goods-list screens under Robolectric and checks what they show: row counts,
 * titles, coupon prices and rebate figures, toolbar titles and colours, picture loading, and what
 * a tap opens. Each test builds a screen from an Intent, then reads rows through the Screens
 * helpers and the two private helpers here. Failure paths run screen creation or a tab tap inside
 * Screens.refused, and `retried` then taps the status view's retry and waits for a new adapter.
 * The AppServer instance fetched before each test is read afterwards for the items the app
 * reported as opened.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TaobaoListsTest {
    private AppServer server;

    @Before
    public void startServers() throws Exception {
        // Fetched again before every test so that each test's assertions on `server.opened` see
        // the server its screens talk to.
        server = Screens.server();
    }

    private static RecyclerView list(android.app.Activity activity) {
        // Every list screen checked here, and the fragment page in the coupon-tab test, keeps its
        // goods in a RecyclerView with the id list_view.
        return activity.findViewById(R.id.list_view);
    }

    private static String title(RecyclerView list, int position) {
        // Row titles are read from the fruit_title2 view of the row at that adapter position.
        return Screens.text(list, position, R.id.fruit_title2);
    }

    @Test
    public void searchListsMatchingGoodsAndFiltersReload() {
        Intent intent = new Intent().putExtra("name", "搜一下").putExtra("tab", "女");
        search screen = Robolectric.buildActivity(search.class, intent).setup().get();
        // The toolbar title is the "name" extra unchanged.
        assertEquals("搜一下", ((Toolbar) screen.findViewById(R.id.toolbarr)).getTitle().toString());
        RecyclerView list = list(screen);
        assertEquals(6, Screens.rows(list));
        for (int i = 0; i < 6; i++) {
            // Every row's title must contain the "tab" extra's word, while the "name" extra only
            // titles the toolbar.
            assertTrue(title(list, i).contains("女"));
        }
        // highest commission first: 92.00 with "满92元减10元" at 45%, rebate 45% of 82.00 times 0.405
        assertEquals("10", Screens.text(list, 0, R.id.fruit_quanhoujia2));
        assertEquals("82.00", Screens.text(list, 0, R.id.fruit_xianjia));
        // 82.00 × 0.45 = 36.90, and 36.90 × 0.405 = 14.9445, which is shown to two places as
        // 14.94.
        assertEquals("14.94", Screens.text(list, 0, R.id.fruit_qiangquan));
        Screens.scrollToEnd(list);
        // After the six rows, scrolling to the end must bring no further page, only this toast.
        assertEquals("没有了", Screens.toast());

        // 天猫 only keeps half of them; a submitted query replaces the word
        ((CheckBox) screen.findViewById(R.id.box3)).setChecked(true);
        // The filter takes effect without a submit: the adapter count must drop from 6 to 3.
        Screens.until(() -> list.getAdapter().getItemCount() == 3);
        screen.searchView.setQuery("连衣裙", true);
        // A submitted query must end in this error toast rather than in rows.
        Screens.until(() -> "数据维护中，请稍候重试".equals(Screens.toast()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chaogaofanListsItsCategoryWithPicturesAndFollowsTheAppBar() {
        Intent intent = new Intent().putExtra("name", "母婴").putExtra("tab", "母婴");
        chaogaofan screen = Robolectric.buildActivity(chaogaofan.class, intent).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbarr);
        // This screen prefixes its toolbar title with "高返榜-" and then the "name" extra.
        assertEquals("高返榜-母婴", toolbar.getTitle().toString());
        RecyclerView list = list(screen);
        int rows = Screens.rows(list);
        // The row count is only bounded here, not fixed.
        assertTrue(rows > 0 && rows < 48);

        AppBarLayout appBar = screen.findViewById(R.id.appBar);
        appBar.setExpanded(false, false);
        // Collapsing the app bar without animation must switch the toolbar background to this
        // exact colour.
        Screens.until(() -> ((android.graphics.drawable.ColorDrawable) toolbar.getBackground()).getColor() == 0x99ff0000);
        // the toolbar holds the status bar's height above a full bar, and the rows show their pictures
        Screens.until(() -> toolbar.getHeight() >= toolbar.getPaddingTop() + toolbar.getMinimumHeight());
        ImageView picture = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView2);
        Screens.until(() -> picture.getDrawable() != null);

        // a tapped row's tint stays with its item, a row without a position opens nothing, and a
        // row that showed a shoe without coupon keeps no icon for a coupon item
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        // A tap on a bound row at position 0 must start an activity.
        assertNotNull(Screens.started());
        adapter.bindViewHolder(row, 1);
        // After the same holder is rebound to position 1, its title background must be colour 0,
        // so the tint from the tap belongs to item 0, not to the reused view.
        assertEquals(0, ((ColorDrawable) row.itemView.findViewById(R.id.fruit_title2).getBackground()).getColor());
        adapter.createViewHolder(list, 0).itemView.performClick();
        // A holder that was created but never bound has no adapter position, and tapping it must
        // start nothing.
        assertNull(Screens.started());
        // A second screen, opened with only a "name" extra and no "tab", supplies a row that
        // already shows the coupon icon.
        RecyclerView shoes = list(Robolectric.buildActivity(chaogaofan.class, new Intent().putExtra("name", "鞋包")).setup().get());
        Screens.rows(shoes);
        RecyclerView.ViewHolder shoe = shoes.findViewHolderForAdapterPosition(0);
        ImageView icon = shoe.itemView.findViewById(R.id.fruit_ima);
        assertNotNull(icon.getDrawable());
        adapter.bindViewHolder(shoe, 0);
        // Binding that shoe row to item 0 of the first adapter must clear the icon, so no icon is
        // left over from the row's earlier item.
        assertNull(icon.getDrawable());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void pricesAfterTheCouponAreReadBackWhereTheDecimalMarkIsAComma() {
        RecyclerView list = list(Robolectric.buildActivity(tianmao.class).setup().get());
        assertTrue(Screens.rows(list) > 0);
        // Under a German locale the rebate text must use a comma as the decimal mark.
        assertTrue(Screens.text(list, 0, R.id.fan).contains(","));
    }

    @Test
    public void couponTabsLoadOnFirstShowAndOnEachTab() {
        fanli main = Robolectric.buildActivity(fanli.class).setup().get();
        ((android.widget.RadioButton) main.findViewById(R.id.title3)).performClick();
        View page = FanliTest.page(main, jiukuaijiuFragment.class);
        RecyclerView list = page.findViewById(R.id.list_view);
        assertEquals(40, Screens.rows(list));
        // 41.90 without a coupon at 30%
        assertEquals("现价", Screens.text(list, 1, R.id.fruit_xianjia2));
        // The price here carries the U+FFE5 sign in front, unlike the bare "82.00" on the coupon
        // screens.
        assertEquals("\uffe541.90", Screens.text(list, 1, R.id.fruit_xianjia));
        // 41.90 × 0.30 = 12.57, and 12.57 × 0.405 = 5.09085, shown as 5.09.
        assertEquals("5.09", Screens.text(list, 1, R.id.fruit_qiangquan));
        // a tap, as RadioGroup.check would also report the tab it leaves
        page.findViewById(R.id.quan1).performClick();
        // The quan1 tab must replace the 40 rows with 8.
        Screens.until(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void quandaChecksItsTabLoadsItsCodeAndRetriesTheTabChosen() throws Exception {
        Intent intent = new Intent().putExtra("name", "美妆个护").putExtra("tab", "27453");
        quanda screen = Robolectric.buildActivity(quanda.class, intent).setup().get();
        // The "tab" extra 27453 must check the quan3 button when the screen opens.
        assertEquals(R.id.quan3, ((RadioGroup) screen.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
        RecyclerView list = list(screen);
        assertEquals(8, Screens.rows(list));
        // 92.00 less a 10 coupon at 45%: 82.00 after the coupon, rebate 45% of it times 0.405
        assertEquals("券后价", Screens.text(list, 0, R.id.fruit_xianjia2));
        assertEquals("82.00", Screens.text(list, 0, R.id.fruit_xianjia));
        assertEquals("14.94", Screens.text(list, 0, R.id.fruit_qiangquan));

        RadioGroup tabs = screen.findViewById(R.id.tab_menu);
        // The tap on quan1 runs inside Screens.refused. The retry afterwards must then load
        // quan1's goods, not the quan3 goods the screen opened with, as the first title shows.
        Screens.refused(() -> {
            tabs.findViewById(R.id.quan1).performClick();
            return tabs;
        });
        assertEquals("雪纺连衣裙 女装", title(retried(screen), 0));
    }

    @Test
    public void tappingAnItemOpensItsLinkAndReportsIt() {
        tianmao screen = Robolectric.buildActivity(tianmao.class).setup().get();
        RecyclerView list = list(screen);
        Screens.rows(list);
        String title = title(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = Screens.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The item link must open as an ACTION_VIEW intent with an https URL.
        assertTrue(view.getDataString().startsWith("https://"));
        // AppServer adds the "trade" parameter of each tongji/tongji request to `opened`, so the
        // app must report the tapped row's title there.
        Screens.until(() -> server.opened.contains(title));
    }

    /** Taps retry on the screen's status view and returns its list once it shows new rows. */
    private static RecyclerView retried(android.app.Activity screen) {
        RecyclerView list = list(screen);
        // The adapter is kept so that the wait below ends only when retry installs a different
        // adapter instance; refilling the old one would never end it.
        RecyclerView.Adapter<?> failed = list.getAdapter();
        Screens.retry(screen.findViewById(R.id.simple_multiple_status_view));
        Screens.until(() -> list.getAdapter() != failed);
        // Rows are read once more so that callers can look them up by position right away.
        Screens.rows(list);
        return list;
    }

    @Test
    public void singlePurposeListsLoadByIntentAndRetryTheirOwnList() throws Exception {
        // lingyuan's retry asks for its own material again
        lingyuan ling = Screens.refused(() -> Robolectric.buildActivity(lingyuan.class).setup().get());
        assertEquals("雪纺连衣裙 女装", title(retried(ling), 0));
        Intent intent = new Intent().putExtra("name", "女装").putExtra("cid", "27448");
        ziliao ziliaoScreen = Robolectric.buildActivity(ziliao.class, intent).setup().get();
        // ziliao titles its toolbar "潮流-" followed by the "name" extra; the "cid" extra goes with
        // it.
        assertEquals("潮流-女装", ((Toolbar) ziliaoScreen.findViewById(R.id.toolbarr)).getTitle().toString());
        assertTrue(Screens.rows(list(ziliaoScreen)) > 0);

        // the spinner's first entry, 服饰配件, lists the goods of 9.9 yuan and less in its category;
        // retry asks for it again
        jiukuaijiu nine = Screens.refused(() -> Robolectric.buildActivity(jiukuaijiu.class, new Intent()).setup().get());
        assertEquals("服饰配件", ((Spinner) nine.findViewById(R.id.spinner)).getSelectedItem());
        RecyclerView nineList = retried(nine);
        // After retry, exactly one item must be listed, and its title must name the spinner's
        // category.
        assertEquals(1, nineList.getAdapter().getItemCount());
        assertTrue(title(nineList, 0).contains("服饰配件"));
    }

    @Test
    public void waimaiOpensTheTakeawayLink() {
        waimai screen = Robolectric.buildActivity(waimai.class).setup().get();
        screen.findViewById(R.id.imag).performClick();
        // The tap must show this toast and open a link on the takeaway host.
        assertEquals("在去饿了么的路上，请稍后", Screens.toast());
        assertTrue(Screens.started().getDataString().startsWith("https://s.click.ele.me/"));
        // The app must report this name to the server as the opened item.
        Screens.until(() -> server.opened.contains("饿了么"));
    }
}
