/*
 * Tints drawables: setImageWithTint loads a drawable resource, tints it through tintDrawable and
 * sets it on an AppCompatImageView.
 */
package com.prirarix.yunjicore.kt

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class DrawableUtils {
    companion object {
        /**
         * 设置ImageView的drawable着色
         * @param imageView 要设置的ImageView控件
         * @param initImgRes 原始的drawable
         * @param colors 设置的颜色
         */
        @JvmStatic
        fun setImageWithTint(imageView: AppCompatImageView, @DrawableRes initImgRes: Int, @ColorInt colors: Int) {
            try {
                // A missing resource returns quietly and any exception is only printed, so in both
                // cases the view keeps its previous image.
                val initDrawable = ContextCompat.getDrawable(imageView.context, initImgRes) ?: return
                val newDrawable = tintDrawable(initDrawable, colors)
                imageView.setImageDrawable(newDrawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 给drawable设置颜色
         */
        @JvmStatic
        fun tintDrawable(drawable: Drawable, @ColorInt colors: Int): Drawable {
            // mutate() gives the wrapped drawable its own state, so the tint does not spread to
            // other drawables loaded from the same resource.
            val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(wrappedDrawable, colors)
            return wrappedDrawable
        }
    }

}
