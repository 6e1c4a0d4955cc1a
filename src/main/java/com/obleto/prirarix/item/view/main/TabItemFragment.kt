/*
 * Shows one home-page tab as a vlayout list inside a pull-to-refresh layout, built lazily on the
 * first onResume. A NewHomePresenter is created and asked for the tab's module list. It answers
 * through the contract callbacks, and each callback passes its response, or null on failure, to
 * TabItemAdapterManager.updateModule with a fixed module number per query. Pull-to-refresh resets
 * paging and reloads everything, while load-more fetches further recommendation pages. Scroll
 * offsets are forwarded to an external HomeListScrollListener, and EventBus events start or stop
 * the banner and toggle recommendations.
 */
package com.obleto.prirarix.item.view.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.utils.NetworkUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setCommonToolsId
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.base.util.EventBusObserver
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
import com.obleto.prirarix.item.protocol.listener.HomeListScrollListener
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.item.view.main.banner.BaseBannerAdapter
import com.obleto.prirarix.item.view.main.contract.NewHomeContract
import com.obleto.prirarix.item.view.main.listener.IGetAdapterListener
import com.obleto.prirarix.item.view.main.listener.OnMallScrollListener
import com.obleto.prirarix.item.view.main.manager.CatchVirtualLayoutManager
import com.obleto.prirarix.item.view.main.presenter.NewHomePresenter
import com.obleto.prirarix.item.view.main.receiver.NetworkStateReceiver
import com.obleto.prirarix.item.view.main.tabadapter.TabItemAdapterManager
import com.obleto.prirarix.item.view.main.utils.ExposureHelper
import com.obleto.prirarix.item.view.main.utils.SaleHomeHelper
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.prirarix.utils.DpUtil
/**
 * One contract interface per query lets the same fragment instance be registered once with the
 * presenter and receive every module's success and failure callback.
 */
class TabItemFragment : BaseYJFragment(),
        NetworkStateReceiver.OnNetStateChangeListener,
        NewHomeContract.QueryPageModuleTabContract,
        NewHomeContract.QueryPageModuleTabSpecialSaleContract,
        NewHomeContract.QueryPageModuleTabNewGoodsContract,
        NewHomeContract.QueryPageModuleTabBannerContract,
        NewHomeContract.QueryPageModuleTabPitContract,
        NewHomeContract.QueryPageModuleTabRecommendationContract,
        NewHomeContract.QueryPageModuleTabCtaContract {

    /**
     * Baseline scroll value used by the scroll callback when no banner exists and the first item
     * is at the top. It is captured once while it is 0 and reset to 0 when banner data arrives, so
     * the baseline is taken again.
     */
    private var totalScrollDy = 0
    private var multiPurposeListener: SimpleMultiPurposeListener? = null
    private var adapter: DelegateAdapter.Adapter<*>? = null
    /**
     * Recommendation page number. It is set to 0 by reloadAll, incremented before each load-more
     * query and decremented on failure, so a retry asks for the same page again.
     */
    private var pageIndex = 0

    private var scrollListener: HomeListScrollListener? = null

    companion object {
        @JvmStatic
        fun create(tabId: Int, tabName: String?, position: Int): TabItemFragment {
            val fragment = TabItemFragment()
            val bundle = Bundle()
            bundle.putInt("tabId", tabId)
            bundle.putString("tabName", tabName)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so the layoutManager declared further down is created on first use rather than in
     * declaration order.
     */
    private val delegateAdapter by lazy { DelegateAdapter(layoutManager, true) }

    /**
     * First access pulls in loadViewHelper, retryConsumer and refreshLayout, so it also configures
     * the refresh layout. The fallback action ends a pending refresh as failed. The adapter
     * listener keeps the reported adapter and mirrors it into SaleHomeHelper's cache;
     * onFragmentResume publishes it again so the cache follows the tab being shown.
     */
    private val adapterManager: TabItemAdapterManager by lazy {
        TabItemAdapterManager(context, delegateAdapter).apply {
            setTabId(tabId)
            setTabName(tabName)
            setLoadViewHelper(loadViewHelper)
            setRetryAction(retryConsumer)
            setRefreshLayout(refreshLayout)
            setFallbackAction {
                finishRefreshing()
            }
            setAdapterListener(object : IGetAdapterListener {
                override fun onGetAdapter(adapter: DelegateAdapter.Adapter<*>?) {
                    this@TabItemFragment.adapter = adapter
                    SaleHomeHelper.instance?.cachedAdapter = this@TabItemFragment.adapter
                }

            })
        }
    }

    /**
     * Built from the host activity on first use, so it is first touched only after the fragment is
     * attached, through initViews.
     */
    private val layoutManager by lazy { CatchVirtualLayoutManager(activity) }
    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private val tabId by lazy { arguments?.getInt("tabId") ?: 0 }
    private val tabName by lazy { arguments?.getString("tabName") }
    /**
     * Null without arguments; the scroll callback then reports nothing, and stopBannerCarousel
     * always stops the banner.
     */
    private val position by lazy { arguments?.getInt("position") }
    /**
     * The base class's binding is cast here, so this is valid only once the view is inflated.
     */
    private val tabBinding by lazy { binding as TabItemFragmentBinding }
    private var networkConnected = NetworkUtils.isConnected()

    private val loadViewHelper by lazy { LoadViewHelper(tabBinding.refreshLayout) }
    /**
     * Shared by the error page and adapterManager, so every retry runs the same full reload.
     */
    private val retryConsumer by lazy { Consumer<Unit> { reloadAll() } }
    /**
     * Reading this property configures the list once: view pool, layout manager, adapter and
     * scroll listener. initViews forces that on the first resume.
     */
    private val recyclerView by lazy {
        tabBinding.recyclerView.apply {
            // View type 0 and the recommendation card types keep up to 10 spare views each, while
            // single-instance modules such as the banner or leaderboard keep 1.
            val pool = RecyclerView.RecycledViewPool()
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
            layoutManager = this@TabItemFragment.layoutManager
            adapter = delegateAdapter
            addOnScrollListener(object : OnMallScrollListener() {
                override fun onScrollOffsetChanged(
                    recyclerView: RecyclerView?,
                    scrollValue: Int,
                    dy: Int
                ) {
                    // Nothing is reported when the tab position is unknown.
                    position.also {
                        it ?: return@also
                        var top: Int? = null
                        // Uses findFirstVisibleItemPosition and falls back to 0 when the layout
                        // manager is missing or not a LinearLayoutManager.
                        val firstCompletelyVisibleItemPosition =
                            (recyclerView?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                                ?: 0
                        // With a banner, or once the list has scrolled past its first item, the
                        // raw scroll value is forwarded unchanged.
                        if (findBannerAdapter() != null || firstCompletelyVisibleItemPosition != 0) {
                            scrollListener?.onScrolled2(
                                scrollValue,
                                recyclerView?.computeVerticalScrollOffset() ?: 0,
                                false,
                                it
                            )
                        } else {
                            // Without a banner and with item 0 still visible, the offset is
                            // computed from item 0's top edge.
                            top = (recyclerView?.layoutManager as LinearLayoutManager?)?.findViewByPosition(
                                firstCompletelyVisibleItemPosition
                            )?.top
                            val deltaY: Int
                            // If item 0's top is above the 10dp line while scrolling down, the
                            // whole scrollValue is added. Otherwise the first scroll value seen
                            // becomes the baseline and nothing is added.
                            if (top != null && DpUtil.dp2px(10) > top && scrollValue > 0) {
                                deltaY = scrollValue
                            } else {
                                if (totalScrollDy == 0) {
                                    totalScrollDy = scrollValue
                                }
                                deltaY = 0
                            }
                            // Equals scrollValue - totalScrollDy + deltaY. For example, with the
                            // baseline unset and scrollValue 50 in the else branch, the baseline
                            // becomes 50 and the result is 0. Later, with scrollValue 80 and item
                            // 0's top below 10dp, the result is 30.
                            val topScrollY = -totalScrollDy - -scrollValue + deltaY
                            scrollListener?.onScrolled2(
                                topScrollY,
                                recyclerView?.computeVerticalScrollOffset() ?: 0,
                                false,
                                it
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Configured on first access, either through initViews or through adapterManager's lazy
     * initializer.
     */
    private val refreshLayout by lazy {
        tabBinding.refreshLayout.apply {
            setEnableOverScrollBounce(true)
            setEnableLoadMore(true)
            setHeaderHeight(100f)
            setDragRate(0.8f)
            setHeaderTriggerRate(0.9f)
            setHeaderMaxDragRate(1.5f)
            setReboundDuration(500)
            setEnableOverScrollDrag(false)
            setDisableContentWhenRefresh(true)
            setEnableFooterFollowWhenLoadFinished(true)
            requestDisallowInterceptTouchEvent(true)
            setEnableLoadMoreWhenContentNotFull(false)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onHeaderMoving(
                    header: RefreshHeader?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    super.onHeaderMoving(
                        header,
                        isDragging,
                        percent,
                        offset,
                        headerHeight,
                        maxDragHeight
                    )
                    // The external listener receives the whole refresh layout's height in place of
                    // the header height it was given.
                    multiPurposeListener?.onHeaderMoving(
                        header,
                        isDragging,
                        percent,
                        offset,
                        this@apply.layout.height,
                        maxDragHeight
                    )
                }

                // Marks the coming update as not a refresh before querying. With the
                // recommendation switch off, load-more ends immediately and pageIndex is left
                // unchanged.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    adapterManager.setIsRefresh(false)
                    if (AppPreference.getInstance().customRecommendSwitcher) {
                        pageIndex++
                        presenter?.queryTabRecommendationPage(tabId, pageIndex)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    reloadAll()
                }
            })
            // This listener only logs; the actual reload is started by onRefresh in the
            // multi-purpose listener.
            setOnRefreshListener {
                YjLog.appInfoLog("TabItemFragment", "onRefreshListener ")
            }
        }
    }

    /**
     * Disables the two-level header; it is evaluated in initViews.
     */
    private val header by lazy { tabBinding.headerLayout.setTwoLevelEnabled(false, 170) }
    private val footer by lazy { tabBinding.footerLayout }
    private var presenter: NewHomePresenter? = null
    /**
     * Built from the list and the refresh layout on first use, which happens in reloadAll or
     * onFragmentPause.
     */
    private val exposureHelper by lazy {
        ExposureHelper.Builder.create().setFragment(this)
            .setRecyclerView(this@TabItemFragment.recyclerView)
            .setRefreshLayout(refreshLayout)
            .build()
    }
    /**
     * Guards the one-time setup in onResume, so views, the EventBus observer and the presenter are
     * created only once.
     */
    private var firstLoad = true

    override fun initView2() {}

    override fun useDataBinding(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.yj_item_tab_item_fragment_layout
    }

    /**
     * Returns null while detached or without a context, so adapterManager, which needs the
     * context, is not built too early. The scroll callback calls this on every offset change.
     */
    fun findBannerAdapter(): BaseBannerAdapter? {
        if (!isAdded || context == null) {
            return null
        }
        return adapterManager.findAdapter(BaseBannerAdapter::class.java)
    }

    /**
     * On the first resume the order matters. Views come before the presenter so the list and
     * refresh layout exist when results arrive, and the presenter must exist before loadData
     * queries it. The page-load report is sent on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = false
            initViews()
            addLifecycleObserver(EventBusObserver(this))
            initPresenter()
            YjLog.appInfoLog("TabItemFragment", "lazyLoad ${arguments?.getInt("tabId")}")
            loadData()
        }
        //页面加载埋点
        YjReportEvent.pageLoad().withPageId("80483")
                .withPointId("24725")
                .withTabId("$tabId")
                .withTabName("$tabName")
                .send()
    }

    /**
     * Each bare reference forces its lazy property to be constructed and configured.
     */
    private fun initViews() {
        recyclerView
        refreshLayout
        header
        footer
    }

    override fun lazyLoad() {}

    /**
     * Creates and registers the presenter only once, keyed by this fragment's hashCode, so
     * repeated calls from reloadAll do nothing more.
     */
    private fun initPresenter() {
        if (null == presenter) {
            presenter = NewHomePresenter(context, hashCode())
            presenter!!.putView(hashCode(), this@TabItemFragment)
        }
    }

    /**
     * The full-screen loading frame appears only while no module adapter exists yet. When offline,
     * the refresh is ended as failed after 1000 ms and the error view or message is shown without
     * querying. Otherwise the presenter is reset and asked for the tab's module list.
     */
    private fun loadData() {
        //通过delegateAdapter判断是否有数据，然后在通过网络状态判断是否显示空白页面
        if (delegateAdapter.adaptersCount == 0) {
            loadViewHelper.showFrameLoading(-1)
        }
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh(1000, false, false)//结束刷新
            showError()
            return
        }
        presenter?.apply {
            refreshPage()
            queryPageModuleTab(tabId)
        }
    }

    /**
     * Exposure is notified before paging and the refresh flag are reset, and the presenter is
     * ensured before loadData uses it.
     */
    private fun reloadAll() {
        exposureHelper.notifyAdapters()
        pageIndex = 0
        adapterManager.setIsRefresh(true)
        initPresenter()
        loadData()
    }

    /**
     * An empty list gets the full retry page; a list with content keeps it and shows only the
     * network-error text.
     */
    private fun showError() {
        if (delegateAdapter.adaptersCount == 0) {
            loadViewHelper.showErrorRetry(retryConsumer)
        } else {
            setCommonToolsId(R.string.network_error_load_again)
        }
    }

    private fun finishRefreshing() {
        refreshLayout.finishRefresh(1000, false, false)//结束刷新
    }

    private fun showLoading(isShow: Boolean = false) {
    }

    override fun onNetConnect() {
        networkConnected = true
    }

    override fun onNetDisconnect() {
        networkConnected = false
    }

    /**
     * Exposure is reported whenever this tab stops being the visible fragment.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        exposureHelper.reportExposure()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        SaleHomeHelper.instance?.cachedAdapter = this@TabItemFragment.adapter
    }

    override fun onPageModuleTabLoaded(pageModuleTabResponse: PageModuleTabResponse?) {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabSuccess ")
        hasModuleType(pageModuleTabResponse, 1).takeIf { it != true }?.let {
            showLoading(false)
        }
        adapterManager.updateModule(-1, pageModuleTabResponse)
    }

    /**
     * Returns false for a null response, null data or empty data. It returns true only if some
     * entry has the given moduleType.
     */
    private fun hasModuleType(pageModuleTabResponse: PageModuleTabResponse?, moduleType: Int): Boolean {
        return pageModuleTabResponse?.data?.takeIf {
            it.isNotEmpty()
        }?.any {
            it.moduleType == moduleType
        }?:false
    }

    /**
     * Unlike showError, this checks itemCount rather than adaptersCount to choose between the
     * message and the retry page.
     */
    override fun onPageModuleTabFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabFail ")
        refreshLayout.finishRefresh(false)//结束刷新
        if (delegateAdapter.itemCount > 0) {
            setCommonToolsId(R.string.network_error_load_again)
        } else {
            loadViewHelper.showErrorRetry(retryConsumer)
        }
    }

    /**
     * Non-empty banner data resets the scroll baseline, so the offset reported without a banner
     * starts fresh after a reload.
     */
    override fun onPageModuleTabBannerLoaded(pageModuleTabResponse: PageModuleTabBannerResponse?) {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabBannerSuccess ")
        var hasData = false
        pageModuleTabResponse?.let {
            hasData = !it.data.isEmpty2()
        }
        if (hasData) {
            totalScrollDy = 0
            showLoading(true)
        } else {
            showLoading(false)
        }
        adapterManager.updateModule(1, pageModuleTabResponse)
    }

    override fun onPageModuleTabBannerFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabBannerImgFail ")
        showLoading(false)
        adapterManager.updateModule(1, null)
    }

    override fun onPageModuleTabSpecialSaleLoaded(pageModuleTabResponse: PageModuleTabSpecialSaleResponse?) {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabSpecialSaleSuccess ")
        adapterManager.updateModule(3, pageModuleTabResponse)
    }

    override fun onPageModuleTabSpecialSaleFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabSpecialSaleFail ")
        adapterManager.updateModule(3, null)
    }

    override fun onPageModuleTabNewGoodsLoaded(pageModuleTabResponse: PageModuleTabNewGoodsResponse?) {
        adapterManager.updateModule(4, pageModuleTabResponse)
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabNewGoodsSuccess ")
    }

    override fun onPageModuleTabNewGoodsFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabNewGoodsFail ")
        adapterManager.updateModule(4, null)
    }

    override fun onPageModuleTabPitLoaded(pageModuleTabResponse: PageModuleTabPitResponse?) {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabPitSuccess ")
        adapterManager.updateModule(2, pageModuleTabResponse)
    }

    override fun onPageModuleTabPitFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabPitFail ")
        adapterManager.updateModule(2, null)
    }

    /**
     * A non-null response with non-empty data ends load-more as a success after 1 ms; a null
     * response or empty data ends it as failed. Non-null empty data also sets the no-more-data
     * state, while a null response leaves that state unchanged.
     */
    override fun onPageModuleTabRecommendationLoaded(pageModuleTabResponse: PageModuleTabRecommendationResponse?) {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabRecommendationSuccess ")
        if (pageModuleTabResponse != null
            && !pageModuleTabResponse.data.isEmpty2()
        ) {
            refreshLayout.finishLoadMore(1)
        } else {
            refreshLayout.finishLoadMore(false)
        }
        pageModuleTabResponse?.data?.let {
            refreshLayout.setNoMoreData(it.isEmpty2())
        }
        adapterManager.updateModule(7, pageModuleTabResponse)
    }

    /**
     * The page is rolled back, but never below 0, so the next load-more repeats the failed page.
     */
    override fun onPageModuleTabRecommendationFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabRecommendationFail ")
        if (pageIndex > 0) {
            pageIndex--
        }
        refreshLayout.finishLoadMore(false)
        adapterManager.updateModule(7, null)
    }

    override fun onPageModuleTabCtaLoaded(pageModuleTabCtaResponse: PageModuleTabCtaResponse?) {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabCtaSuccess ")
        adapterManager.updateModule(8, pageModuleTabCtaResponse)
    }

    override fun onPageModuleTabCtaFailed() {
        YjLog.appInfoLog("TabItemFragment", "queryPageModuleTabCtaFail ")
        adapterManager.updateModule(8, null)
    }

    /**
     * The adapter manager is released only when the fragment itself is destroyed, not when its
     * view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapterManager.release()
    }

    /**
     * Read on every offset change by the list's scroll callback; nothing is reported until it is
     * set.
     */
    fun setScrollListener(listener: HomeListScrollListener) {
        this.scrollListener = listener
    }

    /**
     * Receives header-moving events from the refresh layout, with the layout height substituted as
     * described above.
     */
    fun setMultiPurposeListener(listener: SimpleMultiPurposeListener) {
        this.multiPurposeListener = listener
    }

    /**
     * Only the tab whose position matches the event's position keeps its banner playing. All
     * others, and a tab with no position, stop autoplay. Nothing happens if there is no banner
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopBannerCarousel(event: StopBannerEvent) {
        adapterManager.findAdapter(BaseBannerAdapter::class.java)?.let {
            val banner = it
            val pos: Int = event.position
            val pos2: Int? = position
            if (pos2 == null || pos != pos2) {
                banner.stopAutoPlay()
            } else {
                banner.startAutoPlay()
            }
        }
    }

    /**
     * Passes the switch state straight to adapterManager, which shows or hides the recommendation
     * module.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecommendModuleState(event: CustomRecommendSwitchEvent) {
        YjLog.appInfoLog("TabItemFragment", "updateRecommendModuleState ")
        adapterManager.toggleRecommendation(event.isSwitch)
    }

}
