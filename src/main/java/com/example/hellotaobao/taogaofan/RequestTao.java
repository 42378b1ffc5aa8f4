/*
 * Fetches one page of items for a category, using the request that TaoApi.SendMsg builds, and
 * shows them in a vertical RecyclerView. requestzixun sends the request through HttpUtil. Its
 * callback pulls the nested item array out with tiqu, checks it with isGoodJson and a length
 * floor, and parses it with Gson into TaoList items. View changes are posted with runOnUiThread,
 * which moves the MultipleStatusView from loading to content, error or no-network.
 */
package com.example.hellotaobao.taogaofan;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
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

public class RequestTao {
    private static int jitiao;
    private static List<TaoList> fruitList;
    private static int page = 1;
    private static boolean isLoadingMore;

    public static void requestzixun(final String leimu, String pageNo, final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, ProgressBar ceng, final FragmentActivity acty) {
        multipleStatusView.showLoading();
try {
    HttpUtil.tao2OkHttpRequest(TaoApi.SendMsg(leimu,pageNo), new Callback() {
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

            String responseData = response.body()!=null ? response.body().string() : null;
            String responseDatast=tiqu(responseData);
            // tiqu falls back to "1", which is valid JSON but only one character long, so the
            // length > 10 test is what sends that case, and an empty "[]", to the error view.
            if (isGoodJson(responseDatast)&&responseDatast.length()>10) {

                //代表包含一个合格的json数据
                fruitList = new Gson().fromJson(responseDatast,
                        new TypeToken<List<TaoList>>() {
                        }.getType());

                jitiao=fruitList.size();

                final TaoAdapter adapter = new TaoAdapter(fruitList,acty);
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App app = new App();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(app.getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        multipleStatusView.showContent();
                        page++;
                        isLoadingMore=false;
                    }
                });
                //展示数据
            } else {
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleStatusView.showError();
                    }
                });

                //数据请求不成功
            }


        }


        // A transport failure shows the no-network state and a toast, while a readable but
        // unusable payload shows the error state instead.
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

    // Only exceptions thrown while building or sending the request reach here. The status view
    // stays in its loading state and only a toast appears.
    acty.runOnUiThread(new Runnable() {
        @Override
        public void run() {

            Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    });



}
    }


    /**
     * Walks tbk_dg_optimus_material_response, then result_list, then map_data, re-parsing each
     * level from the string that getString returns, which for a nested object or array is its JSON
     * text. Any exception on the way, such as a missing key, yields "1".
     */
    public static String tiqu(String jieshou){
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
     * True for any text Gson can parse as a JSON value, bare numbers included, which is why
     * callers also check the length.
     */
    public static boolean isGoodJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

}
