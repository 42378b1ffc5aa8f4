/*
 * Shows the items of one category. actionStart passes a name and a tab title as extras. onCreate
 * shows the ceng overlay and sends the name through HttpFenlei. A body of "cha" hands off to
 * RequestTao2sou to fill the main list. A JSON array of Fenlei3List fills a two-column grid and
 * reveals ceng2. A network error or an unreadable body shows a toast. The OkHttp callbacks arrive
 * off the UI thread, so every view change is posted with runOnUiThread.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.fenlei.Fenlei3List;
import com.example.hellotaobao.fenlei.HttpFenlei;
import com.example.hellotaobao.fenlei.fenlei3aAdapter;
import com.example.hellotaobao.tao2.RequestTao2sou;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class fenleibiao extends AppCompatActivity {

    RecyclerView recycler;
    RecyclerView recyclerViewYun2;
    MultipleStatusView multipleStatusView;
    ProgressBar ceng;
    Toolbar toolbar;

    /**
     * The name extra becomes the request key, and the tab extra becomes the toolbar title.
     */
    public static void actionStart(Context context, String name, String tab){
        Intent intent = new Intent(context, fenleibiao.class);
        intent.putExtra("name", name);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenleibiao);
        ceng = findViewById(R.id.ceng);
        recycler = findViewById(R.id.list_view);
        recyclerViewYun2 = findViewById(R.id.recyclerYun2);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        final LinearLayout ceng2 = findViewById(R.id.ceng2);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        // The listener field is set by its initializer when the object is built, so it already
        // exists here. Tapping the navigation icon closes the activity.
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        Intent intent = getIntent();
        // Final so the callbacks below can capture it. It is sent as the request key and not shown
        // in the toolbar.
        final String title = intent.getStringExtra("name");
        toolbar.setTitle(intent.getStringExtra("tab"));

        // The overlay stays up until one of the two success paths, or a failure, hides it.
        openFab();
        try{
            HttpFenlei.fenlei2OkHttpRequest(title, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeFab();
                            Toast.makeText(fenleibiao.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.body()!=null){
                        // string() reads the whole body at once, and it can only be read a single
                        // time per response.
                        String responseData = response.body().string();
                        // A body of exactly "cha" switches to a RequestTao2sou request with the same
                        // name, shown in the main list instead of the grid.
                        if (responseData.equals("cha")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeFab();
                                    RequestTao2sou.requestzixun("","false","false","1",
                                            "total_sales_des","10000", title,"",recycler,multipleStatusView,ceng,fenleibiao.this);
                                }
                            });
                        }else{
                            // Parsing happens on the callback thread, and only the finished
                            // adapter is posted to the UI thread.
                            Gson gson = new Gson();

                            final List<Fenlei3List> b;
                            try {
                                // The anonymous TypeToken subclass carries the generic
                                // List<Fenlei3List> type, which Gson needs to build list elements
                                // of the right class.
                                b = gson.fromJson(responseData, new TypeToken<List<Fenlei3List>>() {
                                }.getType());
                                // Gson returns null for an empty body, so that case is turned into
                                // a parse error as well.
                                if (b == null) throw new JsonParseException("empty reply");
                            } catch (JsonParseException e) {
                                // A body that is neither "cha" nor a list ends as a failure does.
                                onFailure(call, new IOException(e));
                                return;
                            }

                            // The adapter and the two-column layout manager are built here, but
                            // they are only attached to the grid on the UI thread.
                            final fenlei3aAdapter adapter1 = new fenlei3aAdapter(b,fenleibiao.this); // 创建适配器
                            final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(fenleibiao.this,2); //创建布局管理,一行显示2个图片
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeFab();
                                    // ceng2 becomes visible only on the grid path, and stays
                                    // hidden after a failure or the "cha" handoff.
                                    ceng2.setVisibility(View.VISIBLE);
                                    recyclerViewYun2.setLayoutManager(gridLayoutManager2); //设置布局管理器
                                    recyclerViewYun2.setAdapter(adapter1);//设置适配器
                                }
                            });
                        }

                    }
                }
            });
        }catch (Exception ignored){

        }
    }
    /**
     * Makes the ceng overlay visible. It is called on the UI thread before the request starts, so
     * the overlay covers the wait.
     */
    public void openFab(){
        ceng.setVisibility(View.VISIBLE);
        AlphaAnimation ap = new AlphaAnimation(0f,0.7f);
        ap.setDuration(500);
        ap.setFillAfter(true);
    }
    /**
     * Hides ceng again. It must run on the UI thread, as all its callers do.
     */
    public void closeFab(){
        AlphaAnimation ap = new AlphaAnimation(0.7f,0f);
        ap.setDuration(500);
        ceng.setVisibility(View.GONE);
    }
    /**
     * Closes the activity when the toolbar navigation icon is tapped.
     */
    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
