package com.example.hellotaobao.taogaofan;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds signed GET urls for the Taobao open platform, signed like JingfenApi: MD5 of secret +
 * key1value1key2value2... in sorted key order + secret, as uppercase hex.
 */
public class TaoApi {
    private static final String serverUrl = "https://eco.taobao.com/router/rest";
    private static final String app_key = "YOUR_TAOBAO_APP_KEY";
    private static final String app_secret = "YOUR_TAOBAO_APP_SECRET";
    private static final String adzone_id = "YOUR_ADZONE_ID";

    /**
     * One page of the optimus material list materialId. Pages hold 40 items, so callers take more
     * than 37 for a full page.
     */
    public static String SendMsg(String materialId, String pageNo) throws IOException {
        Map<String, String> params = new TreeMap<>();
        params.put("method", "taobao.tbk.dg.optimus.material");
        params.put("material_id", materialId);
        params.put("page_no", pageNo);
        params.put("page_size", "40");
        return signedUrl(params);
    }

    /**
     * Adds the system parameters, leaves out empty values, signs the rest and joins them into the
     * url. The same timestamp is signed and sent.
     */
    @SuppressLint("SimpleDateFormat")
    public static String signedUrl(Map<String, String> params) throws IOException {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        sorted.put("app_key", app_key);
        sorted.put("adzone_id", adzone_id);
        sorted.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        sorted.put("format", "json");
        sorted.put("v", "2.0");
        sorted.put("sign_method", "md5");
        StringBuilder query = new StringBuilder(app_secret);
        StringBuilder url = new StringBuilder(serverUrl).append("?");
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            query.append(entry.getKey()).append(entry.getValue());
            url.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        query.append(app_secret);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(query.toString().getBytes(StandardCharsets.UTF_8));
            return url.append("sign=").append(String.format("%032X", new BigInteger(1, md5))).toString();
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }
}
