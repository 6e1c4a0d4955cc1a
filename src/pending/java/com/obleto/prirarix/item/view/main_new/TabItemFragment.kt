/*
 * Shows one home tab as a pull-to-refresh, load-more list of modules and reports scroll and pull
 * progress to outside listeners. On the first lazy load, views are set up, a presenter keyed by
 * this fragment's hashCode is created, and loadData asks it to refresh and load the tab. The
 * presenter answers through paired Loaded/Finished callbacks. Each one passes its response, or
 * null on failure, with a fixed integer to TabItemAdapterManager, which fills the shared
 * DelegateAdapter. pageNum carries recommendation paging across load-more calls, and scrollOffset
 * carries the baseline for the title offset between scroll events.
 */
package com.obleto.prirarix.item.view.main_new

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.utils.NetworkUtils
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.toast
import com.prirarix.yunjicore.kt.isEmptyList
import com.prirarix.yunjicore.kt.isNotEmptyList
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.item.databinding.TabItemFragmentBinding
import com.obleto.prirarix.item.model.eventbus.StopBannerEvent
import com.obleto.prirarix.item.protocol.listener.HomeTitleListener
import com.obleto.prirarix.item.view.main.adapter.HomeBannerAdapter
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.item.view.main.fragment.OnMallScrollListener
import com.obleto.prirarix.item.view.main_new.adapter.TabItemAdapterManager
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract
import com.obleto.prirarix.item.view.main_new.manager.CatchVirtualLayoutManager
import com.obleto.prirarix.item.view.main_new.presenter.NewHomePresenter
import com.obleto.prirarix.item.view.main_new.receiver.NetworkStateReceiver
import com.obleto.prirarix.item.view.main_new.utils.ExposureHelper
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.report.behavior.news.YjReportEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1
import kotlin.jvm.JvmStatic

import com.prirarix.utils.DpUtil
class TabItemFragment : BaseYJFragment(),
    NewHomeContract.QueryPageModuleTabBannerContract, NewHomeContract.QueryPageModuleTabContract,
    NewHomeContract.QueryPageModuleTabCtaContract, NewHomeContract.QueryPageModuleTabNewGoodsContract,
    NewHomeContract.QueryPageModuleTabPitContract,
    NewHomeContract.QueryPageModuleTabRecommendationContract, NewHomeContract.QueryPageModuleTabSpecialSaleContract,
    NetworkStateReceiver.OnNetStateChangeListener {

    /**
     * Only valid once the base fragment has inflated mBinding, so every view-backed lazy below
     * must first be read after that.
     */
    private val bindingLazy by lazy { mBinding as TabItemFragmentBinding }
    /**
     * Built on the same layout manager the RecyclerView gets, so the delegate adapters lay out
     * through it.
     */
    private val adapterLazy by lazy {
        DelegateAdapter(layoutManagerLazy, true)
    }
    /**
     * Reading this also forces tabIdLazy, loadViewHelperLazy and refreshLayoutLazy, because their
     * values are handed to the manager at creation. When the manager reports empty content, the
     * pending refresh is ended as failed after a delay.
     */
    private val adapterManagerLazy by lazy {
        TabItemAdapterManager(context, adapterLazy).apply {
            setTabId(this@TabItemFragment.tabIdLazy)
            setTabName(this@TabItemFragment.tabNameLazy)
            setLoadViewHelper(this@TabItemFragment.loadViewHelperLazy)
            setRefreshAction(this@TabItemFragment.errorActionLazy)
            setRefreshLayout(this@TabItemFragment.refreshLayoutLazy)
            setEmptyCallback {
                finishRefreshWithDelay()
            }
        }
    }
    private val layoutManagerLazy by lazy { CatchVirtualLayoutManager(mActivity) }
    /**
     * Falls back to 0 when the fragment was created without arguments rather than through
     * newInstance.
     */
    private val tabIdLazy by lazy {
        arguments?.getInt(TAB_ID) ?: 0
    }
    private val tabNameLazy by lazy {
        arguments?.getString(TAB_NAME)
    }
    /**
     * Stays null without arguments. The scroll listener then reports nothing, and
     * stopBannerCarousel never matches, so it always stops the carousel.
     */
    private val positionLazy by lazy {
        arguments?.getInt(POSITION)
    }
    private val loadViewHelperLazy by lazy { LoadViewHelper(bindingLazy.refreshLayout) }
    /**
     * Retry action used by the full-page error view; it runs the same reset-and-reload path as
     * pull-to-refresh.
     */
    private val errorActionLazy by lazy {
        Action1<Unit> {
            resetAndLoad()
        }
    }
    /**
     * Reading this configures the list once: it sets a shared recycled-view pool, the layout
     * manager, the adapter and the title scroll listener.
     */
    private val recyclerViewLazy by lazy {
        bindingLazy.recyclerView.apply {
            val pool = RecyclerView.RecycledViewPool()

            // Caps how many recycled views of each type the pool keeps. Single-instance modules
            // keep 1, while repeating recommendation rows and type 0 keep 10.
            pool.setMaxRecycledViews(0, 10)
            pool.setMaxRecycledViews(ItemViewType.TAB_NEW_BANNER.value, 1)
            pool.setMaxRecycledViews(ItemViewType.TAB_NEW_PIT.value, 1)
            pool.setMaxRecycledViews(ItemViewType.FLASH_SALE.value, 1)
            pool.setMaxRecycledViews(ItemViewType.NEW_PRODUCT_EX.value, 1)
            pool.setMaxRecycledViews(ItemViewType.BRAND_SELECTION.value, 1)
            pool.setMaxRecycledViews(ItemViewType.LEADER_BOARD.value, 1)
            pool.setMaxRecycledViews(ItemViewType.TAB_RECOMMENDATION_ITEM.value, 10)
            pool.setMaxRecycledViews(ItemViewType.TAB_RECOMMENDATION_STORE.value, 10)
            pool.setMaxRecycledViews(ItemViewType.TAB_RECOMMENDATION_RANK.value, 10)
            pool.setMaxRecycledViews(ItemViewType.TAB_RECOMMENDATION_SUBJECT.value, 10)
            pool.setMaxRecycledViews(ItemViewType.TAB_RECOMMENDATION_HEADER.value, 1)

            setRecycledViewPool(pool)

            layoutManager = layoutManagerLazy
            adapter = adapterLazy
            addOnScrollListener(object : OnMallScrollListener() {
                override fun onScrollOffset(view: RecyclerView?, dy: Int, dx: Int) {
                    // With no position argument there is no tab index to report, so the title
                    // listener is not called.
                    val intValue = positionLazy ?: return

                    var temp = 0
                    // When there is no layout manager, the first visible position falls back to 0,
                    // which takes the top-of-list branch.
                    val layoutManager = view?.layoutManager as LinearLayoutManager?
                    //获取第一个可见view的位置
                    val firstItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                    // This special handling applies only when the tab has no banner and the first
                    // item is visible; otherwise dy is passed through unchanged.
                    if (getBannerAdapter() == null && firstItemPosition == 0) {
                        //如果第一个可见的是第一条
                        val firstVisibleChild = layoutManager?.findViewByPosition(firstItemPosition)
                        // Takes this branch when the first child's top is above 10dp and the list
                        // moves up (dy > 0); otherwise it records the first dy seen as the
                        // baseline.
                        if (firstVisibleChild != null && DpUtil.dp2px(10) > firstVisibleChild.top && dy > 0) {
                            temp = dy
                        } else {
                            if (scrollOffset == 0) scrollOffset = dy
                        }
                        // Reduces to temp - scrollOffset + dy. Example: if scrollOffset is 0 and
                        // dy is 30 outside the branch, the baseline becomes 30 and the offset is
                        // 0. A later dy of 50 inside the branch gives 50 - 30 + 50 = 70.
                        val offset = temp + -scrollOffset - -dy
                        homeTitleListener?.onTitleChanged(offset, false, intValue)
                    } else {
                        homeTitleListener?.onTitleChanged(dy, false, intValue)
                    }
                }
            })
        }
    }
    private val refreshLayoutLazy by lazy {
        bindingLazy.refreshLayout.apply {
            setEnableOverScrollBounce(true)
            setEnableLoadMore(true)
            // With trigger rate 1.0, a pull of the full 100 header height starts a refresh, and a
            // drag can reach 1.5 times that height.
            setHeaderHeight(100f)
            setDragRate(0.9f)
            setHeaderTriggerRate(1.0f)// 触发刷新距离 与 HeaderHeight 的比率
            setHeaderMaxDragRate(1.5f)// 下拉的最大比率
            setReboundDuration(500)
            setEnableOverScrollDrag(false)
            setDisableContentWhenRefresh(true)
            setEnableFooterFollowWhenLoadFinished(true)
            requestDisallowInterceptTouchEvent(true) //是否禁止监听事件
            setEnableLoadMoreWhenContentNotFull(false)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // The page counter advances and a recommendation page is requested only while the
                // custom recommendation switch is on.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    adapterManagerLazy.setFirstLoad(false)
                    val customRecommendSwitcher = AppPreference.getInstance().customRecommendSwitcher
                    if (customRecommendSwitcher) {
                        ++pageNum
                        presenter.loadRecommendations(tabIdLazy, pageNum)
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    resetAndLoad()
                }

                override fun onHeaderPulling(
                    header: RefreshHeader?,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    extendHeight: Int
                ) {
                    super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight)
                    // The outside listener receives the refresh layout's full height in place of
                    // the header height the library passed in.
                    multiPurposeListener?.onHeaderPulling(header, percent, offset, layout.height, extendHeight)
                }

                override fun onHeaderReleasing(
                    header: RefreshHeader?,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    extendHeight: Int
                ) {
                    super.onHeaderReleasing(header, percent, offset, footerHeight, extendHeight)
                    // As with pulling, the layout height is forwarded in the height argument's
                    // place.
                    multiPurposeListener?.onHeaderReleasing(header, percent, offset, layout.height, extendHeight)
                }

            })
            setOnRefreshListener {
                KLog.d(TAG, "onRefreshListener ")
            }
        }
    }
    /**
     * Disables the header's two-level mode the first time it is read, from initViews.
     */
    private val headerLazy by lazy { bindingLazy.header.setTwoLevelEnabled(false) }
    private val footerLazy by lazy { bindingLazy.footer }
    /**
     * The exposure tracker is tied to this fragment's list and refresh layout. It reports when the
     * page hides and is reset before each full reload.
     */
    private val exposureHelperLazy by lazy {
        ExposureHelper.Builder.inst
            .setFragment(this)
            .setRecyclerView(recyclerViewLazy)
            .setRefreshLayout(refreshLayoutLazy)
            .build()
    }

    /**
     * Baseline dy for the no-banner title offset. It is set by the first scroll event and cleared
     * when a non-empty banner arrives.
     */
    private var scrollOffset = 0
    private var networkConnected: Boolean = NetworkUtils.isConnected()

    /**
     * Current recommendation page. It is reset to 0 on full reload and advanced before each
     * load-more request.
     */
    private var pageNum = 0
    private lateinit var presenter: NewHomePresenter
    private var homeTitleListener: HomeTitleListener? = null
    private var multiPurposeListener: SimpleMultiPurposeListener? = null

    /**
     * Returns null while detached or without a context, so callers never force the adapter manager
     * into being without a context.
     */
    fun getBannerAdapter(): HomeBannerAdapter? {
        return if (!isAdded || context == null) {
            null
        } else adapterManagerLazy.findAdapter(HomeBannerAdapter::class.java)
    }

    fun setMultiPurposeListener(multiPurposeListener: SimpleMultiPurposeListener) {
        this.multiPurposeListener = multiPurposeListener
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_item_tab_item_fragment_layout
    }

    override fun initData() {
    }

    /**
     * Order matters here: views and lazies are set up first, the observer is added, and then the
     * presenter is created. loadData uses the lateinit presenter, so calling it earlier would
     * throw.
     */
    override fun lazyLoad() {
        initViews()
        addLifecycleObserver(EventBusObserver(this))
        initPresenter()
        KLog.d(TAG, "lazyLoad ${arguments?.getInt(TAB_ID)}")
        loadData()
    }

    override fun onPageShow() {
        super.onPageShow()

        YjReportEvent.others()
            .withPageId("80483")
            .withPointId("24725")
            .withTabId(tabIdLazy.toString())
            .withTabName(tabNameLazy.toString())
            .send()
    }

    /**
     * A loading view appears only while nothing is on screen yet, so a refresh over existing
     * content keeps the content visible.
     */
    private fun loadData() {
        if (adapterLazy.adaptersCount == 0) {
            loadViewHelperLazy.showLoading(-1)
        }
        if (!NetworkUtils.isConnected()) {
            //没网，不走上拉刷新
            refreshLayoutLazy.finishRefresh(1000, false)
            showNetworkError()
            return
        }

        presenter.refresh()
        presenter.loadTab(tabIdLazy)
    }

    /**
     * Shows a full-page error with retry when nothing is shown yet; otherwise it keeps the content
     * and only shows a toast.
     */
    private fun showNetworkError() {
        if (adapterLazy.adaptersCount == 0) {
            loadViewHelperLazy.showError(errorActionLazy)
        } else {
            toast(R.string.network_error_load_again)
        }
    }

    fun initPresenter() {
        // The same hashCode is used to build the presenter and to register this view, which ties
        // the presenter's callbacks to this instance.
        val code = hashCode()
        presenter = NewHomePresenter(context, code)
        presenter.putView(hashCode(), this as BaseYJView)
    }

    /**
     * Reading each lazy triggers its one-time setup; the values themselves are discarded.
     */
    private fun initViews() {
        recyclerViewLazy
        refreshLayoutLazy
        headerLazy
        footerLazy
    }

    fun setHomeTitleListener(homeTitleListener: HomeTitleListener) {
        this.homeTitleListener = homeTitleListener
    }

    /**
     * Every subscribed tab receives the event. Only the tab whose position matches starts its
     * banner carousel, and all others stop theirs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopBannerCarousel(event: StopBannerEvent) {
        val adapter = adapterManagerLazy.findAdapter(HomeBannerAdapter::class.java)
        if (adapter != null) {
            if (event.position == positionLazy) {
                adapter.startCarousel()
            } else {
                adapter.stopCarousel()
            }
        }
    }

    override fun onPageModuleTabLoaded(response: PageModuleTabResponse?) {
        KLog.d(TAG, "queryPageModuleTabSuccess ")
        // When the tab lists no module of type 1, the top padding is applied now, because no
        // banner will arrive to set it.
        if (!hasModuleType(response, 1)) {
            setRecyclerPadding(false)
        }
        adapterManagerLazy.onModuleResponse(-1, response)
    }

    override fun onPageModuleTabFinished() {
        KLog.d(TAG, "queryPageModuleTabFail ")
        refreshLayoutLazy.finishRefresh(false)
        if (adapterLazy.itemCount > 0) {
            toast(R.string.network_error_load_again)
        } else {
            loadViewHelperLazy.showError(errorActionLazy)
        }
    }

    override fun onBannerLoaded(response: PageModuleTabBannerResponse?) {
        KLog.d(TAG, "queryPageModuleTabBannerSuccess ")
        // A non-empty banner removes the top padding and clears the title scroll baseline, so the
        // offset is measured again from the banner's layout.
        if (response != null && !response.data.isEmptyList()) {
            scrollOffset = 0
            setRecyclerPadding(true)
        } else {
            setRecyclerPadding(false)
        }
        adapterManagerLazy.onModuleResponse(1, response)
    }

    override fun onBannerFinished() {
        KLog.d(TAG, "queryPageModuleTabBannerImgFail ")
        setRecyclerPadding(false)
        adapterManagerLazy.onModuleResponse(1, null)
    }

    override fun onPitLoaded(response: PageModuleTabPitResponse?) {
        KLog.d(TAG, "queryPageModuleTabPitSuccess ")
        adapterManagerLazy.onModuleResponse(2, response)
    }

    override fun onPitFinished() {
        KLog.d(TAG, "queryPageModuleTabPitFail ")
        adapterManagerLazy.onModuleResponse(2, null)
    }

    override fun onSpecialSaleLoaded(response: PageModuleTabSpecialSaleResponse?) {
        KLog.d(TAG, "queryPageModuleTabSpecialSaleSuccess ")
        adapterManagerLazy.onModuleResponse(3, response)
    }

    override fun onSpecialSaleFinished() {
        KLog.d(TAG, "queryPageModuleTabSpecialSaleFail ")
        adapterManagerLazy.onModuleResponse(3, null)
    }

    override fun onNewGoodsLoaded(response: PageModuleTabNewGoodsResponse?) {
        adapterManagerLazy.onModuleResponse(4, response)
        KLog.d(TAG, "queryPageModuleTabNewGoodsSuccess ")
    }

    override fun onNewGoodsFinished() {
        KLog.d(TAG, "queryPageModuleTabNewGoodsFail ")
        adapterManagerLazy.onModuleResponse(4, null)
    }

    /**
     * A non-empty page ends load-more as a success and an empty one as a failure. When data is
     * present but empty, no-more-data is turned on; a null list leaves that flag as it was.
     */
    override fun onRecommendationLoaded(response: PageModuleTabRecommendationResponse?) {
        KLog.d(TAG, "queryPageModuleTabRecommendationSuccess ")

        if (response != null && !response.data.isEmptyList()) {
            refreshLayoutLazy.finishLoadMore(1)
        } else {
            refreshLayoutLazy.finishLoadMore(false)
        }
        if (response != null) {
            response.data?.let {
                refreshLayoutLazy.setNoMoreData(it.isEmptyList())
            }
        }
        adapterManagerLazy.onModuleResponse(7, response)
    }

    override fun onRecommendationFinished() {
        KLog.d(TAG, "queryPageModuleTabRecommendationFail ")
        // A failed recommendation load ends the footer as failed and still notifies the manager
        // with null.
        refreshLayoutLazy.finishLoadMore(false)
        adapterManagerLazy.onModuleResponse(7, null)
    }

    override fun onCtaLoaded(response: PageModuleTabCtaResponse?) {
        KLog.d(TAG, "queryPageModuleTabCtaSuccess ")
        adapterManagerLazy.onModuleResponse(8, response)
    }

    override fun onCtaFinished() {
        KLog.d(TAG, "queryPageModuleTabCtaFail ")
        adapterManagerLazy.onModuleResponse(8, null)
    }

    /**
     * Shows or hides the recommendation modules when the custom recommendation switch changes
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecommendModuleState(event: CustomRecommendSwitchEvent) {
        KLog.d(TAG, "updateRecommendModuleState ")
        adapterManagerLazy.toggleRecommendation(event.isSwitch)
    }

    /**
     * Returns false for a null response, null data or an empty list; otherwise it is true if any
     * item has the given moduleType.
     */
    private fun hasModuleType(
        response: PageModuleTabResponse?,
        modelType: Int
    ): Boolean {
        return response?.data
            ?.takeIf { it.isNotEmptyList() }
            ?.any { item -> item.moduleType == modelType }
            ?: false
    }

    /**
     * Only the top padding changes: 0 under a banner and 10dp otherwise. The left, right and
     * bottom padding are kept as they are.
     */
    private fun setRecyclerPadding(hasBanner: Boolean) {
        val paddingTop = if (hasBanner) 0 else UIUtils.dpToPx(mActivity, 10f).toInt()

        recyclerViewLazy.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    override fun onNetDisconnect() {
        networkConnected = false
    }

    override fun onNetConnect() {
        networkConnected = true
    }

    /**
     * Exposures gathered while visible are reported when the page is hidden.
     */
    override fun onPageHide() {
        super.onPageHide()
        exposureHelperLazy.reportExposure()
    }

    /**
     * Clears the adapter manager's state when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapterManagerLazy.reset()
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    private fun finishRefreshWithDelay() {
        refreshLayoutLazy.finishRefresh(1000, false)
    }

    /**
     * Resets exposure, paging and the first-load flag before fetching, so the reload starts from
     * page 0 as a fresh first load.
     */
    private fun resetAndLoad() {
        exposureHelperLazy.resetExposure()
        pageNum = 0
        adapterManagerLazy.setFirstLoad(true)
        loadData()
    }

    companion object {

        private val TAG = TabItemFragment::class.java.simpleName

        private const val TAB_ID = "tabId"
        private const val TAB_NAME = "tabName"
        private const val POSITION = "position"

        /**
         * Stores the tab id, name and position in arguments. The lazies above read them back on
         * first use.
         */
        @JvmStatic
        fun newInstance(tabId: Int, tabName: String?, position: Int): TabItemFragment {
            return TabItemFragment().apply {
                arguments = Bundle().also {
                    it.putInt(TAB_ID, tabId)
                    it.putString(TAB_NAME, tabName)
                    it.putInt(POSITION, position)
                }
            }
        }
    }
}
