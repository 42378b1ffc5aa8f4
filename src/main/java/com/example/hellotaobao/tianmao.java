/*
 * Shows a product list loaded by RequestTaoTianmao.requestzixun with the fixed arguments "27160"
 * and "1", which fills the list, status view and progress bar. The same call runs at start-up and
 * on retry from the status view. A listener on the app bar shows the toolbar title only when the
 * bar is fully collapsed, and adjusts the toolbar's top padding to match.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.AppBarState;
import com.example.hellotaobao.taogaofan.RequestTaoTianmao;

public class tianmao extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;

    ProgressBar ceng;

    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianmao);

        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        ceng = findViewById(R.id.ceng);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);

        RequestTaoTianmao.requestzixun("27160","1",recyclerView, multipleStatusView,ceng,tianmao.this);

        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarState() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The expanded and in-between states are treated alike: an empty title and 23 px
                // of top padding. Only the collapsed state gets 28 px and the title, so the title
                // appears only once the header has scrolled away.
                if(state == State.EXPANDED) {
                    //展开状态
                    toolbar.setTitle("");

                    toolbar.setPadding(0,23,0,0);
                }else if(state == State.COLLAPSED){
                    //折叠状态
                    toolbar.setPadding(0,28,0,0);

                    toolbar.setTitle("天猫超市购物返利");
                }else {
                    //中间状态
                    toolbar.setTitle("");

                    toolbar.setPadding(0,23,0,0);
                }
            }
        });

    }


    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tianmao.this.finish();
        }
    };


    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Uses the same fixed arguments as the first load, so a retry simply repeats it.
            RequestTaoTianmao.requestzixun("27160","1",recyclerView, multipleStatusView,ceng,tianmao.this);
        }
    };
}
