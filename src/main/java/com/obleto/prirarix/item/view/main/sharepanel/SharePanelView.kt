/*
 * Drives a floating share panel for sellers and the WeChat share popup for a fragment page. bind
 * registers this object as a lifecycle observer, stores the fragment and root view, and inflates
 * the hidden share layout used by CommonSharUtil. attachPanel inflates the panel into a container
 * and builds its slide animator. showPanel plays the animator forward, and hidePanel plays it in
 * reverse, with an end listener that sets the panel GONE, so visibility doubles as shown or hidden
 * state.
 */
package com.obleto.prirarix.item.view.main.sharepanel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.utils.Cxt
import com.prirarix.utils.GoHandler
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.ValueAnimatorUtil
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.popu.CommonSharUtil
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent

class SharePanelView: IModuleLifecycleAdapter {

    /**
     * Assigned in bind together with baseView; activity2 and showWeChatPopup throw if they run
     * before bind.
     */
    lateinit var fragment: Fragment

    lateinit var baseView: View

    //分享部分
    private var layoutHindView: RelativeLayout? = null

    private var shareUtil: CommonSharUtil? = null

    //需要设置的分享view
    private var weChatPopup: WeChatPopuWindow? = null

    var animator: ObjectAnimator? = null

    var panelView: View? = null
    var sessionText: TextView? = null
    private var shareTitle: String? = null

    /**
     * Set from isPanelVisible in onPagePause, so that onPageResume can bring the panel back after
     * delayDuration.
     */
    var wasVisibleOnPause: Boolean = false
    val showDuration = 600L
    val delayDuration = 800L

    /**
     * Read on first access in initShareUtil and then kept for this object's lifetime.
     */
    val shopId: Int by lazy {
        Authentication.getInstance().shopId
    }

    /**
     * 开始展示
     */
    fun showPanel() {
        // Acts only while the panel is hidden. The panel is made VISIBLE before the forward run so
        // the slide-in can be seen, and a running animator is left alone.
        if (!isPanelVisible()) {
            //首先保证panelView显示
            panelView?.visibility = View.VISIBLE
            animator?.run {
                if (!isRunning) {
                    ValueAnimatorUtil.prepareStart()
                    repeatMode = ValueAnimator.RESTART// 重复的模式
                    repeatCount = 0
                    start()
                }
            }
        }
    }

    fun attachPanel(pView: ViewGroup?, isSecondTab: Boolean) {
        if (pView == null) {
            return
        }
        // Non-sellers get no panel and no animator, so showPanel and hidePanel change nothing for
        // them.
        if (!Authentication.getInstance().isSeller) {
            return
        }
        // Inflates only into an empty container; if pView already has children, nothing is added
        // and panelView keeps its previous value.
        if (pView.childCount == 0) {
            panelView = LayoutInflater.from(pView.context).inflate(R.layout.yj_item_popu_seesion, pView, false)
            panelView?.visibility = View.GONE
            pView.addView(panelView)
            // Failures while styling the label are swallowed, which can leave sessionText null;
            // shareOnClick and setShareTitle then skip it.
            try {
                sessionText = panelView!!.findViewById<TextView>(R.id.tvSesion).apply {
                    setTextSizeValue(12, true)
                }
                val background = ShapeBuilder().type(0).solidColorRes(R.color.bg_D9000000).radius(16).build()
                sessionText?.background = background
            } catch (ignored: java.lang.Exception) {
            }
        }
        //不同的tab模式顶部高度不同
        val padding = if (YJPersonalizedPreference.getInstance().axisTabMode == 1) {
            73
        } else {
            50
        }
        // Top padding in design units: axisTabMode 1 gives 73 and any other mode gives 50, and a
        // second-level tab adds 46, so mode 1 on a second tab passes 119.
        if (isSecondTab) {//二级
            pView.setPadding(0, ViewModifyUtils.scaleValueWithDesign(padding + 46), 0, 0)
        } else {
            pView.setPadding(0, ViewModifyUtils.scaleValueWithDesign(padding), 0, 0)
        }

        val toY = -PhoneUtils.dpToPx(Cxt.get(), 50f).toFloat()
        val backToY = PhoneUtils.dpToPx(Cxt.get(), 15f).toFloat()
        try {
            // Three evenly spaced keyframes, with the last two equal. Over 600ms the panel slides
            // from 50dp above its position to 15dp below it in the first 300ms, then holds there.
            // Reversed, it holds first and then slides back up. Each call to attachPanel replaces
            // the animator.
            animator = ObjectAnimator.ofFloat(panelView, "translationY", toY, backToY, backToY).apply {
                duration = showDuration
                repeatMode = ValueAnimator.RESTART//重复的模式
                startDelay = 0
                repeatCount = 0
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                        YjLog.trace("SharePanelView", "-- onAnimationEnd--- " + isReverse)
                        // Only the reversed run started by hidePanel ends in hiding; the forward
                        // run leaves the panel visible.
                        if (isReverse) {//如果是反向播放的，即回弹时，则隐藏
                            hideView()
                        }
                    }
                })
            }
        } catch (ignored: Exception) {}
    }

    /**
     * 初始化页面布局，布局页面状态
     */
    fun bind(fragment: Fragment,baseView: View, pView: ViewGroup?) {
        try {
            // The observer and fields are set before the empty check, so lifecycle callbacks and
            // the popup still work when no share layout is inflated.
            fragment.lifecycle.addObserver(this)
            this.fragment = fragment
            this.baseView = baseView
            // When pView counts as empty, initShareUtil never runs and shareUtil stays null, so
            // every shareUtil call later does nothing.
            if (pView.isEmpty2()) return
            //加载分享的布局
            layoutHindView = View.inflate(pView?.context, R.layout.view_timetab_share_layout, pView).findViewById(R.id.layout_hind_view)
            initShareUtil()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scheduleShow() {
        // showPanel checks visibility again when the post fires, so a panel that is already
        // showing is left as it is.
        GoHandler.getInstance().postDelayed({
            showPanel()
        }, delayDuration)
    }

    fun hidePanel() {
        // Skipped while the animator runs or the panel is hidden, so a hide requested during the
        // slide-in is dropped, not queued.
        animator?.takeIf {
            !it.isRunning && isPanelVisible()
        }?.let {
            it.repeatCount = 0
            it.reverse()
        }
    }

    val activity2: FragmentActivity?
        get() = fragment.activity

    fun getShareTitle(): String? {
        return shareTitle
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        shareUtil?.clearBitmap()
    }

    override fun onPagePause() {
        super.onPagePause()
        wasVisibleOnPause = isPanelVisible()
    }

    override fun onPageResume() {
        super.onPageResume()
        if (wasVisibleOnPause) {
            scheduleShow()
        }
        // Cancels the share dialog when its bitmap has been recycled. The first test passes
        // whenever dialogUtil and its isShow exist, whatever value isShow holds.
        if (shareUtil?.dialogUtil?.isShow != null && shareUtil?.resultBitmap?.isRecycled == true) {
            shareUtil?.dialogUtil?.cancelDialog()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }


    @SuppressLint("WrongConstant")
    fun initShareUtil() {
        val commonSharUtil = CommonSharUtil(
            activity2,
            shopId,
            layoutHindView,  1, 0
        )
        // Tracks each share under the PREFIX_ACT key with the product id appended.
        commonSharUtil.setReportLoad { content, productId ->
            YJReportTrack.trackTimesShare(YJPID.PREFIX_ACT.getKey() + productId, "", content)
        }
        // A long click in the share view dismisses the WeChat popup, if one has been created.
        commonSharUtil.setLongClickListener {
            weChatPopup?.apply {
                dismiss()
            }
        }
        shareUtil = commonSharUtil
    }

    fun isPanelVisible(): Boolean {
        return panelView?.visibility == View.VISIBLE
    }

    fun hideView() {
        try {
            panelView?.visibility = View.GONE
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


    fun shareOnClick(onclick: View.OnClickListener) {
        sessionText?.setOnClickListener(onclick)
    }

    fun showWeChatPopup(
        timesModel: Int,
        sharePanelTitle: String?,
        activityId: Int,
        mTabId: Int,
        activityName: String,
        tabName: String?,
        pageType: Int?
    ) {
        // Nothing is shown or reported when there is no activity or the title is empty.
        if (activity2 != null && !sharePanelTitle.isEmpty2()) {
            // One popup is created and reused; each call resets its title and listeners and shows
            // it anchored at baseView.
            if (weChatPopup == null) {
                weChatPopup = WeChatPopuWindow(activity2)
            }
            weChatPopup?.apply {
                setTitle(sharePanelTitle!!)
                show(baseView)
                setOnDismissListener { popuwindowDismiss() }
                setOnWeChatItemClick { sharType: Int ->
                    if (sharType != 0) {
                        // Reached only for a non-zero sharType. It uses the same page and point
                        // ids as the event below, and a null pageType is sent as the string
                        // "null".
                        shareUtil?.getShareData(
                            timesModel, sharType, mTabId, activityId, -1, tabName, 0, "10001", "22171",
                            pageType.toString()
                        )
                    }
                }
            }

            YjReportEvent.others()
                .withPageId("10001")
                .withPointId("22171")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withTabName(activityName) //活动名称
                .withSubTabName(tabName)
                .withModuleName("时间轴")
                .send()
        }
    }

    fun setShareTitle(title: String?) {
        // Null or empty titles keep the previous title and label; otherwise title X shows as 分享X.
        if (TextUtils.isEmpty(title)) return
        shareTitle = title
        sessionText?.text = String.format("分享%s", title)
    }

    companion object
}
