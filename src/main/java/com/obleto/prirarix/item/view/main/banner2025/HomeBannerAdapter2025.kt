/*
 * Shows the home banner as one list item: a looping ViewPager2 carousel over a background image, a
 * "current/total" counter, auto play, and exposure and click tracing. The first bind finds the
 * views, sizes them from the screen width, pads the banner list with copies at both ends and gives
 * the padded list to the inner BrandAdapter2025. Later binds only reapply bottom padding and the
 * counter. When a scroll settles on a copy, the page-change callback jumps without animation to
 * the real page it repeats, while auto play reposts one runnable on the pager. onResume and
 * onPause start and stop auto play, and onPause also reports which banners were seen.
 */
package com.obleto.prirarix.item.view.main.banner2025

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setPaddingWithAdapter
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

import io.reactivex.rxjava3.functions.Consumer

import kotlin.math.max

class HomeBannerAdapter2025(fragment: Fragment, dataRes: BannerManageResponse) :
    AbstractViewAdapter<BannerManageResponse>(fragment.context) {

    private var viewPager: ViewPager2? = null
    private var brandAdapter: BrandAdapter2025? = null
    /**
     * After the first bind this is the padded list the pager shows, n real banners plus three
     * copies; originBanners keeps the n real ones in order for exposure reports.
     */
    var banners: MutableList<ItemBannerInfo> = mutableListOf()
    private var originBanners: MutableList<ItemBannerInfo> = mutableListOf()
    /**
     * Set only when the first bind finds more than one banner; until then start and stop do
     * nothing.
     */
    private var autoPlayEnabled = false
    /**
     * startAutoPlay checks this flag, so a second call does not post the runnable again.
     */
    var autoPlayRunning = false
    /**
     * Number of real banners, counted before padding.
     */
    private var bannerCount = 0
    /**
     * Only the first bind, or one with no root view yet, runs the view setup and list padding.
     */
    private var isFirstBind = true
    /**
     * Offset into the real banners; the pager starts at padded position startIndex + 1.
     */
    private var startIndex = 0
    private val autoPlayDelay = 15000
    private val typeface: Typeface? = TypefaceUtils.getDinSemiBoldTypeface()
    /**
     * Highest real index the user has landed on, raised in onPageSelected; it limits what
     * reportExposure sends.
     */
    var maxExposedIndex = 0
    /**
     * Set when the holder attaches and cleared by reportExposure, so one attach yields at most one
     * report.
     */
    private var attached =  false
    var fragment = fragment
    var modulePosition = 0
    // home tab id of the SaleHomeFragment that shows this banner
    var pageId = 0

    private var bgImageView: ImageView? = null
    private var indicatorText: TextView? = null
    private var rootLayout: ConstraintLayout? = null
    private var bannerWidth = 0
    private var bannerHeight = 0
    private var bgImgUrl: String? = null

    /**
     * Padded position of the last selected page, -1 before any selection; the scroll-state
     * callback reads it to decide the loop jump.
     */
    private var currentPosition = -1

    private val hasBanners: Boolean
        get() = banners.isNotEmpty()

    init {
        this.replaceData(dataRes)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Needs the pager from the first bind, so an onResume before binding does nothing. With one
     * banner the padded size is 1 and autoPlayEnabled stays false.
     */
    @Synchronized
    fun startAutoPlay() {
        if (autoPlayEnabled && autoPlayRunning.not() && banners.size > 1 && viewPager!=null) {
            viewPager!!.postDelayed(autoPlayRunnable, autoPlayDelay.toLong())
            autoPlayRunning = true
        }
    }

    /**
     * Removing the callbacks cancels the pending run; clearing the flag also stops a run already
     * under way from reposting itself.
     */
    @Synchronized
    fun stopAutoPlay() {
        if (autoPlayEnabled && autoPlayRunning && viewPager!=null) {
            viewPager!!.removeCallbacks(autoPlayRunnable)
            autoPlayRunning = false
        }
    }

    /**
     * Advances one padded position with the default smooth scroll and reposts itself. With 3
     * banners (6 padded), position 3 goes to 4, the copy of the first banner, and the settle
     * handler then jumps to 1. From position 5 it wraps to 0.
     */
    private val autoPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            if (autoPlayRunning) {
                var currentItem = viewPager!!.currentItem
                if (++currentItem > banners.size - 1) {
                    currentItem = 0
                }
                viewPager!!.currentItem = currentItem
                viewPager!!.postDelayed(this, autoPlayDelay.toLong())
            }
        }
    }

    /**
     * Works before or after the first bind: the URL is kept so the bind loads it, and if the view
     * already exists it is loaded at once.
     */
    fun updateBgImage(bannerBgImg: String?) {
        bgImgUrl = bannerBgImg
        val bgView = bgImageView
        if (bgImgUrl.isNotEmpty() && bgView != null) {
            ImageLoaderUtils.loadImg(bgImgUrl!!, bgView)
        }
    }

    /**
     * Maps the padded pager position back to a 1-based number over bannerCount. With 3 banners (6
     * padded), position 4, the copy of the first, shows 1/3; position 0, the copy of the last,
     * shows 3/3; position 2 shows 2/3. The total is drawn in translucent white.
     */
    fun updateIndicatorText() {
        val itemCount = brandAdapter?.itemCount ?: 0
        val currentItem = viewPager?.currentItem ?: 0
        val index: Int = when {
            currentItem == itemCount - 2 -> 0
            currentItem == 0 -> bannerCount - 1
            else -> currentItem - 1
        }
        val displayIndex: Int = if (bannerCount == 1) 0 else index
        val currentIndex: Int = displayIndex + 1
        val charSequence: CharSequence = SpanUtils()
            .append("$currentIndex")
            .setForegroundColor(Color.parseColor("#ffffff"))
            .setFontSize(12, true)
            .append("/")
            .setForegroundColor(Color.parseColor("#ffffff"))
            .setFontSize(10, true)
            .appendSpace(2)
            .append("$bannerCount")
            .setForegroundColor(Color.parseColor("#99FFFFFF"))
            .setFontSize(12, true)
            .create()
        indicatorText?.text = charSequence
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.yj_item_item_home_banner_2025
    }

    fun onResume() {
        startAutoPlay()
    }

    /**
     * Auto play stops before the report, and reportExposure clears attached, so a second onPause
     * without a fresh attach reports nothing.
     */
    fun onPause() {
        stopAutoPlay()
        reportExposure()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attached = true
    }

    /**
     * Sends the real banners, not the padded copies. With bannerCount 0, or no attach since the
     * last report, nothing is sent.
     */
    fun reportExposure() {
        if (bannerCount > 0 && attached) {
            val exposedList = originBanners.toList()
            // Until the last banner has been reached, only entries 0 through maxExposedIndex are
            // sent. With bannerCount 5 and maxExposedIndex 2, that is entries 0, 1 and 2.
            val finalList = if (maxExposedIndex < bannerCount - 1) {
                exposedList.subList(0, maxExposedIndex + 1)
            } else {
                exposedList
            }
            BannerTrace2025.reportExposure(finalList)
        }
        attached = false

    }

    /**
     * good comes from the padded list, so a copy reports the index of the banner it repeats;
     * padded position 0 with 3 banners reports index 2.
     */
    private fun reportBannerClick(good: ItemBannerInfo?) {
        if (good == null) return
        val indexPosition = good.indexPosition
        BannerTrace2025.reportClick(indexPosition, good)
        MainItemJump.jump(good.jumpType, good.jumpValue)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindDataForViews(holder: ViewHolder, data: BannerManageResponse, position: Int) {
        if(rootLayout==null || isFirstBind){
            isFirstBind = false
            rootLayout = holder.getView(R.id.layout_root)
            bgImageView = holder.getView(R.id.layout_bg_img)
            viewPager = holder.getView(R.id.viewpager)
            indicatorText = holder.getView(R.id.vIndicatorTxt)
            indicatorText?.apply {
                val params = this.layoutParams as ConstraintLayout.LayoutParams
                params.marginEnd = ViewModifyUtils.scaleValueWithDesign(22)
                this.layoutParams = params
            }

            // Sizes come from the screen width against 375: at 1080 px the pager and background
            // are 1080*340/375 = 979 px tall and the root 1080*284/375 = 817 px, with integer
            // division rounding down.
            bannerWidth = PhoneUtils.getScreenWidth(context)
            bannerHeight = bannerWidth * 340 / 375
            val rootHeight = bannerWidth * 284 / 375

            rootLayout?.apply {
                layoutParams.width = bannerWidth
                layoutParams.height = rootHeight
                // The pager and background are taller than the root, so the root must not clip its
                // children to its bounds.
                clipChildren = false
            }

            bgImageView?.apply {
                layoutParams.width = bannerWidth
                layoutParams.height = bannerHeight
                // Uses a URL given to updateBgImage before this bind, otherwise the default
                // drawable.
                if (bgImgUrl.isNotEmpty()) {
                    ImageLoaderUtils.loadImg(bgImgUrl!!, this)
                } else {
                    setImageResource(R.drawable.icon_home_banner_bg_default_2025)
                }
            }

            holder.getView<LinearLayout>(R.id.viewpager_container).apply {
                this.layoutParams.width = bannerWidth
                this.layoutParams.height = bannerHeight
                this.setPaddingWithAdapter(0,0,0,0)
            }

            // The response's own list is cast, not copied, and padded in place. Each banner gets
            // its 0-based real index before padding, so the copies share it.
            banners = data.data as MutableList<ItemBannerInfo>
            bannerCount = banners.size
            for (i in 1..bannerCount) {
                banners[i - 1].indexPosition = i - 1
            }

            originBanners.clear()
            originBanners.addAll(banners)
            // Pad the list at both ends so the pager can loop
            if (banners.isNotEmpty() && banners.size > 1) {
                // With [A, B, C] this yields [C, A, B, C, A, B]: the final entry in front, then
                // the first and second entries appended, for size n + 3.
                val last = banners[0]
                val first = banners[banners.size - 1]
                val second = banners[1]
                banners.add(0, first)
                banners.add(last)
                banners.add(second)
                autoPlayEnabled = true
            }

            if (banners.isNotEmpty()) {
                brandAdapter = BrandAdapter2025(context, banners)
                brandAdapter?.setOnItemClick {
                    // it is the padded position, so banners rather than originBanners is indexed.
                    reportBannerClick(banners[it])
                }

                // Padded size; for one banner it stays 1 and no start offset is applied.
                val realBannerCount = banners.size
                viewPager?.apply {
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrollStateChanged(state: Int) {
                            val itemCount = brandAdapter?.itemCount ?: 0
                            // When a scroll settles on a copy, jump without animation to the real
                            // page it repeats. With 3 banners (itemCount 6), position 0 goes to 3,
                            // 4 goes to 1 and 5 goes to 2.
                            if (state == ViewPager2.SCROLL_STATE_IDLE && itemCount>1) {
                                if (currentPosition == 0) {
                                    viewPager?.setCurrentItem(itemCount - 3, false)
                                } else if (currentPosition == itemCount - 2) {
                                    viewPager?.setCurrentItem(1, false)
                                } else if (currentPosition > itemCount - 2) {
                                    viewPager?.setCurrentItem(2, false)
                                }
                            }
                        }

                        override fun onPageSelected(position: Int) {
                            if (hasBanners && currentPosition != position && banners.size != 1 && position > 0) {
                                banners.size
                            }
                            currentPosition = position
                            updateIndicatorText()
                            // indexPosition is the real index even on copies, so landing on
                            // position 4, the copy of the first banner, leaves the max unchanged.
                            maxExposedIndex = max(maxExposedIndex,banners[position].indexPosition)
                        }
                    })
                }
                viewPager?.apply {
                    adapter = brandAdapter
                    offscreenPageLimit = 3
                    if (realBannerCount > 1) {
                        // Starts on padded position 1, the first real banner, so a swipe back
                        // reaches the copy at 0.
                        setCurrentItem(startIndex + 1, false)
                    }
                    startAutoPlay()
                    // Touching the pager's inner RecyclerView stops auto play until the finger
                    // lifts or the touch is cancelled. Returning false leaves the touch to the pager.
                    getChildAt(0)?.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE -> {
                                stopAutoPlay()
                            }
                            MotionEvent.ACTION_UP,
                            MotionEvent.ACTION_CANCEL -> {
                                startAutoPlay()
                            }
                        }
                        false
                    }
                }
            }
        }

        // This and everything below runs on every bind, not only the first.
        if (data.bottomLineType == 1) {
            rootLayout?.setPadding(0, 0, 0, DpUtil.dp2px(8f))
        } else {
            rootLayout?.setPadding(0, 0, 0, 0)
        }

        indicatorText?.apply {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            // Margin plus padding come to the scaled 12 while the padding is smaller; the margin
            // is kept at 0 or more.
            params.bottomMargin = (ViewModifyUtils.scaleValueWithDesign(12)-(rootLayout?.paddingBottom?:0)).coerceAtLeast(0)
            this.layoutParams = params
        }

        // The counter is shown only for more than one real banner.
        if (bannerCount > 1) {
            indicatorText?.visibility = View.VISIBLE
        } else {
            indicatorText?.visibility = View.GONE
        }

        indicatorText?.background = ShapeBuilder().solidColorRes(R.color.bg_80000000).radius(4.0f).build()
        updateIndicatorText()
    }

    /**
     * Binds each padded entry to an image view; it holds the same list object as banners.
     */
    inner class BrandAdapter2025(
        private val brandContext: Context?,
        private val items: List<ItemBannerInfo>
    ) : RecyclerView.Adapter<ViewHolder>() {

        private var onItemClick: Consumer<Int>? = null

        fun setOnItemClick(onItemClick: Consumer<Int>?) {
            this.onItemClick = onItemClick
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.createViewHolder(
                brandContext,
                parent, R.layout.yj_item_adapter_banner_img_2025
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val ivBanner = holder.getView<ImageView>(R.id.banner)
            // The click passes the position captured at bind time to the consumer set by
            // setOnItemClick.
            ivBanner.setOnClickListener {
                onItemClick?.accept(position)
            }
            // A missing img is passed as an empty string, with iv_mall_pic_default as the
            // placeholder resource.
            ImageLoaderUtils.loadImg(
                items[position].img ?: "",
                ivBanner,
                R.drawable.iv_mall_pic_default
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
