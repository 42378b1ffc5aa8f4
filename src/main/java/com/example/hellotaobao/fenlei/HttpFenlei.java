package com.example.hellotaobao.fenlei;

import com.example.hellotaobao.other.HttpUtil;

import okhttp3.Callback;

/**
 * Category requests to the app's server. Both reply with a JSON list of Fenlei3List rows, except
 * that fenlei2 replies "cha" for a category without sub-categories.
 */
public class HttpFenlei {
    public static void fenlei1OkHttpRequest(Callback callback) {
        HttpUtil.formOkHttpRequest("fenlei/fenlei1", callback);
    }

    public static void fenlei2OkHttpRequest(String cid, Callback callback) {
        HttpUtil.formOkHttpRequest("fenlei/fenlei2", callback, "cid", cid);
    }
}
