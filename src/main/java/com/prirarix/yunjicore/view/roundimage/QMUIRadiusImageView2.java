/*
 * Draws an image either as it is, with a rectangular border, or clipped to a circle, with a round
 * border. The setters store the shape, border width and colour and invalidate, so onDraw picks up
 * the change.
 */
package com.prirarix.yunjicore.view.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can be clipped to a circle and ringed with a border.
 */
public class QMUIRadiusImageView2 extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private boolean circle;
    private int borderWidth;

    public QMUIRadiusImageView2(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke style makes the border an outline rather than a filled shape.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircle(boolean circle) {
        if (this.circle != circle) {
            this.circle = circle;
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle) {
            super.onDraw(canvas);
            drawBorder(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side: a 100 by 80 view gives centre (50, 40) and radius 40.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the canvas before drawing the border keeps the ring out of the clip.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // The stroke is centred on the path, so pulling the radius in by half the width keeps
            // the stroke inside the circle: a width of 4 draws at radius 38 and covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            // The rectangle gets the same half-width inset, so a 4 px stroke runs from 0 to 4 px
            // in from each edge.
            float half = borderWidth / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
