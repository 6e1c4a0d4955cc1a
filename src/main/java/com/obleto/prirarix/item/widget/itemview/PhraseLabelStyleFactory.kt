/*
 * Picks the style for a home item label view. Style A is used when the A flag is set, otherwise
 * style B when the B flag is set, otherwise style C, so the A flag wins when both flags are true.
 */
package com.obleto.prirarix.item.widget.itemview

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.bo.ItemBo

internal class PhraseLabelStyleFactory(private val view: HomeItemLabelView, private val itemBo: ItemBo, private val isAVersion: Boolean, private val isBVersion: Boolean, private val holder: ViewHolder) : Function0<HomeItemLabelView.AbstractViewStyle> {
    override fun invoke(): HomeItemLabelView.AbstractViewStyle {
        return when {
            isAVersion -> view.ViewStyleA()
            isBVersion -> view.ViewStyleB()
            else -> view.ViewStyleC()
        }
    }
}
