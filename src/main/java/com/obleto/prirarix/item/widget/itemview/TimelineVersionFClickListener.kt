/*
 * Handles a tap on an item's action button. For a pre-sale item it asks the common handler to set
 * a reminder for that holder, item and position. For any other item it fires a click on the whole
 * item view, so the item's own click handling runs instead.
 */
package com.obleto.prirarix.item.widget.itemview

import android.view.View
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.bo.ItemBo

/**
 *
 * 预售商品设置提醒，否则等同点击整个条目
 */
internal class TimelineVersionFClickListener(private val commonHandler: TimelineGoodsItemView.CommonStyleHandler,
                                             private val holder: ViewHolder,
                                             private val itemBo: ItemBo,
                                             private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            itemBo.isPreSell() -> commonHandler.clickRemindMe(holder, itemBo, position)
            else -> holder.itemView.performClick()
        }
    }

}
