/*
 * Builds a signed request URL for the pdd.ddk.top.goods.list.query call, which returns a ranked
 * goods list rather than search results. SendMsg puts the system parameters and the caller's
 * sort_type into a map, has signTopRequest sign it, and appends everything to serverUrl. The
 * signature is client_secret, then the sorted key-value pairs, then client_secret again, hashed
 * with MD5 and printed as uppercase hex. Apart from the constant credentials, calls share no
 * state.
 */
package com.example.hellotaobao.pinduoduo;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class PinApi_rexiao {
    private static final String client_secret = "YOUR_CLIENT_SECRET";
    private static final String serverUrl = "http://gw-api.pinduoduo.com/api/router?";
    private static final String type = "pdd.ddk.top.goods.list.query";
    @SuppressLint("DefaultLocale")
    static String SendMsg(String paixu) throws IOException {
        // Whole seconds: dividing milliseconds by 1000 truncates, so 12345 becomes 12. The same
        // string is signed and sent.
        long timestamp = (new Date().getTime() / 1000);//精确到s the timestamp value must be accurate to seconds.
        String timestamp_string = String.valueOf(timestamp);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type); // system parameters
        paramMap.put("client_id", client_id);
        paramMap.put("timestamp", timestamp_string);
        paramMap.put("data_type", "JSON");

        // paixu is signed exactly as given and appended to the URL without encoding. If it is
        // blank, isNotEmpty drops it from the signature, but the URL still carries an empty
        // sort_type=.
        paramMap.put("sort_type", paixu);
        return  serverUrl+ "type=" + type + "&client_id=" + client_id + "&data_type=JSON&sign=" + signTopRequest(paramMap) + "&sort_type="+paixu+"&timestamp="+ timestamp_string;
    }
    private static final String client_id = "YOUR_CLIENT_ID";
    // call this method with your text to get its signature in uppercase HEX
    private static String signTopRequest(Map<String, String> params) throws IOException {
        // first sort the array
        String[] keys = params.keySet().toArray(new String[0]);
        // Sorting gives a fixed signing order regardless of HashMap iteration: client_id,
        // data_type, sort_type, timestamp, type.
        Arrays.sort(keys);

        // then StringBuild
        StringBuilder query = new StringBuilder();
        query.append(client_secret);

        for(String key : keys) {
            String value = params.get(key);
            // Keys or values that are null, empty or all whitespace are skipped, so they
            // contribute nothing to the hashed string.
            if (isNotEmpty(key) && isNotEmpty(value)) {
                query.append(key).append(value);
            }
        }
        // Appending the secret at both ends gives secret + key1 + value1 + … + secret, and that
        // string is hashed.
        query.append(client_secret);
        byte[] bytes = encryptMD5(query.toString());

        return byte2hex(bytes);
    }

    // 二行制转字符串
    private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (byte aByte : bytes) {
            // & 0xFF turns a signed byte into 0..255, e.g. -16 becomes 240, printed "F0". A single
            // digit gets a leading "0", so 0x05 prints "05" and the digest always yields 32
            // characters.
            String hex = Integer.toHexString(aByte & 0xFF);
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
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return md5.digest(data);
        } catch (GeneralSecurityException e) {
            // Turns a missing MD5 algorithm into IOException, matching the exception SendMsg
            // declares.
            throw new IOException(e.toString());
        }
    }

    private static boolean isNotEmpty(String query) {
        if (query == null || query.length() == 0){
            return false ;
        }

        int len = query.length();
        // The scan stops at the first non-whitespace character. A string made only of whitespace
        // reaches the end and is reported empty.
        for (int i=0; i<len; i++){
            if (!Character.isWhitespace(query.charAt(i)))
                return true;
        }
        return false;
    }
}
