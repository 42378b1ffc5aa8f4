/*
 * Shows one category's items under a collapsing toolbar. actionStart packs a name and a category
 * code into the intent; onCreate reads them back, titles the toolbar with the name and asks
 * RequestJing_jingxuan.requestzixun to fill the list using the code. The status view's retry
 * button repeats that request from the stored tab field, and an app-bar listener restyles the
 * toolbar as it expands and collapses.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.jingdong.RequestJing_jingxuan;
import com.example.hellotaobao.other.AppBarState;

public class MainJing_j extends AppCompatActivity {
    Toolbar toolbar ;
    public Context context;
    /**
     * Category code from the intent; the retry listener reads it, so onCreate must set it before
     * any retry can run.
     */
    String tab;
    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;
    ImageView ima;

    //进度条
    ProgressBar ceng;
    //启动页面并传入名称和分类码
    public static void actionStart(Context context, String name, String tab){
        // The extra keys "name" and "tab" must match the getStringExtra calls in onCreate.
        Intent intent = new Intent(context,MainJing_j.class);
        intent.putExtra("name",name);
        intent.putExtra("tab",tab);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jing_j);
        ima = findViewById(R.id.imag);
        ceng = findViewById(R.id.ceng);

        toolbar= findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);


        //请求相关资讯内容
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);

        //获取传入的名称值
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        tab = intent.getStringExtra("tab");
        toolbar.setTitle("精选-"+name);

        // Reads the "tab" extra again instead of using the tab field; both hold the same value
        // here.
        RequestJing_jingxuan.requestzixun("6708","1",intent.getStringExtra("tab"),recyclerView,multipleStatusView,ceng,ima,this);


        //toolbar高度适配
        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarState() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // In all three states the toolbar's top padding is set to the status-bar height.
                // Only the alpha of the red background changes: most opaque when collapsed, in
                // between when expanded, most transparent in between states.
                if (state == State.EXPANDED) {
                    toolbar.setBackgroundColor(Color.parseColor("#58ff0000"));
                    toolbar.setPadding(0,getStatusBarHeight(MainJing_j.this),0,0);
                } else if (state == State.COLLAPSED) {
                    toolbar.setPadding(0,getStatusBarHeight(MainJing_j.this),0,0);
                    toolbar.setBackgroundColor(Color.parseColor("#99ff0000"));
                } else {
                    toolbar.setBackgroundColor(Color.parseColor("#28ff0000"));
                    toolbar.setPadding(0,getStatusBarHeight(MainJing_j.this),0,0);

                }
            }
        });

    }



    //toolbar退出事件
    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            finish();
        }
    };




    /**
     * Built when the activity object is constructed, before onCreate, but it reads tab only when
     * clicked, by which time onCreate has set it.
     */
    final View.OnClickListener mRetryClickListener  = new View.OnClickListener(){

        //加载失败时重试
        @Override
        public void onClick(View v) {
            RequestJing_jingxuan.requestzixun("6708","1",tab.trim(),recyclerView,multipleStatusView,ceng,ima,MainJing_j.this);
        }
    };








    //定义获取状态栏高度的方法
    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        // Looks up the system dimension by name at run time; the returned height is in pixels.
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }



}
