/*
 * Puts the status view into loading in its constructor. onResponse parses the body with Gson into
 * listType and calls adapter on the OkHttp thread, and only the view changes are posted to the UI
 * thread through acty. Subclasses supply only adapter, mapping the parsed list to the adapter to
 * attach.
 */
package com.example.hellotaobao.other;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shows a JSON list reply of the app's server in a RecyclerView and drives its status view:
 * loading from the start, no network on a failure, an error for a reply that is not such a list,
 * else the content.
 */
public abstract class ListCallback<T> implements Callback {
    /**
     * Must describe List<T>, e.g. from a TypeToken, since Gson gets no other type information.
     */
    private final Type listType;
    private final RecyclerView.LayoutManager layoutManager;
    private final RecyclerView recyclerView;
    private final MultipleStatusView multipleStatusView;
    private final FragmentActivity acty;

    protected ListCallback(Type listType, RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView,
                           MultipleStatusView multipleStatusView, FragmentActivity acty) {
        this.listType = listType;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        this.multipleStatusView = multipleStatusView;
        this.acty = acty;
        // Runs when the callback is built, before the request is enqueued, so the view shows
        // loading from the moment of the call.
        multipleStatusView.showLoading();
    }

    protected abstract RecyclerView.Adapter<?> adapter(List<T> list);

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        acty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                multipleStatusView.showNoNetwork();
                Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        List<T> list = null;
        try {
            // Gson returns null for a null or empty body and for the text "null"; malformed JSON
            // throws here and is swallowed, leaving list null.
            list = new Gson().fromJson(response.body() != null ? response.body().string() : null, listType);
        } catch (Exception ignored) {
        }
        // A null list leads to the error view, while an empty list still builds an adapter and
        // shows content with no rows.
        final RecyclerView.Adapter<?> adapter = list == null ? null : adapter(list);
        acty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    multipleStatusView.showError();
                    return;
                }
                // The layout manager and adapter are set only on success, so an error leaves the
                // RecyclerView as it was.
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                multipleStatusView.showContent();
            }
        });
    }
}
