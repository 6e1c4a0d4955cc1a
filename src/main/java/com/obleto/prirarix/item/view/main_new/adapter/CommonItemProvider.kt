/*
 * Binds list items through three hooks. convert returns early on a null holder or null data, takes
 * the item count and span count from the optional owning adapter, and then calls onItemViewBound,
 * applyItemMargins and bindItem in that order.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.yunjicore.kt.setMargins
import com.obleto.prirarix.item.comm.ItemProvider

abstract class CommonItemProvider<T>(private val adapter: MultipleTypeWithLookMoreAdapter? = null)
    : ItemProvider<T>() {

    override fun convert(helper: BaseViewHolder?, data: T?, position: Int) {
        helper ?: return
        data ?: return
        // With no adapter the count is 0 and the span count falls back to 1, so the single-span
        // margins apply.
        val itemCount = adapter?.itemCount ?: 0
        onItemViewBound(helper.itemView, position, itemCount)
        applyItemMargins(helper.itemView, position, adapter?.spanCount ?: 1, itemCount)
        bindItem(helper, data, position)
    }

    protected open fun onItemViewBound(itemView: View, position: Int, itemCount: Int) {

    }

    protected open fun applyItemMargins(
            itemView: View, position: Int, spanCount: Int, itemCount: Int,
    ) {
        // Span counts above 2 match neither branch, so the margins are left unchanged.
        if (spanCount <= 1) {
            if (position != 0) {
                itemView.setMargins(start = 4, end = 4)
            } else {
                itemView.setMargins(start = 12, end = 4)
            }
        } else if (spanCount == 2) {
            if (position == 0 || position == 1) {
                itemView.setMargins(start = 12, end = 4, bottom = 8)
            } else {
                itemView.setMargins(start = 4, end = 4, bottom = 8)
            }
        }
    }

    abstract fun bindItem(helper: BaseViewHolder, data: T & Any, position: Int)
}
