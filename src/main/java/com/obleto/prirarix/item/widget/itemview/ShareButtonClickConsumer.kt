/*
 * Handles a tap on a goods item's share icon, whatever value the click stream emits. It first
 * passes the icon and the item to the style handler's share event, then reports the share of the
 * same item to HomeItemCardHelper.
 */
package com.obleto.prirarix.item.widget.itemview

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.personalized.bo.ItemBo
import io.reactivex.rxjava3.functions.Consumer

/**
 * 分享
 *
 * @Package com.obleto.prirarix.item.widget.itemview
 */
internal class ShareButtonClickConsumer<T>(private val view: AppCompatImageView,
                                           private val handler: TimelineGoodsItemView.CommonStyleHandler,
                                           private val itemBo: ItemBo) : Consumer<T> {
    override fun accept(v: T) {
        handler.onShareClickEvent(view, itemBo)
        HomeItemCardHelper.onShareClick(itemBo)
    }
}
