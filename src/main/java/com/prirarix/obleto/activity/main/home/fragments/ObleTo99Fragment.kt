/*
 * Embeds a SaleHomeFragment placed in content_container and wires it up in onViewCreated: tab
 * info, a lifecycle observer, a scroll listener, a sticky-tab callback and a refresh hook to the
 * floating-button control source. Scroll deltas add up in scrollOffset, which is posted on
 * EventBus as HomeTabScrollY with the tab position and turned into a scroll ratio kept in
 * currentRatio and peakRatio. The inner fragment's resume stamps visibleStartTime, and its pause
 * sends a page_stay event with stay time and ratio, then resets that tracking. This fragment's own
 * onResume sends the one-time exposure from PageFragment, and skin data sets the background and is
 * passed on to the inner fragment.
 */
package com.prirarix.obleto.activity.main.home.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.titlebar.HomeHeadBarView2025
import com.prirarix.obleto.aop.TryCatchAspect
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.ObleTo99FragmentImpl
import com.obleto.prirarix.item.view.main.fab.CombineFabView
import com.obleto.prirarix.item.view.main.fab.ControlSource
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.eventbusbo.HomeTabScrollY
import com.obleto.prirarix.personalized.urlfilter.observer.UrlLifecycleObserver
import com.obleto.prirarix.vipperson.bo.VipMsgBo
import com.obleto.report.behavior.news.YjReportEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlin.math.max

/**
 * 99 精选 Fragment。
 *
 * 只做容器：content_container 中嵌入 [SaleHomeFragment]。
 */

class ObleTo99Fragment(val pageType: Int, val tabPosition: Int) : BaseYJFragment(), PageFragment {

    private var headBarView: HomeHeadBarView2025? = null

    /**
     * Cache for the inner fragment, filled lazily by getContentFragment once this fragment is
     * added.
     */
    private var contentFragmentValue: SaleHomeFragment? = null

    override fun initView2() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_obleto_99

    fun setPager(pager: ViewPager2?) {
        this.pager = pager
    }

    /**
     * Passes the message to the inner fragment's locateToAdapter; the call is skipped while the
     * inner fragment cannot be found.
     */
    fun showToast(toastMsg: String?) {
        getContentFragment()?.locateToAdapter(toastMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the guarded register in onViewCreated, so the subscription lives only while
        // the view exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * When this object observes a lifecycle, ON_PAUSE and ON_RESUME reach the PageFragment
     * defaults, which call this fragment's own onPause and onResume by hand.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onTopPause() {
        super<PageFragment>.onTopPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onTopResume() {
        super<PageFragment>.onTopResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but reportExposure returns early once the reported flag is set, so
        // exposure goes out once until setReported(false).
        reportExposure()
    }

    /**
     * Floating-button controller: created in onViewCreated and replaceable through
     * setControlSource. It gets scroll states and reload requests.
     */
    private var fabControlSource: ControlSource? = null
    override fun getControlSource(): ControlSource? = fabControlSource

    private var pager: ViewPager2? = null

    /**
     * The steps need the inflated view so that childFragmentManager can find the fragment in
     * content_container.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // CombineFabView needs a ViewGroup root; with any other root fabControlSource stays null
        // and every getControlSource()?. call does nothing.
        if (view is android.view.ViewGroup) {
            fabControlSource = CombineFabView(this, view, 1, pageType)
        }

        // 内部 SaleHomeFragment 内嵌在 content_container 中，这里只负责绑定 pageType 与 tabPosition。
        getContentFragment()?.let { fragment ->
            fragment.initTabInfo(pageType, tabPosition)
        }

        // 订阅内部 Fragment 的生命周期：切回前台时记录可见起点，切走时上报可见时长/滚动占比。
        getContentFragment()?.lifecycle?.addObserver(object : UrlLifecycleObserver(null) {
            override fun onPause() {
                super.onPause()
                reportVisibleDuration()
            }

            override fun onResume() {
                super.onResume()
                // Start of the visible interval; reportVisibleDuration sends nothing while this is
                // 0.
                visibleStartTime = System.currentTimeMillis()
            }
        })

        getContentFragment()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                getControlSource()?.onStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scrolling down gives a positive dy, so the offset turns negative and its
                // absolute value is the distance from the top, e.g. dy 40 then 60 gives -100.
                scrollOffset -= dy

                var firstVisiblePosition = 0

                if (recyclerView.layoutManager is VirtualLayoutManager) {

                    val layoutManager = recyclerView.layoutManager as VirtualLayoutManager

                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                }

                var tabScrolled = scrollOffset

                // While item 0 is still on screen, the posted distance is capped by the
                // RecyclerView's own offset, e.g. scrollOffset -300 with a computed 250 posts 250.
                // With another layout manager, firstVisiblePosition stays 0 and this branch always
                // runs.
                if (firstVisiblePosition < 1) {
                    lastScrollY = recyclerView.computeVerticalScrollOffset()
                    tabScrolled = Math.min(lastScrollY, Math.abs(scrollOffset))
                }

                EventBus.getDefault().post(HomeTabScrollY(abs(tabScrolled), tabPosition))

                // The ratio is one plus the screens scrolled: scrollOffset -1200 with screenHeight
                // 2400 gives 1200 / 2400 + 1 = 1.5 before CommonTools.reserveTwoDecimalNum.
                currentRatio = CommonTools.reserveTwoDecimalNum(abs(scrollOffset).toDouble() / screenHeight + 1).toFloat()

                // currentRatio falls when scrolling back up; peakRatio keeps the highest value
                // since the last report.
                peakRatio = max(currentRatio, peakRatio)
            }

        })

        // When the tab strip sticks, the summed dy offset is replaced by the RecyclerView's
        // computed offset. A null view or a computed offset of 0 leaves all state unchanged.
        getContentFragment()?.tabStickyCallback = SaleHomeFragment.TabStickyCallback {
            val tempScrollY = it?.computeVerticalScrollOffset() ?: 0

            if (tempScrollY > 0) {
                scrollOffset = -tempScrollY

                EventBus.getDefault().post(HomeTabScrollY(abs(scrollOffset), tabPosition))

                currentRatio = CommonTools.reserveTwoDecimalNum(abs(scrollOffset).toDouble() / screenHeight + 1).toFloat()

                peakRatio = max(currentRatio, peakRatio)
            }

        }

        // Only when the inner fragment is also an ObleTo99FragmentImpl does a refresh reload the
        // control source and the source type get set; otherwise both steps are skipped.
        val obleto99Impl = getContentFragment() as? ObleTo99FragmentImpl

        obleto99Impl?.refreshCallback = {
            getControlSource()?.reload()
        }

        obleto99Impl?.setSourceType(1)

    }

    /**
     * Read once when the instance is built and used as the divisor of every ratio.
     */
    private val screenHeight = PhoneUtils.getScreenHeight(Cxt.get())

    /**
     * Signed total vertical scroll, zero or negative after scrolling down. The scroll listener and
     * the sticky callback both write it.
     */
    private var scrollOffset = 0

    override fun updateTopBar(color: String?, imgUrl: String?, scrollY: Int) {
        //不用处理
    }

    private var lastScrollY = 0

    private var visibleStartTime = 0L

    /**
     * Highest ratio since the last page_stay event, reset to 1 after each one; 1 means no scroll.
     */
    private var peakRatio = 1F

    fun getPeakRatio() = peakRatio

    fun setPeakRatio(peakRatio: Float) {
        this.peakRatio = peakRatio
    }

    private var currentRatio = 1F

    fun getCurrentRatio() = currentRatio

    fun setCurrentRatio(currentRatio: Float) {
        this.currentRatio = currentRatio
    }

    /**
     * currentRatio as it was at the last report. The next report uses at least this, e.g. a peak
     * of 1.2 after the reset with this at 1.5 reports 1.5.
     */
    private var reportedRatio = 1F

    /**
     * Synchronized on the instance, so a second caller sees visibleStartTime already cleared and
     * sends no duplicate event.
     */
    @Synchronized
    private fun reportVisibleDuration() {
        try {
            // When neither named activity is on top, nothing is sent or reset, so a later pause
            // still reports the interval, now longer.
            val isTopActivity = ActivityManagers.getInstance().isTopActivityByName("com.prirarix.obleto.activity.main.ACT_Main") || //主页
                    ActivityManagers.getInstance().isTopActivityByName("com.prirarix.vip.VipACT_Main")
            if (visibleStartTime != 0L && isTopActivity) {
                val ratio = getPeakRatio().coerceAtLeast(reportedRatio) //取最大值
                // Seconds; for example, 12500 ms gives 12.5.
                val visibleDuration = (System.currentTimeMillis() - visibleStartTime) / 1000.0 //完整的可见时间

                // Fixed page and point ids; both values go through CommonTools.formatOneDecimal
                // before sending.
                YjReportEvent.obtain("page_stay")
                        .withPageId("10001")
                        .withPointId("29740")
                        .withTabName("99精选")
                        .putValue("scroll_ratio", CommonTools.formatOneDecimal(ratio.toDouble()))
                        .putValue("stay_duration", CommonTools.formatOneDecimal(visibleDuration))
                        .send()

                // currentRatio is saved before the peak resets. Clearing visibleStartTime makes a
                // second pause without a resume send nothing.
                reportedRatio = getCurrentRatio()

                setPeakRatio(1F)
                visibleStartTime = 0L
            }
        } catch (e: Exception) {
            // Exceptions go to TryCatchAspect and are not rethrown; the reset steps are then
            // skipped.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(reportErrorPoint, this, null, e))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragmentData(msgBo: VipMsgBo) {
    }

    /**
     * 皮肤数据
     */
    override fun updateSkin(skinData: SkinData?) {
        // Background first, then the inner fragment; that second step is skipped if the inner
        // fragment is not found.
        applyBackground(skinData)

        getContentFragment()?.applySkinData(skinData)
    }

    /**
     * 覆盖page id
     */
    override fun setPageId(pageId: String?) {
        this.pageId = pageId
    }

    private var pageId: String? = null

    private var isReported = false

    /**
     * Set by PageFragment.onTopPause and onTopResume: 2 while pausing by hand, 1 while resuming, 0
     * otherwise.
     */
    private var pageState = 0

    /**
     * Before the fragment is added, this returns the cache and does not touch
     * childFragmentManager, which throws when there is no host. Once added, it looks up
     * content_container and caches the result, trying again on later calls while the lookup gives
     * null.
     */
    fun getContentFragment(): SaleHomeFragment? {
        if (!isAdded) {
            return contentFragmentValue
        }

        if (contentFragmentValue == null) {
            contentFragmentValue = childFragmentManager.findFragmentById(R.id.content_container) as? SaleHomeFragment
        }

        return contentFragmentValue
    }

    fun setHeadBarView(headBarView: HomeHeadBarView2025?) {
        this@ObleTo99Fragment.headBarView = headBarView
    }

    fun parseBackgroundColor(backgroundColour: String?): Int {
        return try {
            // Null or empty text gives bg_f5f5f5. Text such as "#ZZ" makes Color.parseColor throw,
            // and the catch returns the same fallback.
            if (StringUtils.hasLength(backgroundColour)) Color.parseColor(backgroundColour) else Cxt.getColor(R.color.bg_f5f5f5)
        } catch (e: Exception) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(colorErrorPoint, this, null, e))
            Cxt.getColor(R.color.bg_f5f5f5)
        }
    }

    fun applyBackground(skinData: SkinData?) {
        val bgColor = parseBackgroundColor(skinData?.backgroundColour)

        try {
            // The view is null before creation and after destruction, so the call is then skipped.
            // If setting the color throws, the resource color is applied instead.
            view?.setBackgroundColor(bgColor)
        } catch (e: Exception) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(backgroundErrorPoint, this, null, e))
            view?.setBackgroundResource(R.color.bg_f5f5f5)
        }
    }

    /**
     * 设置统一 [ControlSource]。
     */
    fun setControlSource(controlSource: ControlSource?) {
        this@ObleTo99Fragment.fabControlSource = controlSource
    }

    override fun setReported(reported: Boolean) {
        isReported = reported
    }

    override fun isReported(): Boolean = isReported

    override fun getHostFragment(): Fragment = this

    override fun getPageId(): String? = pageId

    override fun setPageState(pageState: Int) {
        this@ObleTo99Fragment.pageState = pageState
    }

    /**
     * Static join-point descriptors built once when the class loads and passed to TryCatchAspect
     * from the catch blocks in this class.
     */
    companion object {
        private lateinit var reportErrorPoint: JoinPoint.StaticPart
        private lateinit var backgroundErrorPoint: JoinPoint.StaticPart
        private lateinit var colorErrorPoint: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ObleTo99Fragment.kt", ObleTo99Fragment::class.java)
            reportErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.ObleTo99Fragment", "java.lang.Exception", "<missing>"), 252)
            backgroundErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.ObleTo99Fragment", "java.lang.Exception", "e"), 272)
            colorErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.ObleTo99Fragment", "java.lang.Exception", "e"), 288)
        }
    }

}
