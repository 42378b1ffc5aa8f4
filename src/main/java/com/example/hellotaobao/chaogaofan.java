/*
 * Shows a ranked product list for one category below a collapsing app bar. actionStart opens it
 * with a category name. onCreate shows that name in the title and maps it to a numeric tab string,
 * which RequestTaoGaofan.requestzixun uses to fill the list, show the status views and set the
 * header image. The retry action repeats the same request with the saved tab. An offset listener
 * changes the toolbar colour and top padding as the app bar expands or collapses.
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
import com.example.hellotaobao.other.AppBarState;
import com.example.hellotaobao.taogaofan.RequestTaoGaofan;

public class chaogaofan extends AppCompatActivity {

    ImageView ima;
    ProgressBar ceng;
    RecyclerView recyclerView;
    Toolbar toolbar;
    MultipleStatusView multipleStatusView;
    public Context context;
    /**
     * Set once from the switch in onCreate and read again by the retry listener, so both requests
     * use the same category.
     */
    String tab;

    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * The "tab" extra is stored here but onCreate does not read it; the category id comes only
     * from the "name" extra.
     */
    public static void actionStart(Context context,String name,String tab){
        Intent intent=new Intent(context,chaogaofan.class);
        intent.putExtra("name",name);
        intent.putExtra("tab",tab);
        context.startActivity(intent);
    }

    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the header image as well, so a retry refreshes the image along with the list.
            RequestTaoGaofan.requestzixun(tab.trim(),"1",recyclerView,multipleStatusView,ceng,ima,chaogaofan.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaogaofan);

        ima=findViewById(R.id.imag);
        ceng=findViewById(R.id.ceng);

        //设置顶部标题
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        recyclerView=findViewById(R.id.list_view);
        multipleStatusView=findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);

        Intent intent=getIntent();
        String Nametitle=intent.getStringExtra("name");
        // The name from the extra is shown as is, after the fixed prefix.
        toolbar.setTitle("高返榜-"+Nametitle);
        // The switch compares strings with equals, so names must match these labels exactly, with
        // no extra spaces.
        switch (Nametitle){
            case "母婴":
                tab="13374";
                break;
            case "鞋包":
                tab="13370";
                break;
            case "女装":
                tab="13367";
                break;
            case "个护":
                tab="13371";
                break;
            case "食品":
                tab="13375";
                break;
            case "居家":
                tab="13368";
                break;
            case "男装":
                tab="13372";
                break;
            case "运动":
                tab="13376";
                break;
            case "数码":
                tab="13369";
                break;
            case "内衣":
                tab="13373";
                break;
            //备孕；4040；产后：4041；育儿：4042；幼儿：4043；儿童：4044
            case "备孕":
                tab="4040";
                break;
            case "产后":
                tab="4041";
                break;
            case "育儿":
                tab="4042";
                break;
            case "幼儿":
                tab="4043";
                break;
            case "儿童":
                tab="4044";
                break;
            case "综合":
                tab="13366";
                break;
            case "零元购":
                tab="27161";
                break;
            case "天猫超市":
                tab="27160";
                break;
            case "本地生活":
                tab="4094";
                break;
            default:
                break;
        }
        // Page "1" is always the first request; the retry listener uses the same value.
        RequestTaoGaofan.requestzixun(tab.trim(),"1",recyclerView,multipleStatusView,ceng,ima,chaogaofan.this);

        AppBarLayout appBarLayout=findViewById(R.id.appBar);
        // The listener is called as the app bar's offset changes, and each branch sets both the
        // colour and the padding, so they always match the current state.
        appBarLayout.addOnOffsetChangedListener(new AppBarState() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
//如果是展开状态，如果toolbar背景设置了图片，则在展开的时候显示图片，如果没则不显示，
                    //和CollapsingToolbarLayout的setContentScrim属性一样效果
                    toolbar.setBackgroundColor(Color.parseColor("#58ff0000"));
                    // Top padding equal to the status bar height keeps the toolbar content below
                    // the status bar.
                    toolbar.setPadding(0, getStatusBarHeight(chaogaofan.this), 0, 0);

                } else if (state == State.COLLAPSED) {
//当完全折叠时显示toolbar颜色色
                    toolbar.setPadding(0, getStatusBarHeight(chaogaofan.this), 0, 0);
                    toolbar.setBackgroundColor(Color.parseColor("#99ff0000"));

                } else {
//展开到折叠过程，设置toolbar背景色透明
                    toolbar.setBackgroundColor(Color.parseColor("#28ff0000"));
                    toolbar.setPadding(0, getStatusBarHeight(chaogaofan.this), 0, 0);

                }
            }
        });
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension by name and returns it converted to
        // pixels for the current screen.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);

    }


}
