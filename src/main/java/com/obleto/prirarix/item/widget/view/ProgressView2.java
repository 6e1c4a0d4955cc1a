/*
 * The setters only store a paint colour or the clamped progress and invalidate; onDraw then paints
 * the whole track as a pill with radius half the height and, over it, a second pill from the left
 * edge whose gradient shader is rebuilt on each draw to span just the filled length.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sales bar with fully rounded ends: a flat track and, over it, a left-to-right gradient as long
 * as the sold share (0 to 1) of its width. Colours are given as "#RRGGBB" or "#AARRGGBB".
 */
public class ProgressView2 extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Default gradient ends, used until setProgressColor; a malformed colour string there makes
     * Color.parseColor throw.
     */
    private int startColor = Color.parseColor("#FE3C92");
    private int endColor = Color.parseColor("#EE2532");
    /**
     * Kept within 0..1 by setProgress; 0 until set, which draws only the track.
     */
    private float progress;

    public ProgressView2(Context context) {
        this(context, null);
    }

    public ProgressView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#F5F5F5"));
    }

    public void setTypeFace(Typeface typeface) {
        progressPaint.setTypeface(typeface);
        invalidate();
    }

    public void setProgressBackgroundColor(String color) {
        trackPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setProgressColor(String startColor, String endColor) {
        this.startColor = Color.parseColor(startColor);
        this.endColor = Color.parseColor(endColor);
        invalidate();
    }

    /**
     * Values outside 0..1 are held at the nearer end.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height makes both ends full semicircles.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, trackPaint);
        float progressWidth = getWidth() * progress;
        // Zero progress, or a view not measured yet, leaves just the track.
        if (progressWidth <= 0) {
            return;
        }
        // A short bar is widened to its height so it still shows as a round dot: width 200, height
        // 10 and progress 0.02 give 4 px, drawn 10 px wide.
        bounds.set(0, 0, Math.max(progressWidth, getHeight()), getHeight());
        // The gradient ends at the bar's right edge, so the end colour always shows however short
        // the bar.
        progressPaint.setShader(new LinearGradient(0, 0, bounds.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bounds, radius, radius, progressPaint);
    }
}
