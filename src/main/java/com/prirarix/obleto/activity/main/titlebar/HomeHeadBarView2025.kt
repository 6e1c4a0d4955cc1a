/*
 * A header bar for the home screen that fetches the user's shop summary when it is built, then
 * shows the avatar, nickname and a text line in a white pill. Skin data sets the text and icon
 * colors and loads a background image, with a default drawable used when there is no image or the
 * load fails. A ViewPager2 callback changes the background alpha on each page change. The share
 * button gets share info from an activity-scoped view model and opens a WeChat popup, and the
 * message button opens a message screen using fields filled by the message events. Most public
 * setters return at once when the gray switch in isFeatureEnabled is off, leaving the current
 * state as it is.
 */
package com.prirarix.obleto.activity.main.titlebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayoutMediator
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.vip.user.VipMsgBoxManager
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.viewmodel.HomeGuideViewModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.utils.TopCropTransformation
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.HomeShareInfo
import com.obleto.prirarix.personalized.bo.MiniProgramShare
import com.obleto.prirarix.personalized.bo.ShopSummaryBo
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.ACTUserLaunch
import com.obleto.prirarix.personalized.eventbusbo.EventBusMesBo
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.vipperson.bo.VipMsgBo
import com.obleto.report.behavior.news.YJReportUtils
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

class HomeHeadBarView2025 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var headBarContainerBg: AppCompatImageView? = null
    private var headBarContainer: View? = null
    private var headBarContainerDefault: View? = null
    private var tabLayoutContainer: LinearLayout? = null

    private var liveLayout: RelativeLayout? = null
    private var liveBtn: AppCompatImageView? = null
    private var leftTxt: TextView? = null
    private var leftTxtDes: TextView? = null
    private var shareBtn: ImageView? = null
    private var messageIcon: ImageView? = null
    val guideTab202502key = "guideTab202502key"

    /**
     * Filled only by updateVipMsg for messages of type 2, and passed to openMessageBox when a
     * non-seller taps the message icon; null until then.
     */
    private var msgName: String? = null
    private var msgHeadUrl: String? = null
    private var userHeadUrl: String? = null
    private var nickName: String? = null

    private var hasNewMsg = false
    /**
     * Written by both onMsgEvent and updateVipMsg, so the value a later message click uses comes
     * from whichever of the two ran last.
     */
    private var msgFlag = 0
    private var msgSendTime: Long = 0

    private var skinData: SkinData? = null

    var headBackgroundColor: String? = null

    var guideTabShown = false

    /**
     * Written only by setTabInfo, where null becomes 0 or an empty string; the share request turns
     * the two Ints into strings, and tabNameStr is passed to the popup.
     */
    var pageTypeStr = 0
    var tabNameStr = ""
    var tabTypeStr = 0
    
    /**
     * Created on the first share click from the top activity, then reused on later clicks.
     */
    var popWin: WeChatPopuWindow? = null

    /**
     * Guests have share and message hidden, but the request still runs. Errors are ignored, so on
     * failure the profile views keep their visibility from the layout.
     */
    private fun getHealthMergeShopInfo() {
        if (Authentication.getInstance().isGuest) {
            shareBtn?.visibility = View.GONE
            messageIcon?.visibility = View.GONE
        }
        val url = URIConstants.getHealthMergeShopInfoUrl()
        // The request runs on the io scheduler and results come back on the main thread, so doNext
        // can update views directly.
        Observable.create(ObservableOnSubscribe<ShopSummaryBo.ServerBean> { e -> YJApiNetTools.getInstance().getAsync(url, e, ShopSummaryBo.ServerBean::class.java) })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseYJSubscriber<ShopSummaryBo.ServerBean>() {
            override fun doNext(res: ShopSummaryBo.ServerBean?) {
                res?.let {
                    // A null response or null data leaves the head url, nickname and views
                    // unchanged.
                    it.data?.let { data ->
                        userHeadUrl = data.headUrl
                        nickName = data.nickName
                        YJReportUtils.reportTrack(data.realMemberType)
                        setUserInfo(data.text)
                    }
                }
            }
            override fun doNextError(code: Int, msg: String) {}
        })
    }

    /**
     * Reads userHeadUrl and nickName, so the caller must set those fields before calling; the
     * avatar is loaded as a circle with a placeholder drawable.
     */
    private fun setUserInfo(text: String) {
        liveLayout?.visibility = View.VISIBLE
        liveBtn?.visibility = View.VISIBLE
        leftTxt?.visibility = View.VISIBLE
        leftTxtDes?.visibility = View.VISIBLE
        ImageLoaderUtils.setImageCircle(userHeadUrl, liveBtn, R.drawable.icon_new2018cirle)
        leftTxt?.text = nickName
        leftTxtDes?.text = text
    }

    val sWidthDp: Int

    init {
        // Width is read once here, so later rotation or resizing does not update it.
        sWidthDp = DpUtil.px2dp(DpUtil.getScreenWidth(context))
        // The layout must be inflated before any findViewById below, or every view field would be
        // null.
        inflate(context, R.layout.view_home_head_bar_2025, this)
        // 初始化
        liveLayout = findViewById(R.id.live_layout)
        liveBtn = findViewById(R.id.live_btn)
        leftTxt = findViewById(R.id.left_txt)
        leftTxtDes = findViewById(R.id.left_txt_des)
        shareBtn = findViewById(R.id.shareBtn)
        messageIcon = findViewById(R.id.messageIcon)

        tabLayoutContainer = findViewById(R.id.tab_layout_container)

        headBarContainerDefault = findViewById(R.id.head_bar_container_default)
        headBarContainer = findViewById(R.id.head_bar_container)
        headBarContainerBg = findViewById(R.id.head_bar_container_bg)

        // Both background views cover the status bar plus the scaled 44-unit bar: a 72 px status
        // bar and a 132 px scaled bar give them 204 px, while the content row is sized to the bar
        // height and padded down by the status bar.
        val headBarHeightPx: Int = ViewModifyUtils.scaleValueWithDesign(44)
        val statusBarPx: Int = PhoneUtils.getStatusBarHeight(context)
        ViewModifyUtils.setPaddingTopWithAdapter(headBarContainer, statusBarPx, false)
        val bgHeightPx: Int = statusBarPx + headBarHeightPx
        ViewModifyUtils.setHeightWithFlags(headBarContainerBg, bgHeightPx, false)
        ViewModifyUtils.setHeightWithFlags(headBarContainerDefault, bgHeightPx, false)
        ViewModifyUtils.setHeightWithFlags(headBarContainer, headBarHeightPx, false)

        liveBtn?.setOnClickListener(this)

        shareBtn?.setOnClickListener(this)

        messageIcon?.setOnClickListener(this)

        // White rounded background for the avatar and name area.
        val drawable = ShapeBuilder()
            .solidColor(R.color.c_FFFFFF)
            .cornerRadius(34.5f)
            .build()
        liveLayout?.background = drawable

        // Called last so the views the response writes to are already found.
        getHealthMergeShopInfo()
    }

    /**
     * With the feature off, the call is ignored and the previous tab values stay.
     */
    fun setTabInfo(tabName: String?, tabType: Int?, pageType: Int?) {
        if (isFeatureEnabled().not()) {
            return
        }
        tabNameStr = tabName ?: ""
        tabTypeStr = tabType ?: 0
        pageTypeStr = pageType ?: 0
    }

    /**
     * Read when page 0 is selected, where background alpha becomes 1 - fl; for example 0.25 gives
     * 0.75.
     */
    var fl = 0f

    var fromScrollY = 0

    var fromTabBgColor: String? = null

    var fromTabBgImgUrl: String? = null

    var scrollMaxY = false

    var initialized = false

    /**
     * True clears the image and makes both background views transparent; false reloads the skin
     * background. Setting the same value again repeats this work.
     */
    var contentBackgroundTransparent = false
        set(value) {
            field = value
            if (value) {
                headBarContainerBg?.setImageDrawable(null)
                headBarContainerBg?.setBackgroundColor(Color.TRANSPARENT)
                headBarContainerDefault?.setBackgroundColor(Color.TRANSPARENT)
            } else {
                refreshHeadBackground()
            }
        }

    private var clickChange: Consumer<Int>? = null

    fun setClickChange(clickChange: Consumer<Int>) {
        this.clickChange = clickChange
    }

    fun updateScrollStyle(color: String?, imgUrl: String?, scrollY: Int) {
        if (isFeatureEnabled().not()) {
            return
        }

    }

    private var viewPager: ViewPager2? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * A null pager is ignored. A different pager detaches and drops the old mediator. A page
     * callback is registered on each call, also when the same pager is passed again.
     */
    fun bindViewPager(viewPager: ViewPager2?, tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy) {
        if (viewPager == null) {
            return
        }

        if (this.viewPager != viewPager) {
            this.viewPager = viewPager

            tabLayoutMediator?.detach()
            tabLayoutMediator = null
        }

        this.viewPager.apply {
            this?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (isFeatureEnabled().not()) {
                        return
                    }

                    // Only the first page takes its alpha from fl; every other page shows the
                    // background fully opaque.
                    if (position == 0) {
                        headBarContainerBg?.alpha = 1 - fl
                    } else {
                        headBarContainerBg?.alpha = 1f
                    }
                }
            })
        }
    }
    
    fun bindFragment(fragment: Fragment, contentPager: ViewPager2?) {

    }

    fun changeSearchBtnAlpha(alphaChange: Float) {}

    /**
     * Forwards to changeSearchBtnAlpha only when the feature is on.
     */
    fun setSearchBtnAlpha(alphaChange: Float) {
        if (isFeatureEnabled().not()) {
            return
        }
        changeSearchBtnAlpha(alphaChange)
    }

    /**
     * Transparent mode wins over any skin. Otherwise a non-empty skin image is loaded top-cropped
     * with the failure listener, and a null skin or empty image shows the default drawable.
     * Exceptions are only printed, so a failure leaves the previous background.
     */
    fun refreshHeadBackground() {
        if (contentBackgroundTransparent) {
            headBarContainerBg?.setImageDrawable(null)
            headBarContainerBg?.setBackgroundColor(Color.TRANSPARENT)
            headBarContainerDefault?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            try {
                val headImage = skinData?.headBackGroundImg
                if (isNotEmpty(headImage)) {
                    // Made once and reused for every later load.
                    if (headBackgroundLoadFail == null) {
                        headBackgroundLoadFail = HeadBackgroundLoadFail()
                    }
                    ImageLoaderUtils.setImageWithAnimate(headImage, headBarContainerBg, TopCropTransformation(), headBackgroundLoadFail)
                } else {
                    headBarContainerBg?.setImageResource(R.drawable.icon_home_head_bg_default_2025)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still handles the result as usual. On failure the
     * default drawable is set, so the bar does not stay blank. loadSucceeded holds the result of
     * the last load.
     */
    inner class HeadBackgroundLoadFail : RequestListener<Drawable> {

        var loadSucceeded = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            loadSucceeded = true
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            loadSucceeded = false
            headBarContainerBg?.setImageResource(R.drawable.icon_home_head_bg_default_2025)
            return false
        }

    }

    private var headBackgroundLoadFail: HeadBackgroundLoadFail? = null

    /**
     * True only for a non-null skin with backgroundType 2. It selects white text and icons; any
     * other case, null included, uses dark text and the normal icons.
     */
    var antiWhite = false

    /**
     * skinData must be stored before refreshHeadBackground, which reads it to choose the image;
     * resetGuide then asks for the guide to be shown again.
     */
    fun applySkin(skinData: SkinData?) {
        if (isFeatureEnabled().not()) {
            return
        }
        this.skinData = skinData
        antiWhite = skinData != null && skinData.backgroundType == 2

        headBackgroundColor = skinData?.headBackgroundColour

        if (antiWhite) {
            leftTxt?.setTextColor(Cxt.getColor(R.color.white))
            leftTxtDes?.setTextColor(Cxt.getColor(R.color.white))
            shareBtn?.setImageResource(R.drawable.icon_home_head_share_white_2025)
            messageIcon?.setImageResource(R.drawable.icon_home_head_message_white_2025)
        } else {
            leftTxt?.setTextColor(Cxt.getColor(R.color.c_333333))
            leftTxtDes?.setTextColor(Cxt.getColor(R.color.c_333333))
            shareBtn?.setImageResource(R.drawable.icon_home_head_share_2025)
            messageIcon?.setImageResource(R.drawable.icon_home_head_message_2025)
        }
        refreshHeadBackground()

        resetGuide()


    }

    /**
     * Marks the guide as shown and posts null to the activity-scoped HomeGuideViewModel; when the
     * context is not a FragmentActivity, only the flag changes. postValue is usable off the main
     * thread.
     */
    @SuppressLint("CutPasteId")
    fun resetGuide() {
        guideTabShown = true
        this.context.let {
            if (it is FragmentActivity) {
                // 通知去重新显示引导页
                ViewModelProviders.of(it).get(HomeGuideViewModel::class.java).guidePageLiveData.postValue(null)
            }
        }
    }

    /**
     * Every gated method here depends on this switch.
     */
    fun isFeatureEnabled(): Boolean {
        return GrayUtils.getInstance().isAlwaysEnabled
    }

    /**
     * Share reports the click, makes sure the popup exists, then observes the share info with the
     * top activity's lifecycle and opens the popup for each non-null value it receives.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.shareBtn -> {
                YjReportEvent.others().withPageId("10001").withPointId("29978").withPointName("顶部分享点击").send()
                val activity = ActivityManagers.getInstance().getTopActivity()
                val fragmentActivity = activity as FragmentActivity
                if (popWin == null) {
                    popWin = WeChatPopuWindow(fragmentActivity)
                }
                ViewModelProviders.of(fragmentActivity).get(TitleBarViewModel::class.java)
                    .loadHomeShareInfo(tabTypeStr.toString(), pageTypeStr.toString())
                    .observe(fragmentActivity) { shareInfo -> shareInfo?.let { showSharePopup(this, view, it) } }
            }
            R.id.messageIcon -> {
                YjReportEvent.others().withPageId("10001").withPointId("21705").withModuleName("头部").withPointName("首页消息按钮点击").send()
                // Sellers go to the message list at index 0. Others open the message box with the
                // stored head url, name, flag and time, which stay null or 0 until a message event
                // or VIP message sets them.
                if (Authentication.getInstance().isSeller) {
                    ACTUserLaunch.getInstance().openMessageList(0)
                } else {
                    ACTLaunch.getInstance().openMessageBox(context, msgHeadUrl, msgName, msgFlag, msgSendTime)
                }
            }
        }
    }

    /**
     * Only flag and send time go into the new VipMsgBo given to the manager; head icon and name
     * are not set in it.
     */
    fun onMsgEvent(bo: EventBusMesBo) {
        if (isFeatureEnabled().not()) {
            return
        }
        hasNewMsg = bo.isNewMsg
        msgFlag = bo.flag
        msgSendTime = bo.sendTime
        val msgBo = VipMsgBo()
        msgBo.flag = msgFlag
        msgBo.msgTime = msgSendTime
        VipMsgBoxManager.getInstance().setVipMsgBo(msgBo)
    }

    /**
     * Null is ignored. Type 2 copies the sender's head icon, name, flag and time; any other type
     * only resets the flag to 0 and keeps the older name, head url and time. The original object
     * is passed to the manager in both cases.
     */
    fun updateVipMsg(msgBo: VipMsgBo?) {
        if (isFeatureEnabled().not()) {
            return
        }
        if (msgBo == null) {
            return
        }
        if (msgBo.msgType == 2) {
            msgHeadUrl = msgBo.headIcon
            msgName = msgBo.msgName
            msgFlag = msgBo.flag
            msgSendTime = msgBo.msgTime
        } else {
            msgFlag = 0
        }
        VipMsgBoxManager.getInstance().setVipMsgBo(msgBo)
    }

    companion object {
        /**
         * Kept in the companion, so it gets the view and popup through v. Empty share info shows
         * nothing, and a null popWin skips the whole block. The listeners are set again each time
         * the popup is shown.
         */
        private fun showSharePopup(
            v: HomeHeadBarView2025, 
            anchorView: View, 
            shareInfo: HomeShareInfo
        ) {
            if (isNotEmpty(shareInfo).not()) return
            v.popWin?.apply {
                showHomeTab(v.tabNameStr)
                show(anchorView)
                setOnDismissListener { popuwindowDismiss() }
                setOnWeChatItemClick { id -> handleShareResult(shareInfo, id) }
            }
        }
        /**
         * Id 3 copies the short url and id 12 sends a mini program share with scene 0. Only these
         * two ids send the report, using the label as click type; any other id returns an empty
         * label and reports nothing.
         */
        private fun handleShareResult(shareInfo: HomeShareInfo, id: Int) {
            val type: String = when (id) {
                3 -> {
                    StringUtils.copyText(Cxt.get(), shareInfo.shareShortUrl)
                    "复制链接"
                }
                12 -> {
                    MiniProgramShare().apply {
                        this.hdImageURL = shareInfo.shareImg
                        this.appid = shareInfo.wechatAppId
                        this.description = shareInfo.shareText
                        this.path = shareInfo.appletShareUrl
                        // A null miniProgramType is sent as 0.
                        this.miniProgramType = shareInfo.miniProgramType ?: 0
                        this.title = shareInfo.shareText
                        this.userName = shareInfo.appletUserName
                        this.webpageUrl = shareInfo.shareUrl
                        this.scene = 0
                        ShareOtherUtils.sendMiniApplet4Web(this)
                    }
                    "微信小程序"
                }
                else -> ""
            }
            if (type.isNotEmpty()) YjReportEvent.others().withPageId("10001").withPointId("32913").withClickType(type).send()
        }
    }
}
