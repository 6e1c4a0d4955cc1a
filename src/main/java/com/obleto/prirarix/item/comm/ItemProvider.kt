package com.obleto.prirarix.item.comm

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * -1 is not a valid layout id, so pass one or override getItemLayoutId.
 */
abstract class ItemProvider<T>(
    @JvmField val itemViewType: Int = 0,
    @JvmField val itemLayoutId: Int = -1
) : BaseItemProvider<T, BaseViewHolder>() {
    open fun getItemLayoutId(): Int = itemLayoutId
    open fun providerViewType(): Int = itemViewType

    override fun layout() = getItemLayoutId()
    override fun viewType() = providerViewType()
}
