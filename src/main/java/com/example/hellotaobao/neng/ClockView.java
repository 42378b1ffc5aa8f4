/*
 * Draws the dial in onDraw from completeDegree alone. setCompleteDegree stores the value and
 * invalidates, so the next draw shows it. One Paint is reused, and its style and colour are
 * changed before each of the three draws.
 */
package com.example.hellotaobao.neng;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: a grey ring with the completed percentage drawn over it as an arc, and the percentage
 * in the middle.
 */
public class ClockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used to turn the 12 dp stroke into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private float completeDegree;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the completed percentage, 0 to 100, and redraws.
     */
    public void setCompleteDegree(float completeDegree) {
        this.completeDegree = completeDegree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 12 * density;
        // Subtracting the stroke keeps the stroke, centred on the oval's edge, inside the view;
        // e.g. 300x200 px at density 2 gives stroke 24 and size 176, centred.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF4081"));
        // -90 starts the arc at twelve o'clock; 3.6 degrees per percent, capped at 100, so 25
        // draws a 90-degree quarter arc.
        canvas.drawArc(oval, -90, 3.6f * Math.min(completeDegree, 100), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 5);
        // Text size is a fifth of the ring, and the baseline is lowered by size/15 so the digits
        // sit near the centre.
        canvas.drawText(Math.round(completeDegree) + "%", getWidth() / 2f, getHeight() / 2f + size / 15, paint);
    }
}
