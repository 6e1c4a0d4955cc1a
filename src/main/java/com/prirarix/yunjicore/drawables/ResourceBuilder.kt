package com.prirarix.yunjicore.drawables

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.prirarix.utils.Cxt

/** A drawable resource, so that it can stand beside built shapes in a selector or layer list. */
class ResourceBuilder(private val resId: Int) : DrawableBuilder {
    override fun build(): Drawable = ContextCompat.getDrawable(Cxt.get(), resId) ?: ColorDrawable()
}
