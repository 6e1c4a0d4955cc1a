/*
 * Renders recommendation rows of view type 0 with the double-column guide item layout. For each
 * row, convert builds a CommonGuideItemView on the holder, sets double mode, the current seller
 * flag, marking, screen adaptation and a design height of 280, then binds the item.
 */
package com.obleto.prirarix.item.view.main

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.view.CommonGuideItemView
import com.obleto.prirarix.personalized.view.SimpleCallback

class RecommendationItemProvider : BaseItemProvider<TabRecommendationBo, BaseViewHolder>() {
    /**
     * Type 0 separates these rows from the store rows that RecommendationStoreProvider renders as
     * type 1.
     */
    override fun viewType() = 0

    override fun layout() = CommonGuideItemView.getGuideDoubleLayout()

    override fun convert(helper: BaseViewHolder, bo: TabRecommendationBo?, position: Int) {
        // A null item leaves the holder as it was.
        bo ?: return
        CommonGuideItemView(helper)
                .setDouble(true)
                .setSeller(Authentication.getInstance().isSeller)
                .setMarking(true)
                .setAdapterScreen(true)
                .setMarkAdapter(true)
                .setDesignHeight(280)
                .setCallback(object : SimpleCallback() {
                    // Only delegates to SimpleCallback, so clicks behave as the default.
                    override fun onItemClick(view: View, itemBo: ItemBo): Boolean {
                        return super.onItemClick(view, itemBo)
                    }
                })
                .bindItem(bo, position)
    }
}
