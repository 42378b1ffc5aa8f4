/*
 * Shows a toolbar, a category spinner and a result list. Each spinner selection maps its label to
 * a tab string and calls RequestTao2sou.requestzixun with that tab and this screen's views. The
 * tab field is state shared between the spinner listener and the retry listener, so a retry
 * repeats the request for the last mapped category. The toolbar navigation button finishes the
 * activity.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.tao2.RequestTao2sou;

/**
 * Lists RequestTao2sou results for the entry picked in the spinner, sorted by the fixed
 * "total_sales_des" argument.
 */
public class jiukuaijiu extends AppCompatActivity {
    /**
     * Written only by the spinner listener. It is null until the first selection, so a retry
     * before then sends a null tab.
     */
    String tab;
    /**
     * Holds the label of the selected spinner item; the switch below reads it to choose tab.
     */
    String name;
    private Spinner spinner;

    ProgressBar ceng;
    public Context context;
    Toolbar toolbar;
    SearchView searchView;
    MultipleStatusView multipleStatusView;
    RecyclerView recyclerView;
    /**
     * Puts "name" and "tab" extras, which onCreate does not read. The tab field is set from the
     * spinner instead.
     */
    public static void actionStart(Context context, String name, String tab){
        Intent intents = new Intent(context, jiukuaijiu.class);
        intents.putExtra("name",name);
        intents.putExtra("tab",tab);
        context.startActivity(intents);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiukuaijiu);

        ceng=findViewById(R.id.ceng);

        toolbar=findViewById(R.id.toolbarr);
        // The toolbar becomes the support action bar before its navigation listener and title are
        // set.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        spinner =  findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        toolbar.setTitle("九块九");
        //设置spinner条目选中事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //这里面的代码只有在选中spinner item时才会运行
                name = (String) spinner.getItemAtPosition(position);
                Toast.makeText(jiukuaijiu.this,name,Toast.LENGTH_SHORT).show();
                //多个判断
                switch (name){
                    case "服饰配件":
                        tab="50010404";
                        break;
                    case "床上用品":
                        tab="50008163";
                        break;
                    case "女装":
                        tab="16";
                        break;
                    case "美妆工具":
                        tab="50010788";
                        break;
                    case "美容护肤":
                        tab="1801";
                        break;
                    case "美食特产":
                        tab="50002766,50050359";
                        break;
                    case "居家日用":
                        tab="21,122928002";
                        break;
                    case "男装":
                        tab="30";
                        break;
                    case "男鞋女鞋":
                        tab="50006843,50011740";
                        break;
                    case "运动健身":
                        tab="50010728";
                        break;
                    case "厨房用品":
                        tab="50016349,122952001";
                        break;
                    case "居家内衣":
                        tab="1625";
                        break;
                }
                // Runs on every selection. The list, status view and progress bar go to
                // RequestTao2sou as arguments, along with fixed strings for every other parameter.
                RequestTao2sou.requestzixun("", "false", "false", "1", "total_sales_des", "10", tab ,"", recyclerView, multipleStatusView,ceng, jiukuaijiu.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    View.OnClickListener mToobarNavigationOnclick =    new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Reads tab at click time, so it retries the category selected now rather than the one active
     * when this listener was created.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RequestTao2sou.requestzixun("", "false", "false", "1", "total_sales_des", "10", tab ,"", recyclerView, multipleStatusView,ceng, jiukuaijiu.this);
        }
    };
}
