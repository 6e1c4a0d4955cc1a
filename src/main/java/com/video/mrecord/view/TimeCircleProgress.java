/*
 * Draws a clockwise arc that starts at the top and whose sweep grows with progress as a share of
 * max. setProgress and resetProgress store the value and request a redraw through postInvalidate,
 * so callers need not be on the UI thread. onDraw rebuilds the arc bounds from the current size on
 * each pass.
 */
package com.video.mrecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TimeCircleProgress extends RelativeLayout {
    public Paint arcPaint;
    public Context context;
    public String arcColor = "#CCFF8300";
    public float radius;
    public int strokeWidth = 5;
    public int progress;

    /**
     * Android measures arc angles clockwise from the 3 o'clock position, so 270 degrees is the
     * top.
     */
    public int startAngle = 270; // 起始角度, 从顶部开始绘制

    public RectF arcBounds;

    /**
     * The progress value at which the ring is full; initPaint sets it to 10000 again.
     */
    public int max = 10 * 1000;

    public TimeCircleProgress(Context context) {
        this(context, null);
    }

    public TimeCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        arcPaint = new Paint();
        radius = dpToPx(context, 45);
        strokeWidth = dpToPx(context, 5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.parseColor(arcColor));
        progress = 0;
        max = 10 * 1000;
    }

    public synchronized void resetProgress() {
        progress = 0;
        this.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int cx = width / 2;
        int cy = height / 2;
        // The radius is inset by half the stroke so the stroke stays inside 45 dp; at density 2
        // this gives 90 - 5 = 85 px.
        int radius = (int) (this.radius - strokeWidth / 2);
        this.arcBounds = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // At zero progress no arc is drawn at all.
        if (progress != 0) {
            // For example, progress 2500 of 10000 gives a 90 degree sweep, a quarter ring.
            float angle = progress * 360.0f / max;
            canvas.drawArc(arcBounds, startAngle, angle, false, arcPaint);
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Negative values throw, and values above max are clamped to max, so the sweep never exceeds a
     * full circle.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0 ) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            this.postInvalidate();
        }
    }
}
