/*
 * Fetches search results through HttpUtil.tao2OkHttpRequest, with a request built by
 * TaoApi2.SendMsg, and shows them in a RecyclerView, loading further pages when the list is
 * scrolled to its end. requestzixun sends the first request. Its callback unwraps the body with
 * tiqu, checks it with isGoodJson and turns it into items with tiqu2, then installs a new
 * Tao2souAdapter and a scroll listener on the UI thread. That listener repeats the same query with
 * the static page counter and appends each batch to the shared list. The static fields page,
 * jitiao, fruitList and isLoadingMore carry state from the first load to later scroll events, so
 * one search at a time is tracked.
 */
package com.example.hellotaobao.tao2;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.App;
import com.example.hellotaobao.other.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class RequestTao2sou {
    /**
     * Static, so it is shared by every search; the scroll listener reads it when it builds the
     * next request.
     */
    private static int page=1;
    /**
     * Item count of the most recent page before the commission filter in tiqu2. A page of 40 items
     * leaves it at 40, so the next scroll to the bottom shows the end toast instead of requesting
     * more.
     */
    private static int jitiao;
    /**
     * Backing list of the current adapter. It is replaced on each first load and appended to on
     * the UI thread by load-more.
     */
    private static List<Tao2List> fruitList;
    /**
     * Shows the loading state, then requests the results. All arguments go to TaoApi2.SendMsg as
     * strings, and later pages reuse the same values with pageNo replaced by page. A network
     * failure shows the no-network state, an unusable body shows the error state, and otherwise
     * the list is rebuilt.
     */
    public static void requestzixun(final String q,final String is_tmall, final String include_good_rate, final String pageNo, final String sort, final String end_price, final String cat, final String material_id, final RecyclerView recyclerView,final MultipleStatusView multipleStatusView, final ProgressBar ceng, final FragmentActivity acty) {
        multipleStatusView.showLoading();
        try {

            // An exception thrown while the request is built or sent is caught at the end of the
            // method and shown as a network error.
            HttpUtil.tao2OkHttpRequest(TaoApi2.SendMsg(q,is_tmall,include_good_rate,pageNo,sort,end_price,cat,material_id),new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // View changes from the callback are posted through runOnUiThread.
                    acty.runOnUiThread(new Runnable() {
                        @Override
                        public void run(){
                            multipleStatusView.showNoNetwork();
                            Toast.makeText(acty,"网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // When unwrapping fails, tiqu returns "1". That text parses as JSON but is not
                    // longer than 10 characters, so such responses take the error branch.
                    String responseText = response.body()!=null ? response.body().string():null;
                    String respText=tiqu(responseText);
                    // The length check also rejects short payloads such as an empty array "[]".
                    if (isGoodJson(respText) && respText.length()>10){
                        fruitList=new ArrayList<>();
                        fruitList.addAll(tiqu2(respText));
                        // The adapter is built on the callback thread but is only attached to the
                        // RecyclerView on the UI thread.
                        final Tao2souAdapter adapter1 = new Tao2souAdapter(fruitList,acty);

                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App app=new App();
                                 // Each successful first load installs a new layout manager and
                                 // adapter, replacing those of any earlier search.
                                 LinearLayoutManager layoutManager = new LinearLayoutManager(app.getContext());
                                 recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter1);
                                multipleStatusView.showContent();
                                // page now names the next page to fetch, 2 after a first page.
                                // It only advances after data has arrived, so a failed load-more
                                // retries the same page.
                                page=2;
                                isLoadingMore = false;
                                // The listener captures this call's query arguments and adapter,
                                // so load-more requests repeat the same search. It replaces the
                                // listeners of earlier searches.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView1, int dx, int dy) {
                                        super.onScrolled(recyclerView1, dx, dy);
                                        // canScrollVertically(1) is false once the list cannot
                                        // move further down. This branch can therefore fire on
                                        // several scroll events in a row at the bottom edge.
                                        if (!recyclerView1.canScrollVertically(1)) {
                                            // A raw page of 98 items or fewer is taken as the last
                                            // page.
                                            if (jitiao > 98) {
                                                // isLoadingMore is set and cleared only on the UI
                                                // thread. A second bottom-edge event while a request
                                                // is open shows a wait toast instead of sending a
                                                // duplicate.
                                                if (!isLoadingMore) {
                                                    isLoadingMore = true;
                                                    ceng.setVisibility(View.VISIBLE);
                                                    try {
                                                        // Same query as the first load, with pageNo replaced
                                                        // by page. page is not advanced until the batch has
                                                        // been appended.
                                                        HttpUtil.tao2OkHttpRequest(TaoApi2.SendMsg(q,is_tmall,include_good_rate,String.valueOf(page),sort,end_price,cat,material_id),
                                                                new Callback() {
                                                                    @Override
                                                                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                                        acty.runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ceng.setVisibility(View.GONE);
                                                                                isLoadingMore = false;
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                                        String ztext = response.body() != null ? response.body().string() : null;
                                                                        String ztext2 = tiqu(ztext);
                                                                        if (isGoodJson(ztext2) && ztext2.length() > 10) {
                                                                            // Parsing and filtering run on the callback thread.
                                                                            // tiqu2 also overwrites jitiao with this page's raw
                                                                            // size, which decides whether another page will be
                                                                            // requested.
                                                                            final List<Tao2List> more = tiqu2(ztext2);
                                                                            acty.runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // Appended here on the UI thread, which the list reads from.
                                                                                    fruitList.addAll(more);
                                                                                    adapter1.notifyDataSetChanged();
                                                                                    ceng.setVisibility(View.GONE);
                                                                                    isLoadingMore = false;
                                                                                    page++;
                                                                                }
                                                                            });

                                                                        } else {
                                                                            // An empty or unreadable page ends the load as a failure does.
                                                                            onFailure(call, new IOException("no page"));
                                                                        }
                                                                    }
                                                                });

                                                    } catch (Exception e) {
                                                        // The scroll event is handled on the UI thread, so
                                                        // these view changes need no posting.
                                                        ceng.setVisibility(View.GONE);
                                                        isLoadingMore = false;
                                                    }
                                                } else {
                                                    acty.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(acty, "数据加载中，请稍候", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                }
                                            } else {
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
                    }else{
                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                multipleStatusView.showError();
                                 Toast.makeText(acty, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                            }
                        });

                 }
                }

            });
        }catch (Exception e){
            acty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    multipleStatusView.showNoNetwork();
                    Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Guards against overlapping load-more requests. Each first load resets it, and so does each
     * load-more that finishes or fails.
     */
    private static boolean isLoadingMore = false;
    /**
     * Parses the JSON array twice. The first pass parses it whole, records the raw count in jitiao
     * and keeps the list as a fallback. The second pass goes element by element and keeps items
     * whose commission_rate, read as an integer, exceeds 900. If fewer than 5 items pass, the
     * whole list is returned: with 100 items of which 3 exceed 900, all 100 come back; with 40
     * passing, only those 40 do. commission_rate must be an integer string, or parseInt throws.
     */
    private static List<Tao2List> tiqu2(String jsonData){
       Gson gson=new Gson();
       List<Tao2List> studentList=gson.fromJson(jsonData,new TypeToken<List<Tao2List>>(){}.getType());
       jitiao=studentList.size();
        JsonArray array=new JsonParser().parse(jsonData).getAsJsonArray();
        List<Tao2List> studentList2=new ArrayList<>();
        for(JsonElement obj:array){
            Tao2List student=gson.fromJson(obj,Tao2List.class);
            if(Integer.parseInt(student.getCommission_rate())>900){
                studentList2.add(student);
            }
        }
        // Too few high-commission items: fall back to the full list
        if (studentList2.size()<5){
            studentList2.clear();
            studentList2.addAll(studentList);
        }
        return  studentList2;
    }



    /**
     * Unwraps the nested response down to the map_data value. It reads
     * tbk_dg_material_optional_response, then result_list, then map_data, each read with getString
     * and parsed again as an object. Any failure along the way, including a missing key, returns
     * "1".
     */
    private static String tiqu(String strJson) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                String baseInfo = jsonObject.getString("tbk_dg_material_optional_response");
                JSONObject baseInfo2 = new JSONObject(baseInfo);
                String baseInfo3 = baseInfo2.getString("result_list");
                JSONObject baseInfo4 = new JSONObject(baseInfo3);
                return baseInfo4.getString("map_data");
            } catch (Exception e) {
                return "1";
            }
    }
    /**
     * True whenever Gson accepts the text as JSON of any kind, so a bare number or string also
     * passes, and callers add a length check. Only JsonParseException is caught.
     */
    private static boolean isGoodJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        }  catch (JsonParseException e) {
            return false;
        }
    }
}
