/*
 * Builds the goods search URL from page index, page size and keyword, with fixed sorting by
 * inOrderComm30Days and isCoupon=1.
 */
package com.example.hellotaobao.jingdong;

import android.annotation.SuppressLint;

import java.io.IOException;

class JingApi {
    private static final String apikey = "YOUR_DINGDANXIA_API_KEY";
    private static final String serverUrl = "http://api.tbk.dingdanxia.com/jd/query_goods?";   //接口地址

    @SuppressLint("DefaultLocale")
    static String SendMsg(String pageIndex,String pageSize,String keyword) throws IOException {       // 商品搜索

        String pageIndexParam = "&pageIndex=" + pageIndex;
        String pageSizeParam = "&pageSize=" + pageSize;
        String keywordParam = "&keyword=" + keyword;

        // Values are appended as given, so SendMsg("1","20","tea") yields the base URL, apikey,
        // then pageIndex=1, pageSize=20 and keyword=tea.
        return serverUrl + "apikey=" + apikey + pageIndexParam + pageSizeParam + keywordParam + "&sortName=inOrderComm30Days&isCoupon=1";
    }
}
