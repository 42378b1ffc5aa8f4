/*
 * Shows the logged-in user's points record. onCreate reads shouji from the loginfanliwangmeng
 * preferences and calls requestList, which posts it to listPath on the app's server. The JSON
 * array reply is turned into maps of time, title and jifen on the OkHttp thread, then handed to a
 * SimpleAdapter on the UI thread. listPath is package-visible and not final, so a subclass can
 * point this screen at another server path.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.hellotaobao.other.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Points record of the logged-in user: the server's rows (time, title, amount) in tixian_item rows.
 */
public class jifen extends AppCompatActivity {
    Toolbar toolbar;
    Button txt;
    ListView listView;
    String shouji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        toolbar.setTitle("积分记录");
        txt = findViewById(R.id.txt_click);
        listView = findViewById(R.id.list_view);
        // Read before requestList because the request sends this value as its only form field; it
        // is empty when no login was stored.
        shouji = getSharedPreferences("loginfanliwangmeng", MODE_PRIVATE).getString("loginShouji", "");
        requestList();
    }

    /**
     * The server path of this screen's rows.
     */
    String listPath() {
        return "jifen/jifen";
    }

    void requestList() {
        HttpUtil.formOkHttpRequest(listPath(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(jifen.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final List<Map<String, String>> rows = new ArrayList<>();
                try {
                    // A missing body is read as "[]", which gives an empty list instead of an
                    // exception.
                    JSONArray array = new JSONArray(response.body() != null ? response.body().string() : "[]");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        // optString yields "" for a missing key, so a partial row still shows,
                        // with blank fields.
                        map.put("time", row.optString("time"));
                        map.put("title", row.optString("title"));
                        map.put("jifen", row.optString("jifen"));
                        rows.add(map);
                    }
                } catch (Exception e) {
                    // On a parse failure the rows gathered so far are kept and shown; e.g. a body
                    // that is not an array leaves the list empty.
                    e.printStackTrace();
                }
                // The adapter is set on the UI thread because onResponse runs on an OkHttp thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The keys map in order: time to R.id.time, title to fruit_title, jifen to
                        // fruit_jifen.
                        listView.setAdapter(new SimpleAdapter(jifen.this, rows, R.layout.tixian_item,
                                new String[]{"time", "title", "jifen"},
                                new int[]{R.id.time, R.id.fruit_title, R.id.fruit_jifen}));
                    }
                });
            }
        }, "shouji", shouji);
    }

    /**
     * The toolbar's navigation icon closes the screen.
     */
    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
