package com.example.hellotaobao.other;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Request helpers shaped like HttpNengliang: each call builds a fresh client and enqueues the
 * request, so callbacks run on an OkHttp thread.
 */
public class HttpUtil {
    private static final String SERVER = "https://api.example/index.php/Home/";

    /**
     * GETs a full URL, as the Taobao, JD and PDD API classes build them.
     */
    public static void tao2OkHttpRequest(String address, Callback callback) {
        client().newCall(new Request.Builder().url(address).build()).enqueue(callback);
    }

    /**
     * Binds a Taobao nick to shouji. The reply is "chenggong", "yibangding" or "shibai2".
     */
    public static void orderOkHttpRequest(String nick, String shouji, Callback callback) {
        formOkHttpRequest("user/order", callback, "nick", nick, "shouji", shouji);
    }

    /**
     * Fetches the team figures of shouji as JSON.
     */
    public static void findtwoOkHttpRequest(String shouji, Callback callback) {
        formOkHttpRequest("user/findtwo", callback, "shouji", shouji);
    }

    /**
     * Reports an opened item.
     */
    public static void tongjiOkHttpRequest(String trade, String type, Callback callback) {
        formOkHttpRequest("tongji/tongji", callback, "trade", trade, "type", type);
    }

    /**
     * Form POST to path under the app's server; fields holds name, value, name, value...
     */
    public static void formOkHttpRequest(String path, Callback callback, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        client().newCall(new Request.Builder().url(SERVER + path).post(body.build()).build()).enqueue(callback);
    }

    private static OkHttpClient client() {
        return new OkHttpClient.Builder().connectTimeout(6, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
    }
}
