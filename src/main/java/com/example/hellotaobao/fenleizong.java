/*
 * Shows the full category list. onCreate sets up the toolbar, finds the list and its status view,
 * and passes both with the activity to RequestFenlei.requestzixun, which fills them.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.fenlei.RequestFenlei;

public class fenleizong extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView3;
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenleizong);

        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        // The listener comes from a field initializer, which runs before onCreate, so it is never
        // null here.
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        recyclerView3 = findViewById(R.id.list_view5);//获取xml布局文件中放置循环列表的组件
        multipleStatusView = findViewById(R.id.simple4_multiple_status_view);
        // Runs on each onCreate, so a recreated activity sends its request again.
        RequestFenlei.requestzixun(recyclerView3,multipleStatusView,fenleizong.this);

    }
    //Inner class
    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
