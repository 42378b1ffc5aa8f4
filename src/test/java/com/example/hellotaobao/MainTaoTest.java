/*
 * Runs MainTao under Robolectric: search from the text box or button, the category grid, and the
 * list_view list. That list pages 40 then 8 rows on a first visit, and again on a second visit
 * after a reload.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTaoTest {
    @Before
    public void startServers() throws Exception {
        Screens.server();
    }

    @Test
    public void searchOpensTheSearchScreenAndBlankTextOnlyToasts() {
        MainTao tao = Robolectric.buildActivity(MainTao.class).setup().get();
        EditText text = tao.findViewById(R.id.text2);
        text.setText("  ");
        // Whitespace-only text counts as blank: the IME search action only toasts and opens
        // nothing.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", Screens.toast());
        text.setText("凉被");
        tao.findViewById(R.id.btn_sou).performClick();
        Intent open = shadowOf(tao).getNextStartedActivity();
        assertEquals(search.class.getName(), open.getComponent().getClassName());
        // The search text goes to the search screen as the tab extra.
        assertEquals("凉被", open.getStringExtra("tab"));
    }

    @Test
    public void categoryGridOpensChaogaofanAndGuessListPagesOnEveryVisit() {
        MainTao tao = Robolectric.buildActivity(MainTao.class).setup().get();
        RecyclerView grid = tao.findViewById(R.id.recyclerYun);
        assertEquals(12, Screens.rows(grid));
        // Position 1 of the 12-cell grid opens chaogaofan with the name 鞋包.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(tao).getNextStartedActivity();
        assertEquals(chaogaofan.class.getName(), open.getComponent().getClassName());
        assertEquals("鞋包", open.getStringExtra("name"));

        pagesToTheEnd(tao.findViewById(R.id.list_view));

        // a second visit, reloaded once, starts again at page 2 with one scroll listener
        MainTao again = Robolectric.buildActivity(MainTao.class).setup().get();
        RecyclerView list = again.findViewById(R.id.list_view);
        Screens.rows(list);
        RecyclerView.Adapter<?> first = list.getAdapter();
        // Fires the retry listener directly to reload the list; a new adapter instance marks the
        // reload as done.
        again.mRetryClickListener.onClick(null);
        Screens.until(() -> list.getAdapter() != first);
        // Reading RecyclerView's private listener list shows that the reload replaced the scroll
        // listener instead of adding a second one.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mScrollListeners")).size());
        pagesToTheEnd(list);
    }

    private static void pagesToTheEnd(RecyclerView list) {
        // The first page holds 40 rows and the second brings 8 more (40 + 8 = 48); scrolling past
        // that shows the end-of-list toast.
        assertEquals(40, Screens.rows(list));
        Screens.scrollToEnd(list);
        Screens.until(() -> list.getAdapter().getItemCount() == 48);
        Screens.scrollToEnd(list);
        assertEquals("没有了", Screens.toast());
    }
}
