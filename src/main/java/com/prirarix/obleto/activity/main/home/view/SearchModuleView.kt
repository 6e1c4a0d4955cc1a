/*
 * Home-page search header that inflates its own layout, sends taps on the bar to a search screen
 * and taps on the scan icon to a camera-permission check and then the scan screen, and paints its
 * background from skin data or a bundled default. After bindFragment, a TitleBarViewModel LiveData
 * feeds SearchRPConfig values into applyRpConfig. That method either pins one chosen word in the
 * flipper and animates the magnifier icon, or falls back to the rotating default words. The rpWord
 * it sets decides which search screen openSearch launches. The nested ScrollHandler records list
 * scroll into a lazily created OffsetBo and tracks whether the list has left its top position.
 */
package com.prirarix.obleto.activity.main.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.titlebar.TitleBarViewModel
import com.prirarix.obleto.utils.TopCropTransformation
import com.prirarix.obleto.view.emojirain.RandomUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setMarginsWithDefaults
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CameraCheckUtil
import com.prirarix.yunjicore.utils.ResUtils
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.bo.main_new.OffsetBo
import com.obleto.prirarix.item.protocol.listener.HomeListScrollListener
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.search.element.kt.SearchWordsMgr
import com.obleto.prirarix.item.view.search.widget.kt.LoopFlipperView
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.SearchRPConfig
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YjReportEvent

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML; defStyleAttr defaults to 0.
 */
@SuppressLint("LongLogTag")
class SearchModuleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    lateinit var mIvMessage: ImageView
    lateinit var mIvSearch: ImageView
    lateinit var mSearchDefaultBg: View
    lateinit var mSearchBg: ImageView
    lateinit var searchHot: TextView
    lateinit var mSearchInputVf: LoopFlipperView
    var mHeadIconUrl: String? = null
    lateinit var searchScan: ImageView
    lateinit var searchBtnTv: TextView
    lateinit var searchLayout: LinearLayout
    var fromTabBgImgUrl: String? = null
    var fromTabBgColor: String? = null
    var fromScrollY = 0
    lateinit var fragment: Fragment
    /**
     * Set by applyRpConfig. A non-empty rpWord makes openSearch pass it together with rpConfig to
     * the red-pass search, and showDefaultSearchWords clears it back to null.
     */
    private var rpConfig: SearchRPConfig? = null
    private var rpWord: String? = null
    /**
     * Last skin given to applySkinData, kept so that setContentBackgroundTransparent(false) can
     * apply it again.
     */
    private var skinData: SkinData? = null
    var scrollHandler: ScrollHandler? = null
        private set
    var mFirstSki = false
    var mIsLocationHomeTopBar = false
    private var redAnimating = false
    /**
     * Guards showDefaultSearchWords so the default word list loads only once per stay in default
     * mode. applyRpConfig resets it whenever it pins a single word, so a later fallback loads the
     * list again.
     */
    private var hostSearching = false
    /**
     * Created on the first skinned background load and reused afterwards, so its loaded flag
     * reflects the most recent load.
     */
    private var loadFailListener: HeadBackgroundLoadFail? = null
    var mMsgName: String? = null
    var mMsgTime = 0L
    var mFlag = 0
    private val mRootViewLocation by lazy {
        intArrayOf(
            0,
            0
        )
    }
    var mIsAntiWhite = false
    private var contentBackgroundTransparent  = false

    /**
     * Reads 0 while no ScrollHandler is attached; its setter is private.
     */
    val scrollThreshold: Int
        get() = scrollHandler?.getThreshold() ?: 0
    init {
        // Inflating with this view as root attaches the layout's children here, which lets the
        // findViewById calls below resolve.
        View.inflate(context, R.layout.salehome_search_view, this)
        mIvSearch = findViewById(R.id.search_magn_icon)
        mIvMessage = findViewById(R.id.search_right_icon)
        mSearchDefaultBg = findViewById(R.id.search_default_bg)
        mSearchBg = findViewById(R.id.search_bg)
        mSearchInputVf = findViewById(R.id.search_input_vf)
        searchHot = findViewById(R.id.tv_seach_hot_words)
        searchScan = findViewById(R.id.search_scan_icon)
        searchBtnTv = findViewById(R.id.search_btn_tv)
        searchLayout = findViewById(R.id.search_title_layout)
        // With image search enabled, the text button is hidden and the scan icon becomes a camera;
        // otherwise the button shows with the classic scan icon. updateSearchIcons later swaps the
        // camera for its 2025 variant.
        searchBtnTv.visibility =  if (GrayUtils.getInstance().shouldShowImageSearch()) GONE else VISIBLE
        searchScan.setImageResource(if (GrayUtils.getInstance().shouldShowImageSearch()) R.drawable.ic_search_bar_camera else R.drawable.home_search_scan_icon)
        searchHot.text = ""
        // Taps on the bar go to openSearch, except taps on the scan icon, which has its own
        // listener below.
        ViewModifyUtils.bindThrottledClick(this, View.OnClickListener { openSearch() })
        ViewModifyUtils.bindThrottledClick(searchScan, View.OnClickListener {
            YjReportEvent.others().withPageId("10001").withPointId("21707").withModuleName("头部").send()
            // Scan only proceeds when the context is a BaseYJActivity; with any other context,
            // only the first report event is sent.
            if (context is BaseYJActivity) {
                context.checkPermission(BaseYJActivity.CheckPermListener { permission->
                    if (permission&& CameraCheckUtil.hasCamera()){
                        if (GrayUtils.getInstance().shouldShowImageSearch()){
                            ACTLaunch.getInstance().openScanNew()
                        }else{
                            ACTLaunch.getInstance().openScan()
                        }
                        YjReportEvent.others().withPageId("10001").withPointId("31686").putStringValue("fromPage","首页").withModuleName("头部").send()
                    }
                }, 17,"摄像头",*PermissionConstant.PermissionGroup.cameraPermissions)
            }
        })
        val searchStyle = findViewById<View>(R.id.search_style)
        searchStyle.setMarginsWithDefaults(top = 4, bottom = 6)
        ViewModifyUtils.setBottomMarginWithFlags(searchStyle, ViewModifyUtils.scaleValueWithDesign(30).toInt(), false)
        // The same scaled bottom margin goes to the title layout and both background views so they
        // line up, and is stored under the key homeTabRealHeight.
        val margin = ViewModifyUtils.scaleValueWithDesign(40).toInt()
        ViewModifyUtils.setBottomMarginWithFlags(searchLayout, margin, false)
        ViewModifyUtils.setBottomMarginWithFlags(mSearchBg, margin, false)
        ViewModifyUtils.setBottomMarginWithFlags(mSearchDefaultBg, margin, false)
        LifecycleCacheUtils.putValue("homeTabRealHeight", margin)
    }

    private fun reportHeaderEvent() {
        YjReportEvent.others().withPageId("10001").withPointId("21692").withModuleName("头部").send()
    }

    /**
     * Transparent mode hides both background views and drops the image. Turning it off re-runs
     * applySkinData with the stored skin, which restores either the skin image or the default
     * drawable.
     */
    fun setContentBackgroundTransparent(transparent: Boolean) {
        this.contentBackgroundTransparent = transparent
        if (transparent) {
            mSearchBg.setImageDrawable(null)
            mSearchBg.visibility = GONE
            mSearchDefaultBg.visibility = GONE
        } else {
            applySkinData(skinData)
        }
    }

    fun applyFromTabBackground(color: String?, imgUrl: String?, scrollY: Int) {
    }

    /**
     * mIsAntiWhite is set before the transparent check, so it stays current even while the
     * backgrounds are hidden.
     */
    fun applySkinData(skinData: SkinData?) {
        this.skinData = skinData
        mIsAntiWhite = skinData?.backgroundType == 2
        if (contentBackgroundTransparent) {
            mSearchBg.setImageDrawable(null)
            mSearchBg.visibility = GONE
            mSearchDefaultBg.visibility = GONE
            return
        }
        val searchBackgroundImg = this.skinData?.searchBackgroundImg
        // A usable URL loads top-cropped through the shared failure listener, which may swap in
        // mSearchDefaultBg. Otherwise the bundled drawable shows and mSearchDefaultBg is left as
        // it was.
        if (!searchBackgroundImg.isEmpty2()) {
            ViewModifyUtils.setVisibility(mSearchBg, View.VISIBLE)
            ViewModifyUtils.setVisibility(mSearchDefaultBg, View.GONE)
            if (loadFailListener == null) {
                loadFailListener = HeadBackgroundLoadFail()
            }
            ImageLoaderUtils.setImageWithAnimate(searchBackgroundImg, mSearchBg,
                TopCropTransformation(), loadFailListener
            )
        } else {
            //设置默认的背景图片
            ViewModifyUtils.setVisibility(mSearchBg, View.VISIBLE)
            mSearchBg.setImageResource(R.drawable.icon_home_search_bg_default_2025)
        }
    }


    /**
     * A word pinned by applyRpConfig goes to the red-pass search along with its config; otherwise
     * global search opens with the hint string as its keyword. The header click is reported either
     * way.
     */
    private fun openSearch() {
        if (EmptyUtils.isNotEmpty(rpWord)) {
            ACTLaunch.getInstance().openGlobalSearchRedPass(rpWord, rpConfig)
        } else {
            ACTLaunch.getInstance()
                .openGlobalSearchWithKeyword(Cxt.getStr(R.string.itemlist_serach_item_hint_msg2))
        }
        reportHeaderEvent()
    }

    /**
     * Reuses the icon's current drawable when it is already an AnimationDrawable, so repeated
     * calls neither replace nor restart a running animation; otherwise search_red_draw is loaded.
     */
    private fun startSearchAnimation() {
        var anim = mIvSearch.drawable
        if (anim !is AnimationDrawable) {
            anim = resources.getDrawable(R.drawable.search_red_draw) as AnimationDrawable
        }
        if (!anim.isRunning) {
            anim.start()
        }
        mIvSearch.setImageDrawable(anim)
        redAnimating = true
    }

    /**
     * Clears the pinned word so that taps use the keyword search. The first lambda disables the
     * bar when SearchWordsMgr passes true. The second lambda reports the header click and returns
     * false.
     */
    private fun showDefaultSearchWords() {
        rpWord = null
        redAnimating = false

        if (!hostSearching) {
            hostSearching = true

            SearchWordsMgr.loadSearchWords(context, mSearchInputVf, Cxt.getColor(R.color.c_999999),
                {
                    setEnabled(!it)
                }) {
                reportHeaderEvent()
                false
            }
        }
    }

    /**
     * Must run before destroySearchWords, which reads the lateinit fragment. The fragment is also
     * the observer's lifecycle owner, so LiveData stops delivering once the fragment's lifecycle
     * is destroyed.
     */
    fun bindFragment(fragment: Fragment, contentPager: ViewPager2? = null) {
        this.fragment = fragment
        observeRpConfig()
        updateSearchIcons()
    }

    /**
     * Two cases pin a single word. If rpWords and rpInWords are both non-empty, a random rpWords
     * entry is shown through the search_rp_append string. Otherwise, if rpBeginWords and foreshow
     * are both non-empty, foreshow itself is shown. Both cases re-enable the bar and start the
     * icon animation; when neither applies, default words take over.
     */
    fun applyRpConfig(config: SearchRPConfig?) {
        rpConfig = config
        // A non-null config is required here; observeRpConfig sends null values to
        // showDefaultSearchWords instead.
        val rpBeginWords = config!!.rpBeginWords
        val rpInWords = config.rpInWords
        val rpWords = config.rpWords
        val useRp = EmptyUtils.isNotEmpty(rpWords) && EmptyUtils.isNotEmpty(rpInWords)
        val useRpBegin = EmptyUtils.isNotEmpty(rpBeginWords) && EmptyUtils.isNotEmpty(config.foreshow)

        if (useRp) {
            // Resetting hostSearching lets a later fallback reload the default word list.
            hostSearching = false
            setEnabled(true)

            rpWord = rpWords[RandomUtils.randomInt(rpWords.size)]

            SearchWordsMgr.showSingleWord(
                mSearchInputVf,
                Cxt.getStr(R.string.search_rp_append, rpWord),
                Cxt.getColor(R.color.c_999999)
            )

            startSearchAnimation()
        } else if (useRpBegin) {
            hostSearching = false
            setEnabled(true)

            val foreshow = config.foreshow
            rpWord = foreshow

            SearchWordsMgr.showSingleWord(
                mSearchInputVf,
                foreshow,
                Cxt.getColor(R.color.c_999999)
            )

            startSearchAnimation()
        } else {
            showDefaultSearchWords()
        }
    }

    private fun observeRpConfig() {
        // ViewModelProviders.of(fragment) scopes the view model to the fragment.
        // destroySearchWords uses the same call, so it reaches the same instance, and the config
        // it requests comes back through this observer.
        ViewModelProviders.of(fragment).get(TitleBarViewModel::class.java).getSearchRpConfig().observe(fragment) {
            it?.let { applyRpConfig(it) } ?: run {
                showDefaultSearchWords()
            }
        }
    }

    /**
     * Sets the magnifier to a static 16 by 16 icon, which replaces any animation drawable already
     * on it. Also hides the message icon, gives search_style the bg_ffffff_24 background and
     * updates the scan icon.
     */
    private fun updateSearchIcons() {
        mSearchBg.setBackgroundResource(0)
        mIvMessage.visibility = GONE
        ViewModifyUtils.setLayoutSize(mIvSearch, 16, 16)
        mIvSearch.setImageResource(R.drawable.home_search_magn_small_icon_2025)
        findViewById<View>(R.id.search_style).setBackgroundResource(R.drawable.bg_ffffff_24)
        searchScan.setImageResource(if (GrayUtils.getInstance().shouldShowImageSearch()) R.drawable.ic_search_bar_camera_2025 else R.drawable.home_search_scan_icon)
    }

    fun pauseSearchWords() {
       SearchWordsMgr.stopFlip(mSearchInputVf)
    }

    /**
     * Requests a fresh config, which arrives through observeRpConfig, then restarts flipping the
     * words that pauseSearchWords stopped.
     */
    fun destroySearchWords() {
        ViewModelProviders.of(fragment).get(TitleBarViewModel::class.java).requestSearchRpConfig()
        SearchWordsMgr.startFlip(mSearchInputVf)
    }

    companion object {}

    /**
     * Inner class so the failure path can reach the outer background views. Both callbacks return
     * false, which under Glide's RequestListener contract leaves normal target handling in place,
     * and loaded records the latest outcome.
     */
    inner class HeadBackgroundLoadFail : RequestListener<Drawable> {
        var loaded: Boolean = false
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            loaded = true
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            loaded = false
            // On failure the default view's background becomes transparent; only when
            // defaultVersion is 1 is the image view hidden and the default view shown.
            mSearchDefaultBg.setBackgroundColor(ResUtils.getColor(R.color.transparent))
            if (GrayUtils.getInstance().defaultVersion == 1) {
                ViewModifyUtils.setVisibility(mSearchBg, View.GONE)
                ViewModifyUtils.setVisibility(mSearchDefaultBg, View.VISIBLE)
            }
            return false
        }
    }

    /**
     * Nested without inner, so it holds no reference to the view; in this class the outer view
     * only reads its threshold.
     */
    class ScrollHandler: HomeListScrollListener {

        var fragment: SaleHomeFragment? = null
        var scrolled: Boolean = false
        private var offsetBo: OffsetBo? = null
        private var threshold = 0
        /**
         * OffsetBo is updated on every call. handleScroll runs for each positive position and once
         * more on the first return to 0 or below. For positions 0, 5, 12, 0, 0: the first 0 does
         * nothing, 5 and 12 call it, the next 0 calls it once and clears scrolled, and the last 0
         * does nothing.
         */
        override fun onScrolled2(position: Int, scrollValue: Int, scroll: Boolean, offsetInTab: Int) {
            getOffsetBo().scrollY = scrollValue
            getOffsetBo().suspension = scroll
            YjLog.trace("scrollY=$position")
            if (position> 0) {
                scrolled = true
                handleScroll(position, scrollValue)
            }
            if (scrolled && position<=0) {
                scrolled = false
                handleScroll(position, scrollValue)
            }
        }

        fun handleScroll(position:Int, scrollValue: Int){

            // Only defaultVersion 1 forwards the scroll on.
            if (GrayUtils.getInstance().defaultVersion == 1) {
                updateFragmentScroll(position, scrollValue);
            }

        }

        /**
         * Creates OffsetBo(0, 0, false) once and returns that same instance afterwards, so the
         * writes in onScrolled2 accumulate in one object. The local copy lets Kotlin smart-cast
         * the mutable property to non-null.
         */
        fun getOffsetBo(): OffsetBo {
            var offsetBo: OffsetBo? = this.offsetBo
            if (offsetBo == null) {
                offsetBo = OffsetBo(0, 0, false)
                this.offsetBo = offsetBo
            }
            return offsetBo
        }

        fun getThreshold(): Int {
            return threshold
        }

        fun updateFragmentScroll(toTop: Int, toMidPosition: Int) {
            if (fragment != null && GrayUtils.getInstance().defaultVersion == 1) {
            }
        }
    }
}
