/*
 * Draws a progress ring: setProgress clamps and stores the value and asks for a redraw, and onDraw
 * strokes an arc whose sweep is that value's share of a full circle.
 */
package com.obleto.foundlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by progress out of 100, as the live like button counts
 * likes.
 */
public class CircleProgress extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is 3dp in pixels, so a screen of density 2.0 gets a 6px ring.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#FA3C3C"));
    }

    /**
     * Values are clamped to 0..100; the ring redraws at once.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            return;
        }
        // Half the stroke lies outside the arc's path, so insetting by half keeps the ring inside
        // the view's bounds.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A start of -90 degrees puts the arc's start at the top; progress 25 sweeps 360*25/100 =
        // 90 degrees, a quarter ring.
        canvas.drawArc(ringRect, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
    }
}
