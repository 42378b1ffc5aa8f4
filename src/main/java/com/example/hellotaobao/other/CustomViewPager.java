/*
 * Gates a ViewPager's touch handling on isCanScroll. When it is false, both touch methods return
 * false without reaching ViewPager, so drags never change the page, while setCurrentItem, which
 * does not go through touch events, still moves it.
 */
package com.example.hellotaobao.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping setScanScroll(false) turns off; setCurrentItem still works.
 */
public class CustomViewPager extends ViewPager {
    /**
     * True by default, so swiping works until setScanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
