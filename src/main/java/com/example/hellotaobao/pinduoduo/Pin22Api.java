/*
 * Builds, but does not send, the signed url for the PDD promotion link. The fixed router fields, a
 * timestamp, the pid list and customParameters go into paramMap, PinApi.signTopRequest signs them,
 * and the signature and the same values are put into the query string.
 */
package com.example.hellotaobao.pinduoduo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Signed url for the PDD promotion page link, signed by PinApi. The reply carries
 * cms_promotion_url_generate_response / url_list[0] / url.
 */
public class Pin22Api {
    private static final String serverUrl = "http://gw-api.pinduoduo.com/api/router?";
    private static final String type = "pdd.ddk.cms.prom.url.generate";
    private static final String client_id = "YOUR_CLIENT_ID";
    private static final String p_id_list = "[\"YOUR_PID\"]";

    public static String SendMsg(String customParameters) throws IOException {
        // Seconds since the epoch, with milliseconds dropped; e.g. 1234567 ms gives "1234".
        String timestamp_string = String.valueOf(new Date().getTime() / 1000);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("client_id", client_id);
        paramMap.put("timestamp", timestamp_string);
        paramMap.put("data_type", "JSON");
        paramMap.put("p_id_list", p_id_list);
        paramMap.put("custom_parameters", customParameters);
        // p_id_list and custom_parameters are url-encoded because they hold brackets, quotes or
        // free text; the other values are appended as they are.
        return serverUrl + "type=" + type + "&client_id=" + client_id + "&data_type=JSON&sign=" + PinApi.signTopRequest(paramMap)
                + "&p_id_list=" + URLEncoder.encode(p_id_list, "UTF-8") + "&custom_parameters=" + URLEncoder.encode(customParameters, "UTF-8")
                + "&timestamp=" + timestamp_string;
    }
}
