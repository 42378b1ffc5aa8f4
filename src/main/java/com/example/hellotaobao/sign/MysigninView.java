/*
 * Draws a row of sign-in day markers from a list of SigninBean and can animate one newly signed
 * day. setStepNum replaces the list and redraws. startSignAnimation swaps one entry for a signed
 * copy and drives animatedScale from 2 down to 1. On every frame, onDraw reads steps, animatedDay
 * and animatedScale, so only that one circle changes size.
 */
package com.example.hellotaobao.sign;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the seven sign-in days as circles on a line, signed days filled pink, the seventh day
 * larger, each with its label below.
 */
public class MysigninView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once when the view is built, and every size below is in dp times this value: at density
     * 2, the 12dp text is 24px.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private List<SigninBean> steps = new ArrayList<>();
    /**
     * -1 matches no index in onDraw, so no circle is scaled until startSignAnimation runs.
     */
    private int animatedDay = -1;
    /**
     * The value stays at 1 after the animator ends, so the animated day goes back to its normal
     * size.
     */
    private float animatedScale = 1f;

    public MysigninView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setStepNum(List<SigninBean> steps) {
        // The list is copied, so the set in startSignAnimation never writes into the caller's
        // list.
        this.steps = new ArrayList<>(steps);
        invalidate();
    }

    /**
     * Marks day number day (0-based) as signed and lets its circle shrink from twice its size.
     */
    public void startSignAnimation(int day) {
        if (day < 0 || day >= steps.size()) {
            return;
        }
        SigninBean bean = steps.get(day);
        // The entry is replaced because SigninBean has no setters. Its kind and label are kept and
        // only signed becomes 1.
        steps.set(day, new SigninBean(1, bean.getKind(), bean.getLabel()));
        animatedDay = day;
        ValueAnimator animator = ValueAnimator.ofFloat(2f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height asks for 72dp, and resolveSize lets an
        // exact or smaller at-most spec from the parent override that.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (72 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        // Each day gets an equal cell. A width of 700 with 7 days gives cells of 100 and centres
        // at 50, 150, … 650.
        float cell = getWidth() / (float) count;
        float centerY = getHeight() * 0.4f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2 * density);
        // The line runs from the first centre to the last, so it joins the circles without passing
        // the outer ones.
        canvas.drawLine(cell / 2, centerY, getWidth() - cell / 2, centerY, paint);
        for (int i = 0; i < count; i++) {
            SigninBean bean = steps.get(i);
            float centerX = cell * i + cell / 2;
            // At density 2, a kind-6 day has a radius of 24px and an ordinary day 16px. While it
            // is animated, the radius starts at twice that and shrinks back.
            float radius = (bean.getKind() > 1 ? 12 : 8) * density * (i == animatedDay ? animatedScale : 1f);
            paint.setColor(bean.getSigned() == 1 ? Color.parseColor("#FF4081") : Color.LTGRAY);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(Color.DKGRAY);
            // Labels sit at 90% of the height, below the circles centred at 40%.
            canvas.drawText(bean.getLabel(), centerX, getHeight() * 0.9f, paint);
        }
    }
}
