/*
 * Renders the home title bar: a farm shortcut, a search box with rotating keywords, and scan, cart
 * and message entries with a red dot. The search hint comes from a SearchRPConfig published by
 * TitleBarViewModel. Once attachFragment has been called, a non-null config shows one red-packet
 * or preview word with an animated icon. A null or empty config falls back to the flipping keyword
 * list from SearchWordsMgr. EventBus message events update cached message fields and the red dot,
 * and click handlers open the matching screen and send a tracking event. attachFragment must run
 * before the page resumes, because onPageResume reads the lateinit fragment.
 */
package com.prirarix.obleto.activity.main.titlebar

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.vip.user.VipMsgBoxManager
import com.prirarix.obleto.R
import com.prirarix.obleto.utils.ToolbarSkinUtils
import com.prirarix.obleto.view.emojirain.RandomUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CameraCheckUtil
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.foundlib.pref.MarketFoundPreference
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter
import com.obleto.prirarix.item.view.search.element.kt.SearchWordsMgr
import com.obleto.prirarix.item.view.search.widget.kt.LoopFlipperView
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.GrayscaleBo
import com.obleto.prirarix.personalized.bo.SearchRPConfig
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.EventBusMesBo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.MainDBHelper
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.prirarix.vipperson.bo.VipMsgBo
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Page callbacks come from IModuleLifecycleAdapter, and a single onClick serves the search box,
 * cart, message and scan views by switching on the view id.
 */
class SelectionTitleBarView : LinearLayout, IModuleLifecycleAdapter, View.OnClickListener {

    /**
     * View references are filled by whichever constructor runs and stay non-null afterwards.
     */
    var mToolbar : View
    var mIvFarm: ImageView
    var mIvSearchg : View
    var mIvSearch : ImageView
    var mSearchInputVf : LoopFlipperView
    var mIvScan : ImageView
    var mLayoutCart : View
    var mIvCart : ImageView
    var mTvCart : TextView
    var mIvMessage : ImageView
    var mTvMessage : TextView
    var mIvMessageRed : View
    /**
     * Set only by attachFragment; observeSearchConfig and onPageResume throw if they run before
     * it.
     */
    lateinit var fragment: Fragment

    /**红包搜索配置信息，搜索框点击时使用*/
    private var searchRpConfig: SearchRPConfig? = null

    /**
     * A non-empty value makes a search-box click open the red-packet search with this word instead
     * of the plain search.
     */
    private var searchWord: String? = null // 当前展示的红包搜索词
    /**
     * Passed to applySkin each time the skin is refreshed; nothing in this class changes it from
     * false.
     */
    var mFirstSki = false
    private var searchRedStarted = false // 搜索小icon是否已变成小红包图标
    /**
     * Cleared whenever a red-packet config is applied, so the plain keyword list can be loaded
     * again after such a config goes away.
     */
    private var hostSearchPending = false // 是否已请求过一次非RP搜索词，防重
    /**
     * Filled from a VipMsgBo with msgType 2 and passed to the message box screen on click.
     */
    private var headIcon: String? = null
    private var msgName: String? = null
    private var msgFlag = 0
    private var msgTime: Long = 0
    private var newMsg = false
    /**
     * Only read by applySkin and applyAntiWhiteTheme, so callers set it first and then call
     * applyAntiWhiteTheme for it to take effect.
     */
    var mIsAntiWhite = true                                //默认是反色主题
    var mSerarNomalBg: Drawable? = null              //搜索框默认背景
    var mSerarNomalBgAntiWhite: Drawable? = null    //搜索框反白主题背景

    /**
     * Recomputes the red dot from stored message ids and copies the last logistics time and award
     * id into MarketFoundPreference.
     */
    private fun setMessageStatue(flag: Int) {
        // A dot shows when the latest id is above the read id and non-zero, or when flag is 1.
        // Example: latest 5, read 3 gives true; latest 0 with flag 0 gives false.
        newMsg = if ((AppPreference.getInstance().getLatestMessageId() > AppPreference.getInstance().getReadMessageId() &&
            AppPreference.getInstance().getLatestMessageId() != 0) || flag == 1) {
            true
        } else {
            false
        }
        setMessageLayout(newMsg)
        MarketFoundPreference.getInstance3().setNewMessageLogisticsTime(YJPersonalizedPreference.getInstance().getLong("last_message_logistics"))
        MarketFoundPreference.getInstance3().setNewMessageAwardId(YJPersonalizedPreference.getInstance().getInt("last_message_award"))
    }

    /**
     * All three constructors run the same inflation and setup, so any change to one must be copied
     * to the other two.
     */
    constructor(context: Context?) : super(context) {
        val view = LayoutInflater.from(this.context).inflate(R.layout.home_sale_titlebar, this, true)
        mToolbar = view.findViewById(R.id.yj_item_fl_toolbar)
        mIvFarm = view.findViewById(R.id.iv_farm_icon)
        mIvSearchg = view.findViewById(R.id.ll_searchbox_layout)
        mIvSearch = view.findViewById(R.id.iv_search_icon)
        mSearchInputVf = view.findViewById(R.id.search_input_vf)
        mIvScan = view.findViewById(R.id.iv_scan)
        mLayoutCart = view.findViewById(R.id.layout_cart_content)
        mIvCart = view.findViewById(R.id.iv_shopping_cart)
        mTvCart = view.findViewById(R.id.tv_shopping_text)
        mIvMessage = view.findViewById(R.id.iv_message_icon)
        mTvMessage = view.findViewById(R.id.tv_message_text)
        mIvMessageRed = view.findViewById(R.id.v_message_red_dot)
        view.findViewById<View>(R.id.layout_message_content).setOnClickListener(this)
        mIvSearchg.setOnClickListener(this)
        mLayoutCart.setOnClickListener(this)
        mIvScan.setOnClickListener(this)
        UIUtils.setPaddingScaled(mToolbar, 14f, 0f, 14f, 0f)
        UIUtils.setMargins2(mIvSearchg, 0f, 0f, 14f, 0f)
        UIUtils.setSize(mToolbar, 375f, 44f)
        // Adds the status bar height to the toolbar's height and padding so its content sits below
        // the status bar.
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this.context, mToolbar)
        mSerarNomalBg = ShapeBuilder().solidColorRes(R.color.bg_4CD3D3D3).cornerRadius(17f).build()
        mSerarNomalBgAntiWhite = ShapeBuilder().solidColorRes(R.color.bg_ffffff).cornerRadius(17f).build()
        // Starts with the grey background even though mIsAntiWhite defaults to true; the white
        // background is applied only by applyAntiWhiteTheme.
        mIvSearchg.background = mSerarNomalBg
        // newMsg is false here, so the red dot starts in its no-message state until an event or
        // setMessageStatue updates it.
        setMessageLayout(newMsg)
        applySkin(mFirstSki, searchRedStarted)
        loadFarmIcon()
    }

    /**
     * Passes a default style attribute of 0 to LinearLayout; the setup is otherwise the same as in
     * the other constructors.
     */
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        val view = LayoutInflater.from(this.context).inflate(R.layout.home_sale_titlebar, this, true)
        mToolbar = view.findViewById(R.id.yj_item_fl_toolbar)
        mIvFarm = view.findViewById(R.id.iv_farm_icon)
        mIvSearchg = view.findViewById(R.id.ll_searchbox_layout)
        mIvSearch = view.findViewById(R.id.iv_search_icon)
        mSearchInputVf = view.findViewById(R.id.search_input_vf)
        mIvScan = view.findViewById(R.id.iv_scan)
        mLayoutCart = view.findViewById(R.id.layout_cart_content)
        mIvCart = view.findViewById(R.id.iv_shopping_cart)
        mTvCart = view.findViewById(R.id.tv_shopping_text)
        mIvMessage = view.findViewById(R.id.iv_message_icon)
        mTvMessage = view.findViewById(R.id.tv_message_text)
        mIvMessageRed = view.findViewById(R.id.v_message_red_dot)
        view.findViewById<View>(R.id.layout_message_content).setOnClickListener(this)
        mIvSearchg.setOnClickListener(this)
        mLayoutCart.setOnClickListener(this)
        mIvScan.setOnClickListener(this)
        UIUtils.setPaddingScaled(mToolbar, 14f, 0f, 14f, 0f)
        UIUtils.setMargins2(mIvSearchg, 0f, 0f, 14f, 0f)
        UIUtils.setSize(mToolbar, 375f, 44f)
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this.context, mToolbar)
        mSerarNomalBg = ShapeBuilder().solidColorRes(R.color.bg_4CD3D3D3).cornerRadius(17f).build()
        mSerarNomalBgAntiWhite = ShapeBuilder().solidColorRes(R.color.bg_ffffff).cornerRadius(17f).build()
        mIvSearchg.background = mSerarNomalBg
        setMessageLayout(newMsg)
        applySkin(mFirstSki, searchRedStarted)
        loadFarmIcon()
    }

    /**
     * Same setup as the other constructors, with the caller's default style attribute.
     */
    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val view = LayoutInflater.from(this.context).inflate(R.layout.home_sale_titlebar, this, true)
        mToolbar = view.findViewById(R.id.yj_item_fl_toolbar)
        mIvFarm = view.findViewById(R.id.iv_farm_icon)
        mIvSearchg = view.findViewById(R.id.ll_searchbox_layout)
        mIvSearch = view.findViewById(R.id.iv_search_icon)
        mSearchInputVf = view.findViewById(R.id.search_input_vf)
        mIvScan = view.findViewById(R.id.iv_scan)
        mLayoutCart = view.findViewById(R.id.layout_cart_content)
        mIvCart = view.findViewById(R.id.iv_shopping_cart)
        mTvCart = view.findViewById(R.id.tv_shopping_text)
        mIvMessage = view.findViewById(R.id.iv_message_icon)
        mTvMessage = view.findViewById(R.id.tv_message_text)
        mIvMessageRed = view.findViewById(R.id.v_message_red_dot)
        view.findViewById<View>(R.id.layout_message_content).setOnClickListener(this)
        mIvSearchg.setOnClickListener(this)
        mLayoutCart.setOnClickListener(this)
        mIvScan.setOnClickListener(this)
        UIUtils.setPaddingScaled(mToolbar, 14f, 0f, 14f, 0f)
        UIUtils.setMargins2(mIvSearchg, 0f, 0f, 14f, 0f)
        UIUtils.setSize(mToolbar, 375f, 44f)
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this.context, mToolbar)
        mSerarNomalBg = ShapeBuilder().solidColorRes(R.color.bg_4CD3D3D3).cornerRadius(17f).build()
        mSerarNomalBgAntiWhite = ShapeBuilder().solidColorRes(R.color.bg_ffffff).cornerRadius(17f).build()
        mIvSearchg.background = mSerarNomalBg
        setMessageLayout(newMsg)
        applySkin(mFirstSki, searchRedStarted)
        loadFarmIcon()
    }

    /**
     * Registers this view as a lifecycle observer of the fragment, so annotated callbacks such as
     * onPageStop follow the fragment. It then starts observing the search config.
     */
    fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
        this.fragment.lifecycle.addObserver(this)
        observeSearchConfig()
    }

    /**
     * 给搜索小icon换成小红包动画
     */
    fun startSearchRedAnimation() {
        // Reuses an animation already on the icon so that repeated calls do not reload the
        // drawable or restart a running animation.
        val rp = mIvSearch.drawable
        val draw: AnimationDrawable = if (rp !is AnimationDrawable) {
            resources.getDrawable(R.drawable.search_red_draw) as AnimationDrawable
        } else {
            rp
        }
        // The animation is started only when not already running, which makes calling this twice
        // harmless.
        if (!draw.isRunning) draw.start()
        mIvSearch.setImageDrawable(draw)
        searchRedStarted = true
    }

    /** 请求非红包搜索词并显示 */
    fun requestHostSearch() {
        // Clears the red-packet state before the guard, so even a skipped reload leaves clicks
        // going to the plain search.
        searchWord = null
        searchRedStarted = false
        // At most one keyword load runs until applySearchConfig resets the flag by showing a
        // red-packet word.
        if (hostSearchPending) return
        hostSearchPending = true
        // The first callback enables the search box only when the loader reports false, then
        // retints the icon. The second callback records a search click and returns false.
        SearchWordsMgr.loadSearchWords(context, mSearchInputVf, Cxt.getColor(R.color.c_999999),
                { aBoolean -> mIvSearchg?.isEnabled = !aBoolean!!; refreshSearchSkin() },
                { bean ->
                    reportSearchClick()
                    false
                })
    }

    /** 应用红包搜索配置 */
    fun applySearchConfig(config: SearchRPConfig?) {
        // The config is kept so a later search-box click can pass it to the red-packet search
        // screen.
        searchRpConfig = config
        // Throws on null; observeSearchConfig only calls this with a non-null config.
        val rpBeginWords = config!!.getRpBeginWords()
        val rpInWords = config.getRpInWords()
        val rpWords: List<String> = config.getRpWords()
        if (EmptyUtils.isNotEmpty(rpWords) && EmptyUtils.isNotEmpty(rpInWords)) {
            // 有红包词：随机展示其中一个
            hostSearchPending = false
            mIvSearchg?.isEnabled = true
            // Picks a random entry, bounded by the list size, and shows it inside the
            // search_rp_append string.
            searchWord = rpWords[RandomUtils.randomInt(rpWords.size)]
            SearchWordsMgr.showSingleWord(mSearchInputVf, Cxt.getStr(R.string.search_rp_append, searchWord), Cxt.getColor(R.color.c_999999))
            startSearchRedAnimation()
        } else if (EmptyUtils.isNotEmpty(rpBeginWords) && EmptyUtils.isNotEmpty(config.getForeshow())) {
            // 有开场词：展示预告文案
            hostSearchPending = false
            mIvSearchg?.isEnabled = true
            // The preview text becomes searchWord, so a click in this state also opens the
            // red-packet search with it.
            searchWord = config.getForeshow()
            SearchWordsMgr.showSingleWord(mSearchInputVf, searchWord, Cxt.getColor(R.color.c_999999))
            startSearchRedAnimation()
        } else {
            // 否则恢复非红包搜索词
            requestHostSearch()
        }
    }

    fun observeSearchConfig() {
        // The ViewModel is scoped to the fragment, so this view and onPageResume share one
        // instance. Each published config either applies the red-packet words or, when null,
        // reloads the plain keywords.
        ViewModelProviders.of(fragment).get(TitleBarViewModel::class.java).getSearchRpConfig()
                .observe(fragment, Observer { config: SearchRPConfig? ->
                    if (config != null) applySearchConfig(config) else requestHostSearch()
                })
    }

    /** 上报搜索框点击埋点（灰度/常规两套） */
    fun reportSearchClick() {
        // Two tracking paths are chosen by GrayUtils: an event with page and point ids, or a named
        // operation track.
        if (GrayUtils.getInstance().isNotNeverVersion()) {
            YjReportEvent.others().withPageId("10001").withPointId("21692").withModuleName("头部").send()
        } else {
            YJReportTrack.trackOthersOperation("1", "btn_搜索", "")
        }
    }

    fun loadFarmIcon() {
        if (mIvFarm == null) {
            return
        }
        try {
            // The icon stays hidden unless the stored homepage config has a farm entry with both
            // an image and a link.
            val bo: GrayscaleBo? = MainDBHelper.getHomepageGray()
            if (bo == null) {
                mIvFarm.visibility = View.GONE
                return
            }
            if (bo.farmInfo == null) {
                mIvFarm.visibility = View.GONE
                return
            }
            if (StringUtils.isNullOrEmpty(bo.farmInfo?.farmImg) || StringUtils.isNullOrEmpty(bo.farmInfo?.farmLink)) {
                mIvFarm.visibility = View.GONE
                return
            }
            mIvFarm.visibility = View.VISIBLE
            // Appending the current time makes the URL differ on every call. farm_icon_new is
            // passed to the loader together with it.
            ImageLoaderUtils.loadImgAsGif(bo.farmInfo?.farmImg!! + "?" + System.currentTimeMillis(), mIvFarm, R.drawable.farm_icon_new)
            // A tap sends the farm tracking event with the link as content id, then opens the link
            // in a sub web view.
            mIvFarm.setOnClickListener {
                YjReportEvent.others().withPageId("10001").withPointId("28179").withContentType("链接").withContentId("WEB_" + bo.farmInfo?.farmLink).withModuleName("头部").send()
                val link = bo.farmInfo?.farmLink
                ACTLaunch.getInstance().openSubWebViewUrl(link)
            }
        } catch (e: Exception) {
            // 出错时改用本地默认农场图标
            val bo: GrayscaleBo? = MainDBHelper.getHomepageGray()
            // On any exception the stored config is read again. If it still has an image and a
            // link, the bundled icon is shown with the same click behaviour; otherwise the icon is
            // hidden.
            if (mIvFarm != null && bo != null && bo.farmInfo != null
                    && StringUtils.isNotEmpty(bo.farmInfo?.farmImg) && StringUtils.isNotEmpty(bo.farmInfo?.farmLink)) {
                ImageLoaderUtils.loadImgAsGif(R.drawable.farm_icon_new, mIvFarm)
                mIvFarm.setOnClickListener {
                    YjReportEvent.others().withPageId("10001").withPointId("28179").withContentType("链接").withContentId("WEB_" + bo.farmInfo?.farmLink).withModuleName("头部").send()
                    val link = bo.farmInfo?.farmLink
                    ACTLaunch.getInstance().openSubWebViewUrl(link)
                }
                mIvFarm.visibility = View.VISIBLE
            } else {
                mIvFarm?.visibility = View.GONE
            }
        }
    }

    companion object {}

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_searchbox_layout -> {
                // 有红包关键词时跳转红包搜索页；其余跳转普通搜索页
                if (EmptyUtils.isNotEmpty(searchWord)) {
                    // A red-packet or preview word opens the red-packet search with the stored
                    // config; otherwise the plain search opens with a fixed hint keyword.
                    ACTLaunch.getInstance().openGlobalSearchRedPass(searchWord, searchRpConfig)
                } else {
                    ACTLaunch.getInstance().openGlobalSearchWithKeyword(Cxt.getStr(R.string.itemlist_serach_item_hint_msg2))
                }
                reportSearchClick()
            }
            R.id.layout_cart_content -> {
                ACTLaunch.getInstance().openShoppingCart()
                if (GrayUtils.getInstance().isNotNeverVersion()) {
                    YjReportEvent.others().withPageId("10001").withPointId("21706").withModuleName("头部").send()
                } else {
                    YJReportTrack.trackOthersOperation("1", "btn_购物车", "")
                }
            }
            R.id.layout_message_content -> {
                // Opens the message box with the cached message fields, which are updated only by
                // the VipMsgBo and EventBusMesBo handlers.
                ACTLaunch.getInstance().openMessageBox(context, headIcon, msgName, msgFlag, msgTime)
                if (GrayUtils.getInstance().isNotNeverVersion()) {
                    YjReportEvent.others().withPageId("10001").withPointId("21705").withModuleName("头部").send()
                } else {
                    YJReportTrack.trackOthersOperation("1", "btn_消息", "")
                }
            }
            R.id.iv_scan -> {
                if (GrayUtils.getInstance().isNotNeverVersion()) {
                    YjReportEvent.others().withPageId("10001").withPointId("21707").withModuleName("头部").send()
                } else {
                    YJReportTrack.trackOthersOperation("1", "btn_扫一扫", "")
                }
                // The camera permission is requested only when hosted in a BaseYJActivity, using
                // request code 17. Scanning opens only if permission is granted and
                // CameraCheckUtil reports a camera.
                if (context != null && context is BaseYJActivity) {
                    (context as BaseYJActivity).checkPermission(BaseYJActivity.CheckPermListener { granted ->
                        if (granted) {
                            if (CameraCheckUtil.hasCamera()) {
                                ACTLaunch.getInstance().openScan()
                            }
                        }
                    }, 17, "摄像头", *PermissionConstant.PermissionGroup.cameraPermissions)
                }
            }
        }
    }

    override fun onPageCreate() {
        super.onPageCreate()
        // The isRegistered checks keep create and destroy idempotent, because EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPagePause() {
        super.onPagePause()
        // Stops the keyword flipping while the page is not visible; onPageResume restarts it.
        SearchWordsMgr.stopFlip(mSearchInputVf)
    }

    override fun onPageResume() {
        super.onPageResume()
        // Asks the ViewModel for a fresh config on every resume; the result reaches
        // applySearchConfig through the observer set in attachFragment.
        val vm = ViewModelProviders.of(fragment).get(TitleBarViewModel::class.java)
        vm.requestSearchRpConfig()
        SearchWordsMgr.startFlip(mSearchInputVf)
    }

    /**
     * Invoked on the fragment's ON_STOP through the observer added in attachFragment.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragmentData(msgBo: VipMsgBo?) {
        // Null events are ignored, so nothing is stored in VipMsgBoxManager for them.
        if (msgBo == null) {
            return
        }
        // Only msgType 2 replaces the cached icon, name, flag and time. Other types reset the flag
        // to 0 but keep the rest.
        if (msgBo.msgType == 2) {
            headIcon = msgBo.headIcon
            msgName = msgBo.msgName
            msgFlag = msgBo.flag
            msgTime = msgBo.msgTime
        } else {
            msgFlag = 0
        }
        VipMsgBoxManager.getInstance().setVipMsgBo(msgBo)
        // The red dot is recomputed only when msg is 1; other events just update the manager's
        // stored object.
        if (msgBo.msg == 1) {
            setMessageStatue(msgFlag)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragmentData(messageBo: EventBusMesBo) {
        // Unlike the VipMsgBo handler, this event sets the red dot directly instead of comparing
        // stored message ids.
        newMsg = messageBo.isNewMsg
        msgFlag = messageBo.flag
        msgTime = messageBo.sendTime
        setMessageLayout(newMsg)
        // A fresh VipMsgBo carrying only flag and time replaces whatever the manager held.
        val vipMsgBo = VipMsgBo()
        vipMsgBo.flag = msgFlag
        vipMsgBo.msgTime = msgTime
        VipMsgBoxManager.getInstance().setVipMsgBo(vipMsgBo)
    }

    /*** 搜索框换肤（刷新搜索小图标）*/
    fun refreshSearchSkin() {
        applySkin(mFirstSki, searchRedStarted)
    }

    /*** 换肤icon*/
    fun applySkin(mFirstSki: Boolean, isSearchRedStart: Boolean) {
        // The scan icon is tinted text_666666 when mIsAntiWhite is true and c_262626 otherwise.
        ToolbarSkinUtils.tintScanIcon(mIvScan, Cxt.getColor(if(mIsAntiWhite) R.color.text_666666 else R.color.c_262626))
        // The flag tells the tint helper whether the red-packet animation is absent, so it can
        // avoid tinting the animated icon.
        ToolbarSkinUtils.tintSearchIcon(mIvSearch, !isSearchRedStart, Cxt.getColor(if(!mIsAntiWhite) R.color.c_262626 else R.color.text_666666))
    }

    /*** 设置消息红点的展示*/
    fun setMessageLayout(newMsg: Boolean) {
        VipMsgBoxManager.getInstance().setHasNewMsg(newMsg)
        if (newMsg) {
            // 0 is View.VISIBLE; the one-argument overload is used when there is no new message.
            ViewModifyUtils.setVisibility(mIvMessageRed, 0)
        } else {
            ViewModifyUtils.setVisibility(mIvMessageRed)
        }
    }

    /**
     * 页面主题切换
     */
    fun applyAntiWhiteTheme() {
        // Switches the search background, cart and message icons, text colours and the red dot
        // drawable according to mIsAntiWhite, and retints the search and scan icons through
        // refreshSearchSkin.
        mIvSearchg.background = if (mIsAntiWhite) mSerarNomalBgAntiWhite else mSerarNomalBg
        refreshSearchSkin()
        mIvCart.setImageResource(if (mIsAntiWhite) R.drawable.ic_home_shopping_wihte else R.drawable.ic_home_shopping)
        mTvCart.setTextColor(Cxt.getColor(if (mIsAntiWhite) R.color.c_FFFFFF else R.color.c_262626))
        mIvMessage.setImageResource(if (mIsAntiWhite) R.drawable.ic_home_message_wihte else R.drawable.ic_home_message)
        mTvMessage.setTextColor(Cxt.getColor(if (!mIsAntiWhite) R.color.c_262626 else R.color.c_FFFFFF))
        mIvMessageRed.setBackgroundResource(if (mIsAntiWhite) R.drawable.round_red_dot_bg_b else R.drawable.round_red_dot_bg)
    }
}
