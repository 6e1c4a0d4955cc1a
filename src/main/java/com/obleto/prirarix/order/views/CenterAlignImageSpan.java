/*
 * Draws an inline image so that its vertical center lines up with the middle of the text's
 * ascent-to-descent box.
 */
package com.obleto.prirarix.order.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Adds the ascent line and the descent line, then halves the sum and subtracts half the
        // drawable's height. Example: y 100, ascent -40 and descent 10 give 170, halved to 85; a
        // 20-pixel drawable then starts at 75.
        int transY = y + fontMetricsInt.ascent + y + fontMetricsInt.descent;
        transY = (transY / 2) - (drawable.getBounds().bottom / 2);

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
