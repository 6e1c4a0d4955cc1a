package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * An icon span whose drawable is centred on the middle of the text line (between ascent and
 * descent) instead of sitting on the baseline or the bottom.
 */
public class CenterImageSpan extends ImageSpan {

    /** Pixels the icon is moved to the right of where the span starts. */
    public int offset;

    public CenterImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public CenterImageSpan(Context context, @DrawableRes int resourceId, int offset, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        this.offset = offset;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = (y + fm.ascent + y + fm.descent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x + offset, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
