/*
 * Invites friends through QQ or Qzone. Both share bundles are built once in onCreate from the
 * phone value stored under "loginShouji" in the "loginfanliwangmeng" preferences, and each link
 * carries random path segments. Each button reads "isLogin" from the same preferences at tap time.
 * When it is true, the button shares its bundle; otherwise it opens the shouquan screen instead.
 * Share results go to qqShareListener, whose callbacks are empty.
 */
package com.example.hellotaobao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Random;

public class toqq extends AppCompatActivity {

    /**
     * Static and separate from the field in tofenxiang; each onCreate here replaces it.
     */
    public static Tencent mTencent;

    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toqq.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toqq);

        // The light status bar flag gives dark status icons and exists only from API 23, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); }

        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        Button btn_order = findViewById(R.id.btn_order);
        Button btn2 = findViewById(R.id.btn2);

        final SharedPreferences sp = this.getSharedPreferences("loginfanliwangmeng", MODE_PRIVATE);

        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯提供的openapi接口。
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this,"com.example.hellotaobao.fileprovider");

        final Bundle paramsQQ = new Bundle();
        paramsQQ.putInt("req_type", 1);
        paramsQQ.putString("title", "好友邀您加入返利网盟，先领券，后返利，能省能赚，返利网盟");
        // The phone value is read only here, so a later change in the preferences shows up only
        // after this screen is recreated.
        paramsQQ.putString("summary", "好友" + sp.getString("loginShouji","") + "：邀您加入三级返利计划；先领券，后返利，能省能赚，返利网盟。");
        // The link gets a 5-character and an 8-character random segment. The Qzone bundle calls
        // getRandomString again, so its link has different random segments from the QQ one.
        paramsQQ.putString("targetUrl", "https://fanli.example/index.php/Home/Index/index/" + getRandomString(5) + "/" + getRandomString(8)+ "/shouji/" + sp.getString("loginShouji","")+".html");
        paramsQQ.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        paramsQQ.putString("appName", "返回测试");

        final Bundle paramsQzone = new Bundle();
        paramsQzone.putInt("req_type", 1);
        paramsQzone.putString("title", "好友邀您加入返利网盟，先领券，后返利，能省能赚，返利网盟");
        paramsQzone.putString("summary", "好友" + sp.getString("loginShouji","") + "：邀您加入三级返利计划；先领券，后返利，能省能赚，返利网盟。");
        paramsQzone.putString("targetUrl", "https://fanli.example/index.php/Home/Index/index/" + getRandomString(5) + "/" + getRandomString(8)+ "/shouji/" + sp.getString("loginShouji","")+".html");
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        paramsQzone.putStringArrayList("imageUrl", imageUrls);


        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login state is read on each tap, not at creation, so logging in on the shouquan
                // screen takes effect when the user comes back here.
                boolean isLogin = sp.getBoolean("isLogin",false);
                if(isLogin){
                    mTencent.shareToQQ(toqq.this, paramsQQ, qqShareListener);
                }else{
                    Intent intent = new Intent(toqq.this, shouquan.class);
                    startActivity(intent);
                }
            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isLogin = sp.getBoolean("isLogin",false);
                if(isLogin){
                    mTencent.shareToQzone(toqq.this, paramsQzone, qqShareListener);
                }else{
                    Intent intent = new Intent(toqq.this, shouquan.class);
                    startActivity(intent);
                }
            }
        });
    }


    //    qq
    final IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError uiError) {
        }
        @Override
        public void onCancel() {    }
    };

    /**
     * Builds a string of length characters, each picked independently from the 62 letters and
     * digits. nextInt(62) yields 0 to 61, which covers every index of str. For length 5 the result
     * might be "aZ3k9"; a zero or negative length skips the loop and yields an empty string.
     */
    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
