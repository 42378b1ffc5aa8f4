/*
 * Shows a seven-day sign-in strip and lets a logged-in user sign in once per screen instance, then
 * save once all seven days are marked. onCreate fills MysigninView with a default week in which
 * only day one is marked. When the stored login flag is set, InitData replaces that week with the
 * server's and counts the marked days into signDays. The button handler picks its request from
 * signDays: below 7 it sends the sign-in request guarded by flag, at exactly 7 it sends the save
 * request, and a logged-out tap opens shouquan. Every reply arrives on OkHttp's thread, so views
 * change only through runOnUiThread.
 */
package com.example.hellotaobao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.hellotaobao.sign.HttpQiandao;
import com.example.hellotaobao.sign.MysigninView;
import com.example.hellotaobao.sign.SigninBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class qiandao extends AppCompatActivity {
    /**
     * Opened in onCreate; the login flag is read from it again on each tap, so a later login is
     * seen.
     */
    SharedPreferences sp;

    /**
     * Phone number sent with every request; null until a logged-in state is seen, and the click
     * handler uses that null to detect a late login.
     */
    String shouji;
    private MysigninView msigninView;/*自定义的视图*/

    /**
     * Seven entries backing the strip, one per day. onCreate fills defaults and InitData clears
     * and refills the same list on the OkHttp thread before posting setStepNum, so the view is
     * given this one list object both times.
     */
    private ArrayList<SigninBean> signinBen = new ArrayList<>();
    private Button txt;
    /**
     * Allows one sign-in request per screen instance. It is cleared when the request is sent, and
     * set again when the request fails or the server answers other than "ok", "yiqian" or "yes".
     */
    boolean flag=true;
    /**
     * Volatile because InitData writes it on the OkHttp thread while taps read it on the main
     * thread. It starts at 1 to match the default strip. Below 7 a tap signs in, exactly 7 saves,
     * and any larger value does nothing.
     */
    private volatile int signDays=1;//已签到的天数

    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        // The light status bar flag exists only from API 23; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Toolbar toolbar= findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        LinearLayout container = this.findViewById(R.id.container);
        // The strip is built in code and added to the layout's container rather than declared in
        // the layout.
        msigninView = new MysigninView(this);
        txt=findViewById(R.id.txt_click);
        //初始的签到数据
        signinBen.add(new SigninBean(1,1,"1"));
        signinBen.add(new SigninBean(-1,1,"2"));
        signinBen.add(new SigninBean(-1,1,"3"));
        signinBen.add(new SigninBean(-1,1,"4"));
        signinBen.add(new SigninBean(-1,1,"5"));
        signinBen.add(new SigninBean(-1,1,"6"));
        signinBen.add(new SigninBean(-1,1,"7"));

        container.addView(msigninView);
        msigninView.setStepNum(signinBen);
        //获取指定的sp实例
        sp = getSharedPreferences("loginfanliwangmeng", MODE_PRIVATE);
        boolean isLogin =sp.getBoolean("isLogin", false);
        // A missing key counts as logged out; no phone is read and nothing is fetched until a tap.
        if(isLogin){
            shouji=sp.getString("loginShouji", "");
            InitData();
        }
        // Attached in both cases, because a tap is also how a logged-out user reaches the
        // authorization screen.
        InitListtener();
    }

    private void InitListtener() {
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap, so logging in on the authorization screen and coming back
                // takes effect here.
                boolean isLogin =sp.getBoolean("isLogin", false);
                if(isLogin){
                    // A user who logged in after this screen opened has no shouji and no days yet.
                    if (shouji == null) {
                        shouji=sp.getString("loginShouji", "");
                        InitData();
                    }
                    if (signDays<7){
                        // Refuses a second sign-in while one is pending or after the server has
                        // answered; only a toast is shown then.
                        if (flag){
                            // Cleared before the request goes out, so a tap during the network
                            // round trip is already refused.
                            flag=false;
                            try {
                                HttpQiandao.qiandaoOkHttpRequest(shouji, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Reset on the main thread so the user can try again
                                                // after a network error.
                                                flag=true;
                                                Toast.makeText(qiandao.this, "网络错误", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                        // OkHttp lets a body be read once, so the whole text is
                                        // taken here and reused.
                                        final String responseText = response.body().string();
                                        // Any reply other than the three listed sets flag again,
                                        // so the user can tap again.
                                        switch (responseText) {
                                            // Accepted: the week is fetched again so the strip and
                                            // signDays show the new day.
                                            case "ok":
                                                InitData();
                                                flag=false;
                                                break;
                                            case"yiqian":
                                                flag=false;
                                                break;
                                            // Animates using the signDays held at the moment the
                                            // runnable runs; no refetch is made.
                                            case "yes":
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        msigninView.startSignAnimation(signDays);
                                                    }
                                                });
                                                flag=false;
                                                break;
                                            default:
                                                flag=true;
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                Log.i("错误", Log.getStackTraceString(e));      //获取本地异常
                                // Enqueuing failed, so no callback will ever run; without this
                                // reset the button would stay locked.
                                flag=true;
                            }
                        }else{
                            Toast.makeText(qiandao.this, "当前已签到，不允许重复签到", Toast.LENGTH_LONG).show();

                        }

                    }else if (signDays==7){
                        try {
                            HttpQiandao.saveOkHttpRequest(shouji, new okhttp3.Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(qiandao.this, "网络错误", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    final String responseText = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(qiandao.this, responseText, Toast.LENGTH_LONG).show();
                                        }
                                    });


                                }
                            });
                        } catch (Exception e) {
                            Log.i("错误", Log.getStackTraceString(e));      //获取本地异常

                        }
                    }


                }else{
                    // A logged-out tap sends nothing and opens the authorization screen.
                    Intent intent = new Intent(qiandao.this, shouquan.class);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Fetches this phone's week and redraws the strip. The reply "kong" means no record and keeps
     * the strip and signDays as they are. Otherwise each day comes from two string fields, a
     * "...my" flag and a label, e.g. onemy "1" with one "x" gives SigninBean(1,1,"x"). Day seven
     * passes 6 as its middle argument where the others pass 1.
     */
    private void InitData() {
        try {
            HttpQiandao.chaxunOkHttpRequest(shouji, new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                    final String responseText = response.body().string();//后台返回过来的json字符串结果
                    if (!responseText.equals("kong")) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseText);
                            signinBen.clear();
                            // Only "1" counts as marked; any other value, such as "0", gives -1.
                            signinBen.add(new SigninBean(jsonObject.optString("onemy", null).equals("1") ? 1 : -1, 1,jsonObject.optString
                                    ("one", null)));
                            signinBen.add(new SigninBean(jsonObject.optString("twomy", null).equals("1") ? 1 : -1, 1,jsonObject.optString("two", null)));
                            signinBen.add(new SigninBean(jsonObject.optString("threemy", null).equals("1") ? 1 : -1, 1,jsonObject.optString("three", null)));
                            signinBen.add(new SigninBean(jsonObject.optString("foremy", null).equals("1") ? 1 : -1, 1,jsonObject.optString("fore", null)));
                            signinBen.add(new SigninBean(jsonObject.optString("fivemy", null).equals("1") ? 1 : -1, 1,jsonObject.optString("five", null)));
                            signinBen.add(new SigninBean(jsonObject.optString("sixmy", null).equals("1") ? 1 : -1, 1,jsonObject.optString("six", null)));
                            signinBen.add(new SigninBean(jsonObject.optString("sevenmy", null).equals("1") ? 1 : -1, 6,jsonObject.optString
                                    ("seven", null)));

                            // The rebuilt list is handed to the view on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    msigninView.setStepNum(signinBen);
                                }
                            });
                            // Sum of the seven "...my" values as integers, e.g.
                            // "1","1","1","0","0","0","0" gives 3. Only all seven at "1" reach 7
                            // and unlock the save branch. A non-numeric value throws and keeps the
                            // previous count. The sum is built apart and stored in one step, so a
                            // tap never reads a part of it.
                            int days=Integer.parseInt(jsonObject.optString("onemy", null))+
                                    Integer.parseInt(jsonObject.optString("twomy", null))+
                                    Integer.parseInt(jsonObject.optString("threemy", null));
                            days=days+(Integer.parseInt(jsonObject.optString("foremy", null))+
                                    Integer.parseInt(jsonObject.optString("fivemy", null))+
                                    Integer.parseInt(jsonObject.optString("sixmy", null)));
                            days=days+Integer.parseInt(jsonObject.optString("sevenmy", null));
                            signDays=days;
                            // Exactly 7 relabels the button to show that the save action is now
                            // open.
                            if (signDays==7){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txt.setText("您可以选择下级会员了");
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }
            });
        } catch (Exception e) {
            // Covers only building or enqueuing the request; errors in the reply are caught inside
            // onResponse.
            Log.i("错误", Log.getStackTraceString(e));      //获取本地异常

        }
    }
}
