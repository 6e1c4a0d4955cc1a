/*
 * Styles part of a TextView's text. A Builder collects the text, the target view, one range or
 * several, and the style options. applySpans wraps the text in a SpannableString, calls applySpan
 * for each range and sets the result on the view. Each range gets only the spans whose flags are
 * on, all with exclusive-exclusive bounds, so text inserted at a range edge is not styled.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * TextView SpannableString辅助操作类
 */
public class TextViewSpanHelper {

    /**
     * 应用Span到转换后的String上.
     *
     * @param builder Builder
     */
    public static void applySpans(Builder builder) {
        // A null builder is ignored, but text and textView must be set, since the SpannableString
        // and the final setText use them without checks.
        if (builder == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(builder.getText());
        // indices replaces start and end only when it is non-empty and of even length; an odd
        // array such as {0, 2, 5} is ignored entirely and the single start/end range applies.
        if (builder.getIndices() != null && builder.getIndices().length > 0 && builder.getIndices().length % 2 == 0) {
            int start = 0;
            // Even positions hold a start and odd positions its end; e.g. {0, 2, 5, 8} on
            // "abcdefghij" styles "ab" and "fgh".
            for (int n = 0; n < builder.getIndices().length; n++) {
                if (n % 2 == 0) {
                    start = builder.getIndices()[n];
                } else {
                    applySpan(spannableString, start, builder.getIndices()[n], builder);
                }
            }
        } else {
            // An end of 0 means the whole text, e.g. 5 for "hello". setEnd writes that length back
            // into the builder, so reusing it with longer text keeps the old end.
            if (builder.getEnd() == 0) {
                builder.setEnd(builder.getText().length());
            }
            applySpan(spannableString, builder.getStart(), builder.getEnd(), builder);
        }
        builder.getTextView().setText(spannableString);
    }

    /**
     * 应用Span到SpannedString上.
     *
     * @param spannable SpannedString
     * @param start     开始位置
     * @param end       结束位置
     * @param builder   builder
     */
    public static void applySpan(Spannable spannable, int start, int end, Builder builder) {
        // A range reaching outside the text is skipped silently; start or end may equal the
        // length, e.g. 5 on a 5-character string.
        if (start < 0 || start > spannable.length() || end < 0 || end > spannable.length()) {
            return;
        }
        if (builder.isSizeSet()) {
            // The true flag makes textSize a dip value rather than pixels.
            spannable.setSpan(new AbsoluteSizeSpan(builder.getTextSize(), true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (builder.isColorSet()) {
            spannable.setSpan(new ForegroundColorSpan(builder.getColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (builder.isBold()) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (builder.isStrikethrough()) {
            spannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (builder.isUnderline()) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The TypefaceSpan constructor taking a Typeface exists only from API 28 (P); on older
        // versions the typeface is not applied.
        if (builder.getTypeface() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannable.setSpan(new TypefaceSpan(builder.getTypeface()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }


    /**
     * 实体类
     */
    public final static class Builder {
        /**
         * text字字符串
         */
        public String text;
        /**
         * 开始位置
         */
        public int start;
        /**
         * 结束位置
         */
        public int end;
        /**
         * 成对的开始、结束位置数组
         */
        public int[] indices;
        /**
         * 是否加粗
         */
        public boolean bold;
        /**
         * 是否含有下划线
         */
        public boolean underline;
        /**
         * 是否含有删除线
         */
        public boolean strikethrough;
        /**
         * 是否有改变字体颜色
         */
        public boolean colorSet = false;
        /**
         * 颜色
         */
        @ColorInt
        public int color;
        /**
         * 是否有改变大小
         */
        public boolean sizeSet = false;
        /**
         * 文字大小
         */
        public int textSize;
        /**
         * 对应的TextView
         */
        public TextView textView;

        /**
         * 字体类型
         */
        public Typeface typeface;


        /**
         * Sets the color the span should apply to the string.
         *
         * @param textColor 颜色
         * @return Builder
         */
        public Builder setColor(@ColorInt int textColor) {
            // applySpan checks colorSet rather than the color value, so once set even 0
            // (transparent) is applied.
            colorSet = true;
            color = textColor;
            return this;
        }


        /**
         * Sets the target TextView.
         *
         * @param textView textView
         * @return Builder
         */
        public Builder setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        /**
         * Sets the original text.
         *
         * @param text 文本
         * @return Builder
         */
        public Builder setText3(String text) {
            this.text = text;
            return this;
        }

        /**
         * Sets the end index
         *
         * @param end 结束位置
         * @return Builder
         */
        public Builder setEnd(int end) {
            this.end = end;
            return this;
        }


        public int getEnd() {
            return end;
        }

        public int[] getIndices() {
            return indices;
        }

        /**
         * Pairs of start and end offsets; applySpans uses them in place of start and end only when
         * the length is even and non-zero.
         */
        public Builder setIndices(int[] indices) {
            this.indices = indices;
            return this;
        }

        public int getStart() {
            return start;
        }

        public Builder setStart(int start) {
            this.start = start;
            return this;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        /**
         * Takes effect only when the public sizeSet field is true; unlike setColor, nothing here
         * sets both together.
         */
        public int getTextSize() {
            return textSize;
        }


        public TextView getTextView() {
            return textView;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        /**
         * Bold, underline, strikethrough, typeface, textSize and sizeSet have no setters and are
         * assigned through the public fields.
         */
        public boolean isBold() {
            return bold;
        }

        public boolean isColorSet() {
            return colorSet;
        }


        public boolean isSizeSet() {
            return sizeSet;
        }

        public boolean isStrikethrough() {
            return strikethrough;
        }

        public boolean isUnderline() {
            return underline;
        }
    }
}
