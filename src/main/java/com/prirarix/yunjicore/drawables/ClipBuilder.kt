/*
 * Wraps the drawable from another DrawableBuilder in a ClipDrawable, by default with left gravity
 * and horizontal orientation.
 */
package com.prirarix.yunjicore.drawables

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity

class ClipBuilder @JvmOverloads constructor(private val builder: DrawableBuilder, private val gravity: Int = Gravity.LEFT, private val orientation: Int = ClipDrawable.HORIZONTAL) : DrawableBuilder {
    override fun build(): Drawable {
        return ClipDrawable(builder.build(), gravity, orientation)
    }

}
