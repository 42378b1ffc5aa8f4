/*
 * Builds a signed request URL for the union jingfen goods query. SendMsg puts the call's
 * parameters into a map, signs them with signTopRequest and appends the signature and query
 * parameters to the base URL, using one timestamp string for both. Signing skips blank entries via
 * isNotEmpty, hashes with encryptMD5 and prints the digest with byte2hex.
 */
package com.example.hellotaobao.jingdong;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class JingfenApi {
    /**
     * format, v and sign_method travel in this base URL, not in the query built below, yet they
     * are also put in the signed map so the signature covers them.
     */
    private static final String serverUrl = "https://router.jd.com/api?format=json&v=1.0&sign_method=md5";
    private static final String method = "jd.union.open.goods.jingfen.query";
    private static final String app_key = "YOUR_JD_APP_KEY";
    private static final String app_secret = "YOUR_JD_APP_SECRET";

    @SuppressLint("DefaultLocale")
    static String SendMsg(String eliteId, String pageIndex) throws IOException, JSONException {      //商品查询

        // Request body with single-quoted JSON; eliteId and pageIndex are inserted as given, and
        // pageSize is fixed at 20.
        String param_json = "{'goodsReq':{'eliteId':'"+eliteId+"','pageIndex':'"+pageIndex+"','pageSize':'20'}}";

        // A HashMap keeps no order, so signTopRequest sorts the keys itself.
        Map<String, String> sortedParams = new HashMap<>();
        sortedParams.put("method", method);
        sortedParams.put("app_key", app_key);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 签名和请求必须使用同一个时间戳
        String timestamp = df.format(new Date());
        sortedParams.put("timestamp", timestamp);
        sortedParams.put("format",  "json");
        sortedParams.put("v", "1.0");
        sortedParams.put("sign_method",  "md5");
        sortedParams.put("param_json", param_json);

        // param_json is URL-encoded in the query, while the signature is computed over its raw
        // text.
        String query = "&method=" + method + "&app_key=" + app_key + "&timestamp=" + timestamp + "&param_json=" + URLEncoder.encode(param_json,"UTF-8");
        String sign = signTopRequest(sortedParams);
        return  serverUrl + "&sign=" + sign + query;
    }

    /**
     * The signed text is the secret, then each key and its value with no separators in ascending
     * key order, then the secret again; pairs with a blank key or value are left out. Here the
     * order is app_key, format, method, param_json, sign_method, timestamp, v, and the signature
     * is the uppercase hex MD5 of that text.
     */
    static String signTopRequest(Map<String, String> params) throws IOException{
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder();
        query.append(app_secret);
        for (String key : keys) {
            String value = params.get(key);
            if (isNotEmpty(key) && isNotEmpty(value)) {
                query.append(key).append(value);
            }
        }
        query.append(app_secret);
        byte[] bytes = encryptMD5(query.toString());
        return byte2hex(bytes);
    }

    private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives ff, not
            // ffffffff.
            String hex = Integer.toHexString(0xFF & aByte);
            // Single-digit values get a leading zero, so 0x0A becomes 0A and every byte takes two
            // characters, 32 in all for MD5's 16 bytes.
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    private static byte[] encryptMD5(String data) throws IOException {
        return encryptMD5(data.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] encryptMD5(byte[] data) throws IOException {

        byte[] bytes;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(data);
        } catch (GeneralSecurityException gse) {
            // The checked security exception is rethrown as IOException, so callers handle a
            // single exception type.
            throw new IOException(gse.toString());
        }
        return bytes;
    }

    /**
     * Returns false for null, empty or whitespace-only text: a single space gives false, while "
     * a" gives true.
     */
    private static boolean isNotEmpty(String value) {
        int strLen;
        if (value == null || (strLen = value.length()) == 0) {
            return false;
        }
        for (int i = 0; i < strLen; i++) {
            if ((!Character.isWhitespace(value.charAt(i)))) {
                return true;
            }
        }
        return false;
    }
}
