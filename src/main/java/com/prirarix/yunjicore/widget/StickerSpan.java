/*
 * ImageSpan that draws its drawable centred on the midpoint between the line's ascent and descent,
 * instead of on the baseline or the line bottom.
 */
package com.prirarix.yunjicore.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class StickerSpan extends ImageSpan {

    public StickerSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x
            , int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This takes the midpoint of the ascent and descent lines, both relative to baseline y,
        // and subtracts half the drawable's height. For y=100, ascent=-30, descent=8, and
        // bounds.bottom=20: (108+70)/2=89, then 89-10=79, so the drawable spans 79..99 around 89.
        // bounds.bottom stands in for the height, so the bounds are expected to start at top 0.
        int transY = ((y + fm.descent + y + fm.ascent)) / 2 - b.getBounds().bottom / 2;
        // save and restore keep the translation from leaking into later text drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
