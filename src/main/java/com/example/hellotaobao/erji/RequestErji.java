package com.example.hellotaobao.erji;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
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
 * Lists the level-2 candidates for shouji in an ErjiAdapter, driving the status view.
 */
public class RequestErji {
    public static void requestzixun(String shouji, final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final FragmentActivity acty) {
        multipleStatusView.showLoading();
        HttpErji.erjiOkHttpRequest(shouji, new Callback() {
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
                List<ErjiList> erjiList = null;
                try {
                    erjiList = new Gson().fromJson(response.body() != null ? response.body().string() : null,
                            new TypeToken<List<ErjiList>>() {}.getType());
                } catch (Exception ignored) {
                }
                final ErjiAdapter adapter = erjiList == null ? null : new ErjiAdapter(erjiList, acty);
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            multipleStatusView.showError();
                            return;
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(acty));
                        recyclerView.setAdapter(adapter);
                        multipleStatusView.showContent();
                    }
                });
            }
        });
    }
}
