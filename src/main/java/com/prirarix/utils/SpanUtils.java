package com.prirarix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Builds styled text piece by piece: each style call applies to the piece appended just before it,
 * e.g. {@code new SpanUtils().append("¥").setFontSize(12, true).append(price).setBold().create()}.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** Where the last appended piece starts; style calls cover it up to the end of the text. */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    /** A blank of the given width in pixels. */
    public SpanUtils appendSpace(int size) {
        append(" ");
        return setSpans(new SpaceSpan(size));
    }

    public SpanUtils appendImage(@DrawableRes int resId) {
        return appendImage(resId, ImageSpan.ALIGN_BOTTOM);
    }

    /** align: ImageSpan's ALIGN_BOTTOM (0), ALIGN_BASELINE (1) or ALIGN_CENTER (2). */
    public SpanUtils appendImage(@DrawableRes int resId, int align) {
        append(" ");
        return setSpans(new ImageSpan(Cxt.get(), resId, align));
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        return setSpans(new ForegroundColorSpan(color));
    }

    /** Size in pixels. */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    /** Size in sp when isSp, else in pixels. */
    public SpanUtils setFontSize(int size, boolean isSp) {
        return setSpans(new AbsoluteSizeSpan(size, isSp));
    }

    /** Size in dp, drawn centred on the line, in the colour the piece has. */
    public SpanUtils setFontSizeAndVerticalCenter(float size) {
        return setSpans(new VerticalCenterSpan(size, null));
    }

    /** Size in dp, drawn centred on the line in the given colour. */
    public SpanUtils setFontSizeAndVerticalCenter2(float size, @ColorInt int color) {
        return setSpans(new VerticalCenterSpan(size, color));
    }

    public SpanUtils setBold() {
        return setSpans(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setItalic() {
        return setSpans(new StyleSpan(Typeface.ITALIC));
    }

    public SpanUtils setUnderline() {
        return setSpans(new UnderlineSpan());
    }

    public SpanUtils setStrikethrough() {
        return setSpans(new StrikethroughSpan());
    }

    public SpanUtils setTypeface(Typeface typeface) {
        return setSpans(new TypefaceSpan(typeface));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return setSpans(clickSpan);
    }

    /** Indents the first line by first pixels and the others by rest. */
    public SpanUtils setLeadingMargin(int first, int rest) {
        return setSpans(new LeadingMarginSpan.Standard(first, rest));
    }

    public SpanUtils setSpans(Object... spans) {
        int end = builder.length();
        if (spans != null && end > start) {
            for (Object span : spans) {
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /**
     * A number such as "12.5" with its whole part in intSize sp and the point and decimals in
     * decimalSize sp.
     */
    public SpannableStringBuilder setDecimalPointFontSize(Context context, String text, int intSize, int decimalSize) {
        int point = text.indexOf('.');
        String whole = point < 0 ? text : text.substring(0, point);
        append(whole).setSpans(new AbsoluteSizeSpan(sp2px(context, intSize)));
        if (point >= 0) {
            append(text.substring(point)).setSpans(new AbsoluteSizeSpan(sp2px(context, decimalSize)));
        }
        return create();
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private static int sp2px(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                (context != null ? context.getResources() : Cxt.getRes()).getDisplayMetrics());
    }

    private static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }

    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            updateMeasureState(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Keeps the bold or italic that other spans asked for.
            int style = paint.getTypeface() == null ? Typeface.NORMAL : paint.getTypeface().getStyle();
            paint.setTypeface(Typeface.create(typeface, style));
        }
    }

    /** Draws its text at its own size, centred between the line's top and bottom. */
    private static class VerticalCenterSpan extends ReplacementSpan {
        private final float sizeDp;
        private final Integer color;

        VerticalCenterSpan(float sizeDp, Integer color) {
            this.sizeDp = sizeDp;
            this.color = color;
        }

        private TextPaint paintOf(Paint paint) {
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setTextSize(DpUtil.dp2px(sizeDp));
            if (color != null) {
                textPaint.setColor(color);
            }
            return textPaint;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) paintOf(paint).measureText(text, start, end);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            TextPaint textPaint = paintOf(paint);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, start, end, x, baseline, textPaint);
        }
    }
}
