/*
 * Tints the toolbar's scan and search vector icons with a given color and sets them on their image
 * views.
 */
package com.prirarix.obleto.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.R;

public class ToolbarSkinUtils {

    /**
     * 扫码图标着色，失败时使用白色
     */
    public static void tintScanIcon(ImageView ivScan, @ColorInt int iconColor) {
        // A missing or hidden scan view is left untouched, and no drawable is inflated for it.
        if (ivScan == null || ivScan.getVisibility() != View.VISIBLE) {
            return;
        }

        // A new drawable instance is inflated against the app theme on each call.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(
                Cxt.getRes(), R.drawable.svg_scan2, Cxt.get().getTheme());
        try {
            vectorDrawableCompat.setTint(iconColor);
        } catch (Exception e) {
            vectorDrawableCompat.setTint(UIUtil.getColor(R.color.white));
        }
        ivScan.setImageDrawable(vectorDrawableCompat);
    }

    /**
     *搜索icon修改
     */
    public static void tintSearchIcon(ImageView ivSearch, boolean isSearchVisible, @ColorInt int iconColor) {

        if(ivSearch==null) {
            return;
        }

        // Here visibility comes from the flag, not from the view. With the flag false, the view
        // keeps whatever drawable it already had.
        if(isSearchVisible) {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(
                    Cxt.getRes(), R.drawable.svg_titlebar_search_revision2, Cxt.get().getTheme());
            try {
                vectorDrawableCompat.setTint(iconColor);
            } catch (Exception e) {
                vectorDrawableCompat.setTint(UIUtil.getColor(R.color.white));
            }
            ivSearch.setImageDrawable(vectorDrawableCompat);
        }
    }
}
