/*
 * Colors one span of the strengthened user label in the grey style. In the B version a highlighted
 * span is made bold and colored c_ee2523, and a plain one gets color_666666. Outside B every span
 * gets text_999999 with no bold. It differs from the dark variant only in the plain B-version
 * color.
 */
package com.obleto.prirarix.item.widget.itemview

import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.ItemBo

internal class StrengthenUserLabelGreySpan(private val isBVersion: Boolean, private val itemBo: ItemBo) : Function2<SpanUtils, Boolean, SpanUtils> {

    override fun invoke(span: SpanUtils, highlight: Boolean): SpanUtils {
        val color: Int = if (isBVersion) {
            val intColor: Int
            if (highlight) {
                span.setBold()
                intColor = R.color.c_ee2523
            } else {
                intColor = R.color.color_666666
            }
            Cxt.getColor(intColor)
        } else {
            Cxt.getColor(R.color.text_999999)
        }

        return span.setForegroundColor(color)
    }

}
