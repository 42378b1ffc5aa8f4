/*
 * Loads a category's items into a three-column grid and fetches further pages as the user reaches
 * the bottom. requestzixun sends the first request. Its callback extracts the array with tiqu,
 * vets it with isGoodJson and a length floor, and parses it into the static fruitList shown by a
 * TaoLingAdapter. On the UI thread the grid is attached and a scroll listener added; that listener
 * requests the page in the static counter, appends results to fruitList and notifies the adapter.
 * jitiao and isLoadingMore decide whether a bottom scroll sends a request.
 */
package com.example.hellotaobao.taogaofan;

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

/**
 * The static fields are shared across calls of requestzixun in this class. Each first load sets
 * page back to 2 and clears isLoadingMore.
 */
public class RequestTaoTianmao {
    /**
     * Size of the latest parsed page, first or appended; paging continues only while it is greater
     * than 37.
     */
    private static int jitiao;
    /**
     * The adapter's backing list; later pages are added to this instance, so notifyDataSetChanged
     * shows them.
     */
    private static List<TaoList> fruitList;
    /**
     * Page number the next scroll request uses. It moves forward only after a successful append,
     * so a failed page 2 is requested again on the next bottom scroll.
     */
    private static int page = 1;
    /**
     * True from the start of a page request until it succeeds, fails or throws while sending;
     * meanwhile a bottom scroll only shows a toast.
     */
    private static boolean isLoadingMore;

    public static void requestzixun(final String leimu, String pageNo, final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final ProgressBar ceng, final FragmentActivity acty) {
        multipleStatusView.showLoading();
try {
    HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,pageNo), new Callback() {
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

            String responseData = response.body()!=null ? response.body().string() : null;
            String responseDatast=tiqu(responseData);
            // The "1" fallback from tiqu is valid JSON of length 1, and "[]" has length 2, so both
            // fail the length test and show the error view.
            if (isGoodJson(responseDatast)&&responseDatast.length()>10) {

                //代表包含一个合格的json数据
                fruitList = new Gson().fromJson(responseDatast,
                        new TypeToken<List<TaoList>>() {
                        }.getType());

                // A first page of 37 items or fewer means reaching the bottom only shows the end
                // toast.
                jitiao=fruitList.size();

                final TaoLingAdapter adapter = new TaoLingAdapter(fruitList,acty);
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App app = new App();
                        // Three columns, using the same adapter class as RequestTaoLing.
                        GridLayoutManager layoutManager = new GridLayoutManager(app.getContext(), 3);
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
                                // The checks below run only when canScrollVertically(1) is false,
                                // which means the grid has reached its bottom; onScrolled can
                                // repeat there.
                                super.onScrolled(recyclerView, dx, dy);
                                //监听最后一个item的位置

                                if (!recyclerView.canScrollVertically(1)) {//手指无法上滑

                                    if (jitiao>37){//判断还有无数据
                                        if (!isLoadingMore) {
                                            // Raised before sending, so repeated bottom scrolls
                                            // take the toast branch instead of requesting the same
                                            // page again.
                                            isLoadingMore = true;
                                            // ceng shows that a page is loading; each outcome
                                            // below hides it.
                                            ceng.setVisibility(View.VISIBLE);

                                            try {
                                                // The page counter takes the place of the first
                                                // request's pageNo.
                                                HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,String.valueOf(page)), new Callback() {
                                                    // Invoked by the HTTP layer and by the empty-payload
                                                    // branch below; it only posts a reset of the
                                                    // indicator and the flag.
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
                                                            // jitiao now reflects only this page: 38 or more
                                                            // items keeps paging going, fewer ends it.
                                                            jitiao=fruitList2.size();
                                                            acty.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Appended here on the UI thread, which the list reads from.
                                                                    fruitList.addAll(fruitList2);
                                                                    adapter.notifyDataSetChanged();
                                                                    ceng.setVisibility(View.GONE);
                                                                    isLoadingMore=false;
                                                                    // Incremented after the append. For example, page 2
                                                                    // arriving with 40 items makes the next request ask
                                                                    // for page 3.
                                                                    page++;
                                                                }
                                                            });

                                                        } else {
                                                            // An empty or unreadable page ends the load as a failure does.
                                                            onFailure(call, new IOException("no page"));
                                                        }

                                                    }
                                                });} catch (Exception e) {
                                                // onScrolled runs on the UI thread, so the reset
                                                // happens directly here.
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
                // An unusable first payload shows the error state and sets up no grid, adapter or
                // scroll listener.
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleStatusView.showError();
                    }
                });

                //数据请求不成功
            }


        }


        // A failed first request shows the no-network state and a toast, and leaves page, flag and
        // listeners as they were.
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

    // Only exceptions from building or sending the first request land here; the status view stays
    // in loading.
    acty.runOnUiThread(new Runnable() {
        @Override
        public void run() {

            Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    });



}
    }


    /**
     * Same extraction as RequestTao.tiqu: three nested levels ending at map_data, each re-parsed
     * from getString's text, with "1" if any step throws.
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
     * Passes any parseable JSON value, including the bare "1" fallback, so the callers add the
     * length check.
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
