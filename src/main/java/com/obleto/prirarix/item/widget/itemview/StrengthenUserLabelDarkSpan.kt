/*
 * Colors one span of the strengthened user label in the dark style. In the B version a highlighted
 * span is made bold and colored c_ee2523, and a plain one gets c_2a2a2a. Outside B every span gets
 * text_999999 and is never bold, whatever the highlight flag. The method returns whatever
 * setForegroundColor returns, so calls can chain.
 */
package com.obleto.prirarix.item.widget.itemview

import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.ItemBo

internal class StrengthenUserLabelDarkSpan(private val isBVersion: Boolean, private val itemBo: ItemBo) : Function2<SpanUtils, Boolean, SpanUtils> {

    override fun invoke(span: SpanUtils, highlight: Boolean): SpanUtils {
        val color: Int = if (isBVersion) {
            val intColor: Int
            if (highlight) {
                span.setBold()
                intColor = R.color.c_ee2523
            } else {
                intColor = R.color.c_2a2a2a
            }
            Cxt.getColor(intColor)
        } else {
            Cxt.getColor(R.color.text_999999)
        }

        return span.setForegroundColor(color)
    }
}
