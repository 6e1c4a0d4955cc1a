/*
 * Multi-type list adapter that picks each row's view type from the row's TabRecommendationBo.type,
 * with 0 for a null row. The two registered providers render those types.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.view.main_new.RecommendationItemProvider
import com.obleto.prirarix.item.view.main_new.RecommendationStoreProvider

/**
 * RecyclerViewAdapter
 */
class RecommendationItemListAdapter protected constructor() : MultipleItemRvAdapter<Any, BaseViewHolder>(null) {

    override fun getViewType(t: Any?): Int {
        // Every element must be a TabRecommendationBo or null; any other type makes the cast
        // throw.
        return resolveViewType(t as TabRecommendationBo?)
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RecommendationItemProvider())
        mProviderDelegate.registerProvider(RecommendationStoreProvider())
    }

    protected fun resolveViewType(bo: TabRecommendationBo?): Int {
        return bo?.type ?: 0
    }

    companion object
}
