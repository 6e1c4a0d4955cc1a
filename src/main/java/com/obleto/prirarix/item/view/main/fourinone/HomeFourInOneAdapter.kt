/*
 * Binds one home card made of four areas: a looping pager of live cards, two super cards, a flash
 * card and a fruit card, each with a background, a jump and a trace event. The adapter holds a
 * single HomeFourInOneRes, and onBindDataForViews rebuilds the pager, indicator dots and card
 * views on each bind. The pager reports a virtual Int.MAX_VALUE item count. Its callback maps
 * positions back to real indexes for the dots, while syncLivePlayback passes the raw position to
 * LiveAdapter, which plays only the matching inline video. Every state change calls
 * syncLivePlayback and then rescheduleAutoScroll.
 */
package com.obleto.prirarix.item.view.main.fourinone

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.image.module.GlideApp
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.personalized.bo.HomeFourInOneRes
import com.obleto.prirarix.personalized.bo.HomeLiveCard
import com.obleto.prirarix.personalized.bo.HomeRegularCard

import kotlin.math.roundToInt

/**
 * topSpacingDp can change through updateTopSpacing. The new value only shows on the next bind.
 */
class HomeFourInOneAdapter(fragment: Fragment, data: HomeFourInOneRes, private var topSpacingDp: Int) :
    AbstractViewAdapter<HomeFourInOneRes>(fragment.context, arrayListOf<HomeFourInOneRes>(data), SingleLayoutHelper()) {
    /**
     * Bound to the main looper, so the auto-scroll task always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * LiveAdapter never overrides getItemViewType, so every page uses view type 0. Up to five such
     * holders are kept, which matches the cap of five live cards.
     */
    private val recycledPool = RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 5) }
    private var pager: ViewPager2? = null
    private var liveAdapter: LiveAdapter? = null
    private var indicatorContainer: LinearLayout? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * The real card index, from 0 to liveCount - 1. It is kept across rebinds so the pager can
     * return to the same card.
     */
    private var currentPage = 0
    /**
     * Set on each bind. Auto scroll runs only when this is above 1.
     */
    private var liveCount = 0
    private var autoScrollEnabled = true
    private var attached = false
    private var tracked = false
    private var rootView: View? = null

    /**
     * Clearing the flag makes syncLivePlayback pass -1, which stops every video, and
     * rescheduleAutoScroll then cancels the pending task.
     */
    fun pauseAutoScroll() {
        autoScrollEnabled = false
        syncLivePlayback()
        rescheduleAutoScroll()
    }

    fun resumeAutoScroll() {
        autoScrollEnabled = true
        syncLivePlayback()
        rescheduleAutoScroll()
    }

    /**
     * Only stores the value. onBindDataForViews turns it into the top margin later.
     */
    fun updateTopSpacing(spacingDp: Int) {
        topSpacingDp = spacingDp
    }

    /**
     * tracked becomes true after onExposureEnd sends the show event and stays true until the next
     * onExposureStart.
     */
    override fun isExposureEnabled(): Boolean = tracked

    override fun onExposureStart() {
        tracked = false
    }

    /**
     * Sends the live banner exposure at most once between an onExposureStart and the next
     * onExposureEnd.
     */
    override fun onExposureEnd() {
        if (tracked) {
            return
        }
        HomeFourInOneTrace.reportLiveBannerShow()
        tracked = true
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.yj_home_item_four_in_one_2026

    /**
     * Order matters here. Margins and canvas scaling come first, then backgrounds and more icons,
     * then the live pager, then the other cards. Playback sync and scheduling run last because
     * they read pager, liveAdapter and liveCount, which are set in between.
     */
    override fun onBindDataForViews(holder: ViewHolder, data: HomeFourInOneRes, position: Int) {
        val fourRoot = holder.getView(R.id.four_root) as View
        (fourRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            val topMargin = dpToPx(topSpacingDp)
            // The margin is in px. For example, 12dp at density 3 gives 36.
            if (params.topMargin != topMargin) {
                params.topMargin = topMargin
            }
            params.bottomMargin = dpToPx(8)
            fourRoot.layoutParams = params
        }
        bindRootView(holder)
        bindLiveBackground(holder, R.id.live_background, data.liveBackgroundImage)
        bindLiveBackground(holder, R.id.super_background, data.superWednesdayBackgroundImage)
        bindLiveBackground(holder, R.id.flash_background, data.flashSaleBackgroundImage)
        bindLiveBackground(holder, R.id.fruit_background, data.goldFruitBackgroundImage)
        bindMoreIcon(holder.getView(R.id.live_more_icon) as ImageView, data.liveMoreUrl, 22, "33370", "")
        // The super more icon uses jump type 1 and passes the subject id both as the jump value
        // and as the content id.
        bindMoreIcon(holder.getView(R.id.super_more_icon) as ImageView, data.superWednesdaySubjectId, 1, "33371", "", data.superWednesdaySubjectId)

        // This repeats the filter and five-card cap that HomeFourInOneView applies when parsing,
        // so the pager never gets blank or extra entries.
        val liveCards = data.liveCards.orEmpty()
            .filter { it.imageUrl.isNotEmpty() || it.videoUrl.isNotEmpty() }
            .take(5)
        liveCount = liveCards.size
        val livePager = holder.getView(R.id.live_viewpager) as ViewPager2
        // The old callback captured the previous card list. Without unregistering it, callbacks
        // would pile up on a reused pager and compute indexes with a stale size.
        pageChangeCallback?.let { pager?.unregisterOnPageChangeCallback(it) }
        // Clears the adapter of the previous pager instance when the holder now has a different
        // pager.
        if (pager != livePager) {
            pager?.adapter = null
        }
        pager = livePager
        (livePager.getChildAt(0) as? RecyclerView)?.setRecycledViewPool(recycledPool)
        indicatorContainer = holder.getView(R.id.live_indicator) as LinearLayout
        buildIndicatorDots(liveCards.size)
        pager?.background = ShapeBuilder().radius(8f).solidColor("").build()
        pager?.clipToOutline = true
        // A new LiveAdapter starts with no tracked videos and active position -1 until
        // syncLivePlayback runs at the end of the bind.
        liveAdapter = LiveAdapter(liveCards)
        pager?.adapter = liveAdapter
        if (liveCards.size > 1) {
            // The card count can shrink between binds. For example, page 4 with 3 cards is clamped
            // to 2.
            currentPage = currentPage.coerceIn(0, liveCards.lastIndex)
            // Start near the middle of the virtual item range so the pager can scroll both ways
            val infinityCenter = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % liveCards.size)
            // The center is a multiple of the card count, so position % size returns currentPage.
            // With 5 cards, 1073741823 % 5 = 3, so the center is 1073741820, and adding page 2
            // gives 1073741822, which % 5 is 2.
            pager?.setCurrentItem(infinityCenter + currentPage, false)
        } else {
            // With zero or one card the adapter reports the real size, so no virtual offset is
            // applied.
            currentPage = 0
        }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(index: Int) {
                if (liveCards.isNotEmpty()) {
                    // Maps the virtual position back to a card. For example, 1073741822 with 5
                    // cards gives 2.
                    currentPage = index % liveCards.size
                    highlightIndicator(currentPage)
                }
                syncLivePlayback()
            }
        }
        pager?.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback
        // The callback is registered after the setCurrentItem call above, so the starting dot is
        // highlighted here instead.
        highlightIndicator(currentPage)
        (holder.getView(R.id.live_area) as FrameLayout).visibility =
            if (liveCards.isNotEmpty()) View.VISIBLE else View.INVISIBLE

        // At most two super cards, one per slot. A missing slot gets null, and bindRegularCard
        // hides it.
        val superCards = data.superWednesdayCards.orEmpty()
            .filter { it.imageUrl.isNotEmpty() }
            .take(2)
        (holder.getView(R.id.super_area) as FrameLayout).visibility =
            if (superCards.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        // Super slots show the benefit style and have their own time tag view.
        bindRegularCard(
            holder.getView(R.id.super_item_1) as View,
            holder.getView(R.id.super_image_1) as ImageView,
            holder.getView(R.id.super_video_1) as VideoView,
            holder.getView(R.id.super_text_1) as TextView,
            holder.getView(R.id.super_tag_1) as TextView,
            superCards.getOrNull(0),
            true,
            pointId = "33371",
            pointName = ""
        )
        bindRegularCard(
            holder.getView(R.id.super_item_2) as View,
            holder.getView(R.id.super_image_2) as ImageView,
            holder.getView(R.id.super_video_2) as VideoView,
            holder.getView(R.id.super_text_2) as TextView,
            holder.getView(R.id.super_tag_2) as TextView,
            superCards.getOrNull(1),
            true,
            pointId = "33371",
            pointName = ""
        )
        // For the flash card, jump type 3 with flashSaleJumpUrl takes precedence over the card's
        // own jump whenever that URL is not blank.
        bindRegularCard(
            holder,
            R.id.flash_area,
            R.id.flash_image,
            R.id.flash_video,
            R.id.flash_text,
            data.flashSaleCard,
            false,
            preferredJumpType = 3,
            preferredJumpValue = data.flashSaleJumpUrl,
            pointId = "33372",
            pointName = ""
        )
        // For the fruit card, the price label is hidden and jump type 1 with the subject id takes
        // precedence over the card's own jump.
        bindRegularCard(
            holder,
            R.id.fruit_area,
            R.id.fruit_image,
            R.id.fruit_video,
            R.id.fruit_text,
            data.goldFruitCard,
            false,
            showPriceLabel = false,
            preferredJumpType = 1,
            preferredJumpValue = data.goldFruitSubjectId,
            pointId = "33373",
            pointName = ""
        )
        // Must run after the pager and adapter above have been set up.
        syncLivePlayback()
        rescheduleAutoScroll()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attached = true
        syncLivePlayback()
        rescheduleAutoScroll()
    }

    /**
     * attached is cleared before super runs, so videos stop and the task is cancelled while the
     * view is leaving the window.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        attached = false
        syncLivePlayback()
        rescheduleAutoScroll()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * A null or blank value hides the icon and removes its click. Otherwise the fixed icon image
     * loads, and a click traces the event, then jumps with the trimmed value.
     */
    private fun bindMoreIcon(icon: ImageView, rawValue: String?, jumpType: Int, pointId: String, pointName: String, contentId: Any? = null) {
        val value = rawValue?.trim().orEmpty()
        if (value.isEmpty()) {
            icon.isVisible = false
            icon.setOnClickListener(null)
            icon.isClickable = false
            return
        }
        icon.isVisible = true
        ImageLoaderUtils.setImage(MORE_ICON_URL, icon)
        icon.setOnClickListener {
            HomeFourInOneTrace.reportEvent(pointId, pointName, jumpType, value, contentId)
            MainItemJump.jump(jumpType, value)
        }
    }

    /**
     * Falls back to density 1 when there is no context and truncates the result. For example, 3dp
     * at density 2.75 is 8.25, which becomes 8.
     */
    private fun dpToPx(dp: Int): Int = (dp * (context?.resources?.displayMetrics?.density ?: 1f)).toInt()

    /**
     * The layout listener moves to the new root so only one root is ever watched. An unmeasured
     * root is fitted after one post, but only if it is still the current root by then.
     */
    private fun bindRootView(holder: ViewHolder) {
        val root = holder.getView(R.id.four_root) as View
        if (rootView !== root) {
            rootView?.removeOnLayoutChangeListener(layoutChangeListener)
            rootView = root
            root.addOnLayoutChangeListener(layoutChangeListener)
        }
        if (root.width > 0) {
            fitCanvas(root)
        } else {
            root.post {
                if (rootView === root) {
                    fitCanvas(root)
                }
            }
        }
    }

    // Scales the 351dp-wide design canvas to the root's width and keeps the 351:244 aspect ratio
    private fun fitCanvas(root: View) {
        // Example: a width of 1080 px at density 3 gives a scale of 1080 / 1053 ≈ 1.026 and a
        // height of 1080 * 244 / 351 ≈ 750.8, which rounds to 751.
        if (root.width <= 0) {
            return
        }
        val canvas = root.findViewById<View>(R.id.four_canvas) ?: return
        val scale = root.width / (351f * root.resources.displayMetrics.density)
        // With the pivot at the top-left, the scaled canvas grows right and down and stays aligned
        // with the root.
        canvas.pivotX = 0f
        canvas.pivotY = 0f
        canvas.scaleX = scale
        canvas.scaleY = scale
        val height = (root.width * 244f / 351f).roundToInt()
        val params = root.layoutParams ?: return
        // Assigning layoutParams requests a new layout, which fires the layout listener again.
        // Skipping equal heights stops that loop.
        if (params.height != height) {
            params.height = height
            root.layoutParams = params
        }
    }

    /**
     * Refits whenever the watched root is laid out again, for example after its width changes.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { root, _, _, _, _, _, _, _, _ ->
        fitCanvas(root)
    }

    /**
     * Rebuilt on every bind and hidden for zero or one card. Dots are 3dp wide with a 3dp gap and
     * get their colours from highlightIndicator.
     */
    private fun buildIndicatorDots(count: Int) {
        val container = indicatorContainer ?: return
        container.removeAllViews()
        container.isVisible = count > 1
        if (count <= 1) {
            return
        }
        repeat(count) { index ->
            val dot = View(container.context)
            dot.layoutParams = LinearLayout.LayoutParams(dpToPx(3), dpToPx(3)).apply {
                if (index > 0) marginStart = dpToPx(3)
            }
            container.addView(dot)
        }
    }

    /**
     * Pending posts of the task are always removed first, so at most one stays queued. A new one
     * is posted only while all three conditions hold.
     */
    private fun rescheduleAutoScroll() {
        handler.removeCallbacks(liveAutoScrollTask)
        if (autoScrollEnabled && attached && liveCount > 1) {
            handler.postDelayed(liveAutoScrollTask, AUTO_SCROLL_INTERVAL)
        }
    }

    /**
     * Recolours every dot, choosing the selected colour only where the index equals selectedIndex.
     */
    private fun highlightIndicator(selectedIndex: Int) {
        val container = indicatorContainer ?: return
        repeat(container.childCount) { index ->
            container.getChildAt(index).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(if (index == selectedIndex) "" else ""))
            }
        }
    }

    /**
     * An empty url hides the image with INVISIBLE so it still takes up space. Otherwise the image
     * is stretched with FIT_XY, and its parent gets rounded corners through clipToOutline.
     */
    private fun bindLiveBackground(holder: ViewHolder, viewId: Int, url: String) {
        val image = holder.getView(viewId) as ImageView
        if (url.isEmpty()) {
            image.visibility = View.INVISIBLE
            return
        }
        image.isVisible = true
        image.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoaderUtils.setImage(url, image)
        (image.parent as? View)?.let { parent ->
            parent.background = ShapeBuilder().radius(8f).solidColor("").build()
            parent.clipToOutline = true
        }
    }

    /**
     * Looks up the views by id and passes a null time tag, so flash and fruit cards never show
     * one.
     */
    private fun bindRegularCard(
        holder: ViewHolder,
        areaId: Int,
        imageId: Int,
        videoId: Int,
        textId: Int,
        item: HomeRegularCard?,
        showBenefit: Boolean,
        showPriceLabel: Boolean = true,
        preferredJumpType: Int = 0,
        preferredJumpValue: String? = null,
        pointId: String,
        pointName: String
    ) {
        bindRegularCard(
            holder.getView(areaId) as View,
            holder.getView(imageId) as ImageView,
            holder.getView(videoId) as VideoView,
            holder.getView(textId) as TextView,
            null,
            item,
            showBenefit,
            showPriceLabel,
            preferredJumpType,
            preferredJumpValue,
            pointId,
            pointName
        )
    }

    /**
     * Any previous video stops first so a rebound slot does not keep playing. A card without an
     * image hides the whole area even if it has a video url.
     */
    private fun bindRegularCard(
        area: View,
        image: ImageView,
        video: VideoView,
        text: TextView,
        timeTag: TextView?,
        item: HomeRegularCard?,
        showBenefit: Boolean,
        showPriceLabel: Boolean = true,
        preferredJumpType: Int = 0,
        preferredJumpValue: String? = null,
        pointId: String,
        pointName: String
    ) {
        video.stopPlayback()
        video.isVisible = false
        if (item == null || item.imageUrl.isEmpty()) {
            area.visibility = View.INVISIBLE
            area.setOnClickListener(null)
            timeTag?.isVisible = false
            return
        }
        area.isVisible = true
        // Benefit cards get 8-unit rounding on both the image and the parent clip. Other cards
        // stay square.
        ImageLoaderUtils.setImageRound(if (showBenefit) 8f else 0f, item.imageUrl, image)
        (image.parent as? View)?.let { parent ->
            parent.background = ShapeBuilder().radius(8f.takeIf { showBenefit }.orZero()).solidColor("").build()
            parent.clipToOutline = showBenefit
        }
        // bindVideo shows the video again only when the url is not empty.
        bindVideo(video, item.videoUrl)
        if (showBenefit) {
            text.text = item.benefit
            text.setTextColor(Color.parseColor(""))
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            text.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            bindTimeTag(timeTag, item.startTimeText)
        } else {
            text.text = buildPriceText(item, showPriceLabel)
            text.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        area.setOnClickListener {
            handleCardJump(item, preferredJumpType, preferredJumpValue, pointId, pointName)
        }
    }

    /**
     * The preferred jump wins when its type is above 0 and its trimmed value is not empty, even if
     * the card is not clickable. Otherwise the card needs clickable, a positive type and a value.
     * contentId is sent only when it is positive, and null otherwise.
     */
    private fun handleCardJump(item: HomeRegularCard, preferredJumpType: Int, preferredJumpValue: String?, pointId: String, pointName: String) {
        val preferredValue = preferredJumpValue?.trim().orEmpty()
        if (preferredJumpType > 0 && preferredValue.isNotEmpty()) {
            HomeFourInOneTrace.reportEvent(pointId, pointName, preferredJumpType, preferredValue, item.contentId.takeIf { it > 0L })
            MainItemJump.jump(preferredJumpType, preferredValue)
            return
        }
        if (!item.clickable || item.jumpType <= 0 || item.jumpValue.isEmpty()) {
            return
        }
        HomeFourInOneTrace.reportEvent(pointId, pointName, item.jumpType, item.jumpValue, item.contentId.takeIf { it > 0L })
        MainItemJump.jump(item.jumpType, item.jumpValue)
    }

    private fun Float?.orZero(): Float = this ?: 0f

    /**
     * Builds the prefix, then the price, then the label. The price spans run from currencyLength
     * (1) to currencyLength plus the price length at 12sp bold, and the label spans cover its last
     * characters at 10sp.
     */
    private fun buildPriceText(item: HomeRegularCard, showPriceLabel: Boolean): CharSequence {
        val priceLabel = if (showPriceLabel) item.priceLabel else ""
        val currencyLength = 1
        val text = StringBuilder().apply {
            if (item.price.isNotEmpty()) append("").append(item.price)
            if (priceLabel.isNotEmpty()) append(priceLabel)
        }.toString()
        val spannable = SpannableString(text)
        if (item.price.isNotEmpty()) {
            val priceEnd = currencyLength + item.price.length
            spannable.setSpan(AbsoluteSizeSpan(12, true), currencyLength, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), currencyLength, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (priceLabel.isNotEmpty()) {
            val labelStart = text.length - priceLabel.length
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("")), labelStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(10, true), labelStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun bindTimeTag(tag: TextView?, timeText: String) {
        // A null tag or an empty time hides the tag and skips all styling.
        if (tag == null || timeText.isEmpty()) {
            tag?.isVisible = false
            return
        }
        val oversizedTag = timeText == ""
        tag.isVisible = true
        tag.text = timeText
        tag.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        if (oversizedTag) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tag, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        } else {
            // Auto-sizes from 8 to 10sp in 1sp steps, at full width with 2dp side padding.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tag, 8, 10, 1, TypedValue.COMPLEX_UNIT_SP)
        }
        val params = tag.layoutParams
        params.width = if (oversizedTag) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        tag.layoutParams = params
        tag.setPadding(dpToPx(if (oversizedTag) 6 else 2), 0, dpToPx(if (oversizedTag) 6 else 2), 0)
        val radius = dpToPx(8).toFloat()
        tag.background = if (oversizedTag) {
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor(""), Color.parseColor(""))
            ).apply {
                cornerRadii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
            }
        } else {
            GradientDrawable().apply {
                setColor(Color.parseColor(""))
                // Radii go in pairs from the top-left clockwise, so only the top-left and
                // top-right corners are rounded.
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
        }
    }

    /**
     * An empty url leaves the video hidden. A protocol-relative url starting with "//" gets https:
     * prepended. When ready, the player loops muted and starts. On error the video is hidden, and
     * returning true marks the error as handled.
     */
    private fun bindVideo(video: VideoView, url: String) {
        if (url.isEmpty()) {
            return
        }
        video.isVisible = true
        video.setVideoURI(Uri.parse(if (url.startsWith("//")) "https:$url" else url))
        video.setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            video.start()
        }
        video.setOnErrorListener { _, _, _ ->
            video.isVisible = false
            true
        }
    }

    /**
     * If a gate fails, the task returns without reposting, and rescheduleAutoScroll posts it again
     * when state changes. During a drag it only waits another interval.
     */
    private val liveAutoScrollTask = object : Runnable {
        override fun run() {
            val targetPager = pager ?: return
            if (!autoScrollEnabled || !attached || liveCount <= 1) {
                return
            }
            if (targetPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                handler.postDelayed(this, AUTO_SCROLL_INTERVAL)
                return
            }
            // Moves one virtual position forward with a smooth scroll. The callback then maps the
            // new position to a card.
            targetPager.setCurrentItem(targetPager.currentItem + 1, true)
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL)
        }
    }

    private fun syncLivePlayback() {
        // -1 matches no stored position, so every video stops while scrolling is paused or the
        // view is detached. Otherwise the raw pager position is passed, the same form the adapter
        // stores.
        val activePosition = if (autoScrollEnabled && attached) pager?.currentItem ?: -1 else -1
        liveAdapter?.updatePlayback(activePosition)
    }

    private inner class LiveAdapter(private val items: List<HomeLiveCard>) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Maps each bound video view to the virtual position it is showing. A rebind overwrites
         * the entry, and recycling removes it.
         */
        private val videoPositions = LinkedHashMap<HomeInlineVideoView, Int>()
        private var activePosition = -1

        /**
         * Two or more cards report Int.MAX_VALUE so the pager can loop. Otherwise the real count
         * is reported.
         */
        override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

        /**
         * Only the video whose stored position equals the given position is made active.
         */
        fun updatePlayback(position: Int) {
            activePosition = position
            videoPositions.forEach { (video, itemPosition) ->
                video.setPlaybackActive(itemPosition == activePosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.createViewHolder(parent.context, parent, R.layout.yj_item_home_four_live_2026)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position % items.size]
            val cover = holder.getView(R.id.live_cover) as ImageView
            val video = holder.getView(R.id.live_video) as HomeInlineVideoView
            val statusRow = holder.getView(R.id.live_status_row) as LinearLayout
            val livingTag = holder.getView(R.id.living_tag) as LinearLayout
            val livingIcon = holder.getView(R.id.living_icon) as ImageView
            val statusText = holder.getView(R.id.live_status_text) as TextView
            val countText = holder.getView(R.id.live_count_text) as TextView
            val hearts = holder.getView(R.id.live_hearts) as LottieAnimationView
            val button = holder.getView(R.id.live_button) as LinearLayout
            val buttonPrimary = holder.getView(R.id.live_button_primary) as TextView
            val buttonTime = holder.getView(R.id.live_button_time) as TextView
            cover.setBackgroundColor(Color.TRANSPARENT)
            // Cancels any earlier Glide request on the reused cover so an old image cannot land on
            // this card.
            GlideApp.with(cover).clear(cover)
            cover.setImageDrawable(null)
            if (item.imageUrl.isNotEmpty()) {
                cover.scaleType = ImageView.ScaleType.FIT_XY
                ImageLoaderUtils.setImage(item.imageUrl, cover)
            }
            video.setVideoUrl(item.videoUrl)
            // Recorded before activation so later updatePlayback calls reach this view.
            videoPositions[video] = position
            video.setPlaybackActive(position == activePosition)
            val showStatus = item.status == "LIVING" || item.status == "RESERVATION"
            statusRow.isVisible = showStatus
            if (showStatus) {
                val isLiving = item.status == "LIVING"
                statusText.text = if (isLiving) "" else ""
                livingIcon.isVisible = isLiving
                livingTag.setPadding(dpToPx(if (isLiving) 3 else 6), 0, dpToPx(4), 0)
                livingTag.background = ShapeBuilder().solidColor(if (isLiving) "" else "").build()
                statusRow.background = ShapeBuilder().radius(9f).build()
                statusRow.clipToOutline = true
            }
            if (item.status == "LIVING") {
                ImageLoaderUtils.loadGifImage(livingIcon, "", R.drawable.home_liveing_20260423)
            }
            // The count shows only alongside the status row.
            countText.isVisible = showStatus && item.countText.isNotEmpty()
            countText.text = item.countText
            countText.background = ShapeBuilder().solidColor("").build()
            if (item.status == "LIVING") {
                hearts.isVisible = true
                hearts.setAnimation("home_praise_data.json")
                hearts.imageAssetsFolder = "images/"
                hearts.repeatCount = ValueAnimator.INFINITE
                hearts.playAnimation()
            } else {
                hearts.cancelAnimation()
                hearts.isVisible = false
            }
            val hasButton = item.buttonText.isNotEmpty()
            val hasTime = item.startTimeText.isNotEmpty()
            val compactButton = hasButton && hasTime
            // The button is hidden while living or when it has neither text nor time. With both,
            // it is compact with a 41dp minimum height instead of 32dp.
            if (item.status == "LIVING" || !hasButton && !hasTime) {
                button.isVisible = false
                buttonPrimary.text = ""
                buttonTime.text = ""
                buttonTime.isVisible = false
            } else {
                button.isVisible = true
                button.updateLayoutParams<FrameLayout.LayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                button.minimumHeight = dpToPx(if (compactButton) 41 else 32)
                button.setPadding(0, dpToPx(5), 0, dpToPx(5))
                button.gravity = Gravity.CENTER
                button.background = ShapeBuilder().radius(8f).solidColor("").build()
                button.elevation = dpToPx(4).toFloat()
                // Shows the button text at 14sp, or falls back to the start time at 12sp.
                buttonPrimary.text = if (hasButton) item.buttonText else item.startTimeText
                buttonPrimary.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                buttonPrimary.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (hasButton) 14f else 12f)
                buttonTime.isVisible = compactButton
                buttonTime.text = if (compactButton) item.startTimeText else ""
                buttonTime.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                buttonTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            holder.itemView.setOnClickListener {
                if (item.clickable && item.jumpType > 0 && item.jumpValue.isNotEmpty()) {
                    // The index reported is 1-based and real. For example, virtual 1073741822 with
                    // 5 cards reports 3.
                    HomeFourInOneTrace.reportEvent("", "", item.jumpType, item.jumpValue, item.contentId.takeIf { it > 0L }, position % items.size + 1)
                    MainItemJump.jump(item.jumpType, item.jumpValue)
                }
            }
        }

        /**
         * Forgets the view and stops it so a recycled page does not keep playing.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            val video = holder.getView(R.id.live_video) as? HomeInlineVideoView
            if (video != null) {
                videoPositions.remove(video)
                video.setPlaybackActive(false)
            }
            super.onViewRecycled(holder)
        }
    }

    companion object {
        private const val MORE_ICON_URL = "https://static.shop.example/qnUpload/app/new_home_more.png"
        /**
         * Delay between auto-scroll steps, 6 seconds.
         */
        private const val AUTO_SCROLL_INTERVAL = 6_000L
    }
}
