/*
 * Sends asynchronous form POSTs, each carrying only the username field, to three paths under the
 * same nengliang endpoint. The caller's OkHttp Callback gets the result on an OkHttp worker
 * thread, so any UI work there has to be posted back to the main thread.
 */
package com.example.hellotaobao.neng;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpNengliang {

    public static void chaxunOkHttpRequest(String username, Callback callback) {
        // A new client is built on every call, with a six-second connect timeout and
        // connection-failure retries turned off. A refused or dropped connection therefore goes
        // straight to the callback's onFailure instead of being retried.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(6, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
        RequestBody requestBody = new FormBody.Builder().add("username", username).build();
        Request request = new Request.Builder().url("https://api.example/index.php/Home/nengliang/nengliangcha").post(requestBody).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Same request shape as chaxunOkHttpRequest; only the last path segment differs.
     */
    public static void nengliangOkHttpRequest(String username, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(6, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
        RequestBody requestBody = new FormBody.Builder().add("username", username).build();
        Request request = new Request.Builder().url("https://api.example/index.php/Home/nengliang/nengliang").post(requestBody).build();
        client.newCall(request).enqueue(callback);

    }

    /**
     * Same request shape again, posted to the save path.
     */
    public static void saveOkHttpRequest(String username, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(6, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
        RequestBody requestBody = new FormBody.Builder().add("username", username).build();
        Request request = new Request.Builder().url("https://api.example/index.php/Home/nengliang/save").post(requestBody).build();
        client.newCall(request).enqueue(callback);

    }


}
