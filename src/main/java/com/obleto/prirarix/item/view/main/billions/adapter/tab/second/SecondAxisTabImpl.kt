/*
 * Builds and restyles the header row of a list item: a horizontal tab strip made from
 * FirstTabBo.tabList, plus an optional sort entry that opens a SortTypePopupWindow.
 * bindDataForViews sizes the row, then rebuilds the tabs, then wires the sort area. That order
 * matters because the sort step reads the tab strip that setupTabs has just cached. Two listeners
 * report tab selection changes to a lazily created SecondTabOperatorImpl and keep each tab's text
 * or icon in step. The views cached from the last bind are reused later by showSortPopup, getTab
 * and the selection helpers.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.second

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setSize
import com.prirarix.yunjicore.kt.setTextSize
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.SortTypePopupWindow
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.adapter.tab.first.Yj99AxisTab
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.FirstTabBo
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.SecondTabBo
import com.obleto.prirarix.item.widget.EvenTabLayout
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler

/**
 * axisMode picks the layout and styling branch. Only 3 and 5 have their own branches, and any
 * other value, including the default 1, takes the shared default branch.
 */
class SecondAxisTabImpl @JvmOverloads constructor(var axisMode: Int = 1)
    : IAxisTab<SecondTabBo>, IAdapterStyle<ViewHolder, FirstTabBo> {

    /**
     * Set by setupTabs from the most recently bound holder. Until a bind finds tab_content, every
     * position or count query here returns 0.
     */
    private var tabLayout: TabLayout? = null
    /**
     * Built on first use by getTabOperator and kept for the life of this object.
     */
    private var tabOperator: IAxisTab.TabOperator<SecondTabBo>? = null

    private var sortPopup: SortTypePopupWindow? = null
    private var iconView: ImageView? = null
    private var nameView: TextView? = null
    /**
     * Runs after the arrow icon flips up on a sort-area click. Showing the popup itself is left to
     * the callback, for example by calling showSortPopup.
     */
    private var onSortChanged: (() -> Unit)? = null

    /**
     * Used to put off the first tab selection until the freshly added tabs are in place.
     */
    val delayHandler by lazy { DelayHandler() }
    /**
     * A single placeholder that is reported with position -1 whenever a bound model has no tabs.
     */
    private val emptyTab by lazy {
        SecondTabBo()
    }
    /**
     * One instance that is added back after each clearOnTabSelectedListeners, so it is never
     * registered twice on the strip.
     */
    private val iconStatus by lazy { IconCheckedStatueImpl() }

    /**
     * Falls back to 1 when no popup has been created yet or the popup has no checked sort type.
     */
    val sortTypeValue: Int get() = sortPopup?.getCheckedSortType()?.type ?: 1

    override fun getTabOperator(): IAxisTab.TabOperator<SecondTabBo>? {
        if (tabOperator == null) {
            tabOperator = SecondTabOperatorImpl(this)
        }
        return tabOperator
    }

    override fun getSelectedPosition(): Int {
        return tabLayout?.selectedTabPosition ?: 0
    }

    override fun getTabCount(): Int {
        return tabLayout?.tabCount ?: 0
    }

    /**
     * A null model leaves the holder untouched. setupTabs must run before bindSortView, because
     * bindSortView sets margins on the tabLayout that setupTabs stores.
     */
    override fun bindDataForViews(holder: ViewHolder, model: FirstTabBo?, position: Int) {
        model ?: return
        holder.itemView?.setSize(height = getPaddingTop(model))
        setupTabs(holder, model)
        bindSortView(holder, model)
    }

    /**
     * The result becomes the item height passed to setSize. A model with an empty or null tabList
     * gets 0, which collapses the row, and any non-empty list gets 48.
     */
    internal fun getPaddingTop(data: FirstTabBo): Int {
        return if (!data.tabList.isNullOrEmpty()) {
            48
        } else 0
    }

    /**
     * Only the first matching payload is applied, and "sticky" is checked before "unSticky".
     * Payloads with neither token change nothing. In mode 5 only the item background changes,
     * while other modes also restyle sort_bg_view and every tab label.
     */
    override fun bindDataForViewsByPayloads(holder: ViewHolder, model: FirstTabBo?, position: Int, payloads: MutableList<Any>) {
        val hasSubTitle = model?.hasSubTitle ?: false
        when {
            payloads.contains("sticky") -> {
                when (axisMode) {
                    3 -> {
                        holder.itemView.setBackgroundResource(R.color.white)
                        holder.findViewInHolder<View>(R.id.sort_bg_view)?.setBackgroundResource(R.color.bg_f7f7f7)
                        setTabBackground(Cxt.getColor(R.color.transparent))
                    }
                    5 -> {
                        //整个view背景为bg_f7f7f7
                        holder.itemView.setBackgroundResource(R.color.bg_f7f7f7)
                    }
                    else -> {
                        // hasSubTitle falls back to false when the model is null, so a null model
                        // takes the gradient branch.
                        if (hasSubTitle) {
                            //头部区域 Tab 背景为bg_f7f7f7
                            holder.itemView.setBackgroundResource(R.color.bg_f7f7f7)
                            holder.findViewInHolder<View>(R.id.sort_bg_view)?.setBackgroundResource(R.color.bg_f7f7f7)
                            setTabBackground(R.drawable.yj_item_selector_home_tab_background)
                        } else {
                            //整个view背景为白色渐变到bg_f7f7f7
                            holder.itemView?.background = ShapeBuilder().gradient(R.color.c_FFFFFF, R.color.bg_f7f7f7, 270).build()
                            holder.findViewInHolder<View>(R.id.sort_bg_view)?.background = ShapeBuilder().gradient(R.color.c_FFFFFF, R.color.bg_f7f7f7, 270).build()
                            setTabBackground(R.drawable.yj_item_selector_home_tab_background_new)
                        }
                    }
                }
            }
            payloads.contains("unSticky") -> {
                when (axisMode) {
                    3 -> {
                        holder.itemView?.setBackgroundResource(R.drawable.yj_item_home_tab_background_staggered)
                        holder.findViewInHolder<View>(R.id.sort_bg_view)?.setBackgroundResource(R.color.bg_f7f7f7)
                        setTabBackground(Cxt.getColor(R.color.transparent))
                    }
                    5 -> {
                        holder.itemView?.setBackgroundResource(R.color.bg_f7f7f7)
                    }
                    else -> {
                        if (hasSubTitle) {
                            holder.itemView.setBackgroundResource(R.color.bg_f7f7f7)
                            holder.findViewInHolder<View>(R.id.sort_bg_view)?.setBackgroundResource(R.color.bg_f7f7f7)
                            setTabBackground(R.drawable.yj_item_selector_home_tab_background_normal)
                        } else {
                            //整个view背景为白色渐变到bg_f7f7f7
                            holder.itemView?.background = ShapeBuilder().gradient(R.color.c_FFFFFF, R.color.bg_f7f7f7, 270).build()
                            holder.findViewInHolder<View>(R.id.sort_bg_view)?.background = ShapeBuilder().gradient(R.color.c_FFFFFF, R.color.bg_f7f7f7, 270).build()
                            setTabBackground(R.drawable.yj_item_selector_home_tab_background_new)
                        }
                    }
                }
            }
        }
    }

    /**
     * Visits every tab currently in the strip and sets the background of its tab_name_tv. Tabs
     * without a custom view or without that TextView are skipped.
     */
    private fun setTabBackground(drawableId: Int) {
        tabLayout?.apply {
            for (position in 0 until tabCount) {
                getTabAt(position)?.apply {
                    customView?.apply {
                        val nameTv = findViewById<TextView>(R.id.tab_name_tv)
                        nameTv?.setBackgroundResource(drawableId)
                    }
                }
            }
        }
    }

    /**
     * The cast is unchecked, so callers must ask for TabLayout.Tab, as
     * SecondTabOperatorImpl.selectTab does. Returns null before any bind or when the position has
     * no tab.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <Tab> getTab(position: Int): Tab? {
        return tabLayout?.getTabAt(position) as Tab?
    }

    /**
     * Does nothing when the holder has no tab_content view, and in that case tabLayout keeps
     * whatever was bound before.
     */
    private fun setupTabs(holder: ViewHolder, data: FirstTabBo) {
        val tab = holder.findViewInHolder<EvenTabLayout>(R.id.tab_content)
        if (tab != null) {
            tabLayout = tab
            var selectedTab: TabLayout.Tab? = null
            tab.apply {
                // Listeners are cleared first so that rebinding the same strip does not stack
                // duplicate selection callbacks.
                clearOnTabSelectedListeners()
                addOnTabSelectedListener(DefaultCheckListenerImpl())
                addOnTabSelectedListener(iconStatus)
                if (tabCount > 0) {
                    // Old tabs are dropped so the strip mirrors only the current tabList.
                    removeAllTabs()
                }
                if (data.tabList.isNotEmpty()) {
                    data.tabList?.forEachIndexed { index, bo ->
                        val tab = newTab()
                        tab.tag = bo
                        tab.customView = createTabView(context, bo, index, data.tabList!!.size)
                        // Passing false adds the tab without selecting it, so no listener fires
                        // while the strip is being built.
                        addTab(tab, false)
                        // If several tabs are marked selected, the last one wins because
                        // selectedTab is overwritten on each match. selectedType is set to -2
                        // before the deferred selection, so the operator sees -2 when
                        // onTabSelected notifies it.
                        if (bo.selected == 1) {
                            bo.selectedType = -2
                            selectedTab = tab
                        }
                    }
                    // select the selected tab.
                    delayHandler.postDelayed2(10) { selectTab(selectedTab) }
                } else {
                    // With no tabs, the operator is told about the placeholder at position -1
                    // instead of a real tab.
                    getTabOperator()?.notifyTabSelected(-1, emptyTab)
                }
            }
        }
    }

    private fun bindSortView(holder: ViewHolder, model: FirstTabBo) {
        holder.findViewInHolder<ImageView>(R.id.iconIv)?.let { iconView = it }
        val sortLl = holder.findViewInHolder<View>(R.id.sortLl)
        // The listener is replaced on every bind, and each click turns the arrow up before calling
        // onSortChanged.
        sortLl?.setOnClickListener {
            iconView?.setImageResource(R.drawable.ic_round_arrow_up)
            onSortChanged?.invoke()
        }

        //用户身份
        val identityType = BoHelp.getInstance().getShopSummaryBo().identityType
        // Holds View.VISIBLE only when tabs exist and the shop identityType is 2, 3 or 4. Below,
        // it only decides whether the popup is set up and the label filled in.
        val gone = if (model.tabList.isNotEmpty()) {
            if (identityType == 2 || identityType == 3 || identityType == 4) View.VISIBLE else View.GONE
        } else View.GONE

        holder.findViewInHolder<TextView>(R.id.sortNameTv)?.apply {
            nameView = this
            //tab 右侧为排序入口留出间距
            val act = context
            val tabs = tabLayout
            if (act is Activity && tabs != null && sortLl != null) {
                val tabLLParams = tabs.layoutParams as? ViewGroup.MarginLayoutParams
                if (tabLLParams != null) {
                    // Leaves 67dp to the right of the tab strip when the sort entry is showing,
                    // otherwise 9dp. The margin is reassigned so the strip relayouts.
                    if (sortLl.visibility == View.VISIBLE) {
                        tabLLParams.rightMargin = DpUtil.dp2px(67f)
                    } else {
                        tabLLParams.rightMargin = DpUtil.dp2px(9f)
                    }
                    tabs.layoutParams = tabLLParams

                    if (gone != View.GONE) {
                        // The popup is created once per instance and reused on later binds. Its
                        // listener reads the tabs strip captured when it was created.
                        var popup = sortPopup
                        if (popup == null) {
                            popup = SortTypePopupWindow(act, model.tabType)
                            sortPopup = popup
                            // When a sort type is picked, the arrow returns down and the label
                            // shows the short name. The current tab's selectedType is set to -1,
                            // and the tab is reported as clicked again so its data can reload
                            // under the new sort.
                            popup.onSortTypeChangedListener = { checkedSortType ->
                                iconView?.setImageResource(R.drawable.ic_round_arrow_down)
                                nameView?.text = checkedSortType.shortName
                                val selectedTabPosition = tabs.selectedTabPosition
                                val tabBo = tabs.getTabAt(selectedTabPosition)?.tag as? SecondTabBo
                                if (tabBo != null) {
                                    tabBo.selectedType = -1
                                    getTabOperator()?.notifyTabClicked(selectedTabPosition, tabBo)
                                }
                            }
                        }
                        // Called on every bind so the reused popup follows the current model's
                        // tabType.
                        popup.setTabType(model.tabType)
                        text = popup.getCheckedSortType()?.shortName
                        iconView?.setImageResource(R.drawable.ic_round_arrow_down)
                    }
                }
            }
        }
    }

    /**
     * Inflates the staggered layout in mode 3 and the regular layout otherwise. Any exception
     * during inflation or styling is printed and turns into a null custom view.
     */
    private fun createTabView(context: Context, tabData: SecondTabBo, index: Int, size: Int): View? {
        try {
            val tabView = LayoutInflater.from(context).inflate(if (axisMode == 3) R.layout.yj_item_home_billions_tab_item_view_staggered else R.layout.yj_item_home_billions_tab_item_view, null)
            tabView?.apply {
                val nameTv = findViewById<TextView>(R.id.tab_name_tv)
                if (nameTv != null) {
                    when (axisMode) {
                        3 -> {
                            nameTv.setSize(height = 28)
                            nameTv.setTextSize(if (tabData.selected == 1) 16 else 15)
                            // Inner tabs get 6 on each side and the ends get 0. For size 3 this
                            // gives (0,6), (6,6), (6,0), and a single tab gets no margins.
                            if (size > 1) {
                                val start = if (index == 0) 0 else 6
                                val end = if (index == size - 1) 0 else 6
                                ViewModifyUtils.setMarginsWithFlags(nameTv, start, 0, end, 0)
                            }
                        }
                        5 -> {
                            nameTv.setSize(height = 24)//设置高度
                            nameTv.setTextSize(12)//设置文字大小
                            //设置背景
                            val builder = ShapeBuilder()
                                    .radius(12f)
                                    .solidColorRes(R.color.white)
                            // Stroke color comes from the first match: selected uses red, then
                            // selfDefColor when present, then white.
                            nameTv.background = builder.stroke(if (tabData.selected == 1) "#ffEE2532" else if (EmptyUtils.isNotEmpty(tabData.selfDefColor)) tabData.selfDefColor!! else "#ffffffff", 1f).build()

                            //选中字体颜色为c_EE2532 否则有接口传字体色使用接口色 没有使用默认
                            val textColor = if (tabData.selected == 1) Cxt.getColor(R.color.c_EE2532) else if (EmptyUtils.isNotEmpty(tabData.selfDefColor)) Color.parseColor(tabData.selfDefColor!!) else Cxt.getColor(R.color.text_666666)
                            nameTv.setTextColor(textColor)
                        }
                        else -> {
                            nameTv.setTextSize(13)
                            nameTv.setSize(height = 26)
                        }
                    }
                    nameTv.text = tabData.tabName ?: ""
                    // Mode 5 marks selection only by color, while the other modes use fake bold
                    // for the selected tab.
                    if (axisMode != 5) nameTv.paint.isFakeBoldText = tabData.selected == 1
                    // Icon tabs hide the text.
                    ViewModifyUtils.setVisibility(nameTv, if (!tabData.isIcon()) View.VISIBLE else View.GONE)
                }
                if (tabData.isIcon()) {
                    val icon = findViewById<ImageView>(R.id.tab_icon_iv)
                    if (icon != null) {
                        // Icon tabs show the image at 72 by 46, or 72 by 48 in mode 5.
                        icon.setSize(72, if (axisMode != 5) 46 else 48)
                        IconCheckedStatueImpl.loadTabIcon(icon, tabData, tabData.selected == 1)
                        ViewModifyUtils.setVisibility(icon, if (tabData.isIcon()) View.VISIBLE else View.GONE)
                    }
                }
            }
            return tabView
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Anchored under nameView at its end edge. Does nothing until bindSortView has created the
     * popup.
     */
    fun showSortPopup() {
        sortPopup?.showAsDropDown(nameView, 0, 0, Gravity.END or Gravity.BOTTOM)
    }

    fun setOnSortChanged(l: (() -> Unit)?) {
        onSortChanged = l
    }

    /**
     * Unlike setupTabs, this leaves the listeners and cached views in place.
     */
    fun clearTabs() {
        tabLayout?.apply {
            if (tabCount > 0) {
                removeAllTabs()
            }
        }
    }

    /**
     * The layout is chosen from axisMode the same way as the tab item layout: 3 and 5 have their
     * own, and all others share one.
     */
    override fun getLayoutId(): Int {
        return when (axisMode) {
            3 -> R.layout.yj_item_home_billions_forecast_view_staggered
            5 -> R.layout.yj_item_home_billions_forecast_view_date_time_line
            else -> R.layout.yj_item_home_billions_forecast_view
        }
    }

    /**
     * 二级tab选中状态变化时更新tab样式
     */
    internal inner class DefaultCheckListenerImpl : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            //nothing
        }

        /**
         * Sets selected to 1 before notifying, so the operator sees the new state. selectedType is
         * reset to 0 only after notifying, so the operator still sees the -2 or -1 marker set
         * before select().
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return
            val model = tab.tag as? SecondTabBo ?: return
            model.selected = 1
            getTabOperator()?.notifyTabClicked(tab.position, model)
            applyTabStyle(tab.customView, model)
            model.selectedType = 0
        }

        /**
         * Only text tabs are restyled here, while icon tabs are handled by IconCheckedStatueImpl.
         * A failed color parse in mode 5 is caught and printed, so the label keeps its earlier
         * style.
         */
        private fun applyTabStyle(tabView: View?, model: SecondTabBo) {
            if (!model.isIcon() && tabView != null) {
                val textView = tabView.findViewById<TextView>(R.id.tab_name_tv)
                if (textView != null) {
                    // These sizes must stay in step with createTabView. In mode 5 every tab uses
                    // 12, as in createTabView.
                    if (axisMode != 5) {
                        textView.paint.isFakeBoldText = model.selected == 1
                        textView.setTextSize(when (axisMode) {
                            3 -> if (model.selected == 1) 16 else 15
                            else -> 13
                        })
                    } else {
                        textView.setTextSize(12)
                        //设置背景
                        val builder = ShapeBuilder().radius(12f)
                                .solidColorRes(R.color.white)
                        try {
                            textView.background = builder.stroke(if (model.selected == 1) "#ffEE2532" else if (EmptyUtils.isNotEmpty(model.selfDefColor)) model.selfDefColor!! else "#ffffffff", 1f).build()

                            //选中字体颜色为c_EE2532 否则有接口传字体色使用接口色 没有使用默认
                            val textColor = if (model.selected == 1) Cxt.getColor(R.color.c_EE2532) else if (EmptyUtils.isNotEmpty(model.selfDefColor)) Color.parseColor(model.selfDefColor!!) else Cxt.getColor(R.color.text_666666)
                            textView.setTextColor(textColor)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Clears selected before notifying, then restyles the tab that lost selection.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab == null) return
            val model = tab.tag as? SecondTabBo ?: return
            model.selected = 0
            getTabOperator()?.notifyTabSelected(tab.position, model)
            applyTabStyle(tab.customView, model)
        }
    }

    /**
     * Reloads the icon image when a tab gains or loses selection, using the tab's own isSelected
     * state. Text-only tabs are ignored.
     */
    class IconCheckedStatueImpl : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            //nothing
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            updateIcon(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateIcon(tab)
        }

        private fun updateIcon(tab: TabLayout.Tab?) {
            if (tab == null) return
            val model = tab.tag as? SecondTabBo ?: return
            if (model.isIcon()) {
                val icon = tab.customView?.findViewById<ImageView>(R.id.tab_icon_iv)
                if (icon != null) {
                    loadTabIcon(icon, model, tab.isSelected)
                }
            }
        }

        companion object {
            /**
             * Picks the checked or unchecked image from the model, shows a loading drawable while
             * it loads, and uses a default that matches the selection state.
             */
            fun loadTabIcon(imageView: ImageView, data: SecondTabBo, isSelected: Boolean) {
                ImageLoaderUtils.setDynamicImage(
                        (if (isSelected) data.marketingTabCheckImg else data.marketingTabNotCheckImg),
                        imageView,
                        R.drawable.ic_home_tab_icon_loading,
                        (if (isSelected) R.drawable.ic_home_default_tab_selected else R.drawable.ic_home_default_tab_unselected)
                )
            }
        }
    }

    /**
     * Moves selection through the axis tab only by position, through getTab, getTabCount and
     * getSelectedPosition.
     */
    class SecondTabOperatorImpl(axisTab: IAxisTab<SecondTabBo>) : IAxisTab.AbstractTabOperator<SecondTabBo>(axisTab) {

        fun selectNextTab(): Boolean {
            // Returns false without moving when the current tab is the last one, otherwise selects
            // the next position.
            return if (axisTab.isLastTab(null)) false else selectTab(axisTab.getSelectedPosition() + 1)
        }

        /**
         * At the last tab, wraps to position 0 only when more than one tab exists. With 4 tabs and
         * position 3 selected, the result is position 0.
         */
        fun selectNextTabWrapped(): Boolean {
            return if (axisTab.isLastTab(null)) {
                if (axisTab.getTabCount() > 1) selectTab(0)
                else false
            } else selectTab(axisTab.getSelectedPosition() + 1)
        }

        /**
         * selectedType is set to -1 before select(), so the listeners see a programmatic
         * selection. Returns true when a tab exists at that index, even if it was already
         * selected, in which case onTabReselected does nothing.
         */
        fun selectTab(tabIndex: Int): Boolean {
            return axisTab.getTab<TabLayout.Tab>(tabIndex)?.apply {
                (tag as? SecondTabBo)?.selectedType = -1
                select()
            } != null
        }

        /**
         * Moving to the next tab here wraps around only when the other axis tab is a Yj99AxisTab.
         * The Boolean result reports whether a tab was found to select.
         */
        override fun isSameTabGroup(operator: IAxisTab<*>?): Boolean {
            return if (operator is Yj99AxisTab) {
                selectNextTabWrapped()
            } else selectNextTab()
        }
    }

}
