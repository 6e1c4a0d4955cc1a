/*
 * Drawable for a shape with a shadow. In rounded-rect mode it draws the shape with paint as the
 * shadow layer, then draws the same shape again filled with a solid colour or a left-to-right
 * gradient; any other shapeType draws only a circle with paint. setBounds computes the shape
 * rectangle by insetting by shadowSize and shifting against the shadow offsets, so those fields
 * must be set before bounds are assigned.
 */
package com.obleto.prirarix.order.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @Description：一些Drawable绘制<br/>
 */

public class ShadowDrawable extends Drawable {
    public int[] gradientColors;
    // 1: rounded rect, otherwise circle
    public int shapeType;
    public RectF bounds;
    public int cornerRadius;
    public int shadowSize;
    public int shadowOffsetX, shadowOffsetY;
    public Paint paint;

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (shapeType == 1) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            Paint iPaint = new Paint();
            if (gradientColors != null) {
                if (gradientColors.length == 1){
                    iPaint.setColor(gradientColors[0]);
                } else {
                    // Both end points share one y, so the gradient runs purely horizontally across
                    // the shape.
                    Shader shader = new LinearGradient(bounds.left, bounds.height() / 2f, bounds.right, bounds.height() / 2f, gradientColors, null, Shader.TileMode.CLAMP);
                    iPaint.setShader(shader);
                }
            }

            iPaint.setAntiAlias(true);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, iPaint);
        } else {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter reach only the shadow paint, not the fill paint made in
        // draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // With bounds 0..100, shadowSize 10 and shadowOffsetX 4, the shape spans 6..86, leaving
        // room for the shadow drawn around it.
        bounds = new RectF(left + shadowSize - shadowOffsetX, top + shadowSize - shadowOffsetY, right - shadowSize - shadowOffsetX, bottom - shadowSize - shadowOffsetY);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
