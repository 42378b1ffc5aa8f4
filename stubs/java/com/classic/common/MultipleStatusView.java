// Stand-in for the MultipleStatusView library (com.classic.common), which no registry here serves.
// A FrameLayout whose layout children are its content; the loading, error and no-network states
// are built in code, and a tap on the error or no-network message calls the retry listener.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView messageView;
    private View.OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showLoading() {
        show(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showError() {
        messageView.setText("加载失败，点击重试");
        show(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showNoNetwork() {
        messageView.setText("网络异常，点击重试");
        show(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        show(null, null);
    }

    /** Hides the content for a status view, or shows the content again when status is null. */
    private void show(View status, LayoutParams params) {
        removeView(loadingView);
        removeView(messageView);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(status == null ? VISIBLE : GONE);
        }
        if (status != null) {
            addView(status, params);
        }
    }
}
