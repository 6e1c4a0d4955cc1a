/*
 * Binds a sticky header row of up to two selectable tabs from a Data item's activityTimesList and
 * tracks which tab is selected. bindTabs fills each tab's text, colours and subtitle from its
 * FirstTabBo and keeps that bo in the view tag. It also installs a click handler that marks the bo
 * with checked = -2 before calling selectTab. selectTab and activateTab flip checked flags on the
 * shared tabs list, update selectedIndex and tell the OnFirstTabClickListener, reporting only
 * selections that came from a click. selectedIndex, tabs, rootView and subTitleHidden are set
 * during binding, so moveToNextTab and setSubTitleHidden depend on an earlier bind.
 */
package com.obleto.prirarix.item.view.main.billions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ConstraintHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.applyTextStyle
import com.prirarix.yunjicore.kt.findView
import com.prirarix.yunjicore.kt.safeGet
import com.prirarix.yunjicore.kt.safeSize
import com.prirarix.yunjicore.kt.setViewVisibility
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.Data
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.FirstTabBo
import com.obleto.prirarix.item.view.main.common.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent

class FirstTabViewAdapter(data: Data) : AbstractViewAdapter() {

    /**
     * Index 0 maps to the billions tab and index 1 to the forecast tab. selectTab zips tabs
     * against this list, so only the first two tabs can ever be selected.
     */
    private val mTabIds by lazy { arrayListOf(R.id.billions_tab_tv, R.id.forecast_tab_tv) }

    private var rootView: View? = null
    private var firstTabClickListener: OnFirstTabClickListener? = null
    /**
     * Index into tabs of the checked tab. Only a bind that finds checked == 1 or selectTab changes
     * it, so it keeps its old value when no bound tab is checked.
     */
    private var selectedIndex = 0
    private var tabs: List<FirstTabBo>? = null
    private var subTitleHidden = false

    /**
     * The adapter holds the single Data item passed in, and StickyLayoutHelper pins its row with a
     * white background painted behind it.
     */
    init {
        addData(data)
        val sticky: LayoutHelper = StickyLayoutHelper().apply { setBgColor(Color.WHITE) }
        setLayoutHelper(sticky)
    }

    override fun onBindDataForViews(holder: ViewHolder, data: Any?, position: Int) {
        // Any item that isn't Data throws ClassCastException here.
        bindTabs(holder, data as Data, position)
    }

    /**
     * Returns the root view from the latest bind, or null before any bind.
     */
    fun clearSpanLookup(): View? {
        return rootView
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.yj_item_home_one_level_tab_view
    }

    fun setFirstTabClickListener(listener: OnFirstTabClickListener?) {
        this.firstTabClickListener = listener
    }

    private fun getTabIds(): ArrayList<Int> {
        return mTabIds
    }

    fun bindTabs(holder: ViewHolder, data: Data, position: Int) {
        rootView = holder.itemView
        tabs = data.activityTimesList
        data.activityTimesList?.forEachIndexed { index, it ->
            if (index < 2) {
                val id = getTabIds().get(index)
                val textView = holder.findView(id) as TextView?
                textView?.let { numTV ->
                    val parent = textView.parent as? ViewGroup
                    ViewModifyUtils.modify(parent, 0)
                    // The tag carries the bo so that the click handler, which is installed only
                    // once, acts on whatever bo the latest bind stored.
                    numTV.tag = it
                    val tag = it.activityTimesName ?: ""
                    numTV.text = tag
                    if (it.checked == 1) {
                        selectedIndex = index
                    }
                    val success = (it.checked == 1)
                    //字体样式
                    numTV.applyTextStyle(
                            tfpId = 21
                    )
                    numTV.setTextColor(Cxt.getColor(if (it.checked == 1) R.color.white else R.color.text_262626))
                    numTV.background = ShapeBuilder()
                            .setGradient(
                                    if (success) R.color.c_F93F55 else R.color.transparent,
                                    if (success) R.color.color_EE2532 else R.color.transparent,
                                    0
                            )
                            .setRadius(11.5f)
                            .build()
                    bindSubTitle(holder, index, it)

                    // Guarding on hasOnClickListeners keeps a rebind from stacking handlers.
                    // Setting checked = -2 marks the selection as a user click so that activateTab
                    // reports it.
                    if (parent != null && !parent.hasOnClickListeners()) { //click listener
                        parent.setOnClickListener {
                            numTV.tag?.let { it1 ->
                                if (it1 is FirstTabBo) {
                                    it1.checked = -2
                                    selectTab(it1)
                                }
                            }
                        }
                    }
                }

            }
            // Every tab after the first reapplies the divider visibility from subTitleHidden. With
            // fewer than two tabs this is skipped, and the divider is hidden further down.
            if (index >= 1) {
                if (subTitleHidden) {
                    holder.setViewVisibility(R.id.divider, View.GONE)
                } else {
                    holder.setViewVisibility(R.id.divider, View.VISIBLE)
                }
            }
        }
        // Example: a size of 0 or 1 sets onlyOneTab, so the left button's right edge goes to id 0
        // instead of the divider, and both the divider and the right button are hidden.
        var onlyOneTab = false
        data.activityTimesList.safeSize().also {
            if (it <= 1) {
                onlyOneTab = true
            }
        }
        (rootView as? ConstraintLayout)?.let {
            val helper = ConstraintHelper()
            helper.clone(it)
            val builder = helper.constrain(R.id.leftBtnCL).clear(2)
            if (onlyOneTab) {
                builder.rightToRightOf(0)
            } else {
                builder.rightToLeftOf(R.id.divider)
            }
            helper.applyTo(it)
        }
        if (onlyOneTab) {
            holder.setViewVisibility(R.id.divider, View.GONE)
            holder.setViewVisibility(R.id.rightBtnCl, View.GONE)
        } else {
            holder.setViewVisibility(R.id.rightBtnCl, View.VISIBLE)
        }
    }

    /**
     * Index 0 writes the billions subtitle and any other index writes the forecast one. The
     * checked tab gets the red text colour, and visibility follows subTitleHidden.
     */
    private fun bindSubTitle(holder: ViewHolder, index: Int, it: FirstTabBo) {
        val visibility = if (subTitleHidden) View.GONE else View.VISIBLE
        val success = (it.checked == 1)
        if (index == 0) {
            val textView = holder.getView(R.id.billions_tab_sub_tv) as TextView?
            textView?.setTextColor(Cxt.getColor(if (success) R.color.color_EE2532 else R.color.text_666666))
            textView?.text = it.subTitle
            textView?.visibility = visibility
        } else {
            val textView = holder.getView(R.id.forecast_tab_sub_tv) as TextView?
            textView?.setTextColor(Cxt.getColor(if (success) R.color.color_EE2532 else R.color.text_666666))
            textView?.text = it.subTitle
            textView?.visibility = visibility
        }
    }

    /**
     * True when selectedIndex is at or past tabs.safeSize(1). moveToNextTab uses it to refuse to
     * advance.
     */
    fun initJoinPoints(): Boolean {
        return selectedIndex >= tabs.safeSize(1)
    }

    /**
     * Example: with two tabs and selectedIndex 0, tab 1 is selected and true is returned. No
     * report is sent, because this path never sets checked to -2.
     */
    fun moveToNextTab(): Boolean {
        if (initJoinPoints()) return false
        val nextIndex = selectedIndex + 1
        val nextTab = tabs.safeGet(nextIndex)
        nextTab?.let {
            selectNextTab()
            return true
        }
        return false
    }

    /**
     * False whenever the layout helper isn't a StickyLayoutHelper.
     */
    fun isStickyNow(): Boolean {
        val layoutHelper = layoutHelper
        if (layoutHelper is StickyLayoutHelper) {
            return layoutHelper.isStickyNow
        }
        return false
    }

    /**
     * Before the first bind sets rootView nothing happens, and the flag isn't even stored. With
     * animate the views change at once. Either way, notifyDataSetChanged rebinds so that bindTabs
     * and bindSubTitle apply the flag.
     */
    fun setSubTitleHidden(hidden: Boolean, animate: Boolean = false) {
        rootView?.let {
            subTitleHidden = hidden
            if (animate) {
                if (hidden) {
                    it.findViewById<TextView>(R.id.billions_tab_sub_tv)?.visibility = View.GONE
                    it.findViewById<TextView>(R.id.forecast_tab_sub_tv)?.visibility = View.GONE
                    it.findViewById<ImageView>(R.id.divider)?.visibility = View.GONE
                } else {
                    it.findViewById<TextView>(R.id.billions_tab_sub_tv)?.visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.forecast_tab_sub_tv)?.visibility = View.VISIBLE
                    it.findViewById<ImageView>(R.id.divider)?.visibility = View.VISIBLE
                }
                it.requestLayout()
            }
            notifyDataSetChanged()
        }
    }

    private fun selectNextTab() {
        val nextIndex = selectedIndex + 1
        val nextTab = tabs?.safeGet(nextIndex)
        nextTab?.let {
            selectTab(it)
        }
    }

    private fun selectTab(targetTab: FirstTabBo) {
        // The listener hears onTabUnselected only if the previous tab is still checked, and before
        // any flag changes.
        var lastTab = tabs.safeGet(selectedIndex)
        if (lastTab != null && lastTab.checked == 1) {
            firstTabClickListener?.onTabUnselected(selectedIndex, lastTab)
        }

        // zip stops at the shorter list, so tabs past the second are left untouched and never
        // match. Every other paired tab is set to 0.
        tabs?.zip(getTabIds())?.forEachIndexed { index, pair ->
            if (pair.first == targetTab) { //target tab found
                selectedIndex = index
                activateTab(targetTab)
            } else { //deselect other tabs
                pair.first.checked = 0
            }
        }
    }

    /**
     * checked == -2 means the selection came from a click, so only clicks are reported. The tab
     * then becomes checked, and the listener gets its new index.
     */
    private fun activateTab(targetTab: FirstTabBo) {
        targetTab.let {
            if (it.checked == -2) {
                reportTabClick(it)
            }
            it.checked = 1
            firstTabClickListener?.onTabSelected(selectedIndex, it)
        }
    }

    /**
     * 数据上报
     */
    private fun reportTabClick(it: FirstTabBo) {
        // The tab name is activityTimesName for tabType 1 and a fixed label otherwise, both for
        // the recorded name and for the event value.
        com.obleto.prirarix.item.view.main.utils.ItemReportUtil.recordActivityTimesId(it.activityTimesId)
        com.obleto.prirarix.item.view.main.utils.ItemReportUtil.recordTabName(if (it.tabType == 1) it.activityTimesName else "预告")
        YjReportEvent.others()
                .withPageId("10001")
                .withPointId("27958")
                .putValue("gray_tag", GrayUtils.getInstance().getDescription())
                .putValue("activity_times_id", it.activityTimesId.toString())
                .putValue("tab_name", if (it.tabType == 1) it.activityTimesName else "预告")
                .withModuleName("时间轴")
                .send()
    }

    interface OnFirstTabClickListener {
        fun onTabSelected(index: Int, it: FirstTabBo)
        fun onTabUnselected(pos: Int, lastTab: FirstTabBo)
    }
}
