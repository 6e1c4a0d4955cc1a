/*
 * A recycler adapter that picks an item or a store provider by each entry's type. finishInitialize
 * in init triggers registerItemProvider.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.view.main.RecommendationItemProvider
import com.obleto.prirarix.item.view.main.RecommendationStoreProvider

class RecommendationItemListAdapter protected constructor() : MultipleItemRvAdapter<TabRecommendationBo, BaseViewHolder>(null) {

    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RecommendationItemProvider())
        mProviderDelegate.registerProvider(RecommendationStoreProvider())
    }

    override fun getViewType(bo: TabRecommendationBo?): Int {
        // A null entry maps to type 0.
        return bo?.type ?: 0
    }

    companion object
}
