/*
 * Requests the level-2 candidates of shouji and hands the reply to a ListCallback that parses it
 * as a list of ErjiList. The callback puts the status view into loading as soon as it is built and
 * shows the rows in a vertical list of ErjiAdapter.
 */
package com.example.hellotaobao.erji;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.ListCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Lists the level-2 candidates for shouji in an ErjiAdapter, driving the status view.
 */
public class RequestErji {
    public static void requestzixun(String shouji, RecyclerView recyclerView, MultipleStatusView multipleStatusView, final FragmentActivity acty) {
        HttpErji.erjiOkHttpRequest(shouji, new ListCallback<ErjiList>(new TypeToken<List<ErjiList>>() {}.getType(),
                new LinearLayoutManager(acty), recyclerView, multipleStatusView, acty) {
            // Runs on the OkHttp thread after a successful parse; ListCallback attaches the
            // adapter it returns later, on the UI thread.
            @Override
            protected RecyclerView.Adapter<?> adapter(List<ErjiList> list) {
                return new ErjiAdapter(list, acty);
            }
        });
    }
}
