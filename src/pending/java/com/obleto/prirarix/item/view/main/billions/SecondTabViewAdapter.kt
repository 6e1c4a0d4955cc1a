/*
 * Shows one sticky row, with a white background, holding a TabLayout of second-level tabs built
 * from the FirstTabBo passed to the constructor. bindTabs rebuilds the tabs only when forced or
 * when the data or the row view has changed. It keeps the TabLayout and the row view for later
 * calls and leaves the initial selection to delayHandler. selectNextTab, isFirstTabSelected and
 * initJoinPoints work on that stored TabLayout. OnSecondTabClickListener keeps each tab's
 * SecondTabBo flags and bold text in step with the selection.
 */
package com.obleto.prirarix.item.view.main.billions

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.prirarix.yunjicore.kt.estimatedSize
import com.prirarix.yunjicore.kt.isNotNullOrEmpty
import com.prirarix.yunjicore.kt.textBoldSize
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.SecondTabBo
import com.obleto.prirarix.item.view.main.common.AbstractViewAdapter
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler

/**
 * 二级tab吸顶适配器
 */
class SecondTabViewAdapter(
    data: BillionsForecastBo.FirstTabBo,
) : AbstractViewAdapter<BillionsForecastBo.FirstTabBo>() {

    private var tabData: BillionsForecastBo.FirstTabBo? = null
    private var tabLayout: TabLayout? = null
    private var tabClickListener: OnSecondTabClickListener? = null
    private var itemView: View? = null
    /**
     * One-shot flag: bindTabs clears it as soon as a bind gets past the skip check.
     */
    private var forceRebind = false
    private var delayHandler: DelayHandler? = null

    init {
        addData(data)
        layoutHelper = StickyLayoutHelper().apply {
            setBgColor(Color.WHITE)
        }
    }

    override fun onBindDataForViews(holder: ViewHolder, bean: BillionsForecastBo.FirstTabBo, position: Int) {
        bindTabs(holder, bean, position)
    }

    override fun getLayoutResId(layoutType: Int): Int = R.layout.yj_item_home_billions_forecast_view

    /**设置延迟处理器*/
    fun setDelayHandler(delayHandler: DelayHandler?) {
        this.delayHandler = delayHandler
    }

    /**绑定tab项*/
    fun bindTabs(holder: ViewHolder, tab: BillionsForecastBo.FirstTabBo, position: Int) {
        //不强制重新绑定，并且数据没有变化 holder.itemView没有变化 不处理
        if (!forceRebind &&
            this.tabData == tab &&
            this.itemView == holder.itemView) {
            return
        }

        val itemView = holder.itemView
        this.itemView = itemView

        forceRebind = false
        this.tabData = tab

        //设置view的尺寸
        holder.itemView.estimatedSize(height = 46)

        // selectNextTab and the query methods read the stored TabLayout. Until a bind finds one,
        // they report last tab and first tab selected, and selectNextTab returns false.
        holder.findViewInHolder<TabLayout>(R.id.tab_content)?.run {
            this@SecondTabViewAdapter.tabLayout = this
            tabClickListener?.apply {
                addOnTabSelectedListener(this)
            }

            // With a null or empty list, the tabs already present stay as they are.
            if (!tab.tabList.isNotNullOrEmpty()) {
                return@run
            }

            if (tabCount > 0) {
                removeAllTabs()
            }

            var selectedTab: Tab? = null

            tab.tabList?.forEach { bean ->
                val tab = newTab()
                tab.tag = bean
                tab.customView = context.run { createTabView(bean) }
                // Passing false keeps addTab from selecting the tab; if several beans are marked
                // selected, the last one wins.
                addTab(tab, false)

                if (bean.selected) {
                    bean.selectedType = -1 // 代码选择
                    selectedTab = tab
                }
            }

            // The selection is deferred through delayHandler, and with no handler set, no tab is
            // selected here. The resulting onTabSelected sees selectedType -1 while calling
            // onSecondTabSelected, which marks a selection made by code.
            delayHandler?.insert(10) {
                selectTab(selectedTab)
            }
        }
    }

    /**滚动选择到下1个tab*/
    fun selectNextTab(): Boolean {
        tabLayout?.run {
            // Example with three tabs: position 2 wraps to tab 0, and position 0 or no selection
            // (-1) moves forward one. With one tab or none, nothing is selected and false is
            // returned.
            if (initJoinPoints()) {
                //已经是最后一个tab
                if (tabCount > 1) {
                    this.getTabAt(0)?.apply {
                        (tag as? BillionsForecastBo.SecondTabBo)?.selectedType = -1
                        select() // 直接选择第1个tab
                        return true
                    }
                }
            } else {
                getTabAt(this.selectedTabPosition + 1)?.apply {
                    (tag as? BillionsForecastBo.SecondTabBo)?.selectedType = -1
                    select()
                    return true
                }
            }
        }
        return false
    }

    /**是否已经选中最后一个tab*/
    fun initJoinPoints(): Boolean {
        tabLayout?.run {
            // selectedTabPosition is -1 when nothing is selected, so an empty TabLayout (tabCount
            // 0) also counts as being at the end.
            if (selectedTabPosition >= tabCount - 1) {
                return true // 已经到最后一个点了
            }
        } ?: return true
        return false
    }

    /**
     * Returns the row view from the last bind that got past the skip check, or null before any
     * such bind.
     */
    fun clearSpanLookup(): View? = itemView

    fun setSecondTabClickListener(listener: OnSecondTabClickListener?) {
        this.tabClickListener = listener
    }

    fun setForceRebind(force: Boolean) {
        forceRebind = force
    }

    private fun Context.createTabView(bo: SecondTabBo): View? {
        try {
            // Inflated without a parent. Any exception yields null, and the tab is then added with
            // no custom view.
            val view = LayoutInflater.from(this)
                .inflate(R.layout.yj_item_home_billions_tab_item_view, null)

            view?.apply {
                view.findViewById<TextView>(R.id.tab_name_tv)?.apply {
                    estimatedSize(height = 26)
                    text = bo.tabName ?: ""
                    textBoldSize(13)
                    paint.isFakeBoldText = bo.selected
                }
            }

            return view

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**当前是否吸顶 吸顶状态*/
    fun isStickyNow(): Boolean {
        return (layoutHelper as? StickyLayoutHelper)?.isStickyNow ?: false
    }

    /**是否第一个选中*/
    fun isFirstTabSelected(): Boolean {
        return tabLayout?.run {
            selectedTabPosition == 0
        } ?: true
    }

    /**
     * Passes the offset to the sticky layout helper; nothing is returned.
     */
    fun isInvalidPosition(offset: Int) {
        (layoutHelper as? StickyLayoutHelper)?.setOffset(offset)
    }

    interface OnSecondTabClickListener : OnTabSelectedListener {

        fun onSecondTabSelected(index: Int, bo: SecondTabBo)

        fun onSecondTabUnselected(index: Int, bo: SecondTabBo)

        /**
         * Tabs whose tag is not a SecondTabBo are ignored. selectedType is reset to 0 only after
         * the callback, so onSecondTabSelected still sees the -1 set for selections made by code.
         */
        override fun onTabSelected(tab: Tab?) {
            tab ?: return
            val bo = tab.tag as? SecondTabBo ?: return
            bo.selected = true
            onSecondTabSelected(tab.position, bo)

            tab.customView?.apply {
                findViewById<TextView>(R.id.tab_name_tv)?.let {
                    it.paint.isFakeBoldText = true
                }
            }
            bo.selectedType = 0
        }

        override fun onTabReselected(tab: Tab?) {

        }

        /**
         * Mirrors onTabSelected but leaves selectedType untouched.
         */
        override fun onTabUnselected(tab: Tab?) {
            tab ?: return
            val bo = tab.tag as? SecondTabBo ?: return
            bo.selected = false
            onSecondTabUnselected(tab.position, bo)

            tab.customView?.apply {
                findViewById<TextView>(R.id.tab_name_tv)?.let {
                    it.paint.isFakeBoldText = false
                }
            }
        }
    }

}
