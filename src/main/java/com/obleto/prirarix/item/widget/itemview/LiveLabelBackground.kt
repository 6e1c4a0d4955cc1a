/*
 * Builds a new drawable for the live label each time it is invoked: a solid R.color.bg_4D000000
 * fill with a 2f corner radius, made by ShapeBuilder.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.drawable.Drawable
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.obleto.prirarix.item.R

/**
 *
 * 直播标签背景
 *
 * @Package com.obleto.prirarix.item.widget.itemview
 */
internal object LiveLabelBackground : Function0<Drawable?> {
    override fun invoke(): Drawable? = ShapeBuilder().setCornerRadius(2f).setSolidColor(R.color.bg_4D000000).build()
}
