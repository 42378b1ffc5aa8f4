/*
 * Lets the user share one item to several targets. actionStart packs a title, a text, an image URL
 * and a link into the intent, and onCreate reads them back and shows the text and image. onCreate
 * also wires six buttons: two hand the four values and the IWXAPI object to AppWinxin, two build
 * share bundles for QQ and Qzone through the Tencent SDK, one hands the values to AppWeibo, and
 * the last closes the screen. QQ and Qzone share results all go to qqShareListener, whose
 * callbacks are empty.
 */
package com.example.hellotaobao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class tofenxiang extends Activity {

    /**
     * Static, so each onCreate here replaces the shared Tencent instance with a new one.
     */
    public static Tencent mTencent;
    private IWXAPI api;

    /**
     * Starts the share screen. Each argument is stored under its own parameter name as the extra
     * key, and onCreate reads back the same four keys.
     */
    public static void actionStart(Context context, String title, String neirong, String tuurl, String url) {

        Intent intent = new Intent(context, tofenxiang.class);
        intent.putExtra("title", title);
        intent.putExtra("neirong", neirong);
        intent.putExtra("tuurl", tuurl);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tofenxiang);

        // Both SDK objects are created on every onCreate. The false argument turns off the WeChat
        // SDK's signature check, and the Tencent instance created next is given the app's
        // FileProvider authority.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯提供的openapi接口。
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this,"com.example.hellotaobao.fileprovider");

        Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        final String neirong = intent.getStringExtra("neirong");
        final String tuurl = intent.getStringExtra("tuurl");
        final String url = intent.getStringExtra("url");

        TextView text = findViewById(R.id.text2);
        // The text and the title are joined with no separator between them.
        text.setText(neirong + title);
        ImageView picture = findViewById(R.id.fenlei_tu);
        // Shows a placeholder until the image at tuurl arrives, and requests the image at 504 x
        // 504 pixels.
        Glide.with(this).load(tuurl)
                .placeholder(R.drawable.loading504)
                .override(504,504)
                .into(picture);

        TextView haoyou = findViewById(R.id.fx1);
        haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppWinxin.haoyou(tofenxiang.this, url, title, neirong, tuurl, api);
            }
        });

        TextView pengyouquan = findViewById(R.id.fx2);
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppWinxin.feixiang2(tofenxiang.this, url, title, neirong, tuurl, api);
            }
        });


        TextView qq = findViewById(R.id.fx3);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For a QQ share, the title is built as "(text)title", the summary is a fixed
                // slogan, and imageUrl is a single string.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "(" + neirong + ")" + title);
                params.putString("summary", "——网购返利APP，同样购物这里有返利，能省钱，还能赚钱");
                params.putString("targetUrl", url);
                params.putString("imageUrl", tuurl);
                params.putString("appName", "返回测试");
                mTencent.shareToQQ(tofenxiang.this, params, qqShareListener);
            }
        });

        TextView qzone = findViewById(R.id.fx4);
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Qzone bundle differs from the QQ one. The slogan is appended to the title,
                // the text becomes the summary, and imageUrl is passed as a list, here holding
                // only tuurl.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title + "——网购返利APP，同样购物这里有返利，能省钱，还能赚钱");
                params.putString("summary", neirong);
                params.putString("targetUrl", url);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(tuurl);
                params.putStringArrayList("imageUrl", imageUrls);
                mTencent.shareToQzone(tofenxiang.this, params, qqShareListener);
            }
        });

        TextView weibo = findViewById(R.id.fx5);
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The argument order here is title, tuurl, url, neirong, which differs from the
                // AppWinxin calls.
                AppWeibo.feixiang(tofenxiang.this, title, tuurl, url, neirong);
            }
        });

        Button close = findViewById(R.id.fx6);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tofenxiang.this.finish();
            }
        });

    }

//    qq
    final IUiListener qqShareListener = new IUiListener() {
        // All three callbacks are empty, so a QQ or Qzone share that succeeds, fails or is
        // cancelled is ignored alike.
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError uiError) {
        }
        @Override
        public void onCancel() {    }
    };

}
