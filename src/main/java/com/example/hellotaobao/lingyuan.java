/*
 * Shows one fixed result list from RequestTaoLing, loaded in onCreate and loaded again on retry
 * with the same arguments. An AppBarState listener gives the toolbar a transparent, untitled look
 * while the app bar is expanded or in between. When the bar is fully collapsed it gets a tinted
 * background and a title instead.
 */
package com.example.hellotaobao;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.AppBarState;
import com.example.hellotaobao.taogaofan.RequestTaoLing;

public class lingyuan extends AppCompatActivity {
    ProgressBar ceng;
    Toolbar toolbar;
    MultipleStatusView multipleStatusView;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingyuan);
        toolbar=findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        ceng=findViewById(R.id.ceng);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        RequestTaoLing.requestzixun("32366", "1", recyclerView, multipleStatusView, ceng, lingyuan.this);
        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarState() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    toolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    //折叠
                    toolbar.setBackgroundColor(Color.parseColor("#99ff0000"));
                    // 28 is raw pixels, not dp, so the gap in physical size varies with screen
                    // density; no other branch resets this padding.
                    toolbar.setPadding(0,28,0,0);
                    toolbar.setTitle("天猫超市第二件零元");
                } else {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    toolbar.setTitle("");
                }
            }
        });
    }
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RequestTaoLing.requestzixun("32366", "1",recyclerView, multipleStatusView, ceng, lingyuan.this);
        }
    };
    View.OnClickListener mToobarNavigationOnclick =    new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
