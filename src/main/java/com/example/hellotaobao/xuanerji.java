/*
 * Shows the user's point totals and a list of candidates to pick from, depending on the saved
 * login. When logged in, the stored phone is kept in the shouji field. init then fetches the total
 * and used amounts through HttpErji and fills three text views, and RequestErji fills the
 * RecyclerView and the status view for that phone. When logged out, tapping the total text opens
 * login through GoTao.loginTao2, and the list is still requested, with a fixed value in place of a
 * phone.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.erji.HttpErji;
import com.example.hellotaobao.erji.RequestErji;
import com.example.hellotaobao.other.GoTao;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class xuanerji extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;
    TextView zongtext;
    TextView oldtext;
    TextView yutext;
    String shouji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanerji);
        // The light status bar flag exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);}
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        zongtext=findViewById(R.id.text2);
        oldtext=findViewById(R.id.text11);
        yutext=findViewById(R.id.text12);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple4_multiple_status_view);
        SharedPreferences shared= getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        boolean isLogin =shared.getBoolean("isLogin",false);
        if (isLogin){
              // shouji must be set before init is called, because init reads the field rather than
              // taking a parameter.
              shouji=shared.getString("loginShouji","");
            init();
            RequestErji.requestzixun(shouji,recyclerView, multipleStatusView, this);
        }else {
            zongtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoTao.loginTao2(xuanerji.this);
                }
            });
            // The totals are not fetched on this path, so the three texts keep their layout
            // values.
            RequestErji.requestzixun("833738676",recyclerView, multipleStatusView, this);
        }

    }
    View.OnClickListener mToobarNavigationOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private void init() {
        try {
            // onFailure is empty, so a failed request leaves the texts unchanged and shows no
            // message.
            HttpErji.xuanerjiOkHttpRequest(shouji, new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }//Response是经过OkHttp封装了的http返回数据
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The whole body is read as one string, which must be a JSON object with the
                    // keys "zong" and "old".
                    final String responseText = response.body().string();
                    try {
                        JSONObject jsonObject=new JSONObject(responseText);
                        final String zong=jsonObject.optString("zong",null);
                        final String old=jsonObject.optString("old",null);
                        // The values arrive in hundredths. They are parsed here, so a missing or
                        // non-numeric value ends in the catch below.
                        final double zongJifen=Double.parseDouble(zong)/100;
                        final double oldJifen=Double.parseDouble(old)/100;
                        // The numbers are computed on the callback thread, and only the text
                        // updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, zong "12345" and old "2345" show 123.45, then
                                // "已使用23.45", then "还剩100.00".
                                zongtext.setText(String.format("%.2f",zongJifen));
                                oldtext.setText("已使用"+String.format("%.2f",oldJifen));
                                // The remaining amount is derived from the two parsed values
                                // rather than read from the response.
                                double yuJifen=zongJifen-oldJifen;
                                yutext.setText("还剩"+String.format("%.2f",yuJifen));
                            }
                        });
                    }catch (Exception e){
                        // Any JSON or parse failure only prints a stack trace, and the texts stay
                        // as they were.
                        e.printStackTrace();
                    }

                }//Response是经过OkHttp封装了的http返回数据
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while starting the request, and logs them under the
            // tag 错误.
            Log.i("错误", Log.getStackTraceString(e));
        }
    }
}
