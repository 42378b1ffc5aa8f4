/*
 * Loads one page of product items over HTTP and shows them in a two-column grid through
 * TaoLingAdapter. Each page's body goes through tiqu, which digs out a nested JSON text, then
 * through isGoodJson and a length check, before Gson turns it into TaoList objects. After the
 * first page is shown, a scroll listener fetches the next pages when the grid reaches its bottom
 * and appends them to the same list the adapter holds. The page number, the size of the last page,
 * the loading flag and the list are static fields that every call shares. View changes from the
 * network callbacks all go through runOnUiThread.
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

public class RequestTaoXihuan {
    /**
     * Size of the most recently received page. The scroll listener asks for more only while it is
     * above 37, so a short page is taken as the last one.
     */
    private static int jitiao;
    /**
     * True while a next-page request is in flight. It is set before the request is sent and
     * cleared on the UI thread after success or failure, so repeated scroll events at the bottom
     * start no second request.
     */
    private static boolean isLoadingMore;
    /**
     * Static like the other fields, so one shared counter serves whichever grid was filled last.
     * Each new call sets it back to 2.
     */
    private static int page=1;
    /**
     * The very list handed to the adapter. Later pages are added to it in place, so the adapter
     * sees them without being replaced.
     */
    private static List<TaoList> fruitList;
    /**
     * The leimu and pageNo arguments are passed to TaoApi.SendMsg to build the request. Failures
     * are handled at three points: a network failure shows the no-network view with a toast, a bad
     * body shows the error view, and an exception thrown while sending shows only a toast.
     */
    public static void requestzixun(final String leimu, String pageNo, final RecyclerView recyclerView,final MultipleStatusView multipleStatusView, final ProgressBar ceng, final FragmentActivity acty){
        // Keeps the loading view up until one of the callbacks replaces it.
        multipleStatusView.showLoading();
        try {
            HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,pageNo), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    acty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            multipleStatusView.showNoNetwork();
                            Toast.makeText(acty,"网络错误",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response)throws IOException {
                    // The body can be read only once. tiqu turns a missing body, or any JSON
                    // without the expected nesting, into "1".
                    final String responseData = tiqu(response.body() != null ? response.body().string() : null);
                    // The fallback "1" parses as a JSON number, so only the length test rejects
                    // it. An empty array "[]" is rejected the same way, because 2 is not above 10.
                    if(isGoodJson(responseData)&&responseData.length()>10){
                        Gson gson = new Gson();
                        fruitList = gson.fromJson(responseData, new TypeToken<List<TaoList>>(){}.getType());
                        jitiao=fruitList.size();
                        // The adapter is built off the UI thread but gets attached to the grid
                        // only inside the Runnable below.
                        final TaoLingAdapter adapter = new TaoLingAdapter(fruitList,acty);
                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App app =new App();
                                // Two items per row.
                                GridLayoutManager layoutManager = new GridLayoutManager(app.getContext(),2);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                multipleStatusView.showContent();
                                // page is the number the scroll listener will request next. After
                                // a first page has been shown it is 2.
                                page=2;
                                isLoadingMore=false;
                                // Removes the listener left by an earlier call, so repeated calls
                                // do not stack listeners that each fetch pages.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // canScrollVertically(1) is false once the grid cannot
                                        // move further down. onScrolled keeps firing there, which
                                        // is why the flag below is checked.
                                        if(!recyclerView.canScrollVertically(1)){
                                            // For example, a first page of 20 items sets jitiao to
                                            // 20, so scrolling to the bottom only shows the end
                                            // toast and sends no request.
                                            if(jitiao>37) {
                                                if(!isLoadingMore){
                                                    // The flag is set before the request, so any scroll
                                                    // event until the reply lands in the else branch and
                                                    // shows the wait toast.
                                                    isLoadingMore=true;
                                                    ceng.setVisibility(View.VISIBLE);
                                                    try {
                                                        // The request uses the current page number, which
                                                        // goes up only after a page has been appended. For
                                                        // example, after page 1 is shown it asks for 2; if
                                                        // that succeeds, page becomes 3, and if it fails,
                                                        // the next bottom scroll asks for 2 again.
                                                        HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,String.valueOf(page)), new Callback() {
                                                            @Override
                                                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                                // Hides the progress bar and clears the flag,
                                                                // leaving page unchanged.
                                                                acty.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ceng.setVisibility(View.GONE);
                                                                        isLoadingMore=false;
                                                                    }
                                                                });
                                                            }
                                                            @Override
                                                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                                final String responseData = tiqu(response.body() != null ? response.body().string() : null);
                                                                if(isGoodJson(responseData)&&responseData.length()>10){
                                                                    Gson gson = new Gson();
                                                                    List<TaoList> fruit66Lists = gson.fromJson(responseData, new TypeToken<List<TaoList>>(){}.getType());
                                                                    // A page of 37 items or fewer stops all further
                                                                    // loading through the check above.
                                                                    jitiao=fruit66Lists.size();
                                                                    acty.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Appended here on the UI thread, which the list reads from.
                                                                            fruitList.addAll(fruit66Lists);
                                                                            // Rebinds every row, not only the appended ones.
                                                                            adapter.notifyDataSetChanged();
                                                                            ceng.setVisibility(View.GONE);
                                                                            isLoadingMore=false;
                                                                            page+=1;
                                                                        }
                                                                    });
                                                                } else {
                                                                    // An empty or unreadable page ends the load as a failure does.
                                                                    onFailure(call, new IOException("no page"));
                                                                }
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        // onScrolled runs on the UI thread, so the views can
                                                        // be changed directly here.
                                                        ceng.setVisibility(View.GONE);
                                                        isLoadingMore=false;
                                                    }
                                                }else{
                                                    acty.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(acty,"数据加载中，请稍候",Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }else{
                                                acty.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(acty,"没有了",Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }

                                    }
                                } );
                            }
                        });
                    }else{
                        // A body that was empty, too short or not JSON replaces the loading view
                        // with the error view.
                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                multipleStatusView.showError();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Only a toast is shown here; the status view is left as showLoading set it.
            acty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(acty,"网络错误，请稍候重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Walks three levels of nesting: tbk_dg_optimus_material_response, then result_list, then
     * map_data, and returns the text of map_data. A missing key, a null body or malformed JSON at
     * any level returns "1" instead.
     */
    private static String tiqu(String responseData){
        try {

            JSONObject json =new JSONObject(responseData);
            // getString returns the nested object as JSON text, which the next line parses again.
            String tbk_dg_optimus_material_response= json.getString("tbk_dg_optimus_material_response");
            JSONObject json2 =new JSONObject(tbk_dg_optimus_material_response);
            String result_list= json2.getString("result_list");
            JSONObject json3 =new JSONObject(result_list);
            return json3.getString("map_data");
        }catch(Exception e) {
            return "1";
        }
    }
    /**
     * True when Gson's parser accepts the text and false on JsonParseException. Its only callers
     * pass tiqu's result, which is never null.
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
