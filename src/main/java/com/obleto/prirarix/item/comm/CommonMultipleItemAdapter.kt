/*
 * Builds a multi-view-type list adapter whose item providers are added after construction through
 * chained addProvider calls. Each item's getMultipleItemType picks the provider and layout
 * registered for that type.
 */
package com.obleto.prirarix.item.comm

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

open class CommonMultipleItemAdapter<T : IMultipleItem> @JvmOverloads constructor(
    data: List<T>? = null
) : MultipleItemRvAdapter<T, BaseViewHolder>(data) {

    init {
        finishInitialize()
    }

    /**
     * Left empty because providers are registered later through addProvider.
     */
    override fun registerItemProvider() = Unit

    override fun getViewType(itemData: T): Int {
        return itemData.getMultipleItemType()
    }

    fun addProvider(itemProvider: BaseItemProvider<*, BaseViewHolder>): CommonMultipleItemAdapter<T> {
        val itemProviders = mProviderDelegate.getItemProviders()
        // Register each view type only once
        if (itemProviders?.get(itemProvider.viewType()) == null) {
            mProviderDelegate.registerProvider(itemProvider)
            // Shares the adapter's item list with the provider.
            itemProvider.mData = mData
            // Maps the view type to the provider's layout for inflation.
            multiTypeDelegate.registerItemType(itemProvider.viewType(), itemProvider.layout())
        }
        return this
    }

    fun addItemProvider(itemProvider: ItemProvider<*>): CommonMultipleItemAdapter<T> {
        return addProvider(itemProvider)
    }
}
