/*
 * Sets up the product front screen: a search box and button, ten category labels and three
 * promotion images, and a list of articles loaded at start. Each category or promotion tap opens
 * MainJing_j with a display name and a category code. Search only checks the input and reports
 * maintenance; no query is sent. The list, its status view and the progress bar are handed to
 * RequestJing.requestzixun, which fills them.
 */
package com.example.hellotaobao;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.jingdong.RequestJing;

public class MainJing extends AppCompatActivity {

    Toolbar toolbar ;
    /**
     * Progress bar looked up in onCreate and handed to the loading request along with the list.
     */
    ProgressBar ceng;
    private EditText et_name;

    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;
    @Override

protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jing);
        //状态栏黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status-bar icons need API 23 (M); on older versions the flag is skipped and the
            // icons keep their default look.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //搜索框的监听方法
        et_name = findViewById(R.id.text2);
        // The keyboard's search key and the search button apply the same rule: blank or
        // whitespace-only text shows a prompt, anything else shows a maintenance notice.
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { // 如果actionId是搜索的id，则进行下一步的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true here consumes the search action; the non-empty branch below
                    // returns false, so the editor's default handling still runs.
                    if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                        Toast.makeText(MainJing.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    Toast.makeText(MainJing.this, "维护中", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
            }
        });

        findViewById(R.id.btn_sou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input made only of spaces counts as empty.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(MainJing.this, "请输入内容", Toast.LENGTH_SHORT).show();

                    return;
                }
                Toast.makeText(MainJing.this, "维护中", Toast.LENGTH_SHORT).show();
            }
        });


        //分类点击事件
        TextView jchao = findViewById(R.id.j_chao);
        TextView jjia = findViewById(R.id.j_jia);
        TextView jjiu = findViewById(R.id.j_jiu);
        TextView jmei = findViewById(R.id.j_mei);
        TextView jpin = findViewById(R.id.j_pin);
        TextView jquan = findViewById(R.id.j_quan);
        TextView jwan = findViewById(R.id.j_wan);
        TextView jshu = findViewById(R.id.j_shu);
        TextView jyao = findViewById(R.id.j_yao);
        TextView jdian = findViewById(R.id.j_dian);

        // Each tap passes a label that becomes the next screen's title and a category code string;
        // the code reaches RequestJing_jingxuan.requestzixun unchanged, so a new category only
        // needs a label, a view and its code here.
        jchao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //（名称，分类码）
                MainJing_j.actionStart(view.getContext(),"京东超市","25");
            }
        });
        jjia.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"家居日用","27");
            }
        });
        jjiu.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"9.9专区","10");
            }
        });
        jmei.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"美妆穿搭","28");
            }
        });
        jpin.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"拼购商品","34");
            }
        });
        jquan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"好券商品","1");
            }
        });
        jwan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"母婴玩具","26");
            }
        });
        jshu.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"图书文具","30");
            }
        });
        jyao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"医药保健","29");
            }
        });
        jdian.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"数码家电","24");
            }
        });


        //活动入口点击事件
        final ImageView jgaofan = findViewById(R.id.j_gaofan);
        final ImageView jmiao = findViewById(R.id.j_miao);
        final ImageView jgaoyong = findViewById(R.id.j_gaoyong);
        jgaofan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"高返榜单","129");
            }
        });
        jmiao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"京东秒杀","33");
            }
        });
        jgaoyong.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJing_j.actionStart(view.getContext(),"超值特卖","2");
            }
        });



        //加载动画
        ceng = findViewById(R.id.ceng);


        //请求资讯内容
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);

        // The views this call fills are looked up just above, so it must come after those lookups.
        // It passes an empty third argument where MainJing_j passes its category code, with the
        // same first two arguments "6708" and "1".
        RequestJing.requestzixun("6708","1","",recyclerView,multipleStatusView,ceng,this);

    }



}
