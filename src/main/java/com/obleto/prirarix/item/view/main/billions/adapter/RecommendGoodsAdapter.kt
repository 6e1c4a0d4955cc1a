/*
 * Shows recommended items in a staggered two-column grid, and each item picks its card through its
 * own viewType field. The grid uses 9-unit gaps and 12-unit side padding with no top inset, unlike
 * the 4-unit inset in the goods adapter's two-column mode. createBusHandler yields null, so this
 * adapter supplies no shared bus object.
 */
package com.obleto.prirarix.item.view.main.billions.adapter

import android.content.Context
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.billions.adapter.styles.RecommendAdAdapterStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.RecommendHotSaleTop3AdapterStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.RecommendItemAdapterStyle
import com.obleto.prirarix.item.view.main.billions.bo.RecommendItemBo2025
import com.obleto.prirarix.item.view.main.billions.helper.StaggeredLayoutHelper
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractMultiViewAdapter
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle

class RecommendGoodsAdapter(context: Context) : AbstractMultiViewAdapter<RecommendItemBo2025, CommonBusHandler<RecommendItemBo2025>>(context){
    init {
        val staggeredLayoutHelper = StaggeredLayoutHelper()
        staggeredLayoutHelper.hGap = ViewModifyUtils.scaleValueWithDesign(9)
        staggeredLayoutHelper.vGap = ViewModifyUtils.scaleValueWithDesign(9)
        val sidePadding = ViewModifyUtils.scaleValueWithDesign(12)
        staggeredLayoutHelper.setPadding(sidePadding, 0, sidePadding, 0)
        layoutHelper = staggeredLayoutHelper
        rank = IWorkModule.typeToBase(1005)
        viewTypeBase = rank
    }

    override fun getGeneralItemViewType(position: Int): Int {
        // A null item counts as 0, so it renders as an ordinary recommend card.
        return getItem(position)?.viewType ?:0
    }

    override fun createBusHandler(): CommonBusHandler<RecommendItemBo2025>? {
        return null
    }

    /**
     * 0 is the plain item, 1 the ad card (the only style given the context) and 2 the top-three
     * hot-sale card. Any other viewType gets null rather than a fallback style.
     */
    override fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, RecommendItemBo2025>? {
        return when (viewType) {
            0 -> {
                RecommendItemAdapterStyle()
            }
            1 -> {
                RecommendAdAdapterStyle(context)
            }
            2 -> {
                RecommendHotSaleTop3AdapterStyle()
            }
            else ->{
                null
            }
        }
    }
}
