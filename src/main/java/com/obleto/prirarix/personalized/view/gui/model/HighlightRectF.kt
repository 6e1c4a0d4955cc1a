/*
 * Highlight whose area is a caller-set rectangle, returned for any view; rectF must be assigned
 * before use.
 */
package com.obleto.prirarix.personalized.view.gui.model

import android.graphics.RectF
import android.view.View

/**
 * 功能：自定义高亮形状
 *
 */
class HighlightRectF : HighLight {
    override lateinit var shape: Shape
    override var padding: Int = 0
    /**
     * Half the shorter side, e.g. 200x80 gives 40; assigned values are ignored.
     */
    override var radius: Float
        get() = Math.min(rectF.width() / 2, rectF.height() / 2)
        set(value) {}
    override var options: HighlightOptions? = null
    override fun getRectF(view: View): RectF {
        return rectF
    }

    lateinit var rectF: RectF
}
