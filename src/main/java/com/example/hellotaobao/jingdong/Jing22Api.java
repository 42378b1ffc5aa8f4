package com.example.hellotaobao.jingdong;

import org.json.JSONException;

import java.io.IOException;

/**
 * The JD promotion link of an item without a coupon: Jing2Api's request with the coupon left out.
 */
class Jing22Api {
    static String SendMsg(String materialUrl, String subUnionId) throws IOException, JSONException {
        return Jing2Api.SendMsg(materialUrl, "", subUnionId);
    }
}
