/*
 * Shows a tabbed video shop screen: a ViewPager2 of video pages driven by a TabLayout whose tabs
 * come from VideoShopViewModel, or from a built-in pair chosen by seller status when none arrive.
 * initView2 binds views, registers for EventBus and builds the adapter over tabList; the pager
 * only receives that adapter once the tab data is observed, after which the mediator is attached
 * and the type-2 tab is selected. Tab changes can come from the user, from a VideoListEventBus
 * post, or from onAnchorSelected, and all end in selectTabByType. The companion fields hold state
 * shared by every instance of this fragment.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.graphics.drawable.DrawableWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.DpUtil
import com.prirarix.vip.VipACT_Main
import com.prirarix.vip.user.VipMsgBoxManager
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.ACT_Main
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.item.view.search.activity.GlobalSearchActivity
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ObleToShopTabRes
import com.obleto.prirarix.personalized.bo.ObleToShopTabTab
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.VideoListEventBus
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoShopFragment : BaseYJFragment() {
    /**
     * Built on first use without locking, so it must only be touched from the main thread, as
     * onDestroy does.
     */
    private val delayHandler by lazy(LazyThreadSafetyMode.NONE){
        DelayHandler()
    }

    /**
     * Static state visible to every instance; anchorId starts at -1 and is rewritten by
     * onAnchorSelected.
     */
    companion object {
        var anchorId=-1
        var selectedType=1
        var autoSwitchPending=false
        var muteTipShown=false
    }

    var headBarView: ConstraintLayout? = null
    /*视频区域*/
    var contentPager: ViewPager2?=null
    var tabLayout: TabLayout? = null
    var pageAdapter: VideoPageAdapter? = null
    var goHomeTip: RelativeLayout? = null

    var tabMediator: TabLayoutMediator? = null
    /**
     * Filled by the view-model observer and indexed by tab position in the mediator, icon updates
     * and selectTabByType, so its order must match the pager pages.
     */
    val tabList = arrayListOf<ObleToShopTabTab>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_videoshop
    }

    override fun initView2() {
        // EventBus throws if the same subscriber registers twice, so the guard keeps repeated view
        // setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        headBarView=rootView.findViewById(R.id.hvideo_headBarView)
        contentPager = rootView.findViewById(R.id.hvideo_contentPager)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        goHomeTip = rootView.findViewById(R.id.tip_go_home)
        // Must run after contentPager is found; with a null pager the reflective read fails and is
        // swallowed, leaving the default slop.
        adjustPagerTouchSlop()
        rootView.findViewById<ImageView>(R.id.tip_close_iv).setOnClickListener { onTipCloseClick(it) }
        rootView.findViewById<ImageView>(R.id.message_btn).setOnClickListener { onMessageBtnClick(it) }
        rootView.findViewById<ImageView>(R.id.btn_search).setOnClickListener { onSearchClick(it) }

        val statusBarHeight = PhoneUtils.getStatusBarHeight(activity)
        ViewModifyUtils.setBottomMarginWithFlags(headBarView, statusBarHeight, false)

        pageAdapter = VideoPageAdapter(this, tabList)

        // Each selection first resets every tab to its unselected image, then loads the selected
        // image for the new tab, so only one tab shows a selected icon.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    refreshIcons()
                    updateTabIcon(it, it.position, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        observeTabData()
    }

    private fun onTipCloseClick(view: View) {
        goHomeTip?.visibility = View.GONE
    }

    private fun onMessageBtnClick(view: View) {
        val msgBo = VipMsgBoxManager.getInstance().vipMsgBo
        ACTLaunch.getInstance().openMessageBox(activity, msgBo.headIcon, msgBo.msgName, msgBo.flag, msgBo.msgTime)
        VideoShopTrack.reportHomeTwoClick()
    }

    private fun onSearchClick(view: View) {
        GlobalSearchActivity.startSearch(context, "")
        VideoShopTrack.reportHomeOneClick()
    }

    /**
     * MAIN thread mode makes the pager change run on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(videoBus: VideoListEventBus) {
        selectTabByType(videoBus.type)
    }

    /**
     * Example: "123" sets anchorId to 123 and stores type; "abc" fails toInt, so anchorId becomes
     * 0 and selectedType keeps its old value.
     */
    fun onAnchorSelected(anchorId: String, type: Int) {
        try {
            VideoShopFragment.anchorId = anchorId.toInt()
            selectedType = type
        } catch (e: Exception) {
            VideoShopFragment.anchorId = 0
        }
        Thread.currentThread().toString() + "=====ff==id==" + VideoShopFragment.anchorId + " && size=" + tabList.size + "  >>"
        // Before tab data arrives tabList is empty and no tab switch is attempted; the pause and
        // sync calls below still run.
        if (tabList.size > 0) {
            selectTabByType(2)
        }
        // Pages of type 1 and 3 are paused and the type-2 page, when it is a
        // HouseVideoListFragment, is told to sync its selected video.
        pageAdapter?.findFragmentByType(1)?.pauseVideo()
        pageAdapter?.findFragmentByType(3)?.pauseVideo()
        (pageAdapter?.findFragmentByType(2) as? HouseVideoListFragment)?.syncSelectedVideo(true)
    }

    private fun observeTabData() {
        val viewModel = ViewModelProviders.of(this).get(VideoShopViewModel::class.java)
        // Each emission appends its tabs to tabList and then reassigns the adapter, recreates the
        // mediator and reselects the type-2 tab.
        viewModel.loadObleToShopTabs().observe(this) { res ->
            res?.let { result ->
                result.data?.let { tabs ->
                    tabList.addAll(tabs)
                }
            }

            // 没有自定义 tab 时回退到默认
            if (tabList.isEmpty()) {
                // Both default sets contain a type-2 tab at index 1, so the selectTabByType(2)
                // call below lands on the second tab.
                val isSeller = Authentication.getInstance().isSeller
                if (isSeller) {
                    tabList.add(
                        ObleToShopTabTab(
                            "我的店", 1, 1,
                            "https://static.shopcdn.example/qnUpload/app/img/icon_home_video_title_myshop_select.png",
                            "https://static.shopcdn.example/qnUpload/app/img/icon_home_video_title_myshop_unselect.png"
                        )
                    )
                    tabList.add(
                        ObleToShopTabTab(
                            "选品仓", 2, 1,
                            "https://static.shopcdn.example/qnUpload/app/img/icon_home_video_title_house_select.png",
                            "https://static.shopcdn.example/qnUpload/app/img/icon_home_video_title_house_unselect.png"
                        )
                    )
                } else {
                    tabList.add(
                        ObleToShopTabTab(
                            "团长推荐", 3, 2,
                            "https://static.shopcdn.example/frontend/smallshop/icon_tj_applet.png",
                            "https://static.shopcdn.example/qnUpload/frontend/smallshop/icon_tztj.png"
                        )
                    )
                    tabList.add(
                        ObleToShopTabTab(
                            "更多推荐", 2, 2,
                            "https://static.shopcdn.example/frontend/smallshop/icon_gdtj_applet.png",
                            "https://static.shopcdn.example/qnUpload/frontend/smallshop/icon_tj.png"
                        )
                    )
                }
            }

            // 数据准备好后设置 ViewPager
            contentPager?.let { vp ->
                vp.adapter = pageAdapter
                tabLayout?.let { tabLayout ->
                    tabMediator = TabLayoutMediator(tabLayout, vp, true, true) { tab, position ->
                        tab.customView = createTabView(activity, tabList[position], position)
                    }
                    // The indicator is fixed at 22dp wide, centred under the tab.
                    setIndicatorWidth(tabLayout, DpUtil.dp2px(22f).toFloat())
                    tabMediator?.attach()
                }
                // Runs after the mediator is attached so the TabLayout follows the pager to the
                // chosen page.
                selectTabByType(2)
            }
        }
    }

    private fun refreshIcons() {
        tabLayout?.let { tabs ->
            for (i in 0 until tabs.tabCount) {
                updateTabIcon(tabs.getTabAt(i), i, false)
            }
        }
    }

    /**
     * Every matching tab sets the current item, so with duplicates the last match wins; with no
     * match the pager stays where it is. Example: types [3, 2] with type 2 selects index 1 without
     * animation.
     */
    fun selectTabByType(type: Int) {
        tabList.forEachIndexed { index, tab ->
            if (tab.type != null && tab.type == type) {
                contentPager?.setCurrentItem(index, false)
            }
        }
    }


    private fun createTabView(context: Context, tabInfo: ObleToShopTabTab, position: Int): View? {
        return try {
            // Inflated with no parent because TabLayout adds the custom view itself.
            val view: View? = LayoutInflater.from(context).inflate(R.layout.fragment_video_title, null)
            view?.apply {
                // A null unselected image only skips the icon load; the inflated view is still
                // returned, and any inflation error returns null instead.
                val iconUrl = tabInfo.unSelectImg ?: return@apply
                val iconIcon: ImageView? = findViewById(R.id.home_video_title)
                iconIcon?.let { ImageLoaderUtils.loadImg(iconUrl, it, 0, DpUtil.dp2px(44f), 0) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun setIndicatorWidth(tabLayout: TabLayout, width: Float) {
        val drawable = tabLayout.tabSelectedIndicator
        val indicatorDrawable = object : DrawableWrapper(drawable) {
            // Example: bounds 100 to 200 with width 66px give originalW 100 and centerX 150, so
            // the indicator is drawn from 117 to 183.
            override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
                var l = left
                var r = right
                val originalW = (r - l).toFloat()
                // 以原中心为准，把指示器宽度固定为 width
                if (originalW != width) {
                    val centerX = l + originalW / 2f
                    l = (centerX - width / 2f).toInt()
                    r = (centerX + width / 2f).toInt()
                }
                super.setBounds(l, top, r, bottom)
            }
        }
        // The wrapper replaces the stock indicator so every setBounds call from TabLayout is
        // narrowed to the fixed width.
        tabLayout.setSelectedTabIndicator(indicatorDrawable)
    }

    private fun updateTabIcon(tab: TabLayout.Tab?, position: Int, isSelect: Boolean) {
        tab?.view?.let { view ->
            val iconIcon = view.findViewById<ImageView>(R.id.home_video_title) ?: return@updateTabIcon
            val iconUrl = if (isSelect) tabList[position].selectImg else tabList[position].unSelectImg
            iconUrl?.let { ImageLoaderUtils.loadImg(it, iconIcon, 0, DpUtil.dp2px(44f), 0) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val actMain = activity as? ACT_Main
        if (actMain!=null && actMain.hasTabBadge()) {
            // The source type is recorded before the base class inflates the layout, only when the
            // host is ACT_Main showing a tab badge.
            VideoShopTrack.setSourceTypeOne()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending delayed callbacks are removed and the mediator is detached before unregistering,
        // so nothing touches the pager after destruction.
        delayHandler.removeAllCallbacks()
        tabMediator?.detach()
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving restores dark status bar icons for other screens; onResume switches to light
        // icons while this page is visible.
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true, 0.2f).init()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this.activity).transparentStatusBar().statusBarDarkFont(false, 0.2f).init()
        // The tip is shown at most once: the flag is saved as soon as either host condition shows
        // it, and while neither holds the check repeats on every resume.
        if (!YJPersonalizedPreference.getInstance().getBoolean("video_shop_show_go_home_tip")){
            val actMain = activity as? ACT_Main
            if (actMain!=null && actMain.hasTabBadge()) {
                goHomeTip?.visibility = View.VISIBLE
                YJPersonalizedPreference.getInstance().saveBoolean("video_shop_show_go_home_tip", true)
            }
            val vipMainAct = activity as? VipACT_Main
            if (vipMainAct!=null && vipMainAct.isFindTabRedDot) {
                goHomeTip?.visibility = View.VISIBLE
                YJPersonalizedPreference.getInstance().saveBoolean("video_shop_show_go_home_tip", true)
            }
        }
    }

    fun adjustPagerTouchSlop() {
        try {
            // ViewPager2 内部的 RecyclerView 字段名为 mRecyclerView
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(contentPager) as RecyclerView

            // 获取 RecyclerView 的 mTouchSlop 字段
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val currentSlop = touchSlopField.get(recyclerView) as Int

            // 将滑动阈值放大为原来的 4 倍
            touchSlopField.set(recyclerView, currentSlop * 4)
        } catch (e: Exception) {
            // 反射失败时忽略
        }
    }
}
