/*
 * Hosts the home screen: a ViewPager2 of tab pages fed by HomePageAdapter, with a head bar, a
 * search module, a float bar and a white header overlay above it. onViewCreated wires the adapter
 * and views, then requests head data from HomeViewModel. The observed HeadDataModel arrives in
 * onChanged, which rebuilds the pages through applyPageConfig, records the native page position in
 * homePageIndex and pushes skin data to the views and pages. EventBus events are registered in
 * onCreate and unregistered in onDestroy; they switch to the native tab, restyle the header from
 * per-tab scroll offsets kept in tabScrollYMap, and forward message, VIP and search updates to the
 * head bar. Page reporting stays off until needReport is set one second after a non-empty page
 * list has been applied.
 */
package com.prirarix.obleto.activity.main.home.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.home.HomeAdapter
import com.prirarix.obleto.activity.main.home.HomeViewModel
import com.prirarix.obleto.activity.main.home.adapter.HomePageAdapter
import com.prirarix.obleto.activity.main.home.view.SearchModuleView
import com.prirarix.obleto.activity.main.titlebar.FloatBarView
import com.prirarix.obleto.activity.main.titlebar.HomeHeadBarView2025
import com.prirarix.yunjicore.kt.getFieldValue
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setFieldValue
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.item.bo.AppRedPacketBo
import com.obleto.prirarix.item.utils.kotlin.HomeStaticMethodHelper
import com.obleto.prirarix.item.view.main.fab.RedPacketRainFabView
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.HeadDataModel
import com.obleto.prirarix.personalized.bo.PageConfigBo
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.eventbusbo.EventBusMesBo
import com.obleto.prirarix.personalized.eventbusbo.EventBusSearchBo
import com.obleto.prirarix.personalized.eventbusbo.HomeBannerSkin
import com.obleto.prirarix.personalized.eventbusbo.HomeNativeTabChange
import com.obleto.prirarix.personalized.eventbusbo.HomeTabJsEventBo
import com.obleto.prirarix.personalized.eventbusbo.HomeTabScrollY
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag
import com.obleto.prirarix.vipperson.bo.VipMsgBo
import com.obleto.report.behavior.tools.ReportNewUtils
import kotlin.LazyThreadSafetyMode
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Observes HeadDataModel itself so it can pass this as the LiveData observer, and relies on
 * HomeAdapter's implementations for refresh events and activity binding.
 */
class HomeFragment : BaseYJFragment(), Observer<HeadDataModel>, HomeAdapter {
    var headBarView: HomeHeadBarView2025? = null
    var searchModuleView: SearchModuleView? = null
    var networkLayout: View? = null
    /**
     * Holds the last value from an EventBusSearchBo, which also sets the head bar's search button
     * alpha.
     */
    var showSearchByFood = false
    var contentView: View? = null
    private var loadViewHelper: LoadViewHelper? = null
    /**
     * Holds the config last accepted by applyPageConfig; a non-null value means pages already
     * exist and must be recycled before new ones are built.
     */
    var lastPageConfig: PageConfigBo? = null
    private var pageAdapter: HomePageAdapter? = null
    /**
     * Created by the first showToast call that has to switch tabs and reused after that.
     */
    var location99Callback: HomeAdapter.Location99CallbackImpl? = null
    var redPacketRainFab: RedPacketRainFabView? = null
    /**
     * Set from every non-null head data result, even when its page list is empty;
     * reportCurrentPage does nothing while it is null.
     */
    var pageConfig: PageConfigBo? = null
    /**
     * Becomes true one second after a non-empty page list is applied; until then onResume does not
     * report the page.
     */
    var needReport = false
    var floatBarView: FloatBarView? = null
    var contentPager: ViewPager2? = null
    private var homeHeaderOverlay: View? = null

    /**
     * 用于存储和改变切换tab时当前tab的滚动偏移值
     */
    val tabScrollYMap = hashMapOf<String, Int>()

    companion object {
        // Static and shared by all instances. onChanged recomputes it as the scaled design height
        // 84 plus the status bar height, for example 84 px plus a 24 px bar gives 108. It becomes
        // the network error layout's top margin.
        @JvmField
        var headHeight = 0

        // Position of the native page in the pager. applyPageConfig replaces it with the result of
        // updatePages, or -1 when there is none. The default of 1 matches the initial
        // setCurrentItem(1) in onViewCreated.
        @JvmField
        var homePageIndex = 1
    }

    override fun showRedPacket(appRedPacket: AppRedPacketBo?) {
        redPacketRainFab?.updateFab(appRedPacket)
    }

    /**
     * Re-requests head data without showing the loading view or adding another observer.
     */
    override fun refreshTab() {
        requestHeadData(false)
    }

    // 切换到原生页；已在原生页时直接提示
    override fun showToast(toastMsg: String?) {
        // With no native page there is nothing to switch to or show.
        if (homePageIndex == -1) return
        if (contentPager?.currentItem != homePageIndex) {
            contentPager?.currentItem = homePageIndex
            // Constructed with the native index current at first creation and kept for later
            // calls.
            if (location99Callback == null) {
                location99Callback = HomeAdapter.Location99CallbackImpl(homePageIndex)
            }
            // The message is not shown here. It is handed to the page-change callback as
            // locationTarget, together with the pager, the delay handler and the native page
            // fragment, and the callback is registered after the switch is requested.
            location99Callback?.let {
                it.viewPager = contentPager
                it.locationTarget = toastMsg
                it.delayHandler = mDelayHandler
                it.fragment = pageAdapter?.fragmentAt<Fragment>(homePageIndex) as BaseYJFragment?
                contentPager?.registerOnPageChangeCallback(it)
            }
        } else {
            (pageAdapter?.fragmentAt<Fragment>(homePageIndex) as ObleTo99Fragment?)?.showToast(toastMsg)
        }
    }

    /**
     * Makes the status bar transparent with dark icons, then registers this fragment with
     * HomeStaticMethodHelper.
     */
    override fun initView2() {
        ImmersionBar.with(activity)
            .transparentStatusBar() //透明状态栏，不写默认透明色
            .statusBarDarkFont(true, 0.2f) //状态栏字体深色
            .init()
        HomeStaticMethodHelper.register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    private fun showErrorPage() {
        YjLog.d("HomeFragment", "show home error page")
        // Retry goes back through the initial request, so the loading view shows again.
        loadViewHelper?.showErrorRetry {
            requestHeadData()
        }
    }

    override fun onChanged(configBo: HeadDataModel?) {
        if (configBo == null) {
            showErrorPage()
            return
        }

        headHeight = ViewModifyUtils.scaleValueWithDesign(84)
        headHeight += PhoneUtils.getStatusBarHeight(activity)
        YjLog.d("HomeFragment", "onChanged headData=$configBo")
        contentPager?.apply {
            // ViewPager2 rejects a limit below 1 other than its default constant, so a missing or
            // empty page list falls back to 3 instead of 0. With five pages the limit becomes 5.
            offscreenPageLimit = configBo.pageConfig?.data?.size?.takeIf { it > 0 } ?: 3
        }
        pageConfig = configBo.pageConfig
        // Pages must exist before applySkin runs, because it walks the adapter's page count to
        // skin each PageFragment.
        applyPageConfig(configBo.pageConfig)
        applySkin(configBo.skinData)
        headBarView?.initialized = true
        // Clears the loading view and enables reporting only for a non-empty page list, after a
        // one-second delay that onDestroy can cancel.
        if (configBo.pageConfig?.data.isNotEmpty()) {
            mDelayHandler.postDelayed2(1000L) {
                needReport = true
                loadViewHelper?.restore()
            }
        }
    }

    private fun requestHeadData(isInit: Boolean = true) {
        // Returns early when there is no activity or the fragment is detached.
        if (activity == null || isDetached) return
        if (isInit)
            loadViewHelper?.showLoadingByResId(R.string.loading)
        YjLog.d("HomeFragment", "home start request head data")
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so repeated calls get
        // the same HomeViewModel.
        val homeViewModel = ViewModelProviders.of(this)[HomeViewModel::class.java]
        val loadData = homeViewModel.loadHeadData()
        // Only the initial request attaches this fragment as observer, with itself as lifecycle
        // owner; onChanged then receives each emitted HeadDataModel.
        if (isInit)
            loadData.observe(this, this)
    }

    /**
     * LazyThreadSafetyMode.NONE creates the handler on first use without any locking.
     */
    private val mDelayHandler by lazy(LazyThreadSafetyMode.NONE) {
        DelayHandler()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeToNativeTab(bo: HomeNativeTabChange) {//切换支持原生tab
        contentPager?.apply {
            if (currentItem != homePageIndex)
                currentItem = homePageIndex
            // Posts a refresh event with the values 1 and true. This fragment also subscribes to
            // RefreshEnentBo through onRefreshDataEvent.
            EventBus.getDefault().post(
                RefreshEnentBo(
                    1, true
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseYJFragment>.onCreate(savedInstanceState)

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super<BaseYJFragment>.onDestroy()
        (contentView as? ViewGroup)?.let {
            // Removes the gift bag bubble, using the same id 1 that onFragmentResume passes to
            // showWithParams.
            GiftBagBubbleHelper.destroy(1, it)
        }
        // Cancels a pending one-second callback from onChanged.
        mDelayHandler.removeAllCallbacks()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onFragmentResume() {
        super<BaseYJFragment>.onFragmentResume()
        // Guests never get the gift bag bubble. Other users get it only when both OrientPwShowTag
        // flags are set.
        if (!Authentication.getInstance().isGuest) {
            with(OrientPwShowTag) {
                if (firstFlag && fourthFlag) {
                    YjLog.appInfoLog(
                        "HomeFragment", "onFragmentResume showWithNotify"
                    )
                    val viewGroup = view as? ViewGroup
                    viewGroup?.let {
                        GiftBagBubbleHelper.showWithParams(
                            this@HomeFragment, 1, it
                        )
                        // Cleared only after the bubble was shown on a ViewGroup root, so a
                        // missing view leaves the flag set for the next resume.
                        fourthFlag = false
                    }
                }
            }
        }
    }

    override fun onPause() {
        super<BaseYJFragment>.onPause()
        searchModuleView?.pauseSearchWords()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public override fun onRefreshDataEvent(refreshBo: RefreshEnentBo) {
        // The subscription is declared here; the handling is the HomeAdapter implementation.
        super<HomeAdapter>.onRefreshDataEvent(refreshBo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMsg(refreshBo: EventBusMesBo) {
        headBarView?.onMsgEvent(refreshBo)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshViewPagerScrollState(bo: HomeTabJsEventBo) {
        // The next page selection resets this from that page's inputEnabled flag.
        contentPager?.isUserInputEnabled = bo.state
    }

    override fun onResume() {
        super<BaseYJFragment>.onResume()
        // Stays silent until onChanged's delayed block sets needReport.
        if (needReport)
            reportCurrentPage()
        searchModuleView?.destroySearchWords()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabHomeViewSkinChange(bannerSkin: HomeBannerSkin) {
        // An event with neither image changes nothing.
        if (bannerSkin.navImg.isNullOrEmpty() && bannerSkin.searchBgImg.isNullOrEmpty()) {
            return
        }
        val currentItem = contentPager?.currentItem ?: 0
        val index = homePageIndex //标记原生页面的position
        val scrollY = tabScrollYMap[index.toString()] ?: 0
        val adapter = pageAdapter
        adapter?.let {
            val wrapperBo = it.pageWrapperAt(index)
            wrapperBo?.let {
                // Stores the images on the native page's wrapper and clears its bgColor even when
                // another tab is showing. The stored skin is then read by updateTabScroll when
                // that page is selected.
                it.bgColor = null
                it.headImg = bannerSkin.navImg
                it.searchImg = bannerSkin.searchBgImg

            }
        }
        if (currentItem != index) {//只给当前tab换背景
            return
        }
        // Repaints right away with the native tab's stored offset, or 0 if it never scrolled.
        updateTabScroll(index, scrollY)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabViewScroll(tabScroll: HomeTabScrollY) {
        var currentItem = contentPager?.currentItem ?: 0

        // Position -1 applies the offset to whichever tab is current. Any other position is stored
        // and applied only when it is the current tab. For example, with tab 2 showing, an event
        // for position 0 is neither stored nor applied.
        if (tabScroll.position == -1) {
            tabScrollYMap[currentItem.toString()] = tabScroll.scrollY
            updateTabScroll(currentItem, tabScroll.scrollY)
        } else {
            if (currentItem == tabScroll.position) {
                tabScrollYMap[currentItem.toString()] = tabScroll.scrollY
                updateTabScroll(currentItem, tabScroll.scrollY)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentView = view
        floatBarView = findView(R.id.floatBarView) as FloatBarView
        contentPager = findView(R.id.contentPager) as ViewPager2
        homeHeaderOverlay = findView(R.id.homeHeaderOverlay)
        headBarView = findView(R.id.headBarView2025) as HomeHeadBarView2025
        searchModuleView = findView(R.id.homeSearchBar) as SearchModuleView

        // Starts with a fully transparent overlay, matching a scroll offset of 0.
        updateHeaderAlpha(0)
        headBarView?.contentBackgroundTransparent = true
        searchModuleView?.setContentBackgroundTransparent(true)

        networkLayout = findView(R.id.networkLayout)
        loadViewHelper = LoadViewHelper(contentPager)
        if (fragmentManager != null) {
            // The adapter outlives the view: a recreated view keeps the existing adapter and
            // recycles its child pages instead of building a new one.
            if (pageAdapter == null) {
                pageAdapter = HomePageAdapter(childFragmentManager, lifecycle)
            } else {
                pageAdapter?.recycleAllChildren()
            }

            pageAdapter?.let {
                try {
                    it.viewPager = contentPager
                    contentPager?.adapter = it
                    // Shows position 1 without animation before any head data arrives, matching
                    // the default homePageIndex.
                    contentPager?.setCurrentItem(1, false)
                    // onChanged later replaces this with the page count.
                    contentPager?.offscreenPageLimit = 3
                    //放大viewpage2触摸滑动的距离touch view slop
                    contentPager?.apply {
                        // Uses reflection on ViewPager2's private mRecyclerView to multiply its
                        // mTouchSlop by 4, so a drag must travel four times as far before paging
                        // starts. For example, a 16 px slop becomes 64 px.
                        getFieldValue<Any>("mRecyclerView")?.let { mRecyclerView ->
                            var touchSlop = mRecyclerView.getFieldValue<Int>("mTouchSlop") ?: 0
                            mRecyclerView.setFieldValue("mTouchSlop", touchSlop * 4)
                        }
                    }
                    headBarView?.bindViewPager(contentPager, it)
                    floatBarView?.let { floatBar ->
                        floatBar.setupWithPager(this, headBarView, contentPager, it)
                        // The float bar starts hidden.
                        floatBar.setVisibility(View.GONE)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }



        ViewModifyUtils.bindThrottledClick(findView(R.id.btn_reload), {
            // The non-null assertion on networkLayout follows the isNotEmpty check.
            if (networkLayout.isNotEmpty()) HomeAdapter.onNetworkRetryClick(networkLayout!!, 0)
        })
        // The initial request shows the loading view and attaches the observer.
        requestHeadData()


        (view as? ViewGroup)?.let {
            // Attaches the red packet rain button to the root view; showRedPacket updates it
            // later.
            redPacketRainFab = RedPacketRainFabView(this, it)
        }

        registerPageChangeListener()

        // 初始化引用
        headBarView?.bindFragment(this, contentPager)
        searchModuleView?.bindFragment(this)

        // Sizes the float bar to FloatBarView.BAR_HEIGHT, scaled for the screen.
        ViewModifyUtils.setHeightScaled(floatBarView, FloatBarView.BAR_HEIGHT, false)

    }

    override fun bindActivity(activity: Activity?) {
        super<HomeAdapter>.bindActivity(activity)
    }

    private fun registerPageChangeListener() {
        contentPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Per-page settings come from the adapter's wrapper. A null wrapper leaves the
                // defaults, such as swiping enabled.
                val wrapperBo = pageAdapter?.pageWrapperAt(position)
                // Records the current tab id only under this gray flag.
                if (GrayUtils.getInstance().isAlwaysEnabled) {
                    ItemReportUtil.currentTabId = wrapperBo?.pageType.toString()
                }
                val fragment = wrapperBo?.fragment
                when (fragment) {
                    is FoodGroupFragment -> {
                    }

                    is ObleTo99Fragment -> {
                        // Only a selected native page is reported here.
                        reportCurrentPage()
                    }

                    is LegoFragment -> {
                    }
                }
                contentPager?.isUserInputEnabled = wrapperBo?.inputEnabled ?: true
                headBarView?.setTabInfo(
                    wrapperBo?.tabText, wrapperBo?.tabType, wrapperBo?.pageType
                )
                // Restores the selected tab's header look from its stored offset, or 0 if it never
                // scrolled.
                updateTabScroll(position, tabScrollYMap[position.toString()] ?: 0)
            }
        })
    }


    private fun applyPageConfig(configBo: PageConfigBo?) {
        YjLog.d("HomeFragment", "lastHeadData is configBo same=${lastPageConfig == configBo}")
        val isEmptyData = configBo?.data.isNullOrEmpty()
        // A null config or an empty page list shows the error page and leaves the current pages as
        // they are.
        if (configBo == null || isEmptyData) {
            showErrorPage()
            return
        }
        // Old child pages are recycled only when an earlier config was applied.
        if (lastPageConfig != null) {
            pageAdapter?.recycleAllChildren()
        }
        lastPageConfig = configBo
        val pageConfigs = configBo.data
        //取出原生的index值
        pageConfigs?.let { pageList ->
            homePageIndex = pageAdapter?.updatePages(pageList) ?: -1
            floatBarView?.setPages(pageAdapter?.pages)

            if (homePageIndex > -1) {
                bindPageFragment(homePageIndex)
                (pageAdapter?.fragmentAt<Fragment>(homePageIndex) as ObleTo99Fragment?)?.let {
                    it.setHeadBarView(headBarView)
                    it.setPager(contentPager)
                }
            }

            //取出选中的tab
            val selectIndex = pageList.indexOfFirst {
                // Picks the first page marked select == 1. With none marked, it falls back to the
                // native page, or to 0 when there is none. For example, marks 0, 1, 1 select index
                // 1; no marks with homePageIndex -1 select 0.
                it.select == 1
            }.takeIf { it > -1 } ?: homePageIndex.coerceAtLeast(0) //没有选中时回退到原生页

            //这里关闭动画切换
            contentPager?.setCurrentItem(selectIndex, false)
        }
    }


    private fun applySkin(skinData: SkinData?) {
        headBarView?.applySkin(skinData)
        floatBarView?.applySkin(skinData)
        searchModuleView?.applySkinData(skinData)
        // Visits the adapter's itemCount pages; only pages whose fragment is a PageFragment
        // receive the skin.
        val pageCount = pageAdapter?.itemCount ?: 0

        for (i in 0 until pageCount) {
            // 通过 position 获取 fragment

            val fragment = pageAdapter?.fragmentAt<Fragment>(i)
            (fragment as? PageFragment)?.updateSkin(skinData)
        }
    }

    /**
     * Gives the fragment at position the head bar and pager, treating it as an ObleTo99Fragment.
     */
    private fun bindPageFragment(position: Int) {
        val fragment = pageAdapter?.fragmentAt<Fragment>(position)

        (fragment as ObleTo99Fragment?)?.let {
            it.setHeadBarView(headBarView)
            it.setPager(contentPager)
        }
    }

    override fun getContainerGroup(): ViewGroup? {
        // Returns null when the root view is not a ViewGroup.
        return rootView as? ViewGroup
    }

    private fun updateHeadHeight() {
        YjLog.trace("headHeight=$headHeight")
        // Pushes the network error layout below the header. headHeight is 0 until onChanged sets
        // it.
        ViewModifyUtils.setTopMarginScaled(networkLayout, headHeight, false)
    }

    override fun showNetworkError(showNetworkError: Boolean, errorDes: String?, actionDes: String?) {
        // Null texts become empty strings, and the layout is moved below the header before it is
        // shown.
        if (showNetworkError) {
            (findView(R.id.tv_hint_text) as? TextView)?.text = errorDes ?: ""
            (findView(R.id.btn_reload) as? TextView)?.text = actionDes ?: ""
            updateHeadHeight()
            ViewModifyUtils.setVisibility(networkLayout, View.VISIBLE)
        } else {
            ViewModifyUtils.setVisibility(networkLayout, View.GONE)
        }
    }

    private fun updateTabScroll(position: Int, scrollY: Int) {
        // The overlay alpha, the head bar style and the page's own top bar all follow the same
        // offset.
        updateHeaderAlpha(scrollY)
        val wrapperBo = pageAdapter?.pageWrapperAt(position)
        headBarView?.updateScrollStyle(wrapperBo?.bgColor, wrapperBo?.headImg, scrollY)
        (wrapperBo?.fragment as? PageFragment)?.updateTopBar(
            wrapperBo.bgColor, wrapperBo.searchImg, scrollY
        )

        (wrapperBo?.fragment as? PageFragment)?.updateTopBar(
            wrapperBo.bgColor, wrapperBo.searchImg, scrollY
        )
    }

    private fun updateHeaderAlpha(scrollY: Int) {
        // maxScroll is at least 1, so the division is never by zero; negative offsets count as 0.
        val maxScroll = ViewModifyUtils.scaleValueWithDesign(200).coerceAtLeast(1)
        val clampedScroll = scrollY.coerceAtLeast(0)
        // Example: with maxScroll 400 and scrollY 100, the ratio is 0.25 and the alpha 63 of 255.
        // An offset of 400 or more gives an opaque white overlay.
        val ratio = (clampedScroll.toFloat() / maxScroll.toFloat()).coerceIn(0f, 1f)
        val alpha = ratio
        homeHeaderOverlay?.setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
    }

    private fun reportCurrentPage() {
        // Does nothing until head data has arrived.
        if (pageConfig == null) return
        val wrapperBo = pageAdapter?.pageWrapperAt(contentPager?.currentItem ?: 0)

        wrapperBo?.let {
            val map = HashMap<String, Any>()
            // Sends the gray AB test id with the page event. The current wrapper only decides
            // whether the event is sent at all.
            map["ABtestId"] = GrayUtils.getInstance().grayscale.abtestId

            ReportNewUtils.trackWithParams("page-10001", "21688", map)
        }

    }

    //刷新VIP状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMsg(refreshBo: VipMsgBo) {
        headBarView?.updateVipMsg(refreshBo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMsg(searchBo: EventBusSearchBo) {
        // True shows the search button at full alpha; false hides it with alpha 0.
        showSearchByFood = searchBo.isShowSearchByFood
        val alpha = if (showSearchByFood) 1f else 0f
        headBarView?.setSearchBtnAlpha(alpha)
    }
}
