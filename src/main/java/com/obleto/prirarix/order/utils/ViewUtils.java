/*
 * Helpers for styling views: rounded rectangle backgrounds built through ShapeBuilder, HTML text
 * parsed with the fromHtml overload that suits the running API level, and an abstract
 * ClickableSpan. The span colours its text, removes the underline and hands clicks, together with
 * an attached payload, to a subclass. The methods are static and keep no state.
 */
package com.obleto.prirarix.order.utils;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.StringUtils;

public class ViewUtils {

    /**
     * View设置实心颜色背景
     */
    public static void setSolidBackground(View view, float radius, int color) {
        // A rectangle whose corners all use the same radius, filled with the given colour.
        ShapeBuilder builder = new ShapeBuilder()
                .shape(GradientDrawable.RECTANGLE)
                .radius(radius)
                .solid(color);
        ViewCompat.setBackground(view, builder.build());
    }

    /**
     * View设置空心颜色背景
     *
     * @param strokeWidth 边框宽度
     */
    public static void setStrokeBackground(View view, float radius, @ColorRes int color, float strokeWidth) {
        // The same rectangle as above, but outlined with a stroke of the given width instead of
        // being filled.
        ShapeBuilder builder = new ShapeBuilder()
                .shape(GradientDrawable.RECTANGLE)
                .radius(radius)
                .stroke(color, strokeWidth);
        ViewCompat.setBackground(view, builder.build());
    }

    /**
     * 设置TextView Html文本,兼容24以上版本
     */
    @SuppressWarnings("deprecation")
    public static void setHtmlText(TextView textView, String string) {
        // A null view, or a null or empty string, leaves the view's current text unchanged rather
        // than clearing it.
        if (textView == null || StringUtils.isNullOrEmpty(string)) {
            return;
        }

        // On API 24 and above, FROM_HTML_MODE_LEGACY keeps the older parsing behaviour. Older
        // devices only have the deprecated single-argument overload, which is why the warning is
        // suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(string));
        }
    }

    /**
     * 可点击的TextSpan
     */
    public static abstract class ClickableTextSpan<T> extends ClickableSpan {

        /**
         * 文本颜色
         */
        @ColorInt
        public int color;

        /**
         * 点击数据
         */
        public T data;

        public ClickableTextSpan(@ColorInt int color) {
            this.color = color;
        }

        public ClickableTextSpan(@ColorInt int color, T data) {
            this.color = color;
            this.data = data;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Passes along the stored data, which stays null when the one-argument constructor was
            // used.
            onSpanClick(widget, data);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The super call applies the default link styling first, so the colour and underline
            // settings below override it.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        /**
         * 点击事件
         */
        public abstract void onSpanClick(@NonNull View widget, T data);
    }
}
