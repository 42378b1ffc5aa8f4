package com.example.hellotaobao.tao2;

import com.example.hellotaobao.taogaofan.TaoApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Signed GET url for the Taobao material-optional search, built and signed by TaoApi. Empty
 * arguments are left out. Pages hold 100 items, so callers take more than 98 for a full page.
 */
public class TaoApi2 {
    public static String SendMsg(String q, String is_tmall, String include_good_rate, String pageNo, String sort,
                                 String end_price, String cat, String material_id) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("method", "taobao.tbk.dg.material.optional");
        params.put("q", q);
        params.put("is_tmall", is_tmall);
        params.put("include_good_rate", include_good_rate);
        params.put("page_no", pageNo);
        params.put("page_size", "100");
        params.put("sort", sort);
        params.put("end_price", end_price);
        params.put("cat", cat);
        params.put("material_id", material_id);
        return TaoApi.signedUrl(params);
    }
}
