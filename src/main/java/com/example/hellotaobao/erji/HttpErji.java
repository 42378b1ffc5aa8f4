package com.example.hellotaobao.erji;

import com.example.hellotaobao.other.HttpUtil;

import okhttp3.Callback;

/**
 * Level-2 member requests to the app's server.
 */
public class HttpErji {
    /**
     * Totals of shouji: {"zong":..., "old":...} in hundredths.
     */
    public static void xuanerjiOkHttpRequest(String shouji, Callback callback) {
        HttpUtil.formOkHttpRequest("erji/xuanerji", callback, "shouji", shouji);
    }

    /**
     * The candidates shouji may choose, as a JSON list of ErjiList rows.
     */
    public static void erjiOkHttpRequest(String shouji, Callback callback) {
        HttpUtil.formOkHttpRequest("erji/erjilist", callback, "shouji", shouji);
    }

    /**
     * Makes erji a level-2 member of shouji; the reply is text for the user.
     */
    public static void saveerjiOkHttpRequest(String shouji, String erji, Callback callback) {
        HttpUtil.formOkHttpRequest("erji/saveerji", callback, "shouji", shouji, "erji", erji);
    }
}
