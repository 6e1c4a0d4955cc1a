/*
 * Shows one FirstTabBo row as a sticky second-level tab header in a vlayout list, and hands layout
 * and view binding to a SecondAxisTabImpl built for the axis mode. The StickyLayoutHelper
 * callbacks set item 0's isSticky to 1 or -1 and post either a full refresh or an "unSticky"
 * payload update. onBindDataForViews does a full bind only when something changed, and otherwise
 * sends a "sticky" payload bind. Tab events from the tab operator reach OnSecondTabClickListener
 * through InnerTabSelectedListenerImpl, which also records the last sub-tab per tabPageType.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.second

import android.view.View
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.billions.adapter.tab.TabListenersOperator
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.FirstTabBo
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.SecondTabBo
import com.obleto.prirarix.item.view.main.common.ModuleManager
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil

class SecondAxisTabAdapter(data: FirstTabBo, var axisMode: Int, val tabPageType: String) :
    AbstractViewAdapter<FirstTabBo>() {
    /**
     * When this is null, tab events are dropped, because both forwarding calls use safe calls.
     */
    var clickListener: OnSecondTabClickListener? = null
        private set
    /**
     * Setting this forces the next bind to be a full one, and that bind clears it again.
     */
    var needsRebind:Boolean = false

    /**
     * Created on first use with the axisMode current at that moment; init reads it, so it starts
     * with the constructor's mode.
     */
    private val axisTab by lazy {
        SecondAxisTabImpl(this.axisMode)
    }

    fun getTabImpl() = axisTab

    init {
        // The adapter holds this single item, which is why the sticky callbacks always read index
        // 0.
        addData(data)
        val layoutHelper = StickyLayoutHelper()
        // 回调 hook
        layoutHelper.setStickyListener(object :StickyLayoutHelper.StickyListener{

            override fun onSticky(position: Int, view: View?) {
                getItem(0)?.isSticky = 1
                // Posting runs the refresh after the current message, not inside the layout pass
                // that reported the state change.
                view?.post {
                    notifyDataSetChanged()
                }
            }

            override fun onUnSticky(position: Int, view: View?) {
                getItem(0)?.isSticky = -1
                view?.post {
                    // The payload makes onBindViewHolder take its payload branch rather than a
                    // full bind.
                    notifyItemChanged(0, "unSticky")
                }
            }
        })
        this.layoutHelper = layoutHelper

        // The listener is registered once, when the adapter is constructed.
        axisTab.getTabOperator()?.addTabItemSelectedListener(InnerTabSelectedListenerImpl())
    }

    private var stickyOffset = 0

    fun setStickyOffset(offset: Int) {
        // Keeps the latest offset, and the helper gets the same one. After calls with 120
        // then 80, stickyOffset is 80 and the helper uses 80.
        stickyOffset = offset
        val layoutHelper = layoutHelper
        if (layoutHelper is StickyLayoutHelper) {
            layoutHelper.setOffset(offset)
        }
    }

    fun isStuck() = (layoutHelper as? StickyLayoutHelper)?.isStickyNow ?: false

    /**
     * stickyOffset is not changed, so repeated calls do not add up: with stickyOffset 80 and dy
     * 30, the helper gets 50.
     */
    fun applyScrollOffset(dy: Int) {
        val layoutHelper = layoutHelper
        if (layoutHelper is StickyLayoutHelper) {
            layoutHelper.setOffset(stickyOffset - dy)
        }
    }
    var currentItemView: View? = null
        private set
    private val location:IntArray by lazy { IntArray(2) }
    fun isAtTop(topMargin: Int): Boolean {
        // If no view is bound yet, location keeps its last values, which start as zeros.
        currentItemView?.getLocationOnScreen(location)
        return if (location[1] == 0) {
            // 通过y轴坐标判断有可能出现错误的情况是有要么保持不动，要么就滚动到顶部
            val layoutHelper = layoutHelper
            layoutHelper is StickyLayoutHelper
                    && layoutHelper.fixedView != null  // 判断之前有没有布局渲染呢
                    && layoutHelper.isStickyNow
        } else {
            // With topMargin 20 and a top bar height of 100, the row counts as at the top when its
            // screen y is 120 or less.
            location[1] <= topMargin + ModuleManager.getTopBarHeight()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return axisTab.getLayoutId()
    }

    /**
     * The last data fully bound, checked with != so that an equal item skips a full bind.
     */
    private var boundData: FirstTabBo? = null

    // 更新模式
    fun updateAxisMode(axisMode : Int, data: FirstTabBo){
        this.axisMode = axisMode
        axisTab.axisMode = axisMode
        replaceData(data)
    }

    override fun onBindDataForViews(holder: ViewHolder, data: FirstTabBo, position: Int) {
        // A full bind happens on a forced rebind, on new data, or when a different view is
        // recycled in.
        if (needsRebind||data != boundData || holder.itemView != currentItemView) {
            currentItemView = holder.itemView
            // 拦截事件
            currentItemView?.setOnClickListener { }
            boundData = data
            needsRebind = false
            axisTab.bindDataForViews(holder, data, position)
        } else {
            // For the same data and view, only a stuck header gets a partial refresh; in every
            // other case nothing is rebound.
            if(data.isSticky == 1){
                axisTab.bindDataForViewsByPayloads(holder, data, position, arrayListOf("sticky"))
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload goes straight to the tab impl and skips the boundData check in
        // onBindDataForViews.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }else{
            val data = getItem(position)
            axisTab.bindDataForViewsByPayloads(holder, data, position, payloads)
        }
    }

    fun setSecondTabClickListener(clickListener: OnSecondTabClickListener?) {
        this.clickListener = clickListener
    }

    interface OnSecondTabClickListener {
        fun onTabSelected(position: Int, tab: SecondTabBo)
        fun onTabReselected(position: Int, tab: SecondTabBo) {}
    }


    inner class InnerTabSelectedListenerImpl :
        TabListenersOperator.OnTabItemSelectedListener<SecondTabBo> {
        /**
         * Clicks are forwarded as onTabSelected, while selections are forwarded as
         * onTabReselected.
         */
        override fun onTabClicked(position: Int, tabModel: SecondTabBo) {
            clickListener?.onTabSelected(position, tabModel)
        }
        override fun onTabSelected(position: Int, tabModel: SecondTabBo) {
            // Position -1 skips saving the last sub-tab but is still forwarded to the listener.
            if(position != -1){
                ItemReportUtil.saveLastSubTabId(tabPageType,tabModel.tabId.toString())
                ItemReportUtil.saveLastSubTabName(tabPageType,tabModel.tabName)
            }
            clickListener?.onTabReselected(position, tabModel)
        }
    }
}
