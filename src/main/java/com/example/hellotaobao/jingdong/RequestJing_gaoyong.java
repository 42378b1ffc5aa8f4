/*
 * Loads a paged goods list and shows it in a two-column grid RecyclerView, fetching further pages
 * when the user scrolls to the bottom. requestzixun requests page 1 through HttpUtil. The callback
 * extracts the nested item array with tiqu, screens it with isGoodJson and a length test, parses
 * it with Gson, and on the UI thread attaches a JingAdapter_gaoyong and a scroll listener. Page
 * requests from that listener share the static fields with the first load: fruitList collects
 * every page, page and jitiao steer the next request, and isLoadingMore allows one request at a
 * time.
 */
package com.example.hellotaobao.jingdong;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class RequestJing_gaoyong {
    /**
     * Items of the first page plus every page appended since; replaced on each successful first
     * load.
     */
    private static List<JingfenList>fruitList;//解析结果
    /**
     * Page number the next scroll request will send; it only advances after a page has been
     * appended, so a failed page is requested again.
     */
    private static int page=1;//加载的页数
    /**
     * Size of the last parsed page; the scroll listener uses it to judge whether another page may
     * follow.
     */
    private static int jitiao;//加载的数量
    /**
     * True while a page request is outstanding; every outcome of that request clears it.
     */
    private static boolean isLoadingMore ;//判断是否在加载

    /**
     * Shows the loading view and asks for page 1; the outcome arrives through callbacks. Every
     * request in this class passes the fixed category "40" to JingfenApi.SendMsg.
     */
    public static void requestzixun (String first, String second, String third, final RecyclerView recyclerView ,
                                     final MultipleStatusView multipleStatusView, final ProgressBar ceng  , final FragmentActivity acty) {
        multipleStatusView.showLoading();//加载窗口

        try {
            // Each view update in these callbacks goes through acty.runOnUiThread, so it runs on
            // the UI thread whatever thread calls back.
            HttpUtil.tao2OkHttpRequest(JingfenApi.SendMsg("40", "1"), new Callback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // With no body the text is null; tiqu then returns its fallback "1".
                    String responseText = response.body() != null ? response.body().string() : null;//原始数据
                    final String  data = tiqu(responseText);
                    // Example of the length test: a response without the expected nesting makes
                    // data "1"; Gson parses that as a number, but its length 1 is not above 10, so
                    // the error view appears.
                    if(isGoodJson(data)&&data.length()>10){//判断是否是json 有可能是返回错误代码
                        Gson gson = new Gson();
                        fruitList = gson.fromJson(data, new TypeToken<List<JingfenList>>() {}.getType());
                        // Gives the first bottom-of-list check its page size.
                        jitiao = fruitList.size();
                        // Created on the callback thread; attached to the RecyclerView inside the
                        // posted runnable.
                        final JingAdapter_gaoyong adapter = new JingAdapter_gaoyong(fruitList,acty,ceng);
                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App a=new App();
                                // Two columns per row; the bottom check below depends only on
                                // whether the grid can scroll further.
                                GridLayoutManager layoutManager = new GridLayoutManager(a.getContext(),2);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                multipleStatusView.showContent();//隐藏加载窗口
                                // Set here, after page 1 is shown, so the first scroll
                                // request asks for page 2.
                                page=2;
                                isLoadingMore =false;
                                // Each successful first load replaces the earlier listeners with
                                // this one; it reads the static fields, so it always sees the
                                // latest page count.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {//自动加载
                                        super.onScrolled(recyclerView, dx, dy);
                                        // Holds for every scroll event at the end of the grid, so
                                        // the flag below is what stops repeated requests.
                                        if (!recyclerView.canScrollVertically(1)) {//已经滑动到底部,不能向下滑动
                                            // Example: 20 items on the last page give jitiao 20,
                                            // so another page is fetched; 8 items give jitiao 8
                                            // and the next bottom reach only shows the end toast.
                                            if (jitiao > 19) {//可以加载 数量大于19 就不是最后一页了
                                                if (!isLoadingMore) {//判断是否在下载更多的数据

                                                    // Raised before sending, on the UI thread, so scroll
                                                    // events during the request see it and show the
                                                    // waiting toast.
                                                    isLoadingMore = true;
                                                    ceng.setVisibility(View.VISIBLE);

                                                    try {
                                                        // Sends the current page value, e.g. "2" on the
                                                        // first bottom reach after a fresh load.
                                                        HttpUtil.tao2OkHttpRequest(JingfenApi.SendMsg("40", String.valueOf(page)), new Callback() {
                                                            @Override
                                                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                                String responseText = response.body() != null ? response.body().string() : null;//原始数据
                                                                final String data = tiqu(responseText);
                                                                if(isGoodJson(data)&&data.length()>10){
                                                                    Gson gson = new Gson();
                                                                    List<JingfenList>itemfruitList ;
                                                                    itemfruitList = gson.fromJson(data, new TypeToken<List<JingfenList>>() {}.getType());
                                                                    // Updated before the UI update is posted; a short
                                                                    // page ends further loading from the next bottom
                                                                    // reach on.
                                                                    jitiao = itemfruitList.size(); //加载的商品的个数
                                                                    acty.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {

                                                                            // Appended here on the UI thread, which the list reads from.
                                                                            fruitList.addAll(itemfruitList);//把原先的和要加载的进行关联
                                                                            adapter.notifyDataSetChanged();//更新
                                                                            ceng.setVisibility(View.GONE);//隐藏加载窗口
                                                                            isLoadingMore =false;//读取完成
                                                                            page++;//加载的页数自增

                                                                        }
                                                                    });
                                                                } else {
                                                                    // An empty or unreadable page ends the load as a failure does.
                                                                    onFailure(call, new IOException("no page"));
                                                                }
                                                            }


                                                            @Override
                                                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                                acty.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ceng.setVisibility(View.GONE);
                                                                        isLoadingMore =false;
                                                                    }
                                                                });


                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        // Still on the UI thread inside onScrolled, so the
                                                        // indicator and flag are reset directly if sending
                                                        // throws.
                                                        ceng.setVisibility(View.GONE);
                                                        isLoadingMore =false;
                                                    }

                                                }else {
                                                    // A page request is already running; this toast
                                                    // repeats on each bottom scroll event until it
                                                    // finishes.
                                                    acty.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            Toast.makeText(acty, "数据加载中，请稍候", Toast.LENGTH_SHORT).show();

                                                        }
                                                    });

                                                }
                                            }else {
                                                // The last page had 19 items or fewer, which is
                                                // treated as the end of the list.
                                                acty.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        Toast.makeText(acty, "没有了", Toast.LENGTH_SHORT).show();

                                                    }
                                                });

                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        // Page 1 had no usable item array: the error view is shown and no new
                        // scroll listener is added.
                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                multipleStatusView.showError();
                            }
                        });

                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // The first request failed: the no-network view replaces the loading view, and
                    // listeners from an earlier successful load stay in place.
                    acty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            multipleStatusView.showNoNetwork();
                            Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only a toast is shown; the status view stays in the loading state set at the start.
            acty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();

                }
            });

        }

    }

    //提取商品数据
    private static  String  tiqu(String getjson){

        // Returned unchanged when any step below throws, such as null text, a missing key or bad
        // JSON; callers reject it by its length. Otherwise the response field, then result, then
        // data are each read as a string and parsed again.
        String data="1";
        try {
            data=new JSONObject(
                    new JSONObject(
                            new JSONObject(getjson)
                                    .getString("jd_union_open_goods_jingfen_query_response"))
                            .getString("result")).getString("data");
        }catch (Exception e){
        }
        return data;
    }

    //判断是不是json数据
    private static  boolean isGoodJson(String json) {
        // Accepts any single JSON value Gson can read, a bare number such as "1" included; whether
        // it is an array is left to Gson's later mapping.
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
