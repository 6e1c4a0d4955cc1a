package com.obleto.prirarix.personalized.utils.label

import java.io.Serializable

/**
 * One label of an item card: its kind, and either a text with its colour or an image with its
 * size; an atmosphere label also carries the corner image.
 */
class LabelRuleBo : Serializable {
    var type: Int = 0
    var text: String? = null
    var img: String? = null
    var imgWidth: Int = 0
    var imgHigh: Int = 0
    var markingImg: String? = null
    private var textColor: String? = null

    /** The label's text colour, or [defaultColor] when the server sent none. */
    fun getTextColor(defaultColor: String): String {
        val color = textColor
        return if (color.isNullOrEmpty()) defaultColor else color
    }
}
