/*
 * Runs the MainJing screens under Robolectric against the servers started before each test:
 * MainJing's paged list, search and shortcuts, then MainJing_j category lists built from the name
 * and tab extras. Each test waits through Screens.until for network callbacks, then checks rows,
 * toasts, started intents and dialogs. Screens.started consumes each intent it returns.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JdTest {
    @Before
    public void startServers() throws Exception {
        Screens.server();
    }

    /**
     * name shows in the toolbar as 精选-name, and tab is the category code, such as the "25" and
     * "33" that MainJing's shortcuts send.
     */
    private static Intent category(String name, String code) {
        return new Intent().putExtra("name", name).putExtra("tab", code);
    }

    @Test
    public void mainJingPagesItsListAndOpensTheShortcuts() {
        MainJing jing = Robolectric.buildActivity(MainJing.class).setup().get();
        RecyclerView list = jing.findViewById(R.id.list_view);
        assertEquals(20, Screens.rows(list));
        Screens.scrollToEnd(list);
        // Scrolling to the end loads a next page of 5 rows, so 20 + 5 = 25; one more scroll then
        // brings the end-of-list toast instead of rows.
        Screens.until(() -> list.getAdapter().getItemCount() == 25);
        Screens.scrollToEnd(list);
        assertEquals("没有了", Screens.toast());

        ((EditText) jing.findViewById(R.id.text2)).setText("手机");
        jing.findViewById(R.id.btn_sou).performClick();
        assertEquals("维护中", Screens.toast());

        jing.findViewById(R.id.j_chao).performClick();
        // Each shortcut opens MainJing_j with its own code: j_chao sends "25" and j_miao sends
        // "33".
        Intent open = Screens.started();
        assertEquals(MainJing_j.class.getName(), open.getComponent().getClassName());
        assertEquals("25", open.getStringExtra("tab"));
        jing.findViewById(R.id.j_miao).performClick();
        assertEquals("33", Screens.started().getStringExtra("tab"));
    }

    @Test
    public void categoryListShowsItsCodeAndRetriesAfterANetworkFailure() throws Exception {
        // Screens.refused sends https through a closed port, so the first load fails with the
        // network-error toast. The port is restored before the retry below taps the status view's
        // last child.
        MainJing_j screen = Screens.refused(() -> Robolectric.buildActivity(MainJing_j.class, category("京东超市", "25")).setup().get());
        assertEquals("精选-京东超市", ((Toolbar) screen.findViewById(R.id.toolbarr)).getTitle().toString());
        ViewGroup status = screen.findViewById(R.id.simple_multiple_status_view);
        assertEquals("网络异常，点击重试", ((TextView) status.getChildAt(status.getChildCount() - 1)).getText().toString());
        Screens.retry(status);
        RecyclerView list = screen.findViewById(R.id.list_view);
        int rows = Screens.rows(list);
        assertTrue(rows > 0 && rows < 20);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFullListEndsAtAnEmptyPageAndARecycledRowLabelsItsOwnPrice() {
        MainJing_j screen = Robolectric.buildActivity(MainJing_j.class, category("好券商品", "1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        assertEquals(20, Screens.rows(list));
        // Binding the same holder to position 1 must rewrite 现价 to 券后价, so a recycled row never
        // keeps the previous item's label.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView label = row.itemView.findViewById(R.id.fruit_xianjia2);
        assertEquals("现价", label.getText().toString());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 1);
        assertEquals("券后价", label.getText().toString());

        // twenty fill a page, so the next is asked for; it comes back empty and the spinner goes
        Screens.scrollToEnd(list);
        Screens.until(() -> screen.findViewById(R.id.ceng).getVisibility() == View.GONE);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aJdItemGoesToKeplerWhenLoggedIn() throws Exception {
        // The shouji stored here reappears as sub=300000020 at the end of the opened link.
        Screens.member("京东买家", "300000020");
        MainJing_j screen = Robolectric.buildActivity(MainJing_j.class, category("京东秒杀", "33")).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        Screens.rows(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no client app installed, the app toasts and falls back to a view intent.
        Screens.until(() -> "未检测到京东客户端".equals(Screens.toast()));
        Intent view = Screens.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith("https://u.jd.com/") && view.getDataString().endsWith("sub=300000020"));
    }

    @Test
    public void aJdItemAsksForTheAuthorisationWhenLoggedOut() {
        MainJing_j screen = Robolectric.buildActivity(MainJing_j.class, category("超值特卖", "2")).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        Screens.rows(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Logged out, the tap only shows the authorisation dialog, so nothing is started.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, Screens.started());
    }
}
