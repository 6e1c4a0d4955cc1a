/*
 * A load view whose loading text uses a color resource fixed at construction; the color is
 * resolved once, on first use.
 */
package com.obleto.found.view

import androidx.annotation.ColorRes
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.obleto.foundlib.widget.loadview.BlackCommonLoadView

class ColorLoadView(@ColorRes private val colorRes: Int) : BlackCommonLoadView()
{
    private val colorLazy = lazy { Cxt.getColor(colorResId) }

    val color get() = colorLazy.value

    val colorResId get() = colorRes

    override fun convert(holder: BaseViewHolder) {
        // Called before setting the color, so the custom color is applied after the base binding
        // runs.
        super.convert(holder)
        loadTextView?.setTextColor(color)
    }
}
