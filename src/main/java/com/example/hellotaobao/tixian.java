/*
 * Reuses the jifen screen as a withdrawal screen: listPath points the list at withdrawals, and the
 * inherited txt view becomes a withdrawal button. A tap posts shouji to tixian/tixian. The reply
 * text is then toasted and the list reloaded through the inherited requestList, both on the main
 * thread. The toolbar, txt, shouji and requestList all come from jifen.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.example.hellotaobao.other.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Withdrawal screen: the user's withdrawals in the list of jifen, and a button that sends a
 * withdrawal request, shows the server's reply and reloads the list.
 */
public class tixian extends jifen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited toolbar and txt are used only after the parent's onCreate has run.
        super.onCreate(savedInstanceState);
        toolbar.setTitle("提现");
        txt.setVisibility(View.VISIBLE);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtil.formOkHttpRequest("tixian/tixian", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // OkHttp calls back off the main thread, so the toast is posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(tixian.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // A missing body becomes an empty string, so the toast still shows, only
                        // blank.
                        final String responseText = response.body() != null ? response.body().string() : "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(tixian.this, responseText, Toast.LENGTH_LONG).show();
                                // The list is reloaded after any reply, so a new withdrawal
                                // appears without leaving the screen.
                                requestList();
                            }
                        });
                    }
                }, "shouji", shouji);
            }
        });
    }

    @Override
    String listPath() {
        // Replaces jifen's list endpoint so the inherited list shows withdrawals.
        return "tixian/tixianlist";
    }
}
