/*
 * Fetches a ranked goods list for a given sort order and shows it in a two-column grid.
 * requestzixun passes its keyWord argument to PinApi_rexiao as sort_type and sends the signed URL
 * through HttpUtil. In onResponse, tiqu extracts top_goods_list_get_response.list, and the result
 * is checked, mapped to PinList items and shown through a PinAdapter_rexiao installed on the UI
 * thread. Request failures switch the MultipleStatusView to its no-network page with a toast, and
 * unusable data switches it to its error page. The last decoded list stays in a static field that
 * each successful response replaces.
 */
package com.example.hellotaobao.pinduoduo;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.App;
import com.example.hellotaobao.other.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class RequestPin_rexiao {
    private static List<PinList> fruitList;
    private static int page = 1;
    private static int jitiao = 0;
    private static boolean isLoadingMore = false;

    public static void requestzixun(String keyWord, final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final FragmentActivity acty, final ProgressBar ceng){
        // The view stays in the loading state until onResponse, onFailure or the catch block sets
        // content, error or no-network.
        multipleStatusView.showLoading();
        try {

            HttpUtil.tao2OkHttpRequest(
                    PinApi_rexiao.SendMsg(keyWord),new Callback() {
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                            String responseData = null;
                            if (response.body() != null) {
                                // The response body can be consumed only once, so it is read into
                                // a string here. A missing body leaves null for tiqu to turn into
                                // "1".
                                responseData = response.body().string();
                            }
                            responseData = tiqu(responseData);
                            // The fallback "1" passes isGoodJson but fails the length test of more
                            // than 10 characters, so it reaches the error branch. An empty list
                            // "[]" does as well.
                            if (isGoodJson(responseData)&&responseData.length()>10) {
                                Gson gson = new Gson();
                                fruitList = gson.fromJson(responseData, new TypeToken<List<PinList>>() {}.getType());
                                // Built off the UI thread from the freshly decoded list, then
                                // handed to the Runnable, which is why it is final.
                                final PinAdapter_rexiao adapter = new PinAdapter_rexiao(fruitList, acty, ceng);
                                acty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        App app = new App();
                                        // Two spans per row lay the items out as a grid, unlike
                                        // the single-column list used by the keyword search.
                                        GridLayoutManager layoutManager = new GridLayoutManager(app.getContext(),2);
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adapter);
                                        // Removes every scroll listener previously added to this
                                        // RecyclerView before the ranked grid is shown, so earlier
                                        // handlers no longer fire when it scrolls.
                                        recyclerView.clearOnScrollListeners();
                                        multipleStatusView.showContent();
                                    }
                                });
                            }else {
                                acty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        multipleStatusView.showError();
                                        Toast.makeText(acty,"数据维护中，请稍候重试",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            //展示错误页面
                            acty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    multipleStatusView.showNoNetwork();
                                    // Shown when the HTTP call fails outright rather than
                                    // returning unusable content.
                                    Toast.makeText(acty,"网络错误",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }catch (Exception e){
            //展示错误页面
            acty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Covers exceptions from PinApi_rexiao.SendMsg while signing and any that
                    // HttpUtil throws before a callback runs. Both are shown as a network error.
                    multipleStatusView.showNoNetwork();
                    Toast.makeText(acty,"网络错误，请稍候重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    private static  String tiqu(String strJson){
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // The envelope key and inner key differ from the search response: here the path is
            // top_goods_list_get_response, then list. Any exception, including one from a missing
            // key or a non-JSON body, returns "1".
            JSONObject jsonObject2 = new JSONObject(jsonObject.getString("top_goods_list_get_response"));
            return jsonObject2.getString("list");
        }catch (Exception ignore){
            return "1";
        }
    }
    private static boolean isGoodJson(String json) {
        try {
            // Only malformed input throws JsonParseException. Bare numbers such as "1" are
            // accepted, so the length check in onResponse is needed as well.
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
