/*
 * Builds the home page header bar: it inflates its layout, places the background and containers
 * below the status bar, keeps the tab strip's bold text, padding and edge fade up to date, and
 * handles taps on the left and right header icons. A tab selection runs updateTabLayout and then
 * setTabBold. A setSearchBtnAlpha call updates the search button's alpha, updateTabLayout and the
 * edge mask in that order, because the layout code reads the alpha it has just been given. Most
 * public entry points and all tab callbacks return early unless isGrayEnabled() is true. Both
 * icons can open one shared WeChatPopuWindow, which shows share info loaded through
 * TitleBarViewModel.
 */
package com.prirarix.obleto.activity.main.titlebar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.vip.user.VipMsgBoxManager
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.home.view.SearchModuleView
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setViewMargins
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.widget.EdgeTransparentView
import com.obleto.foundlib.pref.MarketFoundPreference
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.HomeShareInfo
import com.obleto.prirarix.personalized.bo.MiniProgramShare
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.bo.SkinInfoBo
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.report.behavior.news.YjReportEvent

class HomeHeadBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0)
    : ConstraintLayout(context, attrs, defaultStyle), View.OnClickListener {
    private var liveBtn : AppCompatImageView? = null
    var searchBtn : AppCompatImageView? = null
    private var shareBtn : View? = null
    private var shareTag : View? = null
    private var tabLayoutEdge : EdgeTransparentView? = null
    private var tabLayoutContainer : LinearLayout? = null
    private var headBarContainerDefault : View? = null
    private var tabLayout : TabLayout? = null

    private var headBarContainer : View? = null
    internal var headBarContainerBg : AppCompatImageView? = null
    var shareIconUrl : String? = null
    var homeHeadSearchBar: SearchModuleView? = null

    var tabBarAndSearchBtnContainer: View? = null
    private var messageBtn : AppCompatImageView? = null
    /**
     * Screen width in dp, computed once at construction. updateTabLayout picks 6dp tab padding
     * below 370 and 8dp otherwise.
     */
    val sWidthDp = DpUtil.px2dp(DpUtil.getScreenWidth(context))

    var headBackgroundColor : String? = null
    var fromTabBgColor: String? = null
    var fromTabBgImgUrl: String? = null
    var fromScrollY: Int = 0
    /**
     * HomeHeadBarViewPageCallback reads this value: on page 0 the background alpha becomes 1 - fl,
     * so an fl of 0.3 gives an alpha of 0.7.
     */
    var fl: Float = 0f
    private var homeIconJumpUrl: String? = null
    private var homeIconJumpTitle: String? = null
    private var homeIconJumpFlag: Int = 0
    private var homeIconJumpId: Long = 0
    private var hasNewMessage = false
    var popWin: WeChatPopuWindow? = null
    /**
     * Passed as a string to loadHomeShareInfo when the share popup is requested.
     */
    var tabTypeStr: Int = 0
    /**
     * This is a getter, so each read uses the current antiWhite and headBackgroundColor, including
     * the read in the load-failure fallback.
     */
    private val barBackgroundColor : Int
        get() = SkinInfoBo.getBarBackgroundColor(antiWhite, headBackgroundColor)

    var antiWhite : Boolean = false
    private var skinData: SkinData? = null
    /**
     * Sent with the share report events and passed to the popup through showHomeTab.
     */
    var tabNameStr = ""


    /**
     * The layout is inflated first so that every findViewById below can find its child.
     * initSearchBar runs right after the search button lookup.
     */
    init {
        inflate(context, R.layout.view_home_head_bar, this)
        liveBtn = findViewById(R.id.live_btn)
        searchBtn = findViewById(R.id.search_btn)
        initSearchBar()
        messageBtn =findViewById(R.id.message_btn)
        shareBtn = findViewById(R.id.shareBtn)
        shareTag = findViewById(R.id.shareTag)
        tabLayoutEdge = findViewById(R.id.tab_layout_edg)
        tabLayoutContainer = findViewById(R.id.tab_layout_container)
        headBarContainerDefault = findViewById(R.id.head_bar_container_default)
        // Each callback returns early when gray mode is off, so bolding and tab padding only
        // change in that mode.
        tabLayout = findViewById<TabLayout>(R.id.tab_layout)?.apply {
            //tab栏点击后加粗
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // 重新选中时加粗
                    if (!isGrayEnabled()) return
                    setTabBold(tab, true)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (!isGrayEnabled()) return
                    updateTabLayout()
                    setTabBold(tab, true)

                    tabBarAndSearchBtnContainer?.visibility
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (!isGrayEnabled()) return // 取消选中时取消加粗
                    setTabBold(tab, false)
                }
            })
        }
        headBarContainer = findViewById(R.id.head_bar_container)
        headBarContainerBg = findViewById(R.id.head_bar_container_bg)
        // The background and default container sit below both the status bar and the top row;
        // headBarContainer gets the status bar height as padding and only the top row height as
        // margin. For example, a top row of 44 and a status bar of 24 give a margin of 68.
        val topViewHeight = ViewModifyUtils.scaleValueWithDesign(44)
        val statusViewHeight = PhoneUtils.getStatusBarHeight(context)
        ViewModifyUtils.setPaddingTopWithAdapter(headBarContainer, statusViewHeight, false)
        val marginTop = topViewHeight + statusViewHeight
        ViewModifyUtils.setTopMarginScaled(headBarContainerBg, marginTop, false)
        ViewModifyUtils.setTopMarginScaled(headBarContainerDefault, marginTop, false)
        ViewModifyUtils.setTopMarginScaled(headBarContainer, topViewHeight, false)

        // The search button starts fully transparent. While its alpha stays at 0, updateTabLayout
        // gives the last tab no extra end margin.
        searchBtn?.alpha = 0f
        liveBtn?.setOnClickListener(this)
        shareBtn?.setOnClickListener(this)
        shareIconUrl = ""
    }


    /**
     * 设置消息盒子铃铛逻辑
     */
    private fun setMessageStatue(status: Int) {
        // There is a new message when the stored count is above the read count and not zero, or
        // when status is 1. A count of 5 with 3 read gives true, and a count of 0 gives false
        // unless status is 1.
        hasNewMessage = (AppPreference.getInstance().getMessageCount() > AppPreference.getInstance().getReadMessageCount()
                && AppPreference.getInstance().getMessageCount() != 0) || status == 1
        setMessageLayout(hasNewMessage)
        // Copies the last logistics time and award id from YJPersonalizedPreference into
        // MarketFoundPreference.
        MarketFoundPreference.getInstance3().newMessageLogisticsTime = YJPersonalizedPreference.getInstance().getLong("last_message_logistics")
        MarketFoundPreference.getInstance3().newMessageAwardId = YJPersonalizedPreference.getInstance().getInt("last_message_award")
    }

    /**
     * Bolds or unbolds the first TextView child of the tab's view and ignores any later children.
     * A null tab, or a tab view that is not a ViewGroup, is skipped.
     */
    private fun setTabBold(tab: TabLayout.Tab?, isBold: Boolean) {
        tab ?: return

        val tabView = tab.view as? ViewGroup ?: return

        // 遍历 tabView 查找 TextView
        for (i in 0 until tabView.childCount) {
            val textView = tabView.getChildAt(i) as? TextView ?: continue
            // 设置加粗
            textView.paint.isFakeBoldText = isBold

            // 检查是否已经注册了监听(在textView上添加监听,因为该布局会被移除,会导致重复添加监听)
            val isListenerSet = textView.tag as? TabLayout.Tab
            // A null tag means no layout listener has been added to this TextView yet. Storing the
            // tab in the tag marks it and lets the listener read that tab's current isSelected
            // state after each relayout.
            if (isListenerSet == null) {
                // 标记监听已添加
                textView.tag = tab
                textView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    val tabForView = textView.tag as? TabLayout.Tab
                    textView.paint.isFakeBoldText = tabForView?.isSelected ?: false
                }
            }
            break // 找到一个 TextView 即退出
        }
    }

    /**
     * Tab padding depends on screen width, and the edge fade is 10 when there are more than 3 tabs
     * and 0 otherwise. The last tab's end margin leaves room for the header buttons only while the
     * search button is visible.
     */
    private fun updateTabLayout() {
        val tabPadding = if (sWidthDp < 370) {
            DpUtil.dp2px(6f)
        } else {
            DpUtil.dp2px(8f)
        }
        val tabWidgetCount = tabLayout?.tabCount ?: 0
        val edgeWidth = if (tabWidgetCount > 3) 10f else 0f
        tabLayoutEdge?.setDrawSize(edgeWidth)

        val searchAlpha = searchBtn?.alpha ?: 0f
        // When shareBtn is missing, the default of VISIBLE selects the 48 reserve.
        val shareBtnVisible = shareBtn?.visibility ?: View.VISIBLE
        val shareBtnPadding = if (shareBtnVisible == View.GONE) 36 else 48
        // For example, with the search alpha at 0.5 and shareBtn GONE, marginEnd is 36 and the
        // last tab's end margin is 38. With the alpha at 0, that margin is 2.
        val marginEnd = if (searchAlpha > 0) shareBtnPadding else 0
        for (i in 0 until tabWidgetCount) {
            tabLayout?.let {
                val tabWidth = it.width

                if (tabWidth > 0) {
                    // Once the tab strip has a measured width, that width is written into its
                    // layout params as a fixed value.
                    it.layoutParams?.width = tabWidth

                }

            }

            val tabView = tabLayout?.getTabAt(i)?.view?: continue
            // The first tab gets a start margin of 2 and the last gets marginEnd + 2. With a
            // single tab, only the first branch runs.
            if(i == 0){
                tabView.setViewMargins(2, 0, 0, 0)
            }else if( i == tabWidgetCount - 1){
                tabView.setViewMargins(0, 0, marginEnd + 2, 0)
            }
            tabView.setPadding(tabPadding, 0, tabPadding, 0)

        }
    }

    /**
     * A positive value also recomputes the mask width from the on-screen positions. At 0 the
     * previous width is left unchanged.
     */
    private fun updateEdgeAlpha(float:Float) {
        tabLayoutEdge?.setExtraMaskShown(float)

        if (float > 0) {
            updateExtraMaskWidth()
        }
    }

    /**
     * VipMsgBoxManager is always updated in gray mode. The icon changes only when the left icon's
     * jump type is 10, and antiWhite chooses the white variants.
     */
    fun setMessageLayout(isNewMessage: Boolean) {
        if (!isGrayEnabled()) return
        VipMsgBoxManager.getInstance().setHasNewMsg(isNewMessage)
        if (skinData?.homeIconJumpType == 10) {
            if (isNewMessage) {
                liveBtn?.setImageResource(if (antiWhite)  R.drawable.ic_home_new_message_white_point else R.drawable.ic_home_new_message_red)
            } else {
                liveBtn?.setImageResource(if (antiWhite)  R.drawable.ic_home_new_message_white else R.drawable.ic_home_new_message)
            }
        }
    }

    fun setSearchBtnAlpha(alphaChange: Float) {
        if (!isGrayEnabled()) return

        searchBtn?.alpha = alphaChange
        updateTabLayout()

        updateEdgeAlpha(alphaChange)
    }

    /**
     * The mask width is the overlap between the tab edge view and the search button. A tab edge
     * right side at 900 and a search left side at 840 give 60. Nothing is set while either
     * coordinate is 0 or less, as in an array left at its initial zeros.
     */
    private fun updateExtraMaskWidth() {
        // 获取 searchBtn 在窗口中的位置
        val searchBtnLocation = IntArray(2)
        searchBtn?.getLocationInWindow(searchBtnLocation)
        val searchBtnLeft = searchBtnLocation[0]

        // 获取 tabLayoutEdge 在窗口中的位置
        val tabLayoutEdgeLocation = IntArray(2)
        tabLayoutEdge?.getLocationInWindow(tabLayoutEdgeLocation)
        val tabLayoutEdgeRight = tabLayoutEdgeLocation[0] + (tabLayoutEdge?.width ?: 0)

        // 计算 searchBtn 的左侧到 tabLayoutEdge 的右侧的距离
        if (searchBtnLeft > 0 && tabLayoutEdgeRight > 0) {
            val distance = tabLayoutEdgeRight - searchBtnLeft
            // 设置 extraMask 的宽度
            tabLayoutEdge?.setExtraMaskWidth(distance)
        }
    }


    /**
     * Makes the embedded search bar transparent, marks it as the home top bar and styles its
     * hot-search text and input margins.
     */
    private fun initSearchBar() {
        homeHeadSearchBar =  findViewById(R.id.homeHeadSearchBar)
        tabBarAndSearchBtnContainer =  findViewById(R.id.tabBarAndSearchBtnContainer)
        homeHeadSearchBar?.run {
            //是否为单列的首页TopBar
            setMIsLocationHomeTopBar(true)
            //设置透明样式
            setBackgroundColor(ResUtils.getColor(R.color.transparent))
            searchHot?.run{
                textSize = 14f
                setTextColor(ResUtils.getColor(R.color.text_999999))
            }
            mSearchInputVf?.setViewMargins(4)
        }
    }

    fun isGrayEnabled(): Boolean {
        //首页灰度开启状态
        return GrayUtils.getInstance().getDefaultVersion() == 1
    }

    /**
     * live_btn routes by homeIconJumpType: 2 opens a web URL, 8 launches a mini program from
     * mstAppletConfigBo, 5 opens the live square, 9 shows the share popup and 10 opens the message
     * box. Any other value only sends the click report. shareBtn handles only types 2 and 9.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.live_btn -> {
                YjReportEvent.others().withPageId("10001").withPointId("29096").withModuleName("头部").send()
                if(skinData?.homeIconJumpType == 2) {
                    ACTLaunch.getInstance().openWebUrl(skinData?.homeIconJumpValue)
                }else if (skinData?.homeIconJumpType == 8) {
                    // 小程序类型
                    // 启动小程序
                    if (skinData?.mstAppletConfigBo != null) {
                        val wxMiniProgramBo = WxMiniProgramBo().apply {
                            appId = skinData?.mstAppletConfigBo!!.appId
                            path = skinData?.mstAppletConfigBo!!.sceneMap.homepage
                            id = skinData?.mstAppletConfigBo!!.userName
                            miniprogramType = skinData?.mstAppletConfigBo!!.miniprogramType
                        }

                        ShareOtherUtils.launchMiniProgram(wxMiniProgramBo)
                    }
                }else if(skinData?.homeIconJumpType == 5){
                    ACTLaunch.getInstance().openLiveSquare()
                } else if (skinData?.homeIconJumpType == 9) {
                    YjReportEvent.others().withPageId("10001").withPointId("29978").withTabName(tabNameStr).send()
                    // The top activity must be a FragmentActivity. Both the ViewModel and the
                    // observer are scoped to it.
                    val activity = ActivityManagers.getInstance().topActivity as FragmentActivity
                    // One popup instance is created lazily and reused by both icons.
                    if (popWin == null) {
                        popWin = WeChatPopuWindow(activity)
                    }
                    val viewModel = ViewModelProviders.of(activity).get(TitleBarViewModel::class.java)
                    viewModel.loadHomeShareInfo(tabTypeStr.toString()).observe(activity)  {
                        // The popup is shown, anchored to the tapped view, only when the loaded
                        // share info is not empty.
                        if (isNotEmpty(it)) {
                            popWin?.apply {
                                showHomeTab(tabNameStr)
                                show(v)
                                setOnDismissListener { dismissPopup(this) }
                                setOnWeChatItemClick { index -> handleShareAction(this@HomeHeadBarView, it, index) }
                            }
                        }
                    }
                } else if (skinData?.homeIconJumpType == 10) {
                    ACTLaunch.getInstance().openMessageBox(context, homeIconJumpUrl, homeIconJumpTitle, homeIconJumpFlag, homeIconJumpId)
                    YjReportEvent.others().withPageId("10001").withPointId("21705").withModuleName("头部").send()
                }
            }
            R.id.shareBtn -> {
                //点击一次不再提示
                shareTag?.visibility = View.GONE
                // Stores the current date as a hyphenated string under share_tag.
                val newDate = DateUtils.formatDateHyphenRaw(System.currentTimeMillis())
                YJPersonalizedPreference.getInstance().save("share_tag", newDate)
                if (skinData?.rightHomeIconJumpType == 2) {
                    ACTLaunch.getInstance().openWebUrl(skinData?.rightHomeIconJumpValue)
                } else if (skinData?.rightHomeIconJumpType == 9) {
                    YjReportEvent.others().withPageId("10001").withPointId("29978").withTabName(tabNameStr).send()
                    val activity = ActivityManagers.getInstance().topActivity as FragmentActivity
                    if (popWin == null) {
                        popWin = WeChatPopuWindow(activity)
                    }

                    val viewModel = ViewModelProviders.of(activity)[TitleBarViewModel::class.java]
                    viewModel.loadHomeShareInfo(tabTypeStr.toString()).observe(activity) {
                        if (isNotEmpty(it)) {
                            popWin?.apply {
                                showHomeTab(tabNameStr)
                                show(v)
                                setOnDismissListener { dismissSharePopup(this) }
                                setOnWeChatItemClick { index -> handleShareActionFromSearch(this@HomeHeadBarView, it, index) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Glide listener for the header background image. A failure clears the image and paints
     * barBackgroundColor, and a success sets a white background behind the image. Both return
     * false, so Glide's own target handling still runs. loaded records the last outcome.
     */
    inner class HeadBackgroundLoadFail : RequestListener<Drawable> {
        var loaded = false
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            loaded = false
            headBarContainerBg?.setImageResource(0)
            headBarContainerBg?.setBackgroundColor(barBackgroundColor)
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            loaded = true
            headBarContainerBg?.setBackgroundColor(ResUtils.getColor(R.color.white))
            return false
        }
    }

    private fun dismissPopup(window: WeChatPopuWindow) {
        window.popuwindowDismiss()
    }

    /**
     * Index 3 copies the short share URL and index 12 sends a mini-program share with scene 0.
     * Other indexes do nothing. Both paths dereference the share info with !!, so it must be
     * non-null. A null miniProgramType becomes 0.
     */
    private fun handleShareAction(view: HomeHeadBarView, it: HomeShareInfo?, index: Int) {
        when (index) {
            3 -> {
                YjReportEvent.others().withPageId("10001").withPointId("29980").withTabName(view.tabNameStr).send()
                StringUtils.copyText(Cxt.get(), it!!.shareShortUrl)
            }
            12 -> {
                YjReportEvent.others().withPageId("10001").withPointId("29979").withTabName(view.tabNameStr).send()
                val shareBo = MiniProgramShare().apply {
                    hdImageURL = it!!.shareImg
                    appid = it.wechatAppId
                    description = it.shareText
                    path = it.appletShareUrl
                    miniProgramType = it.miniProgramType ?: 0
                    title = it.shareText
                    userName = it.appletUserName
                    webpageUrl = it.shareUrl
                    scene = 0
                }
                ShareOtherUtils.sendMiniApplet4Web(shareBo)
            }
            else -> {
            }
        }
    }

    /**
     * Bound to the popup opened from shareBtn. It handles indexes 3 and 12 the same way as
     * handleShareAction.
     */
    private fun handleShareActionFromSearch(view: HomeHeadBarView, it: HomeShareInfo?, index: Int) {
        when (index) {
            3 -> {
                YjReportEvent.others().withPageId("10001").withPointId("29980").withTabName(view.tabNameStr).send()
                StringUtils.copyText(Cxt.get(), it!!.shareShortUrl)
            }
            12 -> {
                YjReportEvent.others().withPageId("10001").withPointId("29979").withTabName(view.tabNameStr).send()
                val shareBo = MiniProgramShare().apply {
                    hdImageURL = it!!.shareImg
                    appid = it.wechatAppId
                    description = it.shareText
                    path = it.appletShareUrl
                    miniProgramType = it.miniProgramType ?: 0
                    title = it.shareText
                    userName = it.appletUserName
                    webpageUrl = it.shareUrl
                    scene = 0
                }
                ShareOtherUtils.sendMiniApplet4Web(shareBo)
            }
            else -> {
            }
        }
    }

    private fun dismissSharePopup(popWin: WeChatPopuWindow) {
        popWin.popuwindowDismiss()
    }

    companion object
}
