/*
 * Clips the network image to a centred circle whose diameter is the view's shorter side and, when
 * borderWidth is above zero, strokes a ring in the border paint inside that circle.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image drawn inside the largest circle that fits the view (the category icons), with
 * an optional ring of the border colour around it.
 */
public class CircleImageView extends NetworkImageView {
    private final Path circle = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        // STROKE makes drawCircle draw only the ring, not a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Ring width in pixels; 0 draws no ring. */
    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            invalidate();
        }
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint.getColor() != borderColor) {
            borderPaint.setColor(borderColor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The path is rebuilt on each draw so the circle follows the current size; a 100x80 view
        // clips to radius 40 around (50, 40).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its radius, so taking off half the width keeps the ring
            // inside the clip: with width 4 on an 80-pixel side the radius is 38 and the ring
            // covers 36 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - borderWidth) / 2f, borderPaint);
        }
    }
}
