/*
 * Resolves tab text colours and loads tab icons. It picks the selected or unselected icon model
 * and sends it to the caller's IconLoader, or to Glide when none is given.
 */
package com.prirarix.obleto.view.bottombar.tab

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

object TabHelper {
    /**
     * An Int is treated as a colour resource id, and a String as a colour string such as
     * "#FF0000". Any other type, or a failed lookup or parse, returns defaultColor.
     */
    fun parseColor(context: Context, color: Any?, defaultColor: Int): Int {
        try {
            if (color is Int) {
                return ContextCompat.getColor(context, color)
            } else if (color is String) {
                return Color.parseColor(color)
            } else {
                println("color=$defaultColor")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultColor
    }

    private fun loadIconModel(targetView: ImageView, iconModel: Any?) {
        Glide.with(targetView)
            .load(iconModel)
            .into(targetView)
    }

    private fun loadIconWithFallback(
        position: Int,
        targetView: ImageView,
        iconModel: Any?,
        iconLoader: IconLoader?
    ) {
        // loadIcon returns Unit, so Glide is used only when iconLoader is null.
        iconLoader?.loadIcon(position, targetView, iconModel) ?: TabHelper.loadIconModel(targetView, iconModel)
    }

    fun applyIcon(
        targetView: ImageView,
        selected: Boolean,
        selectedIcon: Any?,
        unselectedIcon: Any?,
        loader: IconLoader?,
        position: Int
    ) {
        val iconModel = if (!selected) unselectedIcon else selectedIcon
        TabHelper.loadIconWithFallback(position, targetView, iconModel, loader)
    }
}
