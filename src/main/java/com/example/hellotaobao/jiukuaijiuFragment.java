/*
 * Hosts a tabbed result list in a LazyFragment. A RadioGroup of six buttons maps each checked
 * button to a fixed id and calls RequestTao.requestzixun with that id and this fragment's views.
 * The first request waits for lazyLoad, which runs only once the views exist and the inherited
 * isVisible flag is set. Retry moves back to the first tab and reloads it.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.LazyFragment;
import com.example.hellotaobao.taogaofan.RequestTao;

import java.util.Objects;

public class jiukuaijiuFragment extends LazyFragment {
    public Context context;
    RadioGroup radioGroup;
    ProgressBar ceng;
    MultipleStatusView multipleStatusView;
    RecyclerView recyclerView;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiukuaijiu, container, false);
        ceng=view.findViewById(R.id.ceng);
        Toolbar toolbar=view.findViewById(R.id.toolbarr);
        // Top padding equals the status bar height and bottom padding is 2 px. The cast below
        // requires the host to be an AppCompatActivity, or it throws ClassCastException.
        toolbar.setPadding(0,getStatusBarHeight(Objects.requireNonNull(getActivity())),0,2);
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
        radioGroup=view.findViewById(R.id.tab_menu);
        recyclerView = view.findViewById(R.id.list_view);
        multipleStatusView = view.findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        // Checked before the listener is attached, so this initial check sends no request; the
        // first load comes from lazyLoad.
        radioGroup.check(R.id.quan0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.quan0:
                        RequestTao.requestzixun("27446", "1",recyclerView, multipleStatusView, ceng, getActivity());

                        break;
                    case R.id.quan1:
                        RequestTao.requestzixun("27448","1", recyclerView, multipleStatusView, ceng, getActivity());
                        break;
                    case R.id.quan2:
                        RequestTao.requestzixun("27451","1", recyclerView, multipleStatusView, ceng, getActivity());
                        break;
                    case R.id.quan3:
                        RequestTao.requestzixun("27453","1", recyclerView, multipleStatusView, ceng, getActivity());
                        break;
                    case R.id.quan4:
                        RequestTao.requestzixun("27798", "1",recyclerView, multipleStatusView, ceng, getActivity());
                        break;
                    case R.id.quan5:
                        RequestTao.requestzixun("27454","1" ,recyclerView, multipleStatusView, ceng, getActivity());
                        break;
                }
            }
        });
        // Must follow the view lookups, because lazyLoad uses recyclerView, multipleStatusView and
        // ceng. It is called here in case the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }
    private boolean isPrepared;
    @Override
    protected void lazyLoad() {
        // Both flags must hold: with isPrepared true but isVisible false it returns early, and a
        // later call once visible loads the first tab.
        if (!isPrepared || !isVisible) {
            return;
        }
        RequestTao.requestzixun("27446", "1",recyclerView, multipleStatusView, ceng, getActivity());
        // Cleared after loading so later visibility changes do not repeat the first-tab request;
        // onCreateView sets it again whenever the view is recreated.
        isPrepared = false;
    }
    //获取状态栏的高度
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);

    }
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //当点击重试的时候，默认跳转到第一个选项卡
            radioGroup.check(R.id.quan0);
            // check does not call the listener when quan0 is already checked, so this explicit
            // call makes sure a request is made.
            RequestTao.requestzixun("27446","1", recyclerView, multipleStatusView, ceng, getActivity());
        }
    };
}
