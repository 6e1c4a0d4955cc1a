package com.obleto.prirarix.personalized.view.gui.model

import android.graphics.RectF
import android.view.View

/**
 * Highlights a view of the screen: its bounds, grown by the padding on every side.
 */
class HighlightView(
    private val target: View,
    override var shape: HighLight.Shape,
    override var padding: Int,
    override var options: HighlightOptions?
) : HighLight {

    /** A circle's radius reaches the farther corner of the padded bounds. */
    override var radius: Float = 0f
        get() = Math.max(target.width, target.height) / 2f + padding

    override fun getRectF(view: View): RectF {
        val targetLocation = IntArray(2)
        val layoutLocation = IntArray(2)
        target.getLocationInWindow(targetLocation)
        view.getLocationInWindow(layoutLocation)
        val left = (targetLocation[0] - layoutLocation[0]).toFloat()
        val top = (targetLocation[1] - layoutLocation[1]).toFloat()
        return RectF(left - padding, top - padding, left + target.width + padding, top + target.height + padding)
    }
}
