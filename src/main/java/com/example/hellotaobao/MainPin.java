/*
 * Shows a promotion page in a WebView, first asking the server for a personalised link when a
 * login flag is stored. onCreate configures the WebView and installs a client that forwards each
 * http(s) navigation with a Referer header. If the user is not logged in, it loads the fixed url
 * directly. Otherwise it sends the stored phone value through Pin22Api.SendMsg and HttpUtil,
 * extracts a link from the JSON reply with tiqu and loads that instead. After each page finishes,
 * a prompt to log in appears while the login flag is false.
 */
package com.example.hellotaobao;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.hellotaobao.other.GoTao;
import com.example.hellotaobao.other.HttpUtil;
import com.example.hellotaobao.pinduoduo.Pin22Api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPin extends AppCompatActivity {

    LinearLayout linearLayout;

    /**
     * Starts as the fixed page address, and for a logged-in user is overwritten from the network
     * callback with tiqu's result. The UI runnable then reads it, so it holds either a link or
     * "1".
     */
    String url;

    /**
     * Needs to be a field because the back-key listener and the network callback both reach it
     * after onCreate returns.
     */
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pin);

        // Loaded as is only when no login flag is stored; a logged-in user gets the link returned
        // by the server instead.
        url="https://mobile.yangkeduo.com/duo_cms_mall.html?pid=YOUR_PID&cpsSign=YOUR_CPS_SIGN&range_items=1%3A0%3Anull%2C2%3A90%3A1000&duoduo_type=2";

        // 获得 SharedPreferences 对象
        final SharedPreferences sp = getSharedPreferences("loginfanliwangmeng", MODE_PRIVATE);

        //加载遮罩，页面加载完成后隐藏
        linearLayout = findViewById(R.id.tab2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 将Activity的状态栏文字和图标改为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置成亮色主题
        }

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        //允许所有混合内容加载
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //加载图片
        webView.getSettings().setBlockNetworkImage(false);

        // 启用localStorage和essionStorage
        webView.getSettings().setDomStorageEnabled(true);
        // Every page load and navigation of the WebView goes through this client, so header
        // handling and the login prompt live here.
        webView.setWebViewClient(new WebViewClient() {

            // Holds the previous page loaded through shouldOverrideUrlLoading, so each new request
            // names the page it came from. It starts at the site root for the first click.
            String referer = "https://mobile.yangkeduo.com";
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load rather than
                // continue.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 微信、支付宝链接交给外部应用打开
                try {
                    // These two app schemes cannot be loaded in a WebView, so they are handed to
                    // the system as a VIEW intent.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // If startActivity throws, for example because no app handles the scheme,
                    // returning false lets the WebView attempt the URL itself instead of crashing.
                    return false;
                }
                // Any URL starting with "http" passes this test, "https" included. Other schemes
                // fall through to return true, so they are consumed without being loaded.
                if (url.startsWith("https") || url.startsWith("http")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Referer", referer);
                    view.loadUrl(url, map);
                    // Updated only after loadUrl, so the header just sent names the previous page.
                    // Example: going from page A to B sends Referer A, and referer then becomes B.
                    referer=url;
                }
                return true;//没有使用网页自带的，我们用的loadUrl方式
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading cover. This runs after every finished page, not only the
                // first.
                linearLayout.setVisibility(View.GONE);
                // Reads the same preferences file as the login check below, not the consent file
                // used on the splash screen. The prompt therefore repeats after each page load
                // until the flag is true.
                if (!sp.getBoolean("isLogin", false)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(MainPin.this);   //先得到构造器
                    builder2.setIcon(R.mipmap.ic_launcher); //设置图标
                    builder2.setTitle("需要获得您的淘宝授权");
                    builder2.setMessage("获得您的淘宝授权才能保证收到返利");
                    builder2.setPositiveButton("好的！！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GoTao.loginTao2(MainPin.this);
                        }
                    });
                    builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MainPin.this, "那你再瞅瞅~", Toast.LENGTH_SHORT).show();
                        }
                    });
                    //参数都设置完成了，创建并显示出来
                    builder2.show();
                }
            }
        });

        //webView返回的事件之监听Backkey,点回退键的时候，防止直接退出程序，应该回退到上一个页面
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //如果点击浏览器的回退键且浏览器可以回退
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Chooses between loading the fixed url now and waiting for a server-generated link; in
        // the second case nothing is loaded until the reply arrives.
        if (sp.getBoolean("isLogin", false)){
            try {
                String body = "";
                if (sp.getBoolean("isLogin", false)) {
                    body = sp.getString("loginShouji", "");
                }
                // The stored phone value, or "" if none was saved, is turned into the request body
                // used by the HTTP call.
                String newbody = Pin22Api.SendMsg(body);
                HttpUtil.tao2OkHttpRequest(newbody, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                        // The callback may run off the main thread, so the Toast is posted to the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainPin.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is read here, on the callback thread, because it can be read
                        // only once. A missing body gives null, which tiqu maps to "1".
                        final String responseText = response.body() != null ? response.body().string() : null;
                        // tiqu returns "1" on a null body or any parse failure.
                        url=tiqu(responseText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "1" marks a reply that held no link: it is reported, not opened.
                                if (url.equals("1")) {
                                    Toast.makeText(MainPin.this, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Loaded directly with loadUrl, so this first page gets no Referer
                                // header; later clicks go through shouldOverrideUrlLoading.
                                webView.loadUrl(url);
                            }
                        });
                    }
                });
            }catch (Exception e){
                // Catches exceptions thrown synchronously while building or starting the request,
                // on the main thread, so the runnable runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainPin.this, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else {
            webView.loadUrl(url);
        }
    }

    //提取函数，提取拼多多传回值中的url信息，失败时返回"1"
    private static String tiqu(String response1){
        // Defaults to "1", which callers treat as no link found.
        String url="1";
        try{
            //JSON类解析
            JSONObject jsonObject = new JSONObject(response1);
            // The nested object comes back as a JSON string and is parsed again. Example:
            // {"cms_promotion_url_generate_response":{"url_list":[{"url":"U"}]}} yields "U".
            String jinBao=jsonObject.getString("cms_promotion_url_generate_response");
            jsonObject=new JSONObject(jinBao);
            String url_list=jsonObject.getString("url_list");
            // Only the first element of url_list is used; an empty array makes get(0) throw,
            // giving "1".
            JSONArray ja=new JSONArray(url_list);
            jsonObject=new JSONObject(ja.get(0).toString());
            url=jsonObject.getString("url");
        }catch (Exception e){
            // Any parse failure returns "1": a null input, a missing key, or a non-string url.
            return "1";
        }
        return url;
    }

}
