/*
 * Builds GradientDrawable backgrounds from a fluent Builder that holds the fill, the stroke and
 * per-corner radii. Each preset starts from createDefaultBuilder, sets a colour and some corners
 * in dp converted to pixels, then passes the builder to buildDrawable. buildDrawable reads the
 * builder through getters that replace any corner of zero or less with defaultRadius. Corners a
 * preset leaves unset therefore take defaultRadius, which is 0 unless set, giving square corners.
 */
package com.obleto.prirarix.personalized.comm.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * Static helpers only; each call creates its own builder and drawable, so results share no state.
 */
public class ShapeUtil {
    /**
     * 构建圆角样式，使用 dp 作为单位
     * @param context {@link Context}
     */
    public static Builder createDefaultBuilder(Context context) {
        // Starts a builder with margins of 1 dp on the left and top and 4 dp on the right and
        // bottom, converted to pixels through PhoneUtils; colour, radii and stroke stay at their
        // defaults.
        return new Builder()
                .setLeftMargin(PhoneUtils.dpToPx(context, 1f))
                .setTopMargin(PhoneUtils.dpToPx(context, 1f))
                .setRightMargin(PhoneUtils.dpToPx(context, 4f))
                .setBottomMargin(PhoneUtils.dpToPx(context, 4f))
                ;
    }

    public static GradientDrawable buildDrawable(Builder builder) {
        // A fresh drawable per call, so changing one returned background does not affect another.
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(builder.getColor());

        // GradientDrawable takes eight values: an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner repeats its value, so every
        // corner is circular rather than elliptical.
        gradientDrawable.setCornerRadii(new float[]{builder.getTopLeftRadius(), builder.getTopLeftRadius()
                , builder.getTopRightRadius(), builder.getTopRightRadius()
                , builder.getBottomRightRadius(), builder.getBottomRightRadius()
                , builder.getBottomLeftRadius(), builder.getBottomLeftRadius()
        });

        // The stroke is always applied; with the builder defaults its width is 0 and its colour
        // white.
        gradientDrawable.setStroke(builder.getStrokeWidth(), builder.getStrokeColor());
        return gradientDrawable;
    }

    /**
     * 生成一个由纯色填充的圆角 Drawable
     *
     * @param context {@link Context}
     * @param color 填充颜色
     * @return {@link GradientDrawable}
     */
    public static GradientDrawable createRoundedDrawable(Context context, int color) {
        // All four corners get the same 7 dp radius, so the result is a uniformly rounded
        // rectangle filled with the given colour.
        return buildDrawable(createDefaultBuilder(context)
                .setColor(color)
                .setTopLeftRadius(PhoneUtils.dpToPx(context, 7))
                .setTopRightRadius(PhoneUtils.dpToPx(context, 7))
                .setBottomRightRadius(PhoneUtils.dpToPx(context, 7))
                .setBottomLeftRadius(PhoneUtils.dpToPx(context, 7))
        );
    }

    /**
     * 生成一个由纯色填充、仅左侧圆角的 Drawable
     *
     * @param context {@link Context}
     * @param color 填充颜色
     * @return {@link GradientDrawable}
     */
    public static GradientDrawable createHalfRoundedDrawable(Context context, int color) {
        // Only the left corners are set. The right ones stay 0, fall back to defaultRadius, which
        // this preset leaves at 0, and so stay square.
        return buildDrawable(createDefaultBuilder(context)
                .setColor(color)
                .setTopLeftRadius(PhoneUtils.dpToPx(context, 7))
                .setBottomLeftRadius(PhoneUtils.dpToPx(context, 7))
        );
    }

    /**
     * @param context {@link Context}
     * @param strokeColor 描边颜色
     * @return {@link GradientDrawable} 带描边、右侧圆角、白底的背景
     */
    public static GradientDrawable createPillDrawable(Context context, int strokeColor) {
        // -1 as an ARGB int is opaque white, matching the white background. The stroke is 0.5 dp
        // in the given colour, and only the right side gets 9 dp radii, so the left corners stay
        // square.
        return buildDrawable(createDefaultBuilder(context)
                .setColor(-1)
                .setStrokeColor(strokeColor)
                .setStrokeWidth(PhoneUtils.dpToPx(context, 0.5f))
                .setTopRightRadius(PhoneUtils.dpToPx(context, 9))
                .setBottomRightRadius(PhoneUtils.dpToPx(context, 9))
        );
    }

    /**
     * 圆角 shape 的构造器
     */
    public static class Builder {
        /**
         * shape 的填充颜色，必须是 int
         */
        public int color = 0;

        /**
         * 边框颜色，必须是 int，默认为 {@link Color#WHITE}
         */
        public int strokeColor = Color.WHITE;

        /**
         * 边框宽度
         */
        public int strokeWidth = 0;

        /**
         * 圆角大小，右上角
         */
        public float topRightRadius = 0;
        /**
         * 圆角大小，左上角
         */
        public float topLeftRadius = 0;
        /**
         * 圆角大小，右下角
         */
        public float bottomRightRadius = 0;
        /**
         * 圆角大小，左下角
         */
        public float bottomLeftRadius = 0;

        /**
         * 左边距
         */
        public int leftMargin = 0;
        /**
         * 顶边距
         */
        public int topMargin = 0;
        /**
         * 右边距
         */
        public int rightMargin = 0;
        /**
         * 底边距
         */
        public int bottomMargin = 0;

        /**
         * 未单独设置圆角时使用的圆角大小
         */
        public float defaultRadius = 0;

        /**
         * Every setter stores its value unchecked and returns this so that calls can be chained.
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setBottomLeftRadius(float bottomLeftRadius) {
            this.bottomLeftRadius = bottomLeftRadius;
            return this;
        }

        public Builder setBottomRightRadius(float bottomRightRadius) {
            this.bottomRightRadius = bottomRightRadius;
            return this;
        }

        /**
         * Used by each corner getter for any corner whose own radius is zero or less.
         */
        public Builder setDefaultRadius(float defaultRadius) {
            this.defaultRadius = defaultRadius;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setTopLeftRadius(float topLeftRadius) {
            this.topLeftRadius = topLeftRadius;
            return this;
        }

        public Builder setTopRightRadius(float topRightRadius) {
            this.topRightRadius = topRightRadius;
            return this;
        }

        /**
         * The default of 0 is fully transparent as an ARGB int, so a builder without setColor
         * draws no fill.
         */
        public int getColor() {
            return color;
        }

        public float getBottomLeftRadius() {
            // A corner of zero or less yields defaultRadius: with defaultRadius 6 and
            // bottomLeftRadius 0 this returns 6, while bottomLeftRadius 3 returns 3.
            return bottomLeftRadius <= 0 ? defaultRadius : bottomLeftRadius;
        }

        public float getBottomRightRadius() {
            return bottomRightRadius <= 0 ? defaultRadius : bottomRightRadius;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        /**
         * In pixels, since GradientDrawable.setStroke takes an int width.
         */
        public int getStrokeWidth() {
            return strokeWidth;
        }

        public float getTopLeftRadius() {
            return topLeftRadius <= 0 ? defaultRadius : topLeftRadius;
        }

        public float getTopRightRadius() {
            return topRightRadius <= 0 ? defaultRadius : topRightRadius;
        }
    }
}
