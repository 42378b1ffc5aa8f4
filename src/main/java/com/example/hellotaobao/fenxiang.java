/*
 * Shows one list under two tabs. It first loads RequestPin_rexiao with "2". The radio group then
 * reloads either that list (quan0) or RequestJing_gaoyong (quan1) into the same recyclerView,
 * status view and ceng overlay. A WeChat API handle is also created from WXAPIFactory.
 */
package com.example.hellotaobao;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.jingdong.RequestJing_gaoyong;
import com.example.hellotaobao.pinduoduo.RequestPin_rexiao;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class fenxiang extends AppCompatActivity {

    RadioGroup radioGroup;
    ProgressBar ceng;
    RecyclerView recyclerView;
    private IWXAPI api;
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiang);
        // The light status bar flag exists only from API 23 (M) on. It switches the status bar
        // icons to a dark color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        radioGroup = findViewById(R.id.tab_menu);
        ceng = findViewById(R.id.ceng2);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        getSharedPreferences("loginfanliwangmeng",MODE_PRIVATE);
        // Loads the quan0 list directly. Setting the listener later does not fire it for a tab
        // that is already checked.
        RequestPin_rexiao.requestzixun("2",recyclerView,multipleStatusView,fenxiang.this,ceng);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // RadioGroup only calls this when the checked button changes, so tapping the
                // current tab again does not reload. Ids other than the two listed do nothing.
                switch (i){
                    case R.id.quan0:
                        RequestPin_rexiao.requestzixun("2",recyclerView,multipleStatusView,fenxiang.this,ceng);
                        break;
                    case R.id.quan1:
                        // Unlike the call above, this one passes ceng before the activity.
                        RequestJing_gaoyong.requestzixun("6708","1","",recyclerView,multipleStatusView,ceng,fenxiang.this);
                        break;
                }
            }
        });
    }
    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
