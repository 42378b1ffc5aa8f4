package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Loads the top-level categories into a grid of fenlei3aAdapter, driving the status view.
 */
public class RequestFenlei {
    public static void requestzixun(final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final FragmentActivity acty) {
        multipleStatusView.showLoading();
        HttpFenlei.fenlei1OkHttpRequest(new Callback() {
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
                List<Fenlei3List> fenleiList = null;
                try {
                    fenleiList = new Gson().fromJson(response.body() != null ? response.body().string() : null,
                            new TypeToken<List<Fenlei3List>>() {}.getType());
                } catch (Exception ignored) {
                }
                final fenlei3aAdapter adapter = fenleiList == null ? null : new fenlei3aAdapter(fenleiList, acty);
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            multipleStatusView.showError();
                            return;
                        }
                        recyclerView.setLayoutManager(new GridLayoutManager(acty, 3));
                        recyclerView.setAdapter(adapter);
                        multipleStatusView.showContent();
                    }
                });
            }
        });
    }
}
