/*
 * Draws a run of text in its own size and colour, shifted so that its visual middle lines up with
 * the middle of the line it sits in. Both draw and getSize build their paint through
 * createTextPaint, so measuring and drawing use the same text size.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.DpUtil;

public class CustomVerticalCenterSpan extends ReplacementSpan {
    public Context context;
    public int textSize;
    public int colorRes;

    public CustomVerticalCenterSpan(Context context, int textSize, @ColorRes int colorRes) {
        this.textSize = textSize;
        this.context = context;
        this.colorRes = colorRes;
    }

    public final TextPaint createTextPaint(Paint paint) {
        TextPaint tp = new TextPaint(paint);
        // textSize is given in sp and converted to pixels here; the copy keeps every other setting
        // of the host paint.
        tp.setTextSize(DpUtil.sp2px(textSize));
        return tp;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int
            bottom, @NonNull Paint paint) {
        CharSequence textSubSequence = text.subSequence(start, end);
        // Set on the incoming paint before copying so that the copied TextPaint inherits the
        // colour.
        paint.setColor(context.getResources().getColor(colorRes));

        TextPaint textPaint = createTextPaint(paint);

        // Calculate the vertical center of the original text
        int originalCenterY = (bottom + top) / 2;
        // Calculate the vertical center of the styled text
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Centre of the glyph box around baseline y, where ascent is negative. With y=30,
        // ascent=-20 and descent=6 this is 23; with top=0 and bottom=40 the line centre is 20, so
        // the offset is 3 and the text is drawn at baseline 27.
        int styledCenterY = (metrics.descent + y + y + metrics.ascent) / 2;
        // Calculate the offset to adjust the baseline
        int verticalOffset = styledCenterY - originalCenterY;

        // Draw the text with the adjusted baseline
        canvas.drawText(textSubSequence.toString(), x, y - verticalOffset, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence textSubSequence = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        return (int) textPaint.measureText(textSubSequence.toString());
    }
}
