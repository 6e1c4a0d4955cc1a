/*
 * Span that draws its text with its own dp size and color, centered vertically in the line box
 * rather than on the surrounding baseline. getSize and draw both set up the paint through
 * applyPaint, so the measured width matches the drawn glyphs.
 */
package com.obleto.prirarix.market.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;

import com.prirarix.utils.DpUtil;

public class VerticalCenterWithFontSizeSpan extends ReplacementSpan {

    public TextPaint textPaint;
    public float textSize;
    public int textColor;

    public VerticalCenterWithFontSizeSpan(float textSize, @ColorInt int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /**
     * 此方法得到的是实际测试的baseLine。
     */
    public final float computeBaseline(Paint.FontMetricsInt fm, int top, int base, int bottom) {
        // This is the midpoint of the glyph box at the current baseline, and the return shifts the
        // baseline by that midpoint's distance from the line center. With ascent -20, descent 6,
        // top 0, base 30 and bottom 40, the midpoint is 23, the center is 20 and the baseline is
        // 27.
        float tempBaseLine = (fm.descent + base + base + fm.ascent) / 2.0f;

        return base - (tempBaseLine - (bottom + top) / 2.0f);
    }

    public final void applyPaint(Paint originalPaint) {
        // Copying keeps the incoming paint's other settings, such as typeface. A new TextPaint is
        // made on every measure and every draw.
        textPaint = new TextPaint(originalPaint);
        textPaint.setTextSize(DpUtil.dp2px(textSize));
        textPaint.setColor(textColor);
    }


    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        if (text == null) {
            return;
        }
        CharSequence localText = text.subSequence(start, end);
        if (localText == null) {
            return;
        }
        applyPaint(paint);

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        final float baseline = computeBaseline(fm, top, y, bottom);

        canvas.drawText(localText.toString(), x, baseline, textPaint);
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {
        if (text == null) {
            return 0;
        }
        CharSequence localText = text.subSequence(start, end);
        if (localText == null) {
            return 0;
        }
        applyPaint(paint);
        // fm is left untouched, so line height comes from the surrounding text, not from this
        // span's size.
        return (int) textPaint.measureText(localText.toString());
    }
}
