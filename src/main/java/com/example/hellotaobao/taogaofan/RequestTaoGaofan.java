/*
 * Loads a category's item list into a vertical RecyclerView, shows the first item's picture in an
 * image view, and then pages in more items as the user scrolls to the bottom. requestzixun sends
 * the first request. Its callback extracts and checks the array with tiqu and isGoodJson, builds a
 * TaoGaofanAdapter over the static fruitList, and on the UI thread attaches the list and a scroll
 * listener. That listener issues further requests from the static page counter, appends each
 * result to fruitList and notifies the adapter. jitiao holds the size of the latest page, and
 * isLoadingMore keeps page requests from overlapping.
 */
package com.example.hellotaobao.taogaofan;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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

/**
 * The static fields are shared by every call of requestzixun in this class. Each first load sets
 * page back to 2 and clears isLoadingMore.
 */
public class RequestTaoGaofan {
    /**
     * Size of the most recently parsed page, set from the first page and then from each appended
     * one; the scroll listener requests more only while it exceeds 37.
     */
    private static int jitiao;
    /**
     * The list the adapter shows; later pages are appended to this same instance, so the adapter
     * sees them after notifyDataSetChanged.
     */
    private static List<TaoList> fruitList;
    /**
     * Next page number for a scroll-triggered request. It advances only after a page is appended,
     * so a failed page 2 leaves it at 2 and the next bottom scroll asks for page 2 again.
     */
    private static int page = 1;
    /**
     * True while a page request is in flight. It is cleared on success, on failure and when
     * sending throws; while it is set, a bottom scroll only shows a toast.
     */
    private static boolean isLoadingMore;

    public static void requestzixun(final String leimu, String pageNo, final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final ProgressBar ceng,final ImageView ima,final FragmentActivity acty) {
        multipleStatusView.showLoading();
try {
    HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,pageNo), new Callback() {
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

            String responseData = response.body()!=null ? response.body().string() : null;
            String responseDatast=tiqu(responseData);
            // The "1" that tiqu returns on failure is valid JSON but only one character long, so
            // the length test routes it, and an empty "[]", to the error view.
            if (isGoodJson(responseDatast)&&responseDatast.length()>10) {

                //代表包含一个合格的json数据
                fruitList = new Gson().fromJson(responseDatast,
                        new TypeToken<List<TaoList>>() {
                        }.getType());

                // For example, a first page of 20 items leaves jitiao at 20, so reaching the
                // bottom shows the end toast and no further page is requested.
                jitiao=fruitList.size();

                // Assumes the parsed list has at least one item. The first item's picture fills
                // the ima image.
                final TaoList shuju=fruitList.get(0);

                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // centerCrop scales the picture to fill ima and trims what overflows.
                        Glide.with(acty)
                                .load(shuju.getPict_url())
                                .centerCrop()
                                .into(ima);
                    }
                });

                final TaoGaofanAdapter adapter = new TaoGaofanAdapter(fruitList,acty);
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App app = new App();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(app.getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        multipleStatusView.showContent();
                        // page is set to 2 here, so the first scroll-triggered request asks
                        // for page 2.
                        page=2;
                        isLoadingMore=false;
                        // Each successful first load replaces the earlier listeners with this one.
                        recyclerView.clearOnScrollListeners();
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                // The block below runs only when canScrollVertically(1) is false,
                                // meaning the list can move no further down; onScrolled can fire
                                // several times there, so the checks guard against repeats.
                                super.onScrolled(recyclerView, dx, dy);
                                //监听最后一个item的位置

                                if (!recyclerView.canScrollVertically(1)) {//手指无法上滑

                                    if (jitiao>37){//判断还有无数据
                                        if (!isLoadingMore) {
                                            // The flag is set before the request is sent, so
                                            // further onScrolled calls at the bottom fall into the
                                            // toast branch instead of sending the same page again.
                                            isLoadingMore = true;
                                            // ceng is the paging indicator; every outcome below
                                            // hides it again.
                                            ceng.setVisibility(View.VISIBLE);

                                            try {
                                                // The page counter takes the place of the first
                                                // request's pageNo.
                                                HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,String.valueOf(page)), new Callback() {
                                                    // Called by the HTTP layer and also by the
                                                    // empty-payload branch below. It only resets the
                                                    // indicator and the flag, and posts that reset to
                                                    // the UI thread.
                                                    @Override
                                                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                        acty.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ceng.setVisibility(View.GONE);
                                                                isLoadingMore=false;
                                                            }
                                                        });


                                                        //此处为请求失败后的操作
                                                    }

                                                    @Override
                                                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                                                        String responseData = response.body()!=null ? response.body().string() : null;
                                                        String responseDatast=tiqu(responseData);
                                                        if (isGoodJson(responseDatast)&&responseDatast.length()>10) {
                                                            final List<TaoList> fruitList2;
                                                            //代表包含一个合格的json数据
                                                            fruitList2 = new Gson().fromJson(responseDatast,
                                                                    new TypeToken<List<TaoList>>() {
                                                                    }.getType());
                                                            // jitiao takes the new page's size at once, so the
                                                            // next bottom scroll judges from this page alone: 38
                                                            // or more items allows another request.
                                                            jitiao=fruitList2.size();
                                                            acty.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Appended here on the UI thread, which the list reads from.
                                                                    fruitList.addAll(fruitList2);
                                                                    adapter.notifyDataSetChanged();
                                                                    ceng.setVisibility(View.GONE);
                                                                    isLoadingMore=false;
                                                                    // Advanced last, after the append. For example, a
                                                                    // page of 40 items fetched as page 2 makes the next
                                                                    // request ask for page 3.
                                                                    page++;
                                                                }
                                                            });

                                                        } else {
                                                            // An empty or unreadable page ends the load as a failure does.
                                                            onFailure(call, new IOException("no page"));
                                                        }

                                                    }
                                                });} catch (Exception e) {
                                                // onScrolled runs on the UI thread, so this catch
                                                // resets the indicator and flag directly without
                                                // runOnUiThread.
                                                ceng.setVisibility(View.GONE);
                                                isLoadingMore=false;
                                            }
                                        }
                                        else{
                                            acty.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    Toast.makeText(acty, "数据加载中，请稍候", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    }else{
                                        acty.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                Toast.makeText(acty, "没有了", Toast.LENGTH_SHORT).show();
                                            }
                                        });//不够一页了

                                    }


                                }
                            }
                        });
                    }
                });
                //展示数据
            } else {
                // A first payload that fails the checks shows the error state; no adapter or
                // scroll listener is set in this case.
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleStatusView.showError();
                    }
                });

                //数据请求不成功
            }


        }


        // Failure of the first request shows the no-network state and a toast; page, flag and
        // listeners are left as they were.
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            //请求错误执行的语句
            acty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    multipleStatusView.showNoNetwork();

                    Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });


        }
    });}
catch (Exception a){

    // Only exceptions thrown while building or sending the first request land here, which leaves
    // the status view in loading.
    acty.runOnUiThread(new Runnable() {
        @Override
        public void run() {

            Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    });



}
    }

    /**
     * Same extraction as RequestTao.tiqu: three nested levels, each re-parsed from getString's
     * text and ending at map_data, with "1" returned if any step throws.
     */
    private static String tiqu(String jieshou){
        String map_data="1";
        try {
            JSONObject jsonObject1 = new JSONObject(jieshou);
            String tbk_dg_optimus_material_response=jsonObject1.getString("tbk_dg_optimus_material_response");
            JSONObject jsonObject2 =new JSONObject(tbk_dg_optimus_material_response);
            String result_list=jsonObject2.getString("result_list");
            JSONObject jsonObject3 =new JSONObject(result_list);
            map_data=jsonObject3.getString("map_data");
        } catch (Exception a) {
            map_data = "1";
            }
        return map_data;
    }

    /**
     * Accepts any JSON value Gson can parse, including a bare number such as the "1" fallback, so
     * callers pair it with the length check.
     */
    private static boolean isGoodJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

}
