/*
 * Fetches the top-level categories, sending no form fields, and passes them through ListCallback
 * as Fenlei3List rows. They appear three to a row in a grid of fenlei3aAdapter tiles, and the
 * status view switches to loading when the callback is built.
 */
package com.example.hellotaobao.fenlei;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.ListCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads the top-level categories into a grid of fenlei3aAdapter, driving the status view.
 */
public class RequestFenlei {
    public static void requestzixun(RecyclerView recyclerView, MultipleStatusView multipleStatusView, final FragmentActivity acty) {
        HttpFenlei.fenlei1OkHttpRequest(new ListCallback<Fenlei3List>(new TypeToken<List<Fenlei3List>>() {}.getType(),
                new GridLayoutManager(acty, 3), recyclerView, multipleStatusView, acty) {
            @Override
            protected RecyclerView.Adapter<?> adapter(List<Fenlei3List> list) {
                // Each tap in this grid opens fenleibiao with that row's id and name.
                return new fenlei3aAdapter(list, acty);
            }
        });
    }
}
