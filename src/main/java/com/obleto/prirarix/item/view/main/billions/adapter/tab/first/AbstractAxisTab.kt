/*
 * Handles the first tab group. Adapter binding stores the activity time list and the axis mode,
 * and TabLayout supplies the tab count, the selected position and the tab objects. When tabLayout
 * is null the count is 0 and the selection falls back to the value from setDefaultPosition. The
 * constructor registers TabClickReportHandler on the operator from getTabOperator(). Clicks passed
 * through that operator then save the tab id, time mark and name under this page's type, and send
 * a click event only for tabs whose checked is 0.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.first

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.adapter.tab.ITabPage
import com.obleto.prirarix.item.view.main.billions.adapter.tab.TabListenersOperator
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.EvenTabLayout
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 第一组tab
 */
abstract class AbstractAxisTab : IAxisTab<BillionsForecastBo.FirstTabBo>,
        IAdapterStyle<ViewHolder, BillionsForecastBo.Data>,
        ITabPage {
    /**
     * Written only in bindDataForViews; stays null before the first bind or when the data has no
     * list.
     */
    var firstTabList: List<BillionsForecastBo.FirstTabBo>? = null
        private set
    /**
     * Assigned from outside. While it is null, getTab returns null, getTabCount returns 0 and
     * getSelectedPosition uses fallbackPosition.
     */
    var tabLayout: EvenTabLayout? = null
    private var data: BillionsForecastBo.Data? = null

    // 没有tabLayout时返回的选中位置
    private var fallbackPosition: Int = 0

    val delayHandler by lazy {
        DelayHandler()
    }

    /**
     * Passes this object as the ITabPage, so each report reads pageType when it is sent.
     */
    val tabClickReportHandler by lazy {
        TabClickReportHandler(this)
    }

    /**
     * Runs in the base constructor, before subclass property initializers. If getTabOperator()
     * returns null at this point, no report listener is attached.
     */
    init {
        initTabListener()
    }

    override fun isFirstTab(tab: IAxisTab<*>?): Boolean = super.isFirstTab(tab)

    /**
     * Can be called again later. With operators based on AbstractTabOperator a repeat call adds
     * nothing, because duplicate listeners are ignored.
     */
    fun initTabListener() {
        this.getTabOperator()?.run {
            this.addTabItemSelectedListener(tabClickReportHandler)
        }
    }

    /**
     * axisTabMode becomes 1 when data or its mode is null. For example, binding null data gives
     * mode 1 and a null firstTabList.
     */
    override fun bindDataForViews(holder: ViewHolder, data: BillionsForecastBo.Data?, position: Int) {
        this.data = data
        this.tabClickReportHandler.axisTabMode = data?.axisTabMode ?: 1
        this.firstTabList = data?.activityTimesList
    }

    override fun bindDataForViewsByPayloads(
            holder: ViewHolder,
            data: BillionsForecastBo.Data?,
            position: Int,
            payloads: MutableList<Any>
    ) = super.bindDataForViewsByPayloads(holder, data, position, payloads)

    /**
     * The caller chooses Tab and the cast is not checked, so a wrong type fails only where the
     * result is used. getTabAt returns null for a position outside the tabs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <Tab> getTab(position: Int): Tab? = tabLayout?.getTabAt(position) as Tab?

    override fun getSelectedTabName(): String? = super.getSelectedTabName()

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    override fun getLayoutId(resource: Int): Int {
        return super.getLayoutId(resource)
    }

    override val pageType: Int
        get() = super.pageType

    /**
     * Only read by getSelectedPosition, and only while tabLayout is null.
     */
    open fun setDefaultPosition(position: Int) {
        this.fallbackPosition = position
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPagePause() {
        super.onPagePause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onPageResume() {
        super.onPageResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun getTabCount(): Int {
        return tabLayout?.tabCount ?: 0
    }

    /**
     * With no tabLayout and setDefaultPosition(2) this returns 2. TabLayout itself returns -1 when
     * no tab is selected.
     */
    override fun getSelectedPosition(): Int {
        return tabLayout?.selectedTabPosition ?: fallbackPosition
    }

    override fun isLastTab(tab: IAxisTab<*>?): Boolean {
        return super.isLastTab(tab)
    }

    abstract class AbstractFirstTabOperator(axisTab: IAxisTab<BillionsForecastBo.FirstTabBo>) : IAxisTab.AbstractTabOperator<BillionsForecastBo.FirstTabBo>(axisTab) {

        override fun isSameTabGroup(operator: IAxisTab<*>?): Boolean {
            // Returns true when the other tab's operator is also a first-group operator. Otherwise
            // asks the other tab's operator, passing this operator's axisTab. Returns false when
            // the other tab or its operator is null.
            val otherOperator = operator?.getTabOperator()
            if (otherOperator is AbstractFirstTabOperator) return true
            return otherOperator?.isSameTabGroup(this.axisTab) ?: false
        }

        /**
         * Sets the tag's checked to -1 before select(), so TabClickReportHandler, which reports
         * only when checked is 0, skips this tab if a click is later passed on for it. Returns
         * false when there is no tabLayout or the position has no tab.
         */
        open fun selectTab(position: Int): Boolean {
            return axisTab.getTab<TabLayout.Tab>(position)?.apply {
                (tag as? BillionsForecastBo.FirstTabBo)?.checked = -1
                select()
            } != null
        }


    }


    /**
     * Reports tab clicks for the page given at construction; registered on the operator by
     * initTabListener.
     */
    class TabClickReportHandler(private val tabPage: ITabPage) : TabListenersOperator.OnTabItemSelectedListener<BillionsForecastBo.FirstTabBo> {

        /**
         * Starts at 0 and is overwritten on each bind with the data's mode, or 1 when that is
         * missing.
         */
        var axisTabMode: Int = 0

        /**
         * Stores the id, time mark and name under the pageType string, then sends one click event.
         * Name "A" with subTitle "B" gives "A-B"; an empty subTitle gives "A".
         */
        fun reportTabClick(target: BillionsForecastBo.FirstTabBo) {
            ItemReportUtil.saveTabId(tabPage.pageType.toString(), target.activityTimesId)
            ItemReportUtil.saveTabAxisTimeMark(tabPage.pageType.toString(), target.axisTimeMark)
            val tabName = target.run {
                if (EmptyUtils.isNotEmpty(subTitle)) "${target.activityTimesName}-${subTitle}" else target.activityTimesName
            }
            ItemReportUtil.saveTabName(tabPage.pageType.toString(), tabName)
            YjReportEvent.clickList()
                    .withPageId("10001")
                    .withPointId("27958")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                    .withTabId(target.axisTimeMark)
                    .withTabName(tabName)
                    .withModuleName("时间轴")
                    .send()
        }

        @Suppress("DEPRECATION")
        override fun onTabClicked(position: Int, tabModel: BillionsForecastBo.FirstTabBo) {
            logTabInfo("TabClickReportHandler", "=======no clickReport========")
            if (tabModel.checked == 0) {
                logTabInfo("TabClickReportHandler", "=======clickReport========")
                reportTabClick(tabModel)
            }
        }

        /**
         * Defers to the listener default, which does nothing.
         */
        override fun onTabSelected(position: Int, tabModel: BillionsForecastBo.FirstTabBo) {
            super.onTabSelected(position, tabModel)
        }

    }


}
