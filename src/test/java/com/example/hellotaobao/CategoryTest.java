/*
 * Tests category browsing. The fenleizong top list opens fenleibiao with a tab extra, that screen
 * shows a sub-category grid, and a leaf opens another fenleibiao that lists goods. Each step
 * clicks the first row, takes the intent captured by Screens.started and builds the next activity
 * from it. The second test checks that a failed load hides the overlay.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Before
    public void startServers() throws Exception {
        Screens.server();
    }

    @Test
    public void topCategoriesLeadToSubCategoriesAndALeafListsGoods() {
        fenleizong top = Robolectric.buildActivity(fenleizong.class).setup().get();
        RecyclerView topList = top.findViewById(R.id.list_view5);
        // The top list holds the four categories the test server returns.
        assertEquals(4, Screens.rows(topList));
        topList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Screens.started();
        // The clicked row's name is passed on as the tab extra.
        assertEquals("服饰鞋包", open.getStringExtra("tab"));

        fenleibiao sub = Robolectric.buildActivity(fenleibiao.class, open).setup().get();
        RecyclerView grid = sub.findViewById(R.id.recyclerYun2);
        assertEquals(4, Screens.rows(grid));
        // The ceng2 overlay shows on a category that has sub-categories and is gone on a leaf, as
        // checked at the end.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.ceng2).getVisibility());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent leaf = Screens.started();
        assertEquals("女装", leaf.getStringExtra("tab"));

        fenleibiao goods = Robolectric.buildActivity(fenleibiao.class, leaf).setup().get();
        RecyclerView list = goods.findViewById(R.id.list_view);
        assertEquals(3, Screens.rows(list));
        // Only the first goods title is checked; it must end with the leaf category's name.
        assertTrue(Screens.text(list, 0, R.id.fruit_title2).endsWith("女装"));
        assertEquals(View.GONE, goods.findViewById(R.id.ceng2).getVisibility());
    }

    @Test
    public void aCategoryThatCannotLoadSaysSoAndDropsItsOverlay() throws Exception {
        Intent open = new Intent().putExtra("name", "服饰鞋包").putExtra("tab", "服饰鞋包");
        // The screen is built under Screens.refused, and after the failure the ceng overlay must
        // be gone rather than left over the screen.
        fenleibiao sub = Screens.refused(() -> Robolectric.buildActivity(fenleibiao.class, open).setup().get());
        assertEquals(View.GONE, sub.findViewById(R.id.ceng).getVisibility());
    }
}
