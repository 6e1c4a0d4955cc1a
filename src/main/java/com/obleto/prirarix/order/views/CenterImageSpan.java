/*
 * Draws an inline image vertically centered on the midpoint between the font's ascent and descent.
 * The image is also shifted sideways by offset pixels. Only subclasses can create it, because the
 * constructor is protected.
 */
package com.obleto.prirarix.order.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterImageSpan extends ImageSpan{

    /**
     * Horizontal shift in pixels added to x when drawing; 0 draws the image at the span's normal
     * position.
     */
    public int offset;

    protected CenterImageSpan() {
        super((Bitmap) null);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x + (float) this.offset, (float) transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
