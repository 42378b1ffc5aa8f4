package com.example.hellotaobao.ziliaobao;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.taogaofan.RequestTao;

/**
 * One page of the Taobao material list cid, shown as RequestTao shows it. The material list has a
 * fixed page size, so pageSize is not sent.
 */
public class RequestZiliao {
    public static void requestzixun(String pageNo, String cid, String pageSize, RecyclerView recyclerView,
                                    MultipleStatusView multipleStatusView, FragmentActivity activity) {
        RequestTao.requestzixun(cid, pageNo, recyclerView, multipleStatusView, null, activity);
    }
}
