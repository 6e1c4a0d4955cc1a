package com.obleto.prirarix.personalized.view.gui.model

import android.graphics.RectF
import android.view.View

/**
 * An area a guide page leaves uncovered, in the coordinates of the guide layout it is drawn on.
 */
interface HighLight {
    var shape: Shape
    var padding: Int
    var radius: Float
    var options: HighlightOptions?

    fun getRectF(view: View): RectF

    enum class Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}

/** The shape of a highlight, by the name its implementations use. */
typealias Shape = HighLight.Shape
