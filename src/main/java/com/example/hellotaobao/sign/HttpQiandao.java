package com.example.hellotaobao.sign;

import com.example.hellotaobao.other.HttpUtil;

import okhttp3.Callback;

/**
 * Sign-in requests, shaped like HttpNengliang: a form POST of username to the query, sign and save
 * endpoints.
 */
public class HttpQiandao {
    public static void chaxunOkHttpRequest(String username, Callback callback) {
        HttpUtil.formOkHttpRequest("qiandao/qiandaocha", callback, "username", username);
    }

    public static void qiandaoOkHttpRequest(String username, Callback callback) {
        HttpUtil.formOkHttpRequest("qiandao/qiandao", callback, "username", username);
    }

    public static void saveOkHttpRequest(String username, Callback callback) {
        HttpUtil.formOkHttpRequest("qiandao/save", callback, "username", username);
    }
}
