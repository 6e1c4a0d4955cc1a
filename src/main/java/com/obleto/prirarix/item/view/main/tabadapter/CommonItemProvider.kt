/*
 * Binds one item of a multi-type list. convert stops at a null holder or null data, lets a
 * subclass size or style the row view, pads it by position and the owning adapter's span count,
 * then passes the non-null data to onBindDataForItem. With no adapter the item count is 0 and the
 * span count is 1.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.yunjicore.kt.setPaddingDp
import com.obleto.prirarix.item.comm.ItemProvider

abstract class CommonItemProvider<T>(var adapter: MultipleTypeWithLookMoreAdapter? = null) : ItemProvider<T>() {

    override fun convert(
        helper: BaseViewHolder?,
        data: T?,
        position: Int
    ) {
        if (helper == null) return
        if (data == null) return

        // A missing adapter gives an item count of 0, which is only passed on to decorateItemView.
        val size = adapter?.run { itemCount } ?: 0
        val itemView = helper.itemView
        decorateItemView(itemView, position, size)

        applyPadding(helper.itemView, position, adapter?.run { spanCount } ?: 1, size)

        onBindDataForItem(helper, data, position)
    }

    open fun decorateItemView(itemView: View, position: Int, itemCount: Int) {

    }

    open fun applyPadding(itemView: View, position: Int, spanCount: Int, itemCount: Int) {
        // 第一列左侧留出更大的间距
        if (spanCount <= 1) {
            when {
                position == 0 -> itemView.setPaddingDp(12, right = 4)
                else -> itemView.setPaddingDp(4, right = 4)
            }
        } else if (spanCount == 2) {
            // With two spans, positions 0 and 1 make up the first column, so both get the wider
            // left padding. Span counts above 2 get no padding from this method.
            if (position == 0 || position == 1) {
                itemView.setPaddingDp(12, right = 4, bottom = 8)
            } else {
                itemView.setPaddingDp(4, right = 4, bottom = 8)
            }
        }
    }

    abstract fun onBindDataForItem(
        helper: BaseViewHolder,
        data: T,
        position: Int
    )
}
