/*
 * Shows the logged-in user's energy on a ClockView dial and lets them raise it by sharing an
 * invite page to the WeChat timeline. onCreate reads the login flag and phone number from the
 * "loginfanliwangmeng" preferences. When logged in, it fetches the current energy through
 * InitData, and in every case it wires the button through InitListtener. Each server reply arrives
 * on OkHttp's callback thread, so the energy field is written there and every view change is
 * posted back with runOnUiThread. A tap below 100 shares and then sends nengliangOkHttpRequest, a
 * tap at 100 or more sends the save request, and a tap while logged out opens the shouquan screen.
 */
package com.example.hellotaobao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.hellotaobao.neng.ClockView;
import com.example.hellotaobao.neng.HttpNengliang;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class nengliang extends AppCompatActivity {
        /**
         * Opened in onCreate and read again on every tap, so a login made on another screen is
         * picked up without recreating this one.
         */
        SharedPreferences sp;
        /**
         * Phone number sent with every request; stays null until a logged-in state is seen, and
         * the click handler relies on that null to detect a late login.
         */
        String shouji;
        ClockView clock_view;
        private Button txt;
        /**
         * Last energy parsed from the query reply, 0 until one arrives. It is written on the
         * OkHttp thread and read on the main thread, and it picks the tap branch: below 100
         * shares, otherwise saves.
         */
        private float  energy=0;
        /**
         * The toolbar's navigation icon only finishes this activity.
         */
        View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        finish();
                }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_nengliang);

                // The light status bar flag exists only from API 23; older versions skip the call
                // and keep the default status bar icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                Toolbar toolbar= findViewById(R.id.toolbarr);
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
                txt=findViewById(R.id.txt_click);
                clock_view = findViewById(R.id.clock_view);
                // Starts the dial empty so nothing shows as earned before the server answers, and
                // a logged-out user keeps seeing 0.
                clock_view.setCompleteDegree(0);
                //获取指定的sp实例
                sp = getSharedPreferences("loginfanliwangmeng", MODE_PRIVATE);
                // A missing key counts as logged out; then no phone is read and no request is made
                // until a tap.
                boolean isLogin =sp.getBoolean("isLogin", false);
                if(isLogin){
                        shouji=sp.getString("loginShouji", "");
                        InitData();
                }
                // Attached in both cases, because a tap is also how a logged-out user reaches the
                // authorization screen.
                InitListtener();
        }

        /**
         * Asks the server for this phone's energy and shows it on the dial. The reply is either
         * the literal "kong", which leaves energy and the dial as they are, or a JSON object whose
         * "nengliang" string is parsed as a float, e.g. {"nengliang":"40"} sets 40.0. It is called
         * from onCreate, from a tap after a late login, and after an "ok" reply to a share, so the
         * dial follows each change.
         */
        private void InitData() {
                try {
                        HttpNengliang.chaxunOkHttpRequest(shouji, new okhttp3.Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                                        // OkHttp lets a response body be read once, so the whole
                                        // text is taken here on the callback thread and reused
                                        // below.
                                        final String responseText = response.body().string();//后台返回过来的json字符串结果
                                        if (!responseText.equals("kong")) {
                                                try {
                                                        JSONObject jsonObject = new JSONObject(responseText);
                                                        // A missing or non-numeric "nengliang" makes
                                                        // parseFloat throw; the catch below prints it and
                                                        // energy keeps its old value.
                                                        energy = Float.parseFloat(jsonObject.optString("nengliang", null));
                                                        // Views may only be changed on the main thread, so
                                                        // the dial update is posted there and reads energy
                                                        // when it runs.
                                                        runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                        clock_view.setCompleteDegree(energy);
                                                                        // Only exactly 100 relabels the button; other values
                                                                        // just move the dial.
                                                                        if (energy == 100) {
                                                                                txt.setText("能量100%，选择下级会员");
                                                                        }
                                                                }
                                                        });

                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }

                                        }


                                }
                        });
                } catch (Exception e) {
                        // Catches only what is thrown while building or enqueuing the request;
                        // failures after that reach onFailure or the catch inside onResponse.
                        Log.i("错误", Log.getStackTraceString(e));      //获取本地异常

                }
        }

        /**
         * Gives the single button all its behaviour, choosing a path on each tap from the current
         * login flag and energy.
         */
        private void InitListtener() {
                txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Read on every tap rather than cached, so returning from the
                                // authorization screen after logging in takes effect here.
                                boolean isLogin =sp.getBoolean("isLogin", false);
                                if(isLogin){
                                        // A user who logged in after this screen opened has no
                                        // shouji and no energy yet.
                                        if (shouji == null) {
                                                shouji=sp.getString("loginShouji", "");
                                                InitData();
                                        }
                                        // InitData just above only starts a request, so this
                                        // compares the energy already held, e.g. 0 on the first
                                        // tap after a late login, which sends that tap down the
                                        // share path.
                                        if (energy<100){
                                                // The share goes out first and the server is told
                                                // right after, without waiting for WeChat's result;
                                                // when WeChat is missing, pengyouquan only shows a
                                                // toast, yet the request below is still made.
                                                pengyouquan(shouji);
                                                try {
                                                        HttpNengliang.nengliangOkHttpRequest(shouji, new okhttp3.Callback() {
                                                                @Override
                                                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                                }

                                                                @Override
                                                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                                        final String responseText = response.body().string();
                                                                        // "ok" refetches the energy so the dial shows the
                                                                        // new value, "yiqian" changes nothing, and "yes"
                                                                        // redraws the dial with the energy already held; any
                                                                        // other text is ignored.
                                                                        switch (responseText) {
                                                                                case "ok":
                                                                                InitData();
                                                                                break;
                                                                                case"yiqian":
                                                                                        break;
                                                                                case "yes":
                                                                                        runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                        clock_view.setCompleteDegree(energy);
                                                                                                }
                                                                                        });
                                                                                        break;
                                                                        }

                                                                }
                                                        });
                                                } catch (Exception e) {
                                                        Log.i("错误", Log.getStackTraceString(e));      //获取本地异常

                                                }
                                        }else {
                                                // Reached when energy is 100 or more; the save reply
                                                // is shown to the user as received.
                                                if (energy>=100){
                                                        try {
                                                                HttpNengliang.saveOkHttpRequest(shouji, new okhttp3.Callback() {
                                                                        @Override
                                                                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                                        }

                                                                        @Override
                                                                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                                                final String responseText = response.body().string();
                                                                                runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                                // The raw server text becomes the toast message,
                                                                                                // posted to the main thread because toasts need it.
                                                                                                Toast.makeText(nengliang.this, responseText, Toast.LENGTH_LONG).show();
                                                                                        }
                                                                                });


                                                                        }
                                                                });
                                                        } catch (Exception e) {
                                                                Log.i("错误", Log.getStackTraceString(e));      //获取本地异常

                                                        }
                                                }
                                        }



                                }else{
                                        // A logged-out tap sends nothing and opens the
                                        // authorization screen instead.
                                        Intent intent = new Intent(nengliang.this, shouquan.class);
                                        startActivity(intent);
                                }


                        }
                });
        }


        /**
         * Shares an invitation web page that carries the given phone number to the WeChat
         * timeline. A new API object is created from the app id on every call, and nothing is sent
         * when WeChat is not installed.
         */
        private void pengyouquan(String phone) {
                // 通过appId得到IWXAPI这个对象
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                // 判断用户是否已经安装了微信
                if (!api.isWXAppInstalled()) {
                        Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        return;
                }

                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                //设置网页跳转的url
                String  url="https://share.example/index.php/Home/Index/index";

                // Two random segments of 5 and 8 characters from AppWinxin make each shared link
                // differ; the result has the form .../<5 chars>/<8 chars>/shouji/<phone>.html.
                String yaoqingma = AppWinxin.getRandomString(5)+"/"+AppWinxin.getRandomString(8);//随机路径段
                url=url+"/"+yaoqingma+"/shouji/"+phone;
                url=url+".html";

                wxWebpageObject.webpageUrl = url;

                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = "好友邀您加入返利网盟，先领券，后返利，能省能赚，返利网盟";
                // The description puts the sharer's phone number in plain text.
                msg.description = "好友" + phone + "：邀您加入三级返利计划；先领券，后返利，能省能赚，返利网盟。";

                // The launcher icon becomes the share thumbnail, turned into bytes by
                // AppWinxin.bmpToByteArray.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = AppWinxin.bmpToByteArray(bmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();//发送对象
                req.transaction = AppWinxin.buildTransaction("webpage");// transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;  //发送到朋友圈
                // 调用api接口，发送数据到微信
                api.sendReq(req);

    }
}
