/*
 * Shows a home-page banner block: a paged image carousel in a sized container, with a background
 * image, a "more" button that opens a topic, and a row of text pointers that serves as the page
 * indicator. On the first bind, or when needsRebind is set, onBindDataForViews sizes the views,
 * builds a BrandAdapter over bannerInfos for the ViewPager2, registers a page callback and
 * rebuilds the pointers; later binds only reset the bottom padding. The idle-state jumps, exposure
 * reporting and updateIndicator all treat pager positions 1 to count-3 as the distinct pages and
 * the outer positions as ends to jump away from. Auto-play posts a runnable on the pager that
 * advances one page every intervalMs, and touches on the pager pause and resume it.
 */
package com.obleto.prirarix.item.view.main.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import io.reactivex.rxjava3.functions.Consumer
import java.util.regex.Pattern

class HomeBanner2022Adapter(context: Context?, dataRes: BannerManageResponse) :
    BaseBannerAdapter(context, dataRes, 0, true) {
    /**
     * A null rootLayout is what marks the views as not yet set up, so it gates the setup branch in
     * onBindDataForViews.
     */
    var viewPager: ViewPager2? = null
    var rootLayout: ConstraintLayout? = null
    var brandAdapter: BrandAdapter? = null
    var indicatorLayout: LinearLayout? = null
    /**
     * scheduleAutoPlay and cancelAutoPlay return at once while this is false, its default; nothing
     * in this class sets it to true.
     */
    var autoPlayEnabled = false
    var autoPlaying = false
    /**
     * Starts at -1 so the first onPageSelected always counts as a change and can report exposure.
     */
    var selectedPosition = -1
    /**
     * Kept so a rebind can unregister the previous callback first; without that, each rebind would
     * add another listener and repeat every jump and report.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    override fun isLoopEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.yj_item_item_home_banner_2022
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindDataForViews(holder: ViewHolder, data: BannerManageResponse?, position: Int) {
        // views and layout are set up on the first bind, or again when a rebind is requested
        if (rootLayout == null || needsRebind) {
            needsRebind = false
            // Missing data gives style 0, so the small layout is the fallback; only 1 selects the
            // big layout.
            val bannerStyle = data?.uniqueData?.bannerStyle ?: 0
            isBigStyle = bannerStyle == 1
            if (CollectionUtils.isNotEmpty(data?.data)) data?.let {
                BannerTrace.reportSaleBannerIds(data.data!!, traceEnabled)
            }
            rootLayout = holder.getView(R.id.layout_root)
            viewPager = holder.getView(R.id.viewpager)
            indicatorLayout = holder.getView(R.id.vIndicator_layout)
            val bgImg = holder.getView<ImageView>(R.id.layout_bg_img)
            holder.getView<View>(R.id.button_more).setOnClickListener {
                if (data != null && data.uniqueData != null) {
                    val topicId = data.uniqueData?.subjectId
                    if (topicId != null && topicId.length > 0) {
                        ACTLaunch.getInstance().openSpecialTopicById(topicId)
                    }
                }
            }
            holder.getView<LinearLayout>(R.id.viewpager_container).setMarginsDp(16, 0, 0, 0)
            if (rootLayout != null) {
                // Example: big style with bottomLineType 1 gives 266 + 12 = 278 design units
                // before scaleDp; the extra 12 leaves room for the 12dp bottom padding set at the
                // end of every bind.
                var layoutHeight = if (isBigStyle) 266 else 196
                if (data != null && data.bottomLineType == 1) {
                    layoutHeight += 12
                }
                rootLayout!!.layoutParams.height = scaleDp(layoutHeight)
                val backgroundUrl =
                    data?.uniqueData?.backgroundImg
                if (backgroundUrl.isNotEmpty()) {
                    ImageLoaderUtils.loadImg(backgroundUrl!!, bgImg)
                }
            }

            //指示器
            val bg = ShapeBuilder().solidColorRes(R.color.alpna_50_FFFFFF).cornerRadius(7).build()

            if (indicatorLayout != null) {
                indicatorLayout!!.background = bg
                indicatorLayout!!.layoutParams.height = DpUtil.dp2px(14f)
                // With a single banner the row is hidden, though rebuildIndicator still adds its
                // one pointer.
                indicatorLayout!!.visibility = if (bannerInfos.size == 1) View.GONE else View.VISIBLE
            }
            // With no banners, the adapter, callback, pager sizing and touch handling are all
            // skipped, so the pager keeps no adapter.
            if (bannerInfos.size > 0) {
                brandAdapter = BrandAdapter(context, bannerInfos).apply {
                    setOnItemClickListener { integer ->
                        this@HomeBanner2022Adapter.onBannerClick(
                            integer,
                            bannerInfos[integer]
                        )
                    }
                }
                val count = bannerInfos.size
                pageChangeCallback?.let { viewPager?.unregisterOnPageChangeCallback(it) }
                pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    // Example with 6 items: resting at 0 jumps to 3, at 4 jumps to 1 and at 5
                    // jumps to 2, all without animation, so the pager settles on 1 to 3. It reads
                    // selectedPosition from onPageSelected, not currentItem.
                    override fun onPageScrollStateChanged(state: Int) {
                        var count = brandAdapter?.itemCount ?: 0
                        if (state == ViewPager2.SCROLL_STATE_IDLE && count > 1) {
                            if (selectedPosition == 0) {
                                viewPager?.setCurrentItem(count - 3, false)
                            } else if (selectedPosition == count - 2) {
                                viewPager?.setCurrentItem(1, false)
                            } else if (selectedPosition > count - 2) {
                                viewPager?.setCurrentItem(2, false)
                            }
                        }
                    }

                    override fun onPageSelected(position: Int) {
                        // Example with 6 banners: positions 1, 2 and 3 are reported and 0, 4 and 5
                        // are not; a single banner reports position 0. Reselecting the same
                        // position never reports twice in a row.
                        if (hasBanners() && selectedPosition != position &&
                            (bannerInfos.size == 1 || position > 0 && position < bannerInfos.size - 2)
                        ) {
                            BannerTrace.reportBannerIdExposure(bannerInfos.get(position))
                        }
                        selectedPosition = position
                        updateIndicator()
                    }
                }
                viewPager?.registerOnPageChangeCallback(pageChangeCallback!!)

                viewPager?.run {
                    val height = if (isBigStyle) 200 else 116
                    layoutParams.height = scaleDp(height)
                    this.setMarginsDp(0, if (isBigStyle) 36 else 50, 30, 0)
                    adapter = brandAdapter
                    // Keeps up to three pages on each side attached, so neighbouring pages can
                    // show beside the current one within the 30dp right margin set above.
                    offscreenPageLimit = 3
                    // currentIndex comes from the base class; adding one skips position 0, so an
                    // index of 0 opens on position 1.
                    if (count > 1) {
                        setCurrentItem(currentIndex + 1, false) //显示第一屏图片
                    }
                    (getChildAt(0) as RecyclerView).clipToPadding = false
                    scheduleAutoPlay()
                    // Touches on the inner RecyclerView stop the timer on down or move and restart
                    // it on up or cancel; returning false leaves every event to the pager's own
                    // scrolling.
                    getChildAt(0)?.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                cancelAutoPlay()
                                return@setOnTouchListener false
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                scheduleAutoPlay()
                                return@setOnTouchListener false
                            }
                            else -> return@setOnTouchListener false
                        }
                    }
                }
            }
            // The order matters: updateIndicator reads the pointer count, so the pointers must
            // exist first.
            rebuildIndicator()
            updateIndicator()
        }


        //更新底部分割线padding
        if (data != null && data.bottomLineType == 1) {
            // Runs on every bind, so the padding follows bottomLineType even when the setup branch
            // is skipped; it uses dp2px, while the height above uses design scaling.
            rootLayout?.setPadding(0, 0, 0, DpUtil.dp2px(12f))
        } else {
            rootLayout?.setPadding(0, 0, 0, 0)
        }
    }

    override fun startAutoPlay() {
        scheduleAutoPlay()
    }

    override fun stopAutoPlay() {
        cancelAutoPlay()
    }

    /**
     * Both overrides are empty, so base-class calls to refresh the data or report exposure do
     * nothing here.
     */
    override fun refreshBanners(bo: BannerManageResponse?) {}
    override fun reportExposure() {}
    override fun onBannerClick(position: Int, good: ItemBannerInfo?) {
        super.onBannerClick(position, good)
        BannerTrace.reportBannerClick(position, good)
    }

    val intervalMs = 4000
    val typeface: Typeface? = TypefaceUtils.getDinSemiBoldTypeface()

    @Volatile
    var isBigStyle = true

    val isAutoPlaying: Boolean
        get() = autoPlaying
    /**
     * Reposts itself only while autoPlaying is true. Example with 6 banners at item 5: next is 6,
     * which is greater than 5, so it wraps to 0, and the idle jump then moves it to 3.
     */
    val autoPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isAutoPlaying) {
                var next = viewPager!!.currentItem + 1
                if (next > bannerInfos.size - 1) {
                    next = 0
                }
                // No animation flag is passed, so this step scrolls smoothly, unlike the silent
                // idle-state jumps.
                viewPager!!.setCurrentItem(next)
                viewPager!!.postDelayed(this, intervalMs.toLong())
            }
        }
    }

    @Synchronized
    fun scheduleAutoPlay() {
        // The autoPlaying check stops a second post, which would make the pager advance twice per
        // interval.
        if (!autoPlayEnabled || autoPlaying) {
            return
        }
        // With one banner, or before the pager is bound, nothing is posted and autoPlaying stays
        // false.
        if (bannerInfos.size > 1 && viewPager != null) {
            viewPager!!.postDelayed(autoPlayRunnable, intervalMs.toLong())
            autoPlaying = true
        }
    }

    @Synchronized
    fun cancelAutoPlay() {
        if (!autoPlayEnabled || !autoPlaying) {
            return
        }
        if (viewPager != null) {
            // Removes the pending post, so the runnable stops before its next step instead of only
            // skipping it.
            viewPager!!.removeCallbacks(autoPlayRunnable)
            autoPlaying = false
        }
    }

    fun scaleDp(dp: Int): Int {
        return ViewModifyUtils.scaleValueWithDesign(dp)
    }

    fun rebuildIndicator() {
        if (indicatorLayout != null) {
            indicatorLayout!!.removeAllViews()
        }
        val padding = scaleDp(4)
        if (bannerInfos.size > 1) {
            // Example with 6 banners: i runs 1, 2, 3, giving three pointers that match the pages
            // the pager settles on. With 2 or 3 banners the range is empty and no pointer is
            // added.
            for (i in 1 until bannerInfos.size - 2) {
                addPointer(padding, i, 10)
            }
        } else if (bannerInfos.size == 1) {
            addPointer(padding, 0, 10)
        }
    }

    fun addPointer(padding: Int, i: Int, spacing: Int) {
        val textView = TextView(context)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(
                12f
            )
        )
        textView.layoutParams = params
        textView.minWidth = ViewModifyUtils.scaleValueWithDesign(30)
        textView.maxWidth = ViewModifyUtils.scaleValueWithDesign(98)
        textView.typeface = typeface
        textView.gravity = Gravity.CENTER
        textView.setLines(1)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setLineSpacing(0f, 0f)
        textView.includeFontPadding = false
        textView.setTextColor(Cxt.getColor(R.color.alpna_50_EE2532))

        // The pointer shows the banner's own pointerText.
        var text = bannerInfos.get(i).pointerText
        textView.text = text
        // Chinese text gets size 8 with no top padding; other text gets size 10 with 1px of top
        // padding.
        if (containsChinese(textView.text.toString())) {
            textView.setTextSizeDp(8)
            textView.setPadding(padding, 0, padding, 0)
        } else {
            textView.setTextSizeDp(10)
            textView.setPadding(padding, 1, padding, 0)
        }
        // Every pointer except the last, at i = size-3, gets the right margin; with 6 banners,
        // pointers 1 and 2 get it.
        if (i < bannerInfos.size - 3) {
            textView.setMarginsDp(0, 0, spacing, 0)
        }
        indicatorLayout?.addView(textView)
    }

    fun containsChinese(value: String): Boolean {
        // Matches any character from U+4E00 to U+9FA5; find stops at the first match, and an empty
        // string gives false. The pattern is compiled again on each call.
        val chinese = "[\u4e00-\u9fa5]"
        val pattern = Pattern.compile(chinese)
        val matcher = pattern.matcher(value)
        return matcher.find()
    }

    fun hasBanners(): Boolean {
        return bannerInfos.size > 0
    }

    fun updateIndicator() {
        val indicatorCount = indicatorLayout?.childCount ?: 0
        var count = brandAdapter?.itemCount ?: 0
        val pos = viewPager?.currentItem ?: 0
        // Example with 6 items and 3 pointers: position 4 selects 0, position 0 selects 2 and
        // position 2 selects 1. Position 5 gives 4, which matches no pointer, so none is
        // highlighted until the jump.
        val selectIndex =
            if (pos == count - 2) 0 else if (pos == 0) indicatorCount - 1 else pos - 1
        // One drawable is built per call and given to the selected pointer.
        val selectBg = ShapeBuilder().solidColorRes(R.color.c_ee2523).cornerRadius(6).build()
        // A single pointer is always shown as selected.
        if (indicatorCount == 1) {
            updateIndicatorItem(0, 0, selectBg)
        } else if (indicatorCount > 1) {
            for (i in 0 until indicatorCount) {
                updateIndicatorItem(i, selectIndex, selectBg)
            }
        }
    }

    /**
     * Every pointer is rewritten on each call: the selected one gets white text and the drawable,
     * and the rest get addPointer's text colour back with no background.
     */
    fun updateIndicatorItem(position: Int, toSelectIndex: Int, selectBg: Drawable?) {
        val child: TextView? = indicatorLayout?.getChildAt(position) as? TextView
        if (child != null) {
            if (toSelectIndex == position) {
                child.setTextColor(Cxt.getColor(R.color.bg_ffffff))
                child.background = selectBg
            } else {
                child.setTextColor(Cxt.getColor(R.color.alpna_50_EE2532))
                child.background = null
            }
        }
    }

    /**
     * As an inner class it reads isBigStyle from the outer adapter on each bind; items is the list
     * passed in, here bannerInfos.
     */
    inner class BrandAdapter(val context: Context?, list: List<ItemBannerInfo>) :
        RecyclerView.Adapter<ViewHolder>() {
        var items: List<ItemBannerInfo>
        var clickListener: Consumer<Int>? = null
        fun setOnItemClickListener(listener: Consumer<Int>?) {
            clickListener = listener
        }

        init {
            items = list
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.createViewHolder(
                context, parent,
                R.layout.yj_item_adapter_banner_img
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val layoutImage = holder.getView<ConstraintLayout>(R.id.layout_image)

            if (layoutImage != null) {
                // Adds a 13dp gap to the right of each page.
                layoutImage.setMarginsDp(0, 0, 13, 0)
            }

            val viewBanner = holder.getView<ImageView>(R.id.banner)
            viewBanner.setOnClickListener {
                if (clickListener != null) {
                    // The position is the one captured at bind time, and it indexes bannerInfos
                    // in the click handler.
                    clickListener!!.accept(position)
                }
            }
            // A null bannerImg is passed to the loader as an empty string.
            val img = items[position].bannerImg ?: ""
            val bannerWidth: Int
            val bannerHeight: Int
            // The width is 300 in both cases; the heights of 200 and 116 match the pager heights
            // set in onBindDataForViews.
            if (isBigStyle) {//大图
                bannerWidth = ViewModifyUtils.scaleValueWithDesign(300)
                bannerHeight = ViewModifyUtils.scaleValueWithDesign(200)
            } else {//缩略图
                bannerWidth = ViewModifyUtils.scaleValueWithDesign(300)
                bannerHeight = ViewModifyUtils.scaleValueWithDesign(116)
            }
            ImageLoaderUtils.loadImg(img, viewBanner, bannerWidth, bannerHeight, 0)
        }
    }
}
