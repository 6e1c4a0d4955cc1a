/*
 * Renders recommendation rows of view type 1 by binding each TabRecommendationBo to the store item
 * layout through data binding.
 */
package com.obleto.prirarix.item.view.main

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.databinding.RecommendationStoreItemBinding

class RecommendationStoreProvider:BaseItemProvider<TabRecommendationBo, BaseViewHolder>() {
    override fun viewType() = 1

    override fun layout() = R.layout.yj_item_tab_recommendation_store_item_layout

    override fun convert(helper: BaseViewHolder, bo: TabRecommendationBo?, position: Int) {
        bo ?: return
        // When bind yields no binding for the item view, the safe call skips setting the item.
        DataBindingUtil.bind<RecommendationStoreItemBinding>(helper.itemView)?.setTabRecommendation(bo)
    }

}
