package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTaoTest {
    @Before
    public void startServers() throws Exception {
        Screens.server();
    }

    @Test
    public void categoryGridOpensChaogaofanAndGuessListLoads() {
        MainTao tao = Robolectric.buildActivity(MainTao.class).setup().get();
        RecyclerView grid = tao.findViewById(R.id.recyclerYun);
        assertEquals(12, Screens.rows(grid));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(tao).getNextStartedActivity();
        assertEquals(chaogaofan.class.getName(), open.getComponent().getClassName());
        assertEquals("鞋包", open.getStringExtra("name"));

        RecyclerView list = tao.findViewById(R.id.list_view);
        assertEquals(40, Screens.rows(list));
    }
}
