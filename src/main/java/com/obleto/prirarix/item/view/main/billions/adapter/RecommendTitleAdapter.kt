/*
 * Shows one sticky tab-title row in a vlayout list. The StickyLayoutHelper's listener sets the
 * first item's isSticky to 1 when the row pins and to -1 when it unpins, then posts a redraw so
 * the row can be redrawn for that state. Layout choice, binding and the tab click listener all go
 * through one lazily created RecommendTitleView, which refresh() resets along with the data.
 */
package com.obleto.prirarix.item.view.main.billions.adapter

import android.view.View
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.billions.adapter.styles.RecommendTitleView
import com.obleto.prirarix.item.view.main.billions.bo.RecommendTabRes
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter

/**
 * 推荐Tab分类适配器
 */
class RecommendTitleAdapter(var fragmentType: String): AbstractViewAdapter<RecommendTabRes.Data>() {

    private val adapterStyle by lazy { RecommendTitleView(this, fragmentType) }

    init {
        val stickyLayoutHelper = StickyLayoutHelper()
        stickyLayoutHelper.setStickyListener(object : StickyLayoutHelper.StickyListener{
            override fun onSticky(pos: Int, view: View?) {
                getItem(0)?.isSticky = 1
                // The notify runs later on the view's queue instead of inside the callback.
                // Pinning redraws every row, while unpinning rebinds only position 0 with the
                // "unSticky" payload.
                view?.post { notifyDataSetChanged() }
            }
            override fun onUnSticky(pos: Int, view: View?) {
                getItem(0)?.isSticky = -1
                view?.post { notifyItemChanged(0, "unSticky") }
            }
        })

        stickyLayoutHelper.zIndex = 10

        layoutHelper = stickyLayoutHelper
        rank = IWorkModule.typeToBase(1004)
        viewTypeBase = rank
    }

    var boundView: View? = null
        private set

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        boundView = holder.itemView
    }

    //当前是否处于吸顶状态
    val isSticky: Boolean
        get() = (layoutHelper as? StickyLayoutHelper)?.isStickyNow ?: false

    fun refresh() {
        clear()
        adapterStyle.reset()
    }

    override fun onBindDataForViews(holder: ViewHolder, data: RecommendTabRes.Data, position: Int) {
        // The background is cleared on every bind so a recycled holder starts without a leftover
        // background before the style binds it.
        holder.itemView.background = null
        adapterStyle.bindDataForViews(holder, data, position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return adapterStyle.getLayoutId()
    }

    fun setTabClickListener(listener: OnReCommendTabClickListener){
        adapterStyle.setTabClickListener(listener)
    }

    interface OnReCommendTabClickListener{
        fun onTabClick(position:Int, secondTabBo: RecommendTabRes.RecomTabInfo)
    }

    fun setStickyOffset(offset:Int) {
        (layoutHelper as? StickyLayoutHelper)?.setOffset(offset)
    }

}
