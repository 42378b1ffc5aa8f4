/*
 * Builds a product home screen with a search box, a fixed grid of category shortcuts and a product
 * list. Both the keyboard search action and the search button check the trimmed text and open
 * search.actionStart with it. The list is filled by RequestTaoXihuan.requestzixun with fixed
 * arguments on create, and again each time the retry action of the status view is clicked. The
 * toolbar's navigation button finishes the activity.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.fenlei.Fenlei1List;
import com.example.hellotaobao.fenlei.fenlei1aAdapter;
import com.example.hellotaobao.taogaofan.RequestTaoXihuan;

import java.util.ArrayList;
import java.util.List;

public class MainTao extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerViewYun;
    RecyclerView recyclerView;
    ProgressBar ceng;
    MultipleStatusView multipleStatusView;

    /**
     * Repeats the first load with the same arguments. It reads the view fields at click time, so
     * they must be assigned in onCreate before the status view can show its retry action.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views and the activity are passed in so the request can fill the list and switch the
            // loading and status views itself.
            RequestTaoXihuan.requestzixun("6708","1",recyclerView,multipleStatusView,ceng,MainTao.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tao);

        //设置顶部标题
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        // mToobarNavigationOnclick is declared further down, but field initializers run at
        // construction, so it is already set when onCreate uses it.
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        //搜索框开始
        TextView  btn_search_words = findViewById(R.id.btn_sou);
        et_name = findViewById(R.id.text2);
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key of the soft keyboard triggers a search; other editor actions
                // return false and keep their default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                        Toast.makeText(MainTao.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        // Returning true consumes the action when the box is empty or only spaces,
                        // so only the Toast appears.
                        return true;
                    }else{
                        // The text is trimmed before being passed, so " shoes " searches for
                        // "shoes".
                        search.actionStart(MainTao.this, "搜一下",et_name.getText().toString().trim());
                        return false;
                    }
                }
                return false;
            }
        });

        //分类开始
        List<Fenlei1List> itemList=new ArrayList<>();
        // Each entry pairs a label with its icon. The adapter receives these labels and works out
        // what a tap opens from them.
        itemList.add(new Fenlei1List("母婴", R.drawable.muying));
        itemList.add(new Fenlei1List("鞋包", R.drawable.xiebao));
        itemList.add(new Fenlei1List("女装", R.drawable.nvzhuang));
        itemList.add(new Fenlei1List("个护", R.drawable.meizhuang));
        itemList.add(new Fenlei1List("食品", R.drawable.shipin));
        itemList.add(new Fenlei1List("居家", R.drawable.zonghe));
        itemList.add(new Fenlei1List("男装", R.drawable.nanzhuang));
        itemList.add(new Fenlei1List("运动", R.drawable.yundong));
        itemList.add(new Fenlei1List("数码", R.drawable.shuma));
        itemList.add(new Fenlei1List("内衣", R.drawable.neiyi));
        itemList.add(new Fenlei1List("育儿", R.drawable.yu));
        itemList.add(new Fenlei1List("儿童", R.drawable.ertong));

        fenlei1aAdapter adapter=new fenlei1aAdapter(itemList, MainTao.this);
        recyclerViewYun=findViewById(R.id.recyclerYun);
        // Six columns for the twelve entries gives two full rows; adding entries starts a third
        // row.
        GridLayoutManager layoutManager=new GridLayoutManager(this,6);
        recyclerViewYun.setLayoutManager(layoutManager);
        recyclerViewYun.setAdapter(adapter);




        //搜索框响应
        btn_search_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same trimmed-empty check as the keyboard action, so both ways of searching
                // behave alike.
                if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                    Toast.makeText(MainTao.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    search.actionStart(MainTao.this, "搜一下",et_name.getText().toString().trim());
                }

            }
        });

        ceng=findViewById(R.id.ceng);
        recyclerView=findViewById(R.id.list_view);
        multipleStatusView=findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        // The first load uses the same arguments as the retry listener, so a retry repeats exactly
        // this request.
        RequestTaoXihuan.requestzixun("6708","1",recyclerView,multipleStatusView,ceng,MainTao.this);

    }

    //返回按钮
    View.OnClickListener mToobarNavigationOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only closes this screen, returning to whatever activity started it.
            finish();
        }
    };

    //顶部的搜索框
    private EditText et_name;

}
