/*
 * Reads the screen's width, height and density from a context's resource display metrics.
 */
package com.obleto.record.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, and dp lengths in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The result is not rounded: 16 dp gives 44.0 at density 2.75 and 24.0 at density 1.5.
        return dp * metrics.density;
    }
}
