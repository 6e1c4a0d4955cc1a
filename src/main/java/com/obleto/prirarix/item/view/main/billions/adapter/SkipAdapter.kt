/*
 * Shows the flash-sale module as a single row whose layout and binding come from a lazily created
 * SkipView, which shares a CommonBusParams holding the countdown timers. Top padding is set once
 * in the SingleLayoutHelper at construction. currentTopPadding is a separate value set by
 * applyTopPadding and resetTopPadding and passed to SkipView on each bind, so it must be changed
 * before the rebind.
 */
package com.obleto.prirarix.item.view.main.billions.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.view.main.billions.adapter.styles.SkipView
import com.obleto.prirarix.item.view.main.billions.bo.SkipDataBean
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter

/**
 * 秒杀模块适配器
 */
class SkipAdapter(context: Context, val skipInfo: SkipDataBean, var hasSecondTab: Boolean, var noTopPadding: Boolean, tabPageType: String): AbstractViewAdapter<SkipDataBean>() {
    private val commonBusParams by lazy { CommonBusParams(context, 1) }
    val skipViewStyle by lazy { SkipView(context, commonBusParams, tabPageType) }

    private val defaultPadding: Int
    var currentTopPadding: Int = 0

    init {
        defaultPadding = ViewModifyUtils.scaleValueWithDesign(12)

        // noTopPadding takes precedence: both flags true gives 0, hasSecondTab alone gives scaled
        // 4, and neither gives scaled 12, the same as the bottom padding.
        val topPadding = when {
            noTopPadding -> 0
            //有二级tab，topPadding=4；没二级tab，topPadding=12
            hasSecondTab -> ViewModifyUtils.scaleValueWithDesign(4)

            else -> defaultPadding
        }
        val helper = SingleLayoutHelper().apply {
            setPadding(0, topPadding, 0, defaultPadding)
        }
        layoutHelper = helper
        rank = IWorkModule.typeToBase(1001)
        viewTypeBase = rank
    }

    /**
     * The adapter has no row when the spike list is empty, and exactly one row otherwise, however
     * many items the list holds.
     */
    override fun getItemCount() = if (skipInfo.spikeItemList.size > 0) 1 else 0

    override fun getLayoutId(viewType: Int) = skipViewStyle.getLayoutId()

    fun applyTopPadding() {
        currentTopPadding = if (hasSecondTab) ViewModifyUtils.scaleValueWithDesign(4) else defaultPadding
    }

    fun resetTopPadding() {
        currentTopPadding = 0
    }

    override fun onBindDataForViews(holder: ViewHolder, data: SkipDataBean, position: Int) {
        skipViewStyle.bindDataForViews(holder, data, position)
        skipViewStyle.initView(holder.itemView, currentTopPadding)
    }

    fun cancelTimers() {
        // Walks the sparse map by index and looks each timer up by its key; an entry with no timer
        // is skipped by the safe call.
        for (index in 0 until commonBusParams.countDownMap.size()) {
            commonBusParams.countDownMap[commonBusParams.countDownMap.keyAt(index)]?.cancel()
        }
    }

    fun refreshInnerAdapter() {
        skipViewStyle.adapter?.reportExposure()
    }

    fun scrollToTopDelayed() {
        skipViewStyle.recyclerView?.postDelayed({ skipViewStyle.recyclerView?.scrollToPosition(0) }, 100)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The incoming view type includes the viewTypeBase offset, so the base is subtracted
        // before asking for the layout; the inflater is created once and then reused.
        val layoutId = getLayoutId(viewType - viewTypeBase)

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val itemView = layoutInflater?.inflate(layoutId, parent, false)

        return ViewHolder.createViewHolder(parent.context, itemView)
    }
}
