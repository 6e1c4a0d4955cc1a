/*
 * Builds the home-list module for the activity-times axis and the goods under it. Module JSON
 * becomes a first-level tab adapter, which is the module adapter, plus a second-level tab adapter
 * when an entry is selected. onDoBusinessLogic then appends the limited-time, skip, goods,
 * recommendation-title, recommendation-goods and footer adapters. The selected entry, sub-tab,
 * axis mark and axisModel are fields of this class: getFirstSelectedActTimes and
 * TabClickListenerImpl write them, and GoodsDataHandler reads them to build requests.
 * GoodsDataHandler is the list's scroll listener; it pages goods and then recommendations, fills
 * the footer and shifts the tabs' sticky offsets while the recommendation title scrolls. Companion
 * helpers reach the module through a ModuleManager, and an EventBusNinePoint event restarts the
 * countdown that re-fetches the time axis.
 */
package com.obleto.prirarix.item.view.main.billions

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.kt.sizeAfterOffset
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.db.HomeModuleDAO
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.SaleViewModel
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.GoodsFooterAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.RecommendGoodsAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.RecommendTitleAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.SkipAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionA
import com.obleto.prirarix.item.view.main.billions.adapter.tab.TabListenersOperator
import com.obleto.prirarix.item.view.main.billions.adapter.tab.first.FirstAxisTabAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.tab.second.SecondAxisTabAdapter
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.view.main.billions.bo.RecommendDataReq
import com.obleto.prirarix.item.view.main.billions.bo.RecommendDataRes
import com.obleto.prirarix.item.view.main.billions.bo.RecommendItemBo2025
import com.obleto.prirarix.item.view.main.billions.bo.RecommendTabRes
import com.obleto.prirarix.item.view.main.billions.bo.RecommendWaterfallRes
import com.obleto.prirarix.item.view.main.billions.bo.SkipDataBean
import com.obleto.prirarix.item.view.main.billions.helper.NinePointUpdateHandler
import com.obleto.prirarix.item.view.main.billions.trace.GoodsLeaveExposureImpl
import com.obleto.prirarix.item.view.main.billions.trace.LeaveExposureHelper
import com.obleto.prirarix.item.view.main.billions.trace.LeaveHomeHelper
import com.obleto.prirarix.item.view.main.billions.trace.RecommendLeaveExposureImpl
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.ModuleManager
import com.obleto.prirarix.item.view.main.common.getModuleManager
import com.obleto.prirarix.item.view.main.limitedtime.LimitedTimeAdapter
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.view.main.utils.SimilarHelper
import com.obleto.prirarix.item.widget.video.VideoState
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.xaop.annotation.CatchException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * 9点档模块
 */
class BillionsForecastView(contextParams: ContextParams) : AbstractSampleWorkModule<BillionsForecastBo.Data, FirstAxisTabAdapter>(contextParams) {
    /**
     * When true, onScrolled drops every event with a positive dy before doing anything else.
     * During such a scroll neither the preload check nor the sticky-offset updates run.
     */
    var autoScrollToTop = false
    /**
     * Only read when axisModel is 5. A non-zero value is what the selectedTabId getter returns,
     * and requestItemData sends it as the activity times id.
     */
    var dateActivityTimesId = 0
    /**
     * Set by the footer's forecast callback. While it is true, onTabSelected does not overwrite
     * the scroll-keep flag the callback already stored, and onTabSelected then clears it.
     */
    private var isClickEnterForecast = false
    /**
     * True when activityTimesList.sizeAfterOffset() is above 1. onItemLoadComplete adds the 1003
     * footer only when this holds.
     */
    var isForecast = false
    /**
     * Set in onPagePause and cleared in onPageResume. A time-axis response that arrives while
     * paused still updates the tabs but shows no update toast.
     */
    var isPausePage: Boolean = false
    private var mActTimesRefreshDownTimer: CountDownTimer? = null
    private var mItemDataAdapter: Goods99SelectAdapter? = null
    private var mLimitedTimeAdapter: LimitedTimeAdapter? = null
    /**
     * Last data bound in onCreateModuleAdapter. When freshly parsed data is equal,
     * onCreateAdapterModel returns this same instance, so onCreateModuleAdapter can skip
     * rebinding. onAlwaysExistClearCacheData nulls it to force a rebuild.
     */
    private var mOldActTimesData: BillionsForecastBo.Data? = null
    private var mRecommendGoodsAdapter: RecommendGoodsAdapter? = null
    private var mRecommendTitleAdapter: RecommendTitleAdapter? = null
    private var mSecondTabAdapter: SecondAxisTabAdapter? = null
    private var mSkipAdapter: SkipAdapter? = null
    private var mSkipAdapter2025: SkipAdapter? = null
    /**
     * Every assignment also persists the name through ItemReportUtil under tabPageType, with null
     * stored as an empty string.
     */
    var selectedSubTabName: String? = null
        set(value) {
            field = value
            ItemReportUtil.saveLastSubTabName(tabPageType, value ?: "")
        }
    /**
     * The stored value is returned only when axisModel is not 5. In mode 5 the getter returns
     * dateActivityTimesId if non-zero, otherwise selectedSubTabId. Example: mode 5,
     * dateActivityTimesId 0 and selectedSubTabId 7 yield 7, whatever was assigned here.
     */
    var selectedTabId = 0
        get() {
            if (axisModel != 5) {
                return field
            }
            if (dateActivityTimesId != 0) {
                return dateActivityTimesId
            }
            return selectedSubTabId
        }
    var selectedTabName: String? = null
    /**
     * Set when a sort change first had to scroll the second tab upward. The next onScrolled call
     * clears it and opens the sort popup.
     */
    private var shouldShowSortTypePopupWindow = false
    /**
     * Created on first use in locationTo99Adapter and reused afterwards; each call overwrites its
     * target position.
     */
    var smoothScroller: LinearSmoothScroller? = null
    /**
     * Combined height of the first and second tab rows. scrollToIndex writes it, and so does
     * onScrolled while it is 0 and a tab is stuck. onScrolled uses it to work out how far the
     * recommendation title pushes the stuck tabs up.
     */
    var timeTabHeight = 0
    /**
     * Copied from axisTabMode whenever a selection is taken from data. With 5, requests use the
     * date or sub-tab id and the axis mark comes from the second-level tab. With 3, SimilarHelper
     * binding is skipped and the first tab's height is left out of the second tab's sticky offset.
     * With 1 or 3, onScrolled updates the first tab's gravity and tabTimeLiveExposure sends
     * nothing.
     */
    var axisModel = 1
    var axisTimeMarkStr: String? = ""
    /**
     * Every assignment also persists the id, as a string, through ItemReportUtil under
     * tabPageType.
     */
    var selectedSubTabId: Int = 1
        set(value) {
            field = value
            ItemReportUtil.saveLastSubTabId(tabPageType, value.toString())
        }
    /**
     * Sent with every goods request. onItemLoadComplete considers the 1003 footer only when it is
     * 1.
     */
    var tabType = 1
    /**
     * Axis marks seen since the last pause. The LinkedHashSet drops repeats and keeps first-seen
     * order; onPagePause reports the set and then empties it.
     */
    var timeTabReportSet = LinkedHashSet<String?>()

    /**
     * First touched in init, so this handler, and the load-more listener its own init installs,
     * are created together with the module.
     */
    private val mDataHandler by lazy { GoodsDataHandler() }
    private val mDelayHandler by lazy { DelayHandler() }

    //数据模型
    private val mSkipInfo = SkipDataBean()

    //数据模型
    private val mSkipInfo2025 = SkipDataBean()

    /**
     * Decides whether onDoBusinessLogic adds the recommendation adapters. It also decides whether
     * running out of goods ids leads to a recommendation-tab request or straight to
     * onItemLoadComplete.
     */
    private var isHasRecommendModule: Boolean = true

    /**
     * One footer serves both goods and recommendations. addItemTypeView and
     * addRecommendItemTypeView append status types to it, and clearFooter empties it when a goods
     * or recommendation response arrives.
     */
    private val mItemFooterAdapter by lazy {
        GoodsFooterAdapter().apply {
            setForecastCallback(EnterForecastCallbackImpl())
        }
    }

    private val mTabClickListener by lazy { TabClickListenerImpl() }

    private val mReCommendTabClickListener by lazy { RecommendTabClickImpl() }

    private val mNinePointUpdateHandler by lazy { NinePointUpdateHandler() }

    /**
     * Removing before adding keeps the scroll listener registered only once, even if it was
     * already attached; onPageDestroy detaches it again.
     */
    init {
        contextParams.recyclerView.run {
            removeOnScrollListener(mDataHandler)
            addOnScrollListener(mDataHandler)
        }

        //离开曝光（商品/推荐）
        LeaveExposureHelper.registerOperators(this)
    }

    /**
     * Rebuilt from scratch on every getTailAdapterCount call, so it only ever holds the tail
     * adapters that currently exist.
     */
    private val mTailAdapterList by lazy { arrayListOf<RecyclerView.Adapter<*>>() }

    /**
     * Runs the action only when the fragment is a SaleHomeFragment; otherwise nothing happens. In
     * that case tabPageType is an empty string and the footer helpers do nothing.
     */
    private fun applyFragment(action: SaleHomeFragment.() -> Unit) {
        (contextParams.fragment as? SaleHomeFragment)?.also {
            it.action()
        }
    }

    private fun closeLoadMore() {
        applyFragment { mRefreshLayout?.finishLoadMore() }
    }

    private fun logDebug(logContent: String, tagName: String = TAG) {
        logTabInfo(tagName, logContent)
    }

    /**
     * 取出选中的一级时间轴，并同步选中的二级标签及上报参数
     */
    private fun getFirstSelectedActTimes(model: BillionsForecastBo.Data): BillionsForecastBo.FirstTabBo? {
        // Picks the entry with selected == 1, or the first entry when none is marked, and forces
        // it selected. Its ids, mark and type are copied into this module and into ItemReportUtil.
        // The report name joins the subtitle with a dash: name "A" with subtitle "B" is saved as
        // "A-B". The same pick rule then chooses the sub-tab of that entry; in axisModel 5 the
        // sub-tab's mark replaces the entry's. With a null or empty list it returns null, and only
        // axisModel and isForecast change.
        axisModel = model.axisTabMode
        isForecast = model.activityTimesList.sizeAfterOffset() > 1
        val selectedTab = model.activityTimesList?.firstOrNull { it.selected == 1 }
                ?: model.activityTimesList?.firstOrNull()
        selectedTab?.checked = -2
        if (selectedTab != null && selectedTab.selected != 1) {
            selectedTab.selected = 1
        }
        if (selectedTab != null) {
            selectedTabId = selectedTab.activityTimesId
            dateActivityTimesId = selectedTab.dateActivityTimesId
            selectedTabName = selectedTab.activityTimesName
            axisTimeMarkStr = selectedTab.axisTimeMark
            timeTabReportSet.add(axisTimeMarkStr)
            tabType = selectedTab.tabType
            ItemReportUtil.saveTabId(tabPageType, selectedTab.activityTimesId)
            ItemReportUtil.saveTabAxisTimeMark(tabPageType, selectedTab.axisTimeMark)
            val activityTimesName = selectedTab.activityTimesName
            val reportName = if (EmptyUtils.isNotEmpty(selectedTab.subTitle)) activityTimesName + "-" + selectedTab.subTitle
            else activityTimesName
            ItemReportUtil.saveTabName(tabPageType, reportName)
        }
        // Every first-level entry, not only the chosen one, ends up with at least one sub-tab
        // marked selected: the first already marked, or else the first in its list.
        model.activityTimesList?.forEach { firstTab ->
            (firstTab.tabList?.firstOrNull { it.selected == 1 } ?: firstTab.tabList?.firstOrNull())?.selected = 1
        }
        val selectedSecondTab = selectedTab?.tabList?.firstOrNull { it.selected == 1 }
                ?: selectedTab?.tabList?.firstOrNull()
        if (selectedSecondTab != null) {
            selectedSubTabName = selectedSecondTab.tabName
            selectedSubTabId = selectedSecondTab.tabId
            if (axisModel == 5) {
                axisTimeMarkStr = selectedSecondTab.axisTimeMark
                ItemReportUtil.saveTabAxisTimeMark(tabPageType, selectedSecondTab.axisTimeMark)
            }
            ItemReportUtil.saveSubTabId(tabPageType, selectedSecondTab.tabId.toString())
            ItemReportUtil.saveSubTabName(tabPageType, selectedSecondTab.tabName)
        }
        return selectedTab
    }

    /**
     * Base sticky offset for the tabs, taken from the top bar height so that stuck tabs sit just
     * below the bar.
     */
    private val homeHeaderStickyOffset: Int
        get() = ModuleManager.getTopBarHeight()

    private val tabPageName: String
        get() {
            var pageName = ""
            applyFragment { pageName = ItemReportUtil.getTabNameById(getPageId().toString()) }
            return pageName
        }

    /**
     * Page id of the hosting SaleHomeFragment, as a string. It is the key for every ItemReportUtil
     * save and is sent with requests; it is an empty string when the fragment is of another type.
     */
    private val tabPageType: String
        get() {
            var type = ""
            applyFragment { type = getPageId().toString() }
            return type
        }

    private fun hideSharePopupWindow() {
        applyFragment {
            if (!isStrictSecondTabStick && isSharePanelShowing()) {
                dismissSharePanel()
            }
        }
    }

    /**
     * 判断是否是最后一个
     */
    private fun isLastTabs(): Boolean {
        // Asks the first tab whether the current second tab is its last one. With no first tab the
        // answer is true, so callers treat it as the last tab.
        getModuleAdapter()?.getAxisTab()?.let {
            return it.isLastTab(mSecondTabAdapter?.getTabImpl())
        }
        return true
    }

    /**
     * 二级吸顶时修正时间轴与商品之间的空隙
     */
    @CatchException
    private fun repairScrollException() {
        // Scrolls away a space between the strictly stuck second tab and the first goods row. It
        // returns early when the cached header background is white. It also returns when the first
        // visible position exceeds adaptersCount minus the tail adapter count.
        val bgColor = LifecycleCacheUtils.getCached<Any>("HeadBackgroundView_mBgColor") as Int?
        if (bgColor != null && Color.parseColor("#ffffff") == bgColor) {
            return
        }
        (contextParams.recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
            val adaptersCount = contextParams.delegateAdapter.adaptersCount
            val findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            logDebug("firstVisibleItemPosition=$findFirstVisibleItemPosition  ，ac = ${adaptersCount - getTailAdapterCount()}")
            if (findFirstVisibleItemPosition > adaptersCount - getTailAdapterCount()) {
                return
            }
        }
        if (isSecondTabHasData && isStrictSecondTabStick) {
            // The space is the top skip view's screen top, less its top margin, minus the second
            // tab's screen bottom. Two extra pixels are added, so a tab bottom at 400 and a row
            // top at 430 scroll the list by 32.
            val tabBottom = mSecondTabAdapter?.currentItemView?.let { view ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                location[1] + view.measuredHeight
            } ?: 0
            val itemTop = mItemDataAdapter?.getTopSkipView()?.let { view ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                location[1] - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            } ?: 0
            // A 0 on either side means the view is missing, or exactly at y 0; in that case
            // nothing is scrolled.
            if (tabBottom > 0 && itemTop > 0) {
                var spacingH = itemTop - tabBottom
                if (spacingH > 0) {
                    spacingH += 2
                    val recyclerView = contextParams.recyclerView
                    // While the RecyclerView is computing layout, scrollBy is posted instead, so
                    // it runs after the current layout pass.
                    if (recyclerView.isComputingLayout) {
                        recyclerView.post {
                            logTabInfo(TAG, "scrollBy spacingH=$spacingH")
                            contextParams.recyclerView.scrollBy(0, spacingH)
                        }
                    } else {
                        logTabInfo(TAG, "scrollBy spacingH=$spacingH")
                        contextParams.recyclerView.scrollBy(0, spacingH)
                    }
                }
            }
        }
    }

    /**
     * 滚动到时间轴位置
     */
    @SuppressLint("SuspiciousIndentation")
    private fun scrollToIndex(moveToPosition: Boolean = false) {
        (contextParams.recyclerView.layoutManager as? VirtualLayoutManager)?.let { manager ->
            var offset = 0
            // Scrolling happens in two steps. scrollToPosition first brings the first tab's index
            // into range. scrollToPositionWithOffset then puts the entry one past it (two past
            // with a second tab) right under the tab rows. The adapter's index in the module
            // manager's list is used directly as a list position. Example: first tab at index 3, a
            // second tab, heights 120 and 90 give position 5 at offset 210.
            var index: Int
            var needAdjust: Boolean
            val adapter = getModuleAdapter()
            if (adapter != null) {
                val stickyOffset = homeHeaderStickyOffset
                // Both tab adapters get their sticky offsets first: the top bar height for the
                // first tab, and that plus the first tab's height for the second.
                adapter.setStickyOffset(stickyOffset)
                var tabHeight = adapter.getRootView()?.measuredHeight ?: 0
                if (isSecondTabHasData) {
                    mSecondTabAdapter?.setStickyOffset(stickyOffset + tabHeight)
                    val secondTabHeight = mSecondTabAdapter?.currentItemView?.measuredHeight ?: 0
                    tabHeight += secondTabHeight
                    // If a scroll to the tabs is requested while the second row is still
                    // unmeasured, the offset drops to 0. needAdjust then makes the delayed block
                    // below correct it.
                    if (moveToPosition && secondTabHeight == 0) {
                        tabHeight = 0
                    }
                }
                index = contextParams.fragment.getModuleManager()?.adapterList?.indexOf(adapter) ?: 0
                manager.scrollToPosition(index)
                needAdjust = adapter.itemCount > 0 && tabHeight == 0
                offset = tabHeight
            } else {
                needAdjust = false
                index = 0
            }
            timeTabHeight = offset
            if (isSecondTabHasData) {
                index += 2
            } else {
                index++
            }
            manager.scrollToPositionWithOffset(index, offset)
            // A layout request 10 ms later lets the layout manager settle at the new position.
            mDelayHandler.work("runAdjustLayout_", 10L) { manager.requestLayout() }
            // For unmeasured tabs, after 800 ms the real tab heights are read. The list is
            // scrolled by minus their sum, so the target row moves below the tabs. Load-more is
            // then enabled unless the current tab is the last.
            if (needAdjust && moveToPosition) {
                mDelayHandler.work("runChengTabSticky_", 800L) {
                    var height = 0
                    getModuleAdapter()?.let { tabAdapter ->
                        height = tabAdapter.getRootView()?.measuredHeight ?: 0
                        if (isSecondTabHasData) {
                            height += mSecondTabAdapter?.currentItemView?.measuredHeight ?: 0
                        }
                    }
                    contextParams.recyclerView.scrollBy(0, -height)
                    applyFragment { mRefreshLayout?.setEnableLoadMore(!isLastTabs()) }
                }
            }
        }
    }

    /**
     * Returns true only when the tabs are strictly stuck, after re-running scrollToIndex.
     * stickHandle then skips its short-list check.
     */
    private fun setSecondTabKeepStick(): Boolean {
        var isStick = false
        if (isStrictSecondTabStick) {
            scrollToIndex()
            isStick = true
        }
        return isStick
    }

    /**
     * 离开时上报展示过的时间轴
     */
    private fun tabTimeLiveExposure() {
        // Only axisModel values other than 1 and 3 report. Each non-empty mark is wrapped as
        // "$(mark)" and appended, so marks A and B send "$(A)$(B)" as extra. Nothing is sent when
        // no mark is non-empty.
        if (axisModel != 1 && axisModel != 3) {
            val builder = StringBuilder()
            for (mark in timeTabReportSet) {
                if (mark.isNotEmpty()) {
                    builder.append("\$(" + mark + ")")
                }
            }
            if (builder.isNotEmpty()) {
                YjReportEvent.exposure().withPageId("10001").withPointId("29363").withContentType("离开曝光")
                        .withPageName(ItemReportUtil.getTabTitle(tabPageType)).putValue("extra", builder.toString()).send()
            }
        }
    }

    val footerCount: Int
        get() = mItemFooterAdapter.itemCount

    val goodsList: List<TimeSessionDataBo.ItemListBo>?
        get() = mItemDataAdapter?.dataList

    val recommendGoodsList: List<RecommendItemBo2025>?
        get() = mRecommendGoodsAdapter?.dataList

    val secondTabItemCount: Int
        get() = mSecondTabAdapter?.itemCount ?: 0

    /**
     * Counts the footer plus whichever recommendation title and goods adapters exist, so the
     * result is 1 to 3. repairScrollException and onScrolled subtract it from adaptersCount.
     */
    fun getTailAdapterCount(): Int {
        mTailAdapterList.clear()
        mTailAdapterList.add(mItemFooterAdapter)
        if (mRecommendGoodsAdapter != null) {
            mTailAdapterList.add(mRecommendGoodsAdapter!!)
        }
        if (mRecommendTitleAdapter != null) {
            mTailAdapterList.add(mRecommendTitleAdapter!!)
        }
        return mTailAdapterList.size
    }

    /**
     * Sum of the first and second tab heights. If a second tab has data but is not measured yet,
     * it returns 0 rather than the first tab's height alone.
     */
    val timeTableHeight: Int
        get() {
            var height = 0
            val adapter = getModuleAdapter()
            if (adapter != null) {
                var tabHeight = adapter.getRootView()?.measuredHeight ?: 0
                if (isSecondTabHasData) {
                    val secondTabHeight = mSecondTabAdapter?.currentItemView?.measuredHeight ?: 0
                    tabHeight += secondTabHeight
                    if (secondTabHeight == 0) {
                        return height
                    }
                }
                height = tabHeight
            }
            return height
        }

    override fun isAlwaysExist(): Boolean {
        return true
    }

    val isDataLoadedFinish: Boolean
        get() = mDataHandler.isLoadFinish()

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    val isSecondTabHasData: Boolean
        get() = (mSecondTabAdapter?.itemCount ?: 0) > 0

    val isStrictSecondTabStick: Boolean
        get() {
            // With second-tab data, it asks the second tab whether it is at the top, given the
            // first tab's height. Otherwise it falls back to whether the first tab header is
            // stuck.
            return if (isSecondTabHasData) {
                mSecondTabAdapter?.isAtTop(getModuleAdapter()?.getRootView()?.measuredHeight ?: 0) ?: false
            } else {
                getModuleAdapter()?.isHeaderStuck() ?: false
            }
        }

    val isTabStick: Boolean
        get() = mSecondTabAdapter?.isStuck() == true || (getModuleAdapter()?.isSticky() ?: false)

    fun loadResultNotify(success: Boolean = false) {
        // Posts RefreshEnentBo 103 on success, and 102 on failure or when called with the default.
        if (success) {
            EventBus.getDefault().post(RefreshEnentBo(103))
        } else {
            EventBus.getDefault().post(RefreshEnentBo(102))
        }
    }

    fun mainAdapterNotify() {
        contextParams.delegateAdapter.notifyDataSetChanged()
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onAlwaysExistClearCacheData() {
        // Dropping mOldActTimesData makes the next onCreateModuleAdapter rebind even equal data.
        // The goods list is also cleared, and footer 1001 is shown.
        mOldActTimesData = null
        getModuleAdapter()?.clear()
        mSecondTabAdapter?.clear()
        mDataHandler.addItemTypeView(1001, true)
    }

    override fun onInitAdapterParams(position: Int) {
        // The first tab's view type base derives from TYPE (998) and the second tab's from 999, so
        // the two tab adapters get separate bases.
        getModuleAdapter()?.apply {
            rank = IWorkModule.typeToBase(TYPE)
            viewTypeBase = rank
        }
        mSecondTabAdapter?.apply {
            rank = IWorkModule.typeToBase(999)
            viewTypeBase = rank
        }
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        // Stops delayed jobs, in-flight requests, countdowns and timers, and detaches the scroll
        // listener, so no callback runs against a destroyed page.
        mDelayHandler.cancelAll()
        mDataHandler.cancelTasks()
        mNinePointUpdateHandler.cancelTimer()
        mItemDataAdapter?.cancelCountDownTimers()
        mSkipAdapter?.cancelTimers()
        mSkipAdapter2025?.cancelTimers()
        mLimitedTimeAdapter?.onDestroy()
        contextParams.recyclerView.removeOnScrollListener(mDataHandler)
        mActTimesRefreshDownTimer?.cancel()
        mActTimesRefreshDownTimer = null
    }

    override fun onPagePause() {
        isPausePage = true

        getModuleAdapter()?.getAxisTab()?.onPagePause()
        mSkipAdapter?.cancelTimers()
        mLimitedTimeAdapter?.onPagePause()
        // The marks seen during the visit are reported before the set is emptied;
        // tabTimeLiveExposure reads the set, so the order matters.
        tabTimeLiveExposure()
        timeTabReportSet.clear()
    }

    override fun onPageResume() {
        isPausePage = false
        super.onPageResume()

        getModuleAdapter()?.getAxisTab()?.onPageResume()
        // Re-seeds the report set with the current mark, so an axis entry still on screen after
        // resuming is reported at the next pause.
        timeTabReportSet.add(axisTimeMarkStr)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDownCounter(service: EventBusNinePoint) {
        // Runs on the main thread. The direct call from onDoBusinessLogic carries from 0, and
        // postNinePointEvent posts from 1. Either way the countdown restarts, and its callback
        // fetches the time axis again for tabPageType.
        logTabInfo("NinePointUpdateHandler", if (service.from == 0) "我来自模块加载" else "我来自服务器时间更新")
        mNinePointUpdateHandler.refreshDownCounter(service.serviceTime) {
            mDataHandler.requestActivityTimesAxisData(tabPageType)
        }
    }

    override fun onConfigChildMaxRecycledViews(moduleModel: HomeModuleBo.ModuleBo, position: Int): Boolean {
        // Raises the recycled-view pool sizes of the goods adapter's view types 1, 2 and 70 to 15,
        // 5 and 1.
        putChildMaxRecycledViews(1, 15, mItemDataAdapter)
        putChildMaxRecycledViews(2, 5, mItemDataAdapter)
        putChildMaxRecycledViews(70, 1, mItemDataAdapter)
        return false
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): BillionsForecastBo.Data? {
        // The raw resource data is re-serialised with Gson and parsed into
        // BillionsForecastBo.Data. An equal result returns the previous instance, so
        // onCreateModuleAdapter sees no change. A new result with an empty or null activity list
        // returns null.
        val resourceDataJsonStr = GsonUtils.getInstance().toJson(moduleModel.rawResourceData)
        val adapterModel = fromJson<BillionsForecastBo.Data>(resourceDataJsonStr, BillionsForecastBo.Data::class.java)
        return if (mOldActTimesData != adapterModel) {
            if (adapterModel?.activityTimesList.isNotEmpty()) adapterModel else null
        } else {
            mOldActTimesData
        }
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BillionsForecastBo.Data, position: Int, vararg otherParams: Any): FirstAxisTabAdapter? {
        // Equal data returns the existing adapter untouched. On the first build, a second tab
        // adapter is created (only when an entry is selected) along with a fresh first tab
        // adapter. Later builds flag the second tab to rebind with the new axis mode and reuse the
        // first tab adapter. Either way, pending requests are cancelled before the data is
        // replaced, and the tab listener is added to the first tab's operator.
        if (mOldActTimesData == model) {
            return getModuleAdapter()
        }
        mOldActTimesData = model

        val selectedTab = getFirstSelectedActTimes(model)

        val adapter: FirstAxisTabAdapter?
        if (getModuleAdapter() == null) {
            //二级标签
            if (selectedTab != null && mSecondTabAdapter == null) {
                mSecondTabAdapter = SecondAxisTabAdapter(selectedTab, model.axisTabMode, tabPageType).apply {
                    setSecondTabClickListener(mTabClickListener)
                    addOtherAdapter(this)
                    // A sort change needs room below the second tab for its popup. h is the list
                    // bottom minus 200 dp; if the tab lies below h, the list scrolls by the
                    // difference and the popup waits for onScrolled. Example: tab at y 1500, list
                    // bottom 1800 and 200 dp equal to 600 px give h 1200, so the list scrolls by
                    // 300 first.
                    getTabImpl().setOnSortChanged {
                        val location = IntArray(2)
                        mSecondTabAdapter?.currentItemView?.getLocationInWindow(location)

                        val y = location[1]
                        val h = contextParams.recyclerView.bottom - DpUtil.dp2px(200f)
                        val offY = y - h
                        if (offY > 0) {
                            shouldShowSortTypePopupWindow = true
                            contextParams.recyclerView.scrollBy(0, offY)
                        } else {
                            getTabImpl().showSortPopup()
                        }
                    }
                }
            }

            adapter = FirstAxisTabAdapter(contextParams.recyclerView.context, model, contextParams.fragment)
        } else {
            if (mSecondTabAdapter != null && selectedTab != null) {
                mSecondTabAdapter?.needsRebind = true
                mSecondTabAdapter?.updateAxisMode(model.axisTabMode, selectedTab)
            }
            adapter = getModuleAdapter()
        }
        adapter?.also {
            mDataHandler.cancelTasks()

            it.replaceData(model)
            it.setStickyOffset(homeHeaderStickyOffset)
            it.getAxisTab()?.getTabOperator()?.addTabItemSelectedListener(mTabClickListener)
        }
        return adapter
    }

    override fun onDoBusinessLogic(moduleModel: HomeModuleBo.ModuleBo, model: BillionsForecastBo.Data?, position: Int) {
        // hasSelectedSecond depends only on the first list entry having sub-tabs, and is fixed
        // into each adapter when it is built. The limited-time and skip adapters are added when
        // created. Goods, recommendation and footer adapters are added on every call, in that
        // order, and getRecommendTitlePosition and onScrolled depend on it. With data, the first
        // page is requested as a preload behind footer 1004; without data, footer 1001 is shown.
        var hasSelectedSecond = false
        if (model?.activityTimesList.isNotEmpty()) {
            hasSelectedSecond = (model?.activityTimesList?.get(0)?.tabList?.size ?: 0) > 0
        }
        contextParams.fragment.context?.let { context ->
            if (mLimitedTimeAdapter == null) {
                mLimitedTimeAdapter = LimitedTimeAdapter(context, mSkipInfo, true, hasSelectedSecond)
                addOtherAdapter(mLimitedTimeAdapter)
            }
            //商品限时秒杀
            if (mSkipAdapter == null) {
                mSkipAdapter = SkipAdapter(context, mSkipInfo, hasSelectedSecond, false, tabPageType)
                addOtherAdapter(mSkipAdapter)
            }
            //2025补贴商品
            if (mSkipAdapter2025 == null) {
                mSkipAdapter2025 = SkipAdapter(context, mSkipInfo2025, hasSelectedSecond, true, tabPageType)
                addOtherAdapter(mSkipAdapter2025)
            }

            //精选99
            val tabPosition = (contextParams.fragment as? SaleHomeFragment)?.tabIndex ?: -1
            if (mItemDataAdapter == null) {
                mItemDataAdapter = Goods99SelectAdapter(context, hasSelectedSecond, tabPosition)
            }
            // If axisModel changed since the goods adapter was built, it switches to the new style
            // and rebuilds its layout helper.
            if (mItemDataAdapter?.getTabStyle() != axisModel) {
                mItemDataAdapter?.setTabStyle(axisModel)
                mItemDataAdapter?.updateLayoutHelper(false)
            }
            //列表模式不绑定相似推荐
            if (axisModel != 3) {
                SimilarHelper.getInstance()?.setAdapter(mItemDataAdapter)
            }
            addOtherAdapter(mItemDataAdapter)

            // Without the recommendation module, the title and goods adapters are removed and
            // dropped, so getTailAdapterCount falls back to the footer alone.
            if (isHasRecommendModule) {
                if (mRecommendGoodsAdapter == null) {
                    mRecommendGoodsAdapter = RecommendGoodsAdapter(context)
                }
                if (mRecommendTitleAdapter == null) {
                    mRecommendTitleAdapter = RecommendTitleAdapter(tabPageType).apply {
                        setTabClickListener(mReCommendTabClickListener)
                        setStickyOffset(homeHeaderStickyOffset)
                    }
                }
                addOtherAdapter(mRecommendTitleAdapter)
                addOtherAdapter(mRecommendGoodsAdapter)
            } else {
                removeOtherAdapter(mRecommendTitleAdapter)
                removeOtherAdapter(mRecommendGoodsAdapter)
                mRecommendTitleAdapter = null
                mRecommendGoodsAdapter = null
            }
            addOtherAdapter(mItemFooterAdapter)
            if (model != null) {
                mDataHandler.addItemTypeView(1004)
                mDataHandler.requestItemData(true, true)
            } else {
                mDataHandler.addItemTypeView(1001)
            }
        }
        hideSharePopupWindow()

        // Restarts the countdown with an event built from defaults, so every bind refreshes it.
        refreshDownCounter(EventBusNinePoint())
    }

    /**
     * Most helpers look the module up with queryModule. When the manager or module is missing they
     * fall back to 0, 1, null, false, an empty string, or do nothing.
     */
    companion object {
        private const val TAG = "BillionsForecastView"
        const val TYPE = 998

        @JvmStatic
        fun getActTimesId(moduleManager: ModuleManager?): Int {
            // Returns the selectedTabId getter's value, so in axisModel 5 it is the date id or the
            // sub-tab id.
            var actTimesId = 0
            moduleManager?.queryModule(BillionsForecastView::class.java)?.also {
                actTimesId = it.selectedTabId
            }
            return actTimesId
        }

        @JvmStatic
        fun getAxisModel(moduleManager: ModuleManager?): Int {
            if (moduleManager == null) return 1
            return moduleManager.queryModule(BillionsForecastView::class.java)?.axisModel ?: 1
        }

        @JvmStatic
        fun getAxisTabItemView(moduleManager: ModuleManager?): View? {
            val module = moduleManager?.queryModule(BillionsForecastView::class.java) ?: return null
            // The second tab's view is returned whenever it has data, even when only the first tab
            // header is stuck.
            return if (module.isSecondTabHasData) {
                module.mSecondTabAdapter?.currentItemView
            } else {
                module.getModuleAdapter()?.getRootView()
            }
        }

        @JvmStatic
        fun getAxisTabLocation(moduleManager: ModuleManager?, location: IntArray) {
            // The array is filled only when the chosen view exists; otherwise it keeps whatever
            // the caller put in it. The second tab is used only when the first header is stuck and
            // a second tab has data.
            if (moduleManager == null) return
            val module = moduleManager.queryModule(BillionsForecastView::class.java) ?: return
            if (isTabStickNonScroll(moduleManager) && module.isSecondTabHasData) {
                module.mSecondTabAdapter?.currentItemView?.getLocationOnScreen(location)
            } else {
                module.getModuleAdapter()?.getRootView()?.getLocationOnScreen(location)
            }
        }

        @JvmStatic
        fun getFistTabItemView(moduleManager: ModuleManager?): View? {
            return moduleManager?.queryModule(BillionsForecastView::class.java)?.getModuleAdapter()?.getRootView()
        }

        @JvmStatic
        fun getFistTabScrollY(moduleManager: ModuleManager?) {
            // Returns nothing. It scrolls to the tab rows via scrollToIndex(true), which includes
            // the delayed correction for unmeasured tabs.
            moduleManager?.queryModule(BillionsForecastView::class.java)?.mDataHandler?.scrollToTimeTab()
        }

        @JvmStatic
        fun getItemAdapter(moduleManager: ModuleManager?): Goods99SelectAdapter? {
            return moduleManager?.queryModule(BillionsForecastView::class.java)?.mItemDataAdapter
        }

        /**
         * 拉取模块中最新的tabId和name
         *
         * @param moduleManager
         */
        @JvmStatic
        fun getTabId(moduleManager: ModuleManager?): Int {
            moduleManager?.queryModule(BillionsForecastView::class.java)?.also {
                // Falls back to 1, the same sub-tab id the requests use when no sub-tab applies.
                return it.selectedSubTabId
            }
            return 1
        }

        @JvmStatic
        fun getTabName(moduleManager: ModuleManager?): String? {
            moduleManager?.queryModule(BillionsForecastView::class.java)?.also {
                // A null name and a missing module both give an empty string.
                it.selectedSubTabName?.let { name -> return name }
            }
            return ""
        }

        @JvmStatic
        fun isHasModuleData(moduleManager: ModuleManager?): Boolean {
            var isHasData = false
            moduleManager?.queryModule(BillionsForecastView::class.java)?.also {
                // True only when both the first tab adapter and the goods adapter hold data.
                if (it.getModuleAdapter()?.dataList.isNotEmpty()) {
                    if (it.mItemDataAdapter?.dataList.isNotEmpty()) {
                        isHasData = true
                    }
                }
            }
            return isHasData
        }

        @JvmStatic
        fun isShowTabShare(moduleManager: ModuleManager?): Boolean {
            var isShow = false
            moduleManager?.queryModule(BillionsForecastView::class.java)?.also {
                // True when the first tab header is stuck and the recommendation title is either
                // absent or not sticky.
                if (it.getModuleAdapter()?.isHeaderStuck() ?: false) {
                    if (it.mRecommendTitleAdapter?.let { adapter -> !adapter.isSticky } ?: true) {
                        isShow = true
                    }
                }
            }
            return isShow
        }

        @JvmStatic
        fun isTabStickNonScroll(moduleManager: ModuleManager?): Boolean {
            val module = moduleManager?.queryModule(BillionsForecastView::class.java) ?: return false
            return module.getModuleAdapter()?.isHeaderStuck() ?: false
        }

        /**
         * 平滑滚动到时间轴位置
         *
         * @param moduleManager
         */
        @JvmStatic
        fun locationTo99Adapter(moduleManager: ModuleManager?, toast: String?) {
            // The smooth scroll runs only when the first tab header is not already stuck. A
            // non-empty toast is shown in either case.
            if (moduleManager == null) return
            if (!isTabStickNonScroll(moduleManager)) {
                var position = 0
                val module = moduleManager.queryModule(BillionsForecastView::class.java)
                if (module != null) {
                    module.getModuleAdapter()?.let { adapter ->
                        module.contextParams.fragment.getModuleManager()?.adapterList?.let {
                            position = it.indexOf(adapter)
                        }
                    }

                    // SNAP_TO_START aligns the first tab's row with the top of the list.
                    if (module.smoothScroller == null) {
                        module.smoothScroller = object : LinearSmoothScroller(module.contextParams.recyclerView.context) {
                            override fun getVerticalSnapPreference(): Int {
                                return SNAP_TO_START
                            }
                        }
                    }

                    module.smoothScroller?.targetPosition = position

                    // A running fling is stopped, and the smooth scroll starts 100 ms later.
                    module.contextParams.recyclerView.stopScroll()
                    module.mDelayHandler.work("startSmoothScroll_", 100L) {
                        module.contextParams.recyclerView.layoutManager?.startSmoothScroll(module.smoothScroller)
                    }
                }
            }
            if (toast.isNotEmpty()) {
                CommonTools.showGlobalToastMessage(toast)
            }
        }

        fun postNinePointEvent(serviceTime: Long) {
            // from 1 marks the event as a server-time update in refreshDownCounter's log.
            EventBus.getDefault().post(EventBusNinePoint(serviceTime, 1))
        }

        @JvmStatic
        fun refreshActTimesData(moduleManager: ModuleManager?, pageType: String) {
            val module = moduleManager?.queryModule(BillionsForecastView::class.java)
            // Passing isRefresh true suppresses the update toast when the response arrives.
            module?.mDataHandler?.requestActivityTimesAxisData(pageType, true)
        }

        /**
         * 重新请求二级tab数据
         *
         * @param moduleManager
         */
        @JvmStatic
        fun resetSecondTabRefresh(moduleManager: ModuleManager?) {
            val module = moduleManager?.queryModule(BillionsForecastView::class.java) ?: return
            // The first tab is redrawn, and the second tab is flagged to rebind on its next bind.
            module.getModuleAdapter()?.notifyDataSetChanged()
            module.mSecondTabAdapter?.apply {
                needsRebind = true
            }
        }
    }

    /**
     * The default serviceTime is read from AppPreference when the event is constructed; from
     * defaults to 0.
     */
    data class EventBusNinePoint(
            var serviceTime: Long = AppPreference.getInstance().getServiceTime(),
            var from: Int = 0
    )

    /**
     * 一级/二级tab点击事件
     */
    inner class TabClickListenerImpl : SecondAxisTabAdapter.OnSecondTabClickListener,
            TabListenersOperator.OnTabItemSelectedListener<BillionsForecastBo.FirstTabBo> {
        /**
         * Handles first- and second-level selection. mPermissionsClickRefresh is true from a
         * first-level click until the next goods request is started. startLeaveExposure passes it
         * on, so the leave-exposure helpers get true even when selectedType is -2.
         */
        private var mPermissionsClickRefresh = false
        private var isTabReportSet = false

        override fun onTabSelected(position: Int, secondTabBo: BillionsForecastBo.SecondTabBo) {
            // Leave exposure starts before the sub-tab fields change, and page 0 is then requested
            // for the new sub-tab. This is not a preload, so requestItemData ignores it once if
            // the preceding preload was for the same selectedTabId.
            if (axisModel == 5) {
                axisTimeMarkStr = secondTabBo.axisTimeMark
                ItemReportUtil.saveTabAxisTimeMark(tabPageType, secondTabBo.axisTimeMark)
            }

            startLeaveExposure(secondTabBo.selectedType, secondTabBo.tabId, secondTabBo.tabName)

            closeLoadMore()
            selectedSubTabId = secondTabBo.tabId
            selectedSubTabName = secondTabBo.tabName

            // Unless the footer's forecast entry started this switch, the handler remembers
            // whether a tab is stuck, so stickHandle can keep it stuck after the reload.
            if (!isClickEnterForecast) {
                mDataHandler.setScrollTabKeep(isTabStick)
            }
            // Only a selectedType of 0 is reported as a time-axis click.
            if (secondTabBo.selectedType == 0) {
                isTabReportSet = true
                reportTimeAxisClick()
            }
            //重新加载数据源
            mDataHandler.requestItemData(true)
            isClickEnterForecast = false
            mPermissionsClickRefresh = false
            YjLog.appInfoLog(TAG, "============onSecondTabClick=================")
        }

        fun reportTimeAxisClick() {
            YjReportEvent.clickList().withPageId("10001").withPointId("27959").withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                    .putValue("user_tag", GrayUtils.getInstance().getSegment())
                    .withPageName(ItemReportUtil.getTabTitle(tabPageType))
                    .withTabName(selectedSubTabName).withModuleName("时间轴").send()
        }

        override fun onTabClicked(position: Int, tabModel: BillionsForecastBo.FirstTabBo) {
            // Copies the tapped entry into the module fields, then rebuilds the second tab row
            // from its sub-tabs, or empties the row when there are none. Only the branch without
            // sub-tabs requests goods here, with sub-tab id 1 and empty report values. Load-more
            // is switched on only when sub-tabs exist.
            selectedTabId = tabModel.activityTimesId
            dateActivityTimesId = tabModel.dateActivityTimesId
            axisTimeMarkStr = tabModel.axisTimeMark
            tabType = tabModel.tabType
            selectedTabName = tabModel.activityTimesName ?: ""
            timeTabReportSet.add(axisTimeMarkStr)

            mSecondTabAdapter?.also { secondTabAdapter ->
                mPermissionsClickRefresh = true
                secondTabAdapter.clear()
                //存在二级标签
                if (tabModel.tabList.isNotEmpty()) {
                    secondTabAdapter.addData(tabModel)
                } else {
                    secondTabAdapter.needsRebind = true
                    secondTabAdapter.getTabImpl().clearTabs()
                }
                mainAdapterNotify()
            }

            if (tabModel.tabList.isNotEmpty()) {
                tabModel.tabList?.firstOrNull { it.selected == 1 }?.also {
                    ItemReportUtil.saveSubTabId(tabPageType, it.tabId.toString())
                    ItemReportUtil.saveSubTabName(tabPageType, it.tabName)
                }
            } else {
                ItemReportUtil.saveSubTabId(tabPageType, "")
                ItemReportUtil.saveSubTabName(tabPageType, "")
                closeLoadMore()
                selectedSubTabId = 1
                selectedSubTabName = ""
                startLeaveExposure()
                mDataHandler.setScrollTabKeep(isTabStick)
                mDataHandler.requestItemData(true)
                isClickEnterForecast = false
                mPermissionsClickRefresh = false
            }

            isTabReportSet = true
            applyFragment {
                if (tabModel.tabList.isNotEmpty()) {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }
        }

        fun setTabReportSet(value: Boolean) {
            isTabReportSet = value
        }

        /**
         * 离开曝光
         */
        fun startLeaveExposure(selectedType: Int = 0, subTabMainId: Int = -1, subTabTitle: String? = null) {
            // Clears the current video player and fills the shared LeaveHomeHelper with the
            // current selection before both leave-exposure helpers run. The flag they receive is
            // false only when selectedType is -2 and no first-level click is pending; the default
            // selectedType of 0 always gives true.
            VideoState.getInstance()?.currentPlayer = null
            val leaveHomeHelper = LeaveHomeHelper.instance
            leaveHomeHelper.activityTimesId = selectedTabId
            leaveHomeHelper.axisTimeMark = axisTimeMarkStr
            leaveHomeHelper.pageTitle = ItemReportUtil.getTabTitle(tabPageType)
            leaveHomeHelper.subTabId = subTabMainId
            leaveHomeHelper.subTabName = subTabTitle
            leaveHomeHelper.fragment = contextParams.fragment
            LeaveExposureHelper.getHelper(RecommendLeaveExposureImpl::class.java)?.startOrUpdateExposure(mPermissionsClickRefresh || selectedType != -2) {
                logDebug("recommend leaveExposure subTabId=$subTabMainId subTabName=$subTabTitle")
            }
            LeaveExposureHelper.getHelper(GoodsLeaveExposureImpl::class.java)?.startOrUpdateExposure(mPermissionsClickRefresh || selectedType != -2) {
                logDebug("goods leaveExposure subTabId=$subTabMainId subTabName=$subTabTitle")
            }
        }
    }

    inner class EnterForecastCallbackImpl : GoodsFooterAdapter.IEnterForecastCallback {
        override fun onEnterForecast() {
            // Marks the next sub-tab switch as coming from this entry and stores the current stuck
            // state before calling isSameTabGroup(null) on the first tab's operator.
            isClickEnterForecast = true
            mDataHandler.setScrollTabKeep(isTabStick)
            getModuleAdapter()?.getAxisTab()?.getTabOperator()?.isSameTabGroup(null)
        }
    }

    inner class RecommendTabClickImpl : RecommendTitleAdapter.OnReCommendTabClickListener {
        override fun onTabClick(position: Int, secondTabBo: RecommendTabRes.RecomTabInfo) {
            // A recommendation tab tap restarts recommendations from page 1 for that tab.
            mDataHandler.requestRecommendData(secondTabBo, true)
        }
    }

    /**
     * Loads and pages goods and recommendations, and reacts to scrolling. pageIndex counts handled
     * goods pages; 0 means the next response is treated as a fresh first page. idTypesDatas holds
     * the goods ids still to load. mIsRecommendFinish gates further goods pages: it is cleared
     * when such a request starts and set again when ids remain or a failed page returns its ids.
     * Each Disposable slot is disposed before it is reassigned.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class GoodsDataHandler : RecyclerView.OnScrollListener() {
        private var isScrollTabKeep = false
        private var pageIndex = 0
        private var mIsLoadDataFinish = false
        private var mOffset = 0
        private var mOffsetRecommend = 0
        private var mLastVisibleOffset = 0
        //还有未加载完的商品id
        private var mIsRecommendFinish = false
        private var idTypesDatas: MutableList<TimeSessionDataBo.IdTypesBo>? = null
        private var a99RequestTask: Disposable? = null
        private var timeSectionTask: Disposable? = null
        private var mRecommendListTask: Disposable? = null
        private var mRecommendTabTask: Disposable? = null
        private var mWaterfallTask: Disposable? = null
        /**
         * Cleared when loadMore starts a recommendation page, and set again by a non-empty
         * response.
         */
        private var mHasMoreRecommend = false
        /**
         * Recommendation tab of the last reset request; loadMore reuses it for further pages.
         */
        private var mRecommondTabInfo: RecommendTabRes.RecomTabInfo? = null
        /**
         * Goods count just before a fresh first page; stickHandle reads it.
         */
        private var mLastItemCount = 0
        private var scrollState = -1
        private var mRecommendPageIndex = 1
        private var mLastTabId = -1
        /**
         * One-shot guard holding the tab id of the last preloaded request, or -1 when there is
         * none.
         */
        private var scrollFilter = -1
        /**
         * Ids returned by the last non-empty recommendation page; they are sent back with later
         * pages of tab 0.
         */
        private var itemIds: String? = ""

        init {
            (contextParams.fragment as? SaleHomeFragment)?.mRefreshLayout?.let { refreshLayout ->
                refreshLayout.setOnLoadMoreListener {
                    // The load-more gesture is closed at once. Until mIsLoadDataFinish is set,
                    // loadMore fetches the next page; after that, the pull switches to the next
                    // tab.
                    refreshLayout.finishLoadMore(0)
                    YjLog.appInfoLog(TAG, "============setOnLoadMoreListener=================")
                    if (!mIsLoadDataFinish) {
                        loadMore()
                    } else {
                        switchNextTabOnLoadMore()
                    }
                }
            }
        }

        /**
         * Goods, time-axis, recommendation-list, recommendation-tab and waterfall requests are
         * cancelled.
         */
        fun cancelTasks() {
            disposeTasks(a99RequestTask, timeSectionTask, mRecommendListTask, mRecommendTabTask, mWaterfallTask)
            a99RequestTask = null
            timeSectionTask = null
            mRecommendListTask = null
            mRecommendTabTask = null
            mWaterfallTask = null
        }

        /**
         * Null entries and already disposed entries are skipped.
         */
        fun disposeTasks(vararg disposables: Disposable?) {
            disposables.forEach {
                if (it != null && !it.isDisposed) {
                    it.dispose()
                }
            }
        }

        fun doRequestItemData(activityTimesId: Int, tabId: Int, tabType: Int, pageIndex: Int) {
            // cancelTasks runs first, so a new goods request also cancels any pending time-axis,
            // recommendation or waterfall request. Ids reported by the fetch callback are
            // collected in removeIds, so they can be returned if this page fails.
            cancelTasks()
            val removeIds = ArrayList<TimeSessionDataBo.IdTypesBo>()
            a99RequestTask = DataWarehouse.fetchTimeSessions(activityTimesId, tabId, tabType, idTypesDatas, 0, pageIndex,
                    getSecondTabSortType(), tabPageType) {
                removeIds.addAll(it)
            }.observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // The footer is cleared on the main thread for every result, before the
                        // branches below add their own status.
                        clearFooter()
                        it
                    }
                    .subscribe({
                        // A response flagged isErrorReturn counts as a failure that may still
                        // carry data, so recommendation goods are cleared. On page 0 it shows
                        // footer 1000 unless goods or spike items came back, which are then
                        // displayed.
                        if (it?.isErrorReturn == true) {
                            mRecommendGoodsAdapter?.clear()
                            if (pageIndex == 0) {
                                if ((it.itemList?.size ?: 0) <= 0) {
                                    if ((it.spikeItemList?.size ?: 0) <= 0) {
                                        addItemTypeView(1000)
                                    } else {
                                        clearFooter()
                                        itemDataHandle(it)
                                    }
                                } else {
                                    clearFooter()
                                    itemDataHandle(it)
                                }
                            } else if (removeIds.size > 0) {
                                //请求失败时把本次取出的id放回
                                idTypesDatas?.addAll(0, removeIds)
                                // A failed later page puts its ids back at the front and reopens
                                // the gate, so loadMore can retry them.
                                mIsRecommendFinish = true
                            }
                            stickHandle()
                            loadResultNotify()
                            YjLog.appInfoLog("Home_network_error ", "queryTimesAxisItems error")
                        } else {
                            // A null itemList with no spike items shows footer 1001 directly. An
                            // empty but non-null list goes through itemDataHandle, which reaches
                            // footer 1001 itself once the goods adapter is empty.
                            if (it.itemList == null && !it.spikeItemList.isNotEmpty()) {
                                addItemTypeView(1001)
                            } else {
                                itemDataHandle(it)
                            }
                            stickHandle()
                            loadResultNotify(true)
                        }
                    }, { e ->
                        clearFooter()
                        // A thrown error on page 0 clears the goods and shows footer 1000; unlike
                        // the flagged response above, stickHandle is not run.
                        if (pageIndex == 0) {
                            addItemTypeView(1000)
                        } else if (removeIds.size > 0) {
                            //请求失败时把本次取出的id放回
                            idTypesDatas?.addAll(0, removeIds)
                            mIsRecommendFinish = true
                        }
                        loadResultNotify()
                        YjLog.appInfoLog("Home_network_error ", "queryTimesAxisItems error " + e.message)
                    }, {
                    })
        }

        /**
         * Adds up the item counts of the adapters before the first RecommendTitleAdapter, which
         * gives the title's list position. Counts 1, 1, 0, 1 and 20 before it put the title at 23.
         * With no title adapter, the total of all adapters is returned.
         */
        fun getRecommendTitlePosition(): Int {
            val adaptersCount = contextParams.delegateAdapter.adaptersCount
            var length = 0
            for (i in 0 until adaptersCount) {
                val findAdapter = contextParams.delegateAdapter.findAdapterByIndex(i)
                if (findAdapter is RecommendTitleAdapter) {
                    break
                }
                length += findAdapter.itemCount
            }
            return length
        }

        /**
         * Falls back to sort type 1 when there is no second tab.
         */
        fun getSecondTabSortType(): Int {
            return mSecondTabAdapter?.getTabImpl()?.sortTypeValue ?: 1
        }

        /**
         * The footer and load-more state is updated at once, and the action runs 200 ms later.
         */
        fun handleMoreStatus(action: () -> Unit) {
            loadMoreStatus()
            mDelayHandler.postDelayed2(200L) { action() }
        }

        /**
         * Called when goods are exhausted. When isYj99Tab() holds, tabType is 1 and isForecast
         * holds, footer 1003 is appended if the second tab is the last. Footer 1002 follows when
         * isLastTabs holds. Neither footer clears the goods.
         */
        fun onItemLoadComplete() {
            if (getModuleAdapter()?.isYj99Tab() == true && tabType == 1 && isForecast) {
                if (mSecondTabAdapter?.getTabImpl()?.isLastTab(null) == true) {
                    addItemTypeView(1003, false)
                }
            }
            mIsLoadDataFinish = true
            if (isLastTabs()) {
                addItemTypeView(1002, false)
            }
        }

        fun onRecommendLoadComplete() {
            // Footer 1002 is appended only when recommendation goods are actually shown on the
            // last tab.
            mIsLoadDataFinish = true
            if (isLastTabs()) {
                if ((mRecommendGoodsAdapter?.itemCount ?: 0) > 0) {
                    addItemTypeView(1002, false)
                }
            }
        }

        fun isLoadFinish(): Boolean {
            return mIsLoadDataFinish
        }

        /**
         * Page 0 resets the previous tab's state: remaining ids, recommendations, leave-exposure
         * trace data, both shared skip lists and the goods list. A non-empty
         * limitSpikeBackgroundImg sends spike items to the limited-time adapter and removes the
         * first skip adapter. Otherwise the limited-time adapter is removed, and spike and subsidy
         * items are split between the two skip adapters. Later pages only append goods.
         */
        fun itemDataHandle(data: TimeSessionDataBo.TimeSessionBo) {
            if (pageIndex == 0) {
                idTypesDatas = data.idList
                mRecommendGoodsAdapter?.clear()
                mRecommendTitleAdapter?.clear()
                //离开曝光（商品）
                LeaveExposureHelper.setTraceDataMap(data.itemTrackDatas)
                mLastItemCount = mItemDataAdapter?.itemCount ?: 0

                mItemDataAdapter?.updateLayoutHelper(data.spikeItemList.isNotEmpty())
                mSkipInfo.spikeItemList.clear()
                mSkipInfo2025.spikeItemList.clear()
                mSkipInfo.limitSpikeBackgroundImg = data.limitSpikeBackgroundImg
                if (mSkipInfo.limitSpikeBackgroundImg.isNotEmpty()) {
                    mSkipInfo.spikeItemList.addAll(data.spikeItemList)
                    if (contextParams.fragment.context != null) {
                        mSkipAdapter?.clear()
                        removeOtherAdapter(mSkipAdapter)
                    }
                    mLimitedTimeAdapter?.apply {
                        replaceData(mSkipInfo)
                        notifyDataSetChanged()
                    }

                    //2025补贴商品
                    mSkipInfo2025.spikeItemList.addAll(data.subsidyItemList)
                } else {
                    if (contextParams.fragment.context != null) {
                        removeOtherAdapter(mLimitedTimeAdapter)
                    }

                    // When both lists exist, the sort values decide which list feeds the first
                    // skip adapter. Example: spikeSort 3 against subsidySort 1 keeps spike items
                    // first; equal or lower values put subsidy items first.
                    if (data.spikeItemList.size > 0 && data.subsidyItemList.size > 0) {
                        val spikeSort = data.spikeSort
                        val subsidySort = data.subsidySort
                        if (spikeSort.toInt() > subsidySort.toInt()) {
                            mSkipInfo.spikeItemList.addAll(data.spikeItemList)
                            mSkipInfo2025.spikeItemList.addAll(data.subsidyItemList)
                        } else {
                            mSkipInfo.spikeItemList.addAll(data.subsidyItemList)
                            mSkipInfo2025.spikeItemList.addAll(data.spikeItemList)
                        }
                    } else if (data.spikeItemList.size > 0) {
                        mSkipInfo.spikeItemList.addAll(data.spikeItemList)
                    } else if (data.subsidyItemList.size > 0) {
                        mSkipInfo2025.spikeItemList.addAll(data.subsidyItemList)
                    }

                    mSkipAdapter?.also {
                        it.addAll(listOf(mSkipInfo))
                        it.cancelTimers()
                        it.notifyDataSetChanged()
                    }
                }
                // The second skip adapter gets extra top padding only when the first skip list is
                // empty and the second has items.
                if (mSkipInfo.spikeItemList.size == 0 && mSkipInfo2025.spikeItemList.size > 0) {
                    mSkipAdapter2025?.applyTopPadding()
                } else {
                    mSkipAdapter2025?.resetTopPadding()
                }
                //2025补贴商品
                mSkipAdapter2025?.also {
                    it.addAll(listOf(mSkipInfo2025))
                    it.cancelTimers()
                    it.notifyDataSetChanged()
                }

                // The static flag on Goods99SelectAdapter, shared by all its instances, receives
                // whether either skip list has items; the top label position restarts at 0.
                val hasData = mSkipInfo.spikeItemList.size > 0 || mSkipInfo2025.spikeItemList.size > 0
                mItemDataAdapter?.also {
                    it.clear()

                    Goods99SelectAdapter.setTopSkipFlag(hasData)
                    it.getCommonBusHandler()?.apply {
                        topLabelPosition = 0
                        topMarkImgSwitch = data.topMarkImgSwitch
                    }
                }

                mOffset = data.itemList.sizeAfterOffset() + data.idList.sizeAfterOffset()
                SimilarHelper.getInstance()?.position = 0
            }
            // Incremented for every handled response, so the first response leaves it at 1.
            // stickHandle and the exposure check below rely on that value.
            pageIndex++
            mItemDataAdapter?.also {
                it.getCommonBusHandler()?.activityTimesId = selectedTabId
                //将商品数据添加到adapter
                if (data.itemList.isNotEmpty()) {
                    it.addAll(data.itemList)
                    mainAdapterNotify()
                }
                // After appending, an empty goods list ends loading with footer 1001. Exhausted
                // ids move on to recommendations, or to onItemLoadComplete without them. Remaining
                // ids reopen the load-more gate.
                if (it.itemCount <= 0) {
                    mIsLoadDataFinish = true
                    addItemTypeView(1001)
                } else if (idTypesDatas.sizeAfterOffset() <= 0) {
                    mIsRecommendFinish = false
                    if (isHasRecommendModule) {
                        requestRecommendTabData2025(true)
                    } else {
                        onItemLoadComplete()
                    }
                } else {
                    mIsRecommendFinish = true
                }
            }

            // The footer state is refreshed here, except when a later page has just run out of ids
            // and handed over to recommendations. After page 1, goods leave-exposure starts
            // automatically 200 ms later.
            if (!isHasRecommendModule || idTypesDatas.isNotEmpty() || pageIndex == 1) {
                handleMoreStatus {
                    //商品曝光
                    if (pageIndex == 1) {
                        LeaveExposureHelper.getHelper(GoodsLeaveExposureImpl::class.java)?.autoExposure()
                    }
                }
            }
        }

        /**
         * 加载更多：先加载剩余商品id，再加载推荐
         */
        fun loadMore() {
            // Remaining goods ids come first, but only when the gate is open. Once ids are
            // exhausted, the stored recommendation tab is paged instead. Each branch clears its
            // flag before requesting, so a repeated trigger does not start the same branch again
            // before the response.
            if (idTypesDatas.isNotEmpty() && mIsRecommendFinish) {
                mIsRecommendFinish = false
                requestItemData(isLoadMore = true)
            } else if (isHasRecommendModule && mHasMoreRecommend) {
                mHasMoreRecommend = false
                mRecommondTabInfo?.let {
                    requestRecommendData(it)
                }
            }
        }

        /**
         * 处理加载完底部尾部文案逻辑
         */
        fun loadMoreStatus() {
            // After loading finishes, isYj99Tab() tabs keep load-more on only if the second tab is
            // not the last, and a missing second tab counts as last. Other tabs let isLastTabs
            // decide. While loading continues, load-more stays on.
            applyFragment {
                mTwoLevelFooter?.setLoadComplete(isLoadFinish())
                if (isLoadFinish()) {
                    if (this@BillionsForecastView.getModuleAdapter()?.isYj99Tab() == true) {
                        mRefreshLayout?.setEnableLoadMore(!(mSecondTabAdapter?.getTabImpl()?.isLastTab(null) ?: true))
                    } else {
                        mRefreshLayout?.setEnableLoadMore(!isLastTabs())
                    }
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }
        }

        /**
         * Success goes through recommendResultHandle with the banner and rank data gathered
         * earlier; a failure only updates the footer state.
         */
        fun loadRecommendItemList(paramsReq: RecommendDataReq, reWaterfallList: List<RecommendWaterfallRes.ReWaterfallInfo>?,
                                  hotSaleRankModule: RecommendWaterfallRes.RankModule?) {
            mRecommendListTask = DataWarehouse.fetchRecommendData(paramsReq)
                    .subscribe({
                        recommendResultHandle(it, reWaterfallList, hotSaleRankModule)
                    }, {
                        handleMoreStatus {}
                    }, {
                    })
        }

        /**
         * 推荐请求结果处理
         */
        fun recommendResultHandle(data: RecommendDataRes?, reWaterfallList: List<RecommendWaterfallRes.ReWaterfallInfo>?,
                                  hotSaleRankModule: RecommendWaterfallRes.RankModule?) {
            // Page 1 rebuilds the list. It clears old items, inserts the hot-sale rank card at
            // index 0 and the waterfall banner at min(5, size). The banner is placed after the
            // rank card, so a rank card plus 10 items puts it at index 5 of 12. With 3 items and
            // no rank card it goes at index 3, the end.
            if (mRecommendPageIndex == 1) {
                mIsLoadDataFinish = false
                mRecommendGoodsAdapter?.clear()
                //热销榜单插到首位
                if (hotSaleRankModule != null) {
                    val rankItem = RecommendItemBo2025()
                    rankItem.viewType = 2
                    rankItem.rankModule = hotSaleRankModule
                    if (data?.data?.items?.let { isEmpty(it) } == true) {
                        val list = ArrayList<RecommendItemBo2025>()
                        list.add(rankItem)
                        data?.data?.items = list
                    } else {
                        data?.data?.items?.add(0, rankItem)
                    }
                }
                //瀑布流banner最多插到第6位
                if (reWaterfallList != null && reWaterfallList.isNotEmpty()) {
                    val waterfallItem = RecommendItemBo2025()
                    waterfallItem.viewType = 1
                    waterfallItem.reWaterList = reWaterfallList
                    if (data?.data?.items?.let { isEmpty(it) } == true) {
                        val list = ArrayList<RecommendItemBo2025>()
                        list.add(waterfallItem)
                        data?.data?.items = list
                    } else {
                        val size = data?.data?.items?.size ?: 0
                        val index = 5.coerceAtMost(size)
                        data?.data?.items?.add(index, waterfallItem)
                    }
                    YjReportEvent.exposure().withPageId("10001").withPointId("33085").withPointName("底部瀑布流banner曝光")
                            .send()
                }
                LeaveExposureHelper.getHelper(RecommendLeaveExposureImpl::class.java)?.startOrUpdateExposure(false) {
                    logDebug("recommend leaveExposure")
                }
            }
            // An empty page 1 shows footer 1001 in place of recommendations, and an empty later
            // page ends paging. A non-empty page reopens paging and keeps its itemIds for the next
            // request.
            val items = data?.data?.items
            if (isEmpty(items)) {
                if (mRecommendPageIndex == 1) {
                    addRecommendItemTypeView(1001)
                } else {
                    onRecommendLoadComplete()
                    mHasMoreRecommend = false
                }
            } else {
                clearFooter()
                mHasMoreRecommend = true
                itemIds = ""
                //存储当前已经推过的商品id
                if (data?.data?.itemIds.isNotEmpty()) {
                    itemIds = data?.data?.itemIds
                }
                mRecommendGoodsAdapter?.addAll(data?.data?.items)
            }
            if (mRecommendPageIndex == 1) {
                // Assumes the title adapter exists. When the title is stuck, the list is
                // positioned so that the first recommendation item sits just below it, offset by
                // the title's height.
                if (mRecommendTitleAdapter!!.isSticky) {
                    (contextParams.recyclerView.layoutManager as? VirtualLayoutManager)?.also { virtualLayout ->
                        val view = mRecommendTitleAdapter!!.boundView
                        val h = view?.measuredHeight ?: 0
                        virtualLayout.scrollToPositionWithOffset(getRecommendTitlePosition() + 1, h)
                    }
                }
            }
            // After this increment, the auto exposure below fires only when page 1 has just been
            // handled.
            mRecommendPageIndex++
            handleMoreStatus {
                //推荐曝光
                if (mRecommendPageIndex == 2) {
                    LeaveExposureHelper.getHelper(RecommendLeaveExposureImpl::class.java)?.autoExposure()
                }
            }
        }

        fun clearFooter() {
            mItemFooterAdapter.clear()
        }

        /**
         * 拉取时间轴
         *
         * @param pageType
         */
        fun requestActivityTimesAxisData(pageType: String, isRefresh: Boolean = false) {
            // Any earlier time-axis request is disposed first. In axisModel 5, entries with no
            // date id take their dateTabList as tabList: each activity id (null as 0) is copied
            // into tabId and the images are mapped. If any entry has a subtitle, hasSubTitle is
            // set on the data and on every entry. The result is saved into the stored home module
            // and posted with postValue before the UI update below.
            disposeTasks(timeSectionTask)
            timeSectionTask = DataWarehouse.fetchBillionsForecast(pageType)
                    .map { bo ->
                        if (bo.data?.axisTabMode == 5) {
                            bo.data?.activityTimesList?.forEach { firstTab ->
                                if (firstTab.dateActivityTimesId == 0) {
                                    firstTab.dateTabList?.forEach { secondTab ->
                                        secondTab.tabId = secondTab.activityTimesId ?: 0
                                        secondTab.marketingTabCheckImg = secondTab.checkedImg
                                        secondTab.marketingTabNotCheckImg = secondTab.uncheckedImg
                                    }
                                    firstTab.tabList = firstTab.dateTabList
                                }
                            }
                        }
                        val hasSubTitle = (bo.data?.activityTimesList ?: emptyList()).any { EmptyUtils.isNotEmpty(it.subTitle) }
                        bo.data?.hasSubTitle = hasSubTitle
                        bo.data?.activityTimesList?.forEach { it.hasSubTitle = hasSubTitle }
                        val homeModule = HomeModuleDAO.getInstance().getModule(tabPageType)
                        if (homeModule != null) {
                            homeModule.data.addModuleData(DataWarehouse.toModuleBo(bo))
                            HomeModuleDAO.getInstance().saveModule(homeModule)
                            applyFragment { ViewModelProviders.of(this).get(SaleViewModel::class.java).getModuleLiveData().postValue(homeModule) }
                        }
                        bo
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bo ->
                        YJPersonalizedPreference.getInstance().setAxisTabMode(bo.data?.axisTabMode ?: 1)
                        // Updates run only while the fragment is added and the list is non-empty:
                        // the selection is recomputed, both tab adapters get the new data, and
                        // success is reported. The toast appears unless this is a refresh or the
                        // page is paused.
                        if (contextParams.fragment.isAdded) {
                            if (bo.data?.activityTimesList.isNotEmpty()) {
                                hideSharePopupWindow()
                                if (!isRefresh && !isPausePage) {
                                    CommonTools.showToastFromResource(contextParams.fragment.requireContext(), R.string.yj_item_billions_forecast_update)
                                }
                                val firstTab = getFirstSelectedActTimes(bo.data!!)
                                getModuleAdapter()?.let { adapter ->
                                    adapter.replaceData(bo.data)
                                    adapter.getAxisTab()?.getTabOperator()?.addTabItemSelectedListener(mTabClickListener)
                                }
                                if (firstTab != null) {
                                    mSecondTabAdapter?.let {
                                        it.needsRebind = true
                                        it.replaceData(firstTab)
                                    }
                                }
                                mainAdapterNotify()
                                loadResultNotify(true)
                            }
                        }
                    }, { e ->
                        YjLog.appInfoLog("Home_network_error ", "queryTimesAxisTabs error " + e.message)
                        loadResultNotify()
                        (e as java.lang.Throwable).printStackTrace()
                    }, {
                    })
        }

        /**
         * 请求时间轴商品
         *
         * @param resetParams 是否从第一页开始
         * @param isPreLoaded 是否预加载
         * @param isLoadMore 是否加载更多
         */
        fun requestItemData(resetParams: Boolean = false, isPreLoaded: Boolean = false, isLoadMore: Boolean = false) {
            // scrollFilter turns the first non-load-more request after a preload for the same
            // selectedTabId into a no-op. Example: onDoBusinessLogic preloads tab 12; a later call
            // asking again for tab 12 returns here and resets the filter to -1. Load-more requests
            // always proceed and also reset it.
            if (isPreLoaded) {
                scrollFilter = selectedTabId
            } else {
                if (!isLoadMore && scrollFilter == selectedTabId) {
                    scrollFilter = -1
                    return
                }
                scrollFilter = -1
            }
            // A reset restarts at page 0, reopens loading, drops pending recommendations, resets
            // the shared top label index and empties the remaining ids.
            if (resetParams) {
                pageIndex = 0
                mIsLoadDataFinish = false
                mHasMoreRecommend = false
                VersionA.TopLabelHandler.sharedTopWhich = 0
                idTypesDatas?.clear()
            }
            if (getModuleAdapter()?.isYj99Tab() == false) {
                applyFragment { mRefreshLayout?.setEnableLoadMore(true) }
            }

            // axisModel 5 sends sub-tab id 1, and the activity id is dateActivityTimesId when
            // non-zero, otherwise the selectedTabId getter. With a date id of 0 and sub-tab 7,
            // that sends activity id 7 and tab id 1. Other modes send selectedTabId and
            // selectedSubTabId.
            var subTabId = 1
            var activityTimesId = selectedTabId
            if (axisModel == 5) {
                if (dateActivityTimesId != 0) {
                    activityTimesId = dateActivityTimesId
                }
            } else {
                subTabId = selectedSubTabId
            }
            doRequestItemData(activityTimesId, subTabId, tabType, pageIndex)
        }

        /**
         * 拉取底部推荐商品数据
         */
        fun requestRecommendData(cTabBo: RecommendTabRes.RecomTabInfo, resetParams: Boolean = false) {
            // A reset stores the tab and restarts at page 1; pending list and waterfall requests
            // are disposed either way. Each page asks for 10 items. Later pages of tab 0 send back
            // itemIds. Only tab 0's first page with sort type 0 fetches the waterfall first; if
            // that fetch fails, the list loads without banner or rank card.
            logDebug("requestRecommendData resetParams=$resetParams")
            if (resetParams) {
                mRecommendPageIndex = 1
                mRecommondTabInfo = cTabBo
            }
            disposeTasks(mRecommendListTask)
            disposeTasks(mWaterfallTask)
            val paramsReq = RecommendDataReq(mRecommendPageIndex, 10, tabPageType, cTabBo.sortType, cTabBo.tabId,
                    cTabBo.sortDesc, cTabBo.categoryLevel2Ids)
            if (mRecommendPageIndex > 1 && cTabBo.tabId == 0) {
                paramsReq.itemIds = itemIds
            }
            if (cTabBo.tabId == 0 && cTabBo.sortType == 0 && mRecommendPageIndex == 1) {
                mWaterfallTask = DataWarehouse.fetchRecommendWaterfall()
                        .subscribe({ res ->
                            val data = res.data
                            loadRecommendItemList(paramsReq, data?.sliderList, data?.rankModule)
                        }, {
                            loadRecommendItemList(paramsReq, null, null)
                        })
            } else {
                loadRecommendItemList(paramsReq, null, null)
            }
        }

        /**
         * The recommendation title is refreshed only when the response carries tabs; a failure
         * just updates the footer state.
         */
        fun requestRecommendTabData2025(resetParams: Boolean) {
            disposeTasks(mRecommendTabTask)
            mRecommendTabTask = DataWarehouse.fetchRecommendTab(tabPageType)
                    .subscribe({ res ->
                        if (res.data?.tabList.isNotEmpty()) {
                            mRecommendTitleAdapter?.refresh()
                            mRecommendTitleAdapter?.addData(res.data)
                            mRecommendTitleAdapter?.notifyDataSetChanged()
                        }
                    }, {
                        handleMoreStatus {}
                    }, {
                    })
        }

        fun setScrollTabKeep(value: Boolean) {
            isScrollTabKeep = value
        }

        /**
         * 吸顶处理
         */
        fun stickHandle() {
            // A stored scroll-keep request is consumed once: if the tabs are strictly stuck, they
            // are re-stuck and the short-list check is skipped. Otherwise, right after page 1,
            // content height is estimated as item count times the scaled design height 218.
            // Example: 3 items at 218 px plus a tab bottom of 500 give 1154, below a list bottom
            // of 1800. The list then scrolls to the tabs if they are strictly stuck or the
            // previous tab had at least 2 goods.
            var isAutoScroll = false
            if (isScrollTabKeep) {
                isScrollTabKeep = false
                isAutoScroll = setSecondTabKeepStick()
            }
            if (!isAutoScroll && pageIndex == 1) {
                val count = mItemDataAdapter?.let { it.itemCount + (mRecommendGoodsAdapter?.itemCount ?: 0) } ?: 0
                val itemsHeight = count * ViewModifyUtils.scaleValueWithDesign(218)
                val tabBottom = if (isSecondTabHasData) {
                    mSecondTabAdapter?.currentItemView?.bottom ?: 0
                } else {
                    getModuleAdapter()?.getRootView()?.bottom ?: 0
                }
                //商品不足一屏时滚动到时间轴
                if (itemsHeight + tabBottom < contextParams.recyclerView.bottom && (isStrictSecondTabStick || mLastItemCount >= 2)) {
                    scrollToIndex()
                }
            }

            // The space-removal check runs 10 ms later after every goods response that reaches
            // here.
            mDelayHandler.work("runAdjustLayout_", 10L) { repairScrollException() }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
            // When scrolling stops, the tab-to-goods space check runs, the background is set
            // transparent and both scroll tags are cleared. A yj_item_scroll_top tag of 1 adds a
            // second check 100 ms later.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                logTabInfo(TAG, "onScrollStateChanged")
                repairScrollException()

                recyclerView.setBackgroundColor(Color.TRANSPARENT)
                if (recyclerView.getTag(R.id.yj_item_scroll_top) == 1) {
                    mDelayHandler.work("scroll_", 100L) { repairScrollException() }
                }
                recyclerView.setTag(R.id.yj_item_scroll_top, null)
                recyclerView.setTag(R.id.yj_item_scroll_tab_mind, null)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (autoScrollToTop && dy > 0) {
                return
            }
            // Only axisModel 1 and 3 update the first tab's gravity while the list moves.
            if (axisModel == 1 || axisModel == 3) {
                getModuleAdapter()?.updateLayoutGravity()
            }

            if (shouldShowSortTypePopupWindow) {
                shouldShowSortTypePopupWindow = false
                mSecondTabAdapter?.getTabImpl()?.showSortPopup()
            }

            // timeTabHeight is filled lazily, the first time a tab is stuck with the tabs
            // measured.
            if (timeTabHeight == 0 && isTabStick) {
                timeTabHeight = timeTableHeight
            }
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
                val size = contextParams.delegateAdapter.adaptersCount
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // netStartIndex is how far the last visible position reaches into the current
                // data. Without recommendation items it is measured from adaptersCount minus the
                // tail adapters and compared with the goods count. With them, it is measured from
                // adaptersCount minus 2 plus the goods count and compared with the recommendation
                // count. The next page loads at half that count, so 20 items give a threshold of
                // 10.
                val netStartIndex: Int
                val totalCount: Int
                if ((mRecommendGoodsAdapter?.itemCount ?: 0) <= 0) {
                    netStartIndex = lastVisibleItemPosition - (size - getTailAdapterCount())
                    totalCount = mItemDataAdapter?.itemCount ?: 0
                } else {
                    netStartIndex = lastVisibleItemPosition - (size - 2 + (mItemDataAdapter?.itemCount ?: 0))
                    totalCount = mRecommendGoodsAdapter?.itemCount ?: 0
                }

                //滑过一半时预加载下一页
                if (!mIsLoadDataFinish && netStartIndex > 0 && totalCount > 0 && netStartIndex >= (totalCount shr 1)) {
                    loadMore()
                }

                // The first tab sticks at the top bar height, and the second one lower by the
                // first tab's height (no extra in axisModel 3).
                val offTop = homeHeaderStickyOffset

                //顶部悬浮偏移量值
                val offSelect = if (axisModel != 3) getModuleAdapter()?.getRootView()?.measuredHeight ?: 0 else 0

                val range = offSelect + offTop

                mRecommendTitleAdapter?.setStickyOffset(offTop)
                val offsetPosition = getRecommendTitlePosition()
                // Until the recommendation title comes into view, both tabs keep their normal
                // offsets.
                if (lastVisibleItemPosition < offsetPosition) {
                    getModuleAdapter()?.setStickyOffset(offTop)
                    if (isSecondTabHasData) {
                        mSecondTabAdapter?.setStickyOffset(range)
                    }
                } else {
                    // A title top of -1 means the title view is not laid out. Once the title
                    // enters the band of timeTabHeight below the top bar, the tabs move up by the
                    // overlap, capped at timeTabHeight. Example: timeTabHeight 200, top bar 100
                    // and title top 250 give 50, so the first tab's offset is 50; title top 50
                    // gives 200 and offset -100. Below the band, normal offsets are restored only
                    // if they changed.
                    val titleTop = manager.findViewByPosition(offsetPosition)?.top ?: -1
                    //推荐标题顶起时间轴
                    val isKeep = titleTop >= 0 && titleTop < timeTabHeight + offTop
                    if (isKeep) {
                        val hideHeight = (timeTabHeight + offTop - titleTop).coerceAtMost(timeTabHeight)
                        getModuleAdapter()?.setStickyOffset(offTop - hideHeight)
                        if (isSecondTabHasData) {
                            mSecondTabAdapter?.applyScrollOffset(hideHeight)
                        }
                    } else if (titleTop >= timeTabHeight + offTop) {
                        if (getModuleAdapter()?.getStickyOffset() != offTop) {
                            getModuleAdapter()?.setStickyOffset(offTop)
                            if (isSecondTabHasData) {
                                mSecondTabAdapter?.setStickyOffset(range)
                            }
                        }
                    }
                    YjLog.appInfoLog("KKKKKKKKKKK", "$titleTop==== $isKeep")
                }

                val position = lastVisibleItemPosition - size + 1
                mLastVisibleOffset = position
                if (mOffsetRecommend < position) {
                    mOffsetRecommend = position
                }
            }
        }

        /**
         * Passes moveToPosition true, so unmeasured tabs get the delayed correction in
         * scrollToIndex.
         */
        fun scrollToTimeTab() {
            scrollToIndex(true)
        }

        /**
         * 填充尾部状态
         *
         * @param type
         */
        fun addItemTypeView(type: Int, isClearAllData: Boolean = true) {
            // By default the goods are cleared before the status type is appended to the footer,
            // and then the whole list is notified. Outside a SaleHomeFragment nothing happens.
            applyFragment {
                if (isClearAllData) {
                    mItemDataAdapter?.clear()
                }
                mItemFooterAdapter.addData(type)
                mainAdapterNotify()
            }
        }

        /**
         * Works like addItemTypeView, but clears the recommendation goods instead of the goods.
         */
        fun addRecommendItemTypeView(type: Int, isClearAllData: Boolean = true) {
            applyFragment {
                if (isClearAllData) {
                    mRecommendGoodsAdapter?.clear()
                }
                mItemFooterAdapter.addData(type)
                mainAdapterNotify()
            }
        }

        /**
         * 当前数据加载完后上拉切换到下一个标签
         */
        fun switchNextTabOnLoadMore() {
            // Sets the scroll-keep flag, so the next stickHandle re-sticks the tabs. With both tab
            // adapters present and load-more enabled, the first tab's operator is asked
            // isSameTabGroup with the current second tab, and the report flag is set.
            // isSecondTabAwake is set once the fragment has a refresh layout, whether or not
            // load-more is enabled.
            isScrollTabKeep = true
            if (getModuleAdapter() != null && mSecondTabAdapter != null) {
                (contextParams.fragment as? SaleHomeFragment)?.let { fragment ->
                    fragment.mRefreshLayout?.let { refreshLayout ->
                        fragment.isSecondTabAwake = true
                        if (refreshLayout.isEnableLoadMore) {
                            getModuleAdapter()?.getAxisTab()?.getTabOperator()?.isSameTabGroup(mSecondTabAdapter?.getTabImpl())
                            mTabClickListener.setTabReportSet(true)
                        }
                    }
                }
            }
        }
    }
}
