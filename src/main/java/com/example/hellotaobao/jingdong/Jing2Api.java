/*
 * Builds, but does not send, a signed GET url for the JD promotion link of one item. The item,
 * site and optional coupon and subUnionId go into promotionCodeReq, which is wrapped as
 * param_json. The system parameters plus param_json are signed by JingfenApi.signTopRequest, and
 * the signature and url-encoded values are appended to serverUrl.
 */
package com.example.hellotaobao.jingdong;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a signed GET url for the JD union promotion link of one item, built and signed like
 * JingfenApi. The reply carries jd_union_open_promotion_common_get_response / result / data /
 * clickURL.
 */
class Jing2Api {
    private static final String serverUrl = "https://router.jd.com/api?format=json&v=1.0&sign_method=md5";
    private static final String method = "jd.union.open.promotion.common.get";
    private static final String app_key = "YOUR_JD_APP_KEY";
    private static final String site_id = "YOUR_JD_SITE_ID";

    /**
     * An empty couponUrl or subUnionId is left out of the request.
     */
    @SuppressLint("SimpleDateFormat")
    static String SendMsg(String materialUrl, String couponUrl, String subUnionId) throws IOException, JSONException {
        JSONObject promotionCodeReq = new JSONObject();
        promotionCodeReq.put("materialId", materialUrl);
        promotionCodeReq.put("siteId", site_id);
        // couponUrl and subUnionId must be non-null; Jing22Api passes "" to leave the coupon out.
        if (!couponUrl.isEmpty()) {
            promotionCodeReq.put("couponUrl", couponUrl);
        }
        if (!subUnionId.isEmpty()) {
            promotionCodeReq.put("subUnionId", subUnionId);
        }
        String param_json = new JSONObject().put("promotionCodeReq", promotionCodeReq).toString();

        // Holds every signed parameter; the same timestamp string goes into this map and into the
        // url, so the signed and sent values match.
        Map<String, String> sortedParams = new HashMap<>();
        sortedParams.put("method", method);
        sortedParams.put("app_key", app_key);
        // The timestamp is to the second, in the device's default time zone.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        sortedParams.put("timestamp", timestamp);
        sortedParams.put("format", "json");
        sortedParams.put("v", "1.0");
        sortedParams.put("sign_method", "md5");
        sortedParams.put("param_json", param_json);
        String sign = JingfenApi.signTopRequest(sortedParams);
        // format, v and sign_method are already in serverUrl; timestamp and param_json are
        // url-encoded because they hold spaces, colons, braces and quotes.
        return serverUrl + "&sign=" + sign + "&method=" + method + "&app_key=" + app_key
                + "&timestamp=" + URLEncoder.encode(timestamp, "UTF-8") + "&param_json=" + URLEncoder.encode(param_json, "UTF-8");
    }
}
