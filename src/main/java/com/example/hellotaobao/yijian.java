/*
 * Displays the page named by the "url" extra in a WebView with JavaScript and DOM storage turned
 * on. Two text views act as links that open the privacy statement and the user agreement through
 * taobaoweb.actionStart. The WebViewClient loads every link followed in the page inside the same
 * WebView instead of handing it to another app.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class yijian extends AppCompatActivity {
    /**
     * Only the "url" extra is read back in onCreate.
     */
    public static void actionStart(Context context, String title, String url){
        Intent intent=new Intent(context,yijian.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        TextView yinsi=findViewById(R.id.title3);
        TextView xie=findViewById(R.id.xie);
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taobaoweb.actionStart(yijian.this,"隐私声明","http://policy.example/yinsi.html");
            }
        });
        xie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taobaoweb.actionStart(yijian.this,"用户协议","http://policy.example/xieyi.html");
            }
        });
        Intent intent=getIntent();
        String url=intent.getStringExtra("url");


        WebView webView=findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Text that declares no charset is decoded as UTF-8.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        // Loading the url itself and returning true tells WebView that the navigation is handled,
        // which keeps the user on this screen.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                webView.loadUrl(url);
                //返回true
                return true;
            }

        });
    }
}
