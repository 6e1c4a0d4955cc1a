/*
 * Shows a share popup's paged preview cards: it fetches preview data for an item, keeps a normal
 * list and a group-buy list, and shows one of them through a ViewPager2 whose pages are built by
 * the nested ViewPage2Adapter. bindViews must run before switchBuyMode, getStyleName or
 * shareCurrentBitmap, because it sets the lateinit views and creates the adapter. loadPreviews can
 * run earlier because it only reaches the adapter through a null-safe call. The adapter is handed
 * the items list object itself, so loadPreviews and switchBuyMode change the pages by refilling
 * that list and calling notifyDataSetChanged. shareCurrentBitmap draws the current page's image
 * area into a compressed byte array and caches it per page position and mode, so a repeat share
 * reuses it.
 */
package com.obleto.prirarix.personalized.popwin

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.callback.OnCommonCallback
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.setBottomMargin
import com.prirarix.yunjicore.kt.setMarginsSimple
import com.prirarix.yunjicore.kt.setTopMargin
import com.prirarix.yunjicore.transform.GlideCircleTransform
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.prirarix.yunjicore.view.viewpager.FadeDotsIndicator
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.BuyRecord
import com.obleto.prirarix.personalized.bo.ItemQrcodePreviews
import com.obleto.prirarix.personalized.bo.QrcodePreviewseRes
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs

class ShareAppletItemHelper {

    private val TAG = "ShareAppletItemHelper"
    lateinit var mActivity: Activity
    lateinit var wechatLayout: ConstraintLayout
    lateinit var topLayout: ConstraintLayout
    /**
     * Null until bindViews creates it, which lets loadPreviews and switchBuyMode run before
     * binding and simply skip the refresh.
     */
    var adapter: ViewPage2Adapter? = null
    lateinit var viewPager2: ViewPager2
    lateinit var indicator: FadeDotsIndicator
    /**
     * Makes the global-layout check below run its decision once, on the first layout that gives
     * wechatLayout a non-zero height.
     */
    private var isLayoutMeasured = false
    /**
     * Set only by the layout listener; getStyleName also reads it and reports the placeholder
     * label while the top area is hidden.
     */
    private var showTopLayout = false
    /**
     * The layout manager of the RecyclerView inside ViewPager2; shareCurrentBitmap uses it to find
     * the page view at the current position.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Where the last ACTION_DOWN landed, kept so the ACTION_UP branch can tell a tap from a swipe.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * The list the adapter displays: bindViews passes this same object to ViewPage2Adapter, so it
     * must be changed in place with clear and addAll and never replaced.
     */
    var items = mutableListOf<ItemQrcodePreviews>()
    /**
     * Filled from itemQrcodePreviews; modes are kept as the server sent them.
     */
    var normalItems = mutableListOf<ItemQrcodePreviews>()
    /**
     * Filled from itemBrandPreviews, with modes 1 and 2 remapped to 3 and 4 in loadPreviews.
     */
    var tuanBuyItems = mutableListOf<ItemQrcodePreviews>()

    //缓存图片的二进制数组
    private var normalBitmaps: MutableMap<Int, ByteArray> = HashMap()
    /**
     * Both caches are keyed by ViewPager2 page position. Normal and group-buy renders are kept
     * apart because the same position shows different cards in each mode.
     */
    private var tuanBuyBitmaps: MutableMap<Int, ByteArray> = HashMap()

    fun hasCurrentItems(): Boolean {
        return items.size > 0
    }

    fun hasTuanBuyItems(): Boolean {
        return tuanBuyItems.size > 0
    }

    fun hasNormalItems(): Boolean {
        return normalItems.size > 0
    }

    /**
     * Refills items from the chosen source list and redraws the pager. It is synchronized on this
     * helper so that two switches do not interleave their clear and add steps.
     */
    @Synchronized
    fun switchBuyMode(isTuanBuy: Boolean) {
        items.clear()
        if (!isTuanBuy) {
            items.addAll(normalItems)
        } else {
            items.addAll(tuanBuyItems)
        }
        // notifyDataSetChanged rebuilds the pages. The delayed requestTransform then makes
        // ViewPager2 reapply MarginPageTransformer once the new pages exist, so side pages get
        // their offset and fade again.
        adapter?.notifyDataSetChanged()
        viewPager2.apply {
            postDelayed({
                requestTransform()
            }, 20)
        }
    }

    /**
     * Requests preview data for the item and fills both source lists, then always shows the normal
     * list. The callback receives true after a response is handled and false on error, and it is
     * always called on the main thread.
     */
    fun loadPreviews(itemId: Int, limitActivityId: Int, spikeActivityId: Int, callback: (Boolean) -> Unit) {
        var url = Constants.getQrcodeItemPreviewUrl(itemId, limitActivityId, spikeActivityId)
        // The request runs on the io scheduler and the subscriber runs on Android's main thread,
        // so lists and the adapter are only touched on the UI thread.
        Observable.create(ObservableOnSubscribe<QrcodePreviewseRes> { e ->
            YJApiNetTools.instance.getAsync(url, e, QrcodePreviewseRes::class.java)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<QrcodePreviewseRes>() {
                    override fun doNext(bo: QrcodePreviewseRes?) {
                        // When a response leaves out a list, the matching source list keeps its
                        // earlier contents, because it is cleared only inside these let blocks.
                        bo?.data?.itemBrandPreviews?.let {
                            tuanBuyItems.clear()
                            tuanBuyItems.addAll(it)
                            // The adapter uses mode directly as the view type, so this moves
                            // group-buy cards onto its tuan layouts. For example, a brand preview
                            // with mode 1 becomes type 3 (typeTuanStyle1) and one with mode 2
                            // becomes type 4. Any other mode value is left unchanged.
                            tuanBuyItems.forEach { item ->
                                //将mode字段重新指定类型
                                if (item.mode == 1) {
                                    item.mode = 3
                                } else if (item.mode == 2) {
                                    item.mode = 4
                                }
                            }
                        }
                        bo?.data?.itemQrcodePreviews?.let {
                            normalItems.clear()
                            normalItems.addAll(it)
                        }

                        // Every successful load resets the display to normal mode, even if
                        // group-buy was showing before; callers must call switchBuyMode(true)
                        // again if they want group-buy.
                        items.clear()
                        items.addAll(normalItems)

                        adapter?.notifyDataSetChanged()
                        callback.invoke(true)
                    }

                    // Both source lists are emptied, so hasNormalItems and hasTuanBuyItems return
                    // false afterwards. The items list the adapter shows is left as it was.
                    override fun doNextError(errorCode: Int, errorMessage: String) {
                        normalItems.clear()
                        tuanBuyItems.clear()
                        callback.invoke(false)
                    }
                })
    }

    /**
     * Decides once whether enough screen height is left above wechatLayout to show topLayout.
     * Space equals screen height minus wechatLayout height minus status bar height. For example,
     * 2340 − 900 − 80 = 1360, and topLayout appears if 1360 exceeds the value from
     * scaleValueWithDesign(300).
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        var wechatHeight = wechatLayout.measuredHeight
        // Layout passes that report a height of zero are ignored, so the listener stays attached
        // until a real measurement arrives.
        if (wechatHeight > 0 && !isLayoutMeasured) {
            isLayoutMeasured = true
            val phoneHeight = PhoneUtils.getScreenHeight(mActivity)
            val top = phoneHeight - wechatHeight - PhoneUtils.getStatusBarHeight(mActivity)
            if (top > ViewModifyUtils.scaleValueWithDesign(300)) {
                showTopLayout = true
                updateTopLayoutVisibility()
            }
            // Removed after the first measured pass, whatever the outcome. A later change in
            // height does not show or hide topLayout again.
            removeLayoutListener()
        }
    }

    private fun removeLayoutListener() {
        wechatLayout.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * When hidden, INVISIBLE is used rather than GONE, so topLayout keeps its space in the
     * ConstraintLayout and constraints tied to it still hold.
     */
    @Synchronized
    private fun updateTopLayoutVisibility() {
        if (showTopLayout) {
            topLayout.visibility = View.VISIBLE
        } else {
            topLayout.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindViews(holder: GenericViewHolder, mActivity: Activity, weChatPopuWindow: WeChatPopuWindow) {
        this.mActivity = mActivity
        topLayout = holder.findRawView(R.id.top_layout) as ConstraintLayout
        wechatLayout = holder.findRawView(R.id.wechat_layout) as ConstraintLayout
        viewPager2 = holder.findRawView(R.id.share_item_viewpage2) as ViewPager2
        indicator = holder.findRawView(R.id.share_item_indicator) as FadeDotsIndicator

        (viewPager2.getChildAt(0) as RecyclerView).let {
            layoutManager = it.layoutManager
            var screenWidth = PhoneUtils.getScreenWidth(mActivity)
            //左右预览一半
            var padding = (screenWidth - ViewModifyUtils.scaleValueWithDesign(234)) / 2
            // This centres a card whose width equals the layout_cbox width set in
            // onBindViewHolder. For example, on a 1080 px screen with a 648 px card, the padding
            // is (1080 − 648) / 2 = 216 on each side.
            it.setPadding(padding, 0, padding, 0)
            // Without this, the padding would clip the neighbouring pages and the side previews
            // would not show.
            it.clipToPadding = false
        }

        adapter = ViewPage2Adapter(mActivity, items)
        viewPager2.adapter = adapter
        viewPager2.setPageTransformer(MarginPageTransformer())

        indicator.setViewPager2(viewPager2)
        // Attached here and removed by the listener itself after its one decision.
        wechatLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        (viewPager2.getChildAt(0) as RecyclerView).setOnTouchListener { v, event ->
            event?.let {
                // Only the down point is recorded; the up branch below compares against it.
                if (it.action == MotionEvent.ACTION_DOWN) {
                    touchDownX = it.x
                    touchDownY = it.y
                }
            }
            event?.let {
                // A release within 5 px of the down point on both axes counts as a tap and
                // dismisses the popup. For example, down at (100, 200) and up at (103, 202)
                // dismisses, while up at (110, 200) is treated as a swipe and does not.
                if (it.action == MotionEvent.ACTION_UP) {
                    if (v?.id == 0) {
                        return@let
                    }
                    if (Math.abs(touchDownX - it.x) > 5f || Math.abs(touchDownY - it.y) > 5f) {
                        return@let
                    }
                    weChatPopuWindow.dismiss()
                }
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls the
            // pager normally.
            false
        }
        topLayout.setOnClickListener {
            weChatPopuWindow.dismiss()
        }
    }

    /**
     * Returns the placeholder label when there are no cards or topLayout is hidden. Otherwise it
     * returns the first style label for page 0 and the second for any other page. The adapter
     * never shows more than two pages.
     */
    fun getStyleName() : String{
        var styleName = "未展示"
        if (items.size == 0 || !showTopLayout){
            return styleName
        }
        var index = viewPager2.currentItem
        if (index == 0){
            styleName = "样式1"
        }else {
            styleName = "样式2"
        }
        return styleName
    }

    /**
     * Draws view at its current size into a bitmap, scales it to a fixed 600×480, and compresses
     * it off the main thread. On the main thread it caches the bytes under position for the given
     * mode and then calls callback with them and the item name.
     */
    fun convertViewToBitmap(view: View, position: Int, isTuanBuy: Boolean, callback: (ByteArray, String) -> Unit) {
        var width = view.width
        var height = view.height
        // The name is read now, before the async work, so it matches the page that was rendered
        // even if items changes before compression finishes.
        val itemName = items.getOrNull(position)?.itemName ?: ""
        // The view is re-measured and laid out at exactly its present width and height, so drawing
        // into a Canvas reproduces it at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // RGB_565 has no alpha channel, so any transparent area of the view comes out opaque in
        // the shared image.
        var shareBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.RGB_565)
        var canvas = Canvas(shareBitmap)
        view.draw(canvas)
        //先用此方法压缩一下
        shareBitmap = Bitmap.createScaledBitmap(shareBitmap,600,480,true)

        // Compression runs on the io scheduler. The lambda passed to compressByQuality reports
        // whether the emitter has been disposed. Nothing is emitted when compressByQuality returns
        // null.
        Observable.create(ObservableOnSubscribe<ByteArray> { e ->
            BitmapUtils.compressByQuality(shareBitmap, 131072L, false, {
                return@compressByQuality e.isDisposed
            })?.let {
                e.onNext(it)
            }
        }).compose(RxLife.bindOnDestroyByContext(ActivityManagers.getInstance().getTopActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each compressed result is stored before the callback runs, so the next
                    // shareCurrentBitmap for this page and mode returns it directly.
                    it?.let {
                        if (!isTuanBuy) {
                            normalBitmaps.put(position, it)
                        } else {
                            tuanBuyBitmaps.put(position, it)
                        }
                        callback.invoke(it, itemName)
                    }
                }, {

                })
    }

    /**
     * Shares the current page. It uses the cached bytes for the active mode when they exist, and
     * otherwise renders the page's layout_imgs area through convertViewToBitmap.
     */
    fun shareCurrentBitmap(isTuanBuy: Boolean, callback: (ByteArray, String) -> Unit) {
        var position = viewPager2.currentItem
        if (!isTuanBuy) {
            if (normalBitmaps[position] != null) {
                // Cache hit: the callback runs synchronously with the stored bytes and the current
                // item's name.
                callback.invoke(normalBitmaps[position]!!, items[position].itemName ?: "")
                return
            }
        } else {
            if (tuanBuyBitmaps[position] != null) {
                callback.invoke(tuanBuyBitmaps[position]!!, items[position].itemName ?: "")
                return
            }
        }

        // If the page view or its layout_imgs group is not found, for example before layout,
        // nothing is rendered and the callback is not called.
        layoutManager?.findViewByPosition(position)?.findViewById<ViewGroup>(R.id.layout_imgs)?.let {
            convertViewToBitmap(it, position, isTuanBuy, callback)
        }
    }

    /**
     * Pushes side pages further out and fades them. The centre page stays in place at full
     * opacity.
     */
    class MarginPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // The 40 dp offset is converted to pixels on every call.
            val offset = DpUtil.dp2px(40f)
            if (position == 0f) {
                page.translationX = 0f
                page.alpha = 1f
            } else if (position < 0) {
                // For a left page at position −1, the page moves −offset px and alpha becomes 1 +
                // (−1 × 0.2) = 0.8. At −0.5 it moves −offset/2 and alpha is 0.9.
                page.translationX = -offset * abs(position)
                page.alpha = 1 + position * 0.2f
            } else {
                // This mirrors the left side: alpha = 0.8 + (1 − position) × 0.2, which is 0.8 at
                // position 1 and 0.9 at 0.5.
                page.translationX = offset * position
                page.alpha = 0.8f + (1 - position) * 0.2f
            }
        }

    }

    /**
     * Builds preview cards for at most two entries of dataList. Each entry's mode selects one of
     * four card layouts and the fields that get bound.
     */
    class ViewPage2Adapter(private var mActivity: Activity, private var dataList: MutableList<ItemQrcodePreviews>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        /**
         * These values match the item mode values: 1 and 2 come from itemQrcodePreviews, and 3 and
         * 4 come from the remapped brand previews.
         */
        private val typeDefault = 1
        private val typeStyle01 = 2
        private val typeTuanStyle1 = 3
        private val typeTuanStyle2 = 4

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            // Any view type other than 1, 2 or 3 falls through to the group-buy style 2 layout.
            return if (viewType == typeDefault) {
                val view = LayoutInflater.from(context).inflate(R.layout.popwin_viewpager_share_fxg_item_default, null)
                // −1 is MATCH_PARENT for both sides, as ViewPager2 requires full-size pages.
                view.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                ViewHolder(context, view)
            } else if (viewType == typeStyle01) {
                val view = LayoutInflater.from(context).inflate(R.layout.popwin_viewpager_share_fxg_item_01, null)
                view.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                ViewHolder(context, view)
            } else if (viewType == typeTuanStyle1) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_mini_supply_tuanbuy_style_1, null)
                view.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                ViewHolder(context, view)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_mini_supply_tuanbuy_style_2, null)
                view.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                ViewHolder(context, view)
            }
        }

        /**
         * The pager never offers more than two pages, however many previews the server returns.
         */
        override fun getItemCount(): Int {
            return if (dataList.size > 2) {
                2
            } else {
                dataList.size
            }
        }

        /**
         * The entry's mode is used unchanged as the view type, so onCreateViewHolder and
         * onBindViewHolder branch on the same number.
         */
        override fun getItemViewType(position: Int): Int {
            return dataList[position].mode
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Extra guard matching the two-page cap in getItemCount.
            if (position > 1) return
            val type = getItemViewType(position)
            val pos = position
            val model = dataList[pos]
            // 条目点击不做处理
            CommonTools.setClickListener(holder.itemView) {
            }
            // Every card type gets the same white rounded background and fixed width. That width
            // is the one bindViews used to compute the pager padding.
            holder.findViewInHolder<ConstraintLayout>(R.id.layout_cbox)?.let {
                it.background = ShapeBuilder()
                        .solidColorRes(R.color.bg_ffffff)
                        .radius(4f)
                        .build()
                it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(234)
                val padding = ViewModifyUtils.scaleValueWithDesign(12)
                it.setPadding(padding, padding, padding, 0)
            }

            holder.findViewInHolder<ImageView>(R.id.iv_logo)?.let {
                ViewModifyUtils.setSizeScaled(it,18,18)
            }
            holder.findViewInHolder<TextView>(R.id.tv_title)?.let {
                it.text = model.itemName
                it.setMarginsSimple(0, 10, 0, 0)
            }
            // Default card: image, price, and rows of buyer records.
            if (type == typeDefault) {
                holder.findViewInHolder<ImageView>(R.id.iv_img)?.let {
                    ImageLoaderUtils.setImageRandomRound(model.itemImg, it, 4, 0, 0,
                            ViewModifyUtils.scaleValueWithDesign(90), 15)
                }
                holder.findViewInHolder<TextView>(R.id.tv_price)?.let {
                    // Builds the price as a currency sign followed by the formatted itemPrice, in
                    // white with the bundled semibold font. createTypeface is non-null-asserted,
                    // so a failure there throws.
                    var priceText = SpanUtils().append("¥")
                            .setFontSize(12, true)
                            .setBold()
                            .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
                            .appendSpace(2)
                            .append(CommonTools.formatDecimal(model.itemPrice))
                            .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
                            .setFontSize(16, true)
                            .setBold()
                            .setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")!!)
                    // A suffix is added only when the item has a price range (minPrice differs
                    // from maxPrice).
                    if (model.minPrice != model.maxPrice) {
                        priceText.append("起")
                                .setFontSize(12, true)
                                .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
                    }
                    it.text = priceText.create()
                }
                //多人购买过
                holder.findViewInHolder<LinearLayout>(R.id.layout_users)?.let {
                    // It is cleared before rows are added, because recycled holders would
                    // otherwise keep earlier rows.
                    it.minimumHeight = ViewModifyUtils.scaleValueWithDesign(64)
                    it.removeAllViews()
                    var buyRecordCount = model.buyRecord?.size ?: 0
                    var numVisibility = View.VISIBLE
                    // Only the first record's seqNo decides, and the decision applies to every
                    // row. For example, a first seqNo of 57 hides all numbers, while 150 shows
                    // them. With no records the numbers stay visible, but no rows are added
                    // anyway.
                    if (buyRecordCount > 0) {
                        if ((model.buyRecord?.get(0)?.seqNo ?: 0) < 100) {
                            numVisibility = View.GONE
                        }
                    }
                    for (i in 0 until buyRecordCount) {
                        model.buyRecord?.get(i)?.let { buyRecord ->
                            var view = createBuyRecordView(i,it, buyRecord,numVisibility)
                            it.addView(view)
                        }
                    }
                }
            } else if (type == typeStyle01) {
                // Style 01 card: larger image, price with an optional struck-through VIP price, a
                // badge, and at most two tags.
                holder.findViewInHolder<ImageView>(R.id.iv_img)?.let {
                    ImageLoaderUtils.setImageRandomRound(model.itemImg, it, 4, 0, 0,
                            ViewModifyUtils.scaleValueWithDesign(172), 15)
                }
                holder.findViewInHolder<TextView>(R.id.tv_price)?.let {
                    var priceText = SpanUtils().append("¥")
                            .setFontSize(12, true)
                            .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
                            .appendSpace(2)
                            .append(CommonTools.formatDecimal(model.itemPrice))
                            .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
                            .setFontSize(20, true)
                            .setBold()
                            .setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")!!)
                    if (model.minPrice != model.maxPrice) {
                        priceText.append("起")
                                .setFontSize(12, true)
                                .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
                    }
                    // The VIP price is appended after a wide gap and struck through, and only when
                    // it is positive.
                    if (model.itemVipPrice > 0.0) {
                        priceText.appendSpace(24)
                                .append("¥" + CommonTools.formatDecimal(model.itemVipPrice))
                                .setForegroundColor(Cxt.getColor(R.color.text_ccffffff))
                                .setStrikethrough()
                                .setFontSize(12, true)
                    }
                    it.text = priceText.create()
                }
                holder.findViewInHolder<ImageView>(R.id.brand_img)?.let {
                    it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(50)
                    it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(50)
                    // The badge is hidden only when there is neither a push-tag image nor a price
                    // reduction. A reduction takes priority and shows the local reduce icon;
                    // otherwise the push-tag image is loaded.
                    it.visibility = if (EmptyUtils.isEmpty(model.pushTagCodeImg) && model.reducePriceForIcon.toDouble() <= 0) View.GONE else View.VISIBLE
                    if(model.reducePriceForIcon.toDouble() <= 0){
                        ImageLoaderUtils.setImageRandomRound(model.pushTagCodeImg, it, 0, 0, ViewModifyUtils.scaleValueWithDesign(50),
                                ViewModifyUtils.scaleValueWithDesign(50), 15)
                    }else {
                        ImageLoaderUtils.setLocalImage(R.drawable.ic_reduce, it)
                    }

                }
                holder.findViewInHolder<TextView>(R.id.reduce_price_tv)?.let {
                    //有降价时显示降价金额，并设置顶部间距
                    var visible = model.reducePriceForIcon > 0
                    it.visibility = if (visible) View.VISIBLE else View.GONE
                    it.gravity = Gravity.CENTER
                    (it.layoutParams as? ViewGroup.MarginLayoutParams)?.let { margin ->
                        margin.setMargins(0,ViewModifyUtils.scaleValueWithDesign(18),0,0)
                    }
                    // The font is loaded from assets on every bind of this card type.
                    val typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf")
                    it.text = SpanUtils().append("￥")
                            .setTypeface(typeface)
                            .setFontSize(7, true)
                            .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                            .append(CommonTools.formatDecimal(model.reducePriceForIcon))
                            .setTypeface(typeface)
                            .setFontSize(10, true)
                            .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                            .setBold()
                            .create()
                }
                holder.findViewInHolder<ImageView>(R.id.brand_logo)?.let {
                    it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(25)
                    it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(25)
                    // The brand logo appears only with the push-tag badge, meaning no reduction
                    // and both a push-tag image and a brand logo image present.
                    it.visibility = if (model.reducePriceForIcon.toDouble() <= 0 && EmptyUtils.isNotEmpty(model.pushTagCodeImg) && EmptyUtils.isNotEmpty(model.brandLogoImg)) View.VISIBLE else View.GONE
                    ImageLoaderUtils.setImageRandomRound(model.brandLogoImg, it, 0, 0, ViewModifyUtils.scaleValueWithDesign(25),
                            ViewModifyUtils.scaleValueWithDesign(25), 15)
                }
                holder.findViewInHolder<LinearLayout>(R.id.layout_users)?.let {
                    it.removeAllViews()
                    // At most the first two tags are shown.
                    var tagCount = model.tagWithIconList?.size ?: 0
                    if (tagCount > 2) {
                        tagCount = 2
                    }
                    for (i in 0 until tagCount) {
                        model.tagWithIconList?.get(i)?.let { sgsTag ->
                            var view = createTagView(i,it, sgsTag)
                            it.addView(view)
                        }
                    }
                }
            } else if (type == typeTuanStyle1) {
                // Group-buy style 1: circular head image, nickname, buy-record summary text and
                // follow rows. A null headUrl is passed as an empty string.
                holder.findViewInHolder<ImageView>(R.id.headIv)?.let {
                    loadCircleImage((model.headUrl ?: ""), it, null)
                }
                holder.findViewInHolder<TextView>(R.id.tvTuanZhangInfo)?.let {
                    it.text = model.nickName
                }
                holder.findViewInHolder<TextView>(R.id.tvFollowNum)?.let {
                    it.text = model.buyRecordInfo
                }
                holder.findViewInHolder<LinearLayout>(R.id.llFollowContainer)?.let {
                    it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(136)
                    it.removeAllViews()
                    // Every buy record becomes a row, with its sequence number hidden. The
                    // container has a fixed height, so rows beyond that height are not fully
                    // visible.
                    var followCount = model.buyRecord?.size ?: 0
                    for (i in 0 until followCount) {
                        model.buyRecord?.get(i)?.let { buyRecord ->
                            it.addView(createFollowRecordView(i, it, buyRecord, View.GONE))
                        }
                    }
                }
            } else if (type == typeTuanStyle2) {
                // Group-buy style 2 binds only the item image.
                holder.findViewInHolder<ImageView>(R.id.iv_img)?.let {
                    ImageLoaderUtils.setImageRandomRound(model.itemImg
                            ?: "", it, 4, 0, 0,
                            ViewModifyUtils.scaleValueWithDesign(172), 15)
                }
            }
        }


        /**
         * Inflates one buyer row into parentView without attaching it; the caller adds it. Only
         * the first two rows (index 0 and 1) get a bottom margin.
         */
        fun createBuyRecordView(index: Int, parentView: LinearLayout, buyRecord: BuyRecord, numVisibility: Int): View {
            var view = mActivity.layoutInflater.inflate(R.layout.popwin_viewpager_share_fxg_item_user_default, parentView, false)
            if (index < 2) {
                view.setBottomMargin(ViewModifyUtils.scaleValueWithDesign(8))
            }
            view.findViewById<TextView>(R.id.tv_number)?.let {
                // A null seqNo shows as 0.
                it.text = "" + (buyRecord.seqNo ?: 0)
                it.visibility = numVisibility
            }
            var imageView = view.findViewById<ImageView>(R.id.iv_img)
            ImageLoaderUtils.setImageRandomRound(buyRecord.avatar, imageView, 8, 0, DpUtil.dp2px(16f), DpUtil.dp2px(16f), 15)
            view.findViewById<TextView>(R.id.tv_time).text = buyRecord.buyTime
            view.findViewById<TextView>(R.id.tv_name).text = buyRecord.itemDesc
            view.findViewById<TextView>(R.id.tv_flag).text = "+" + buyRecord.buyCount
            return view
        }

        /**
         * Same row layout as createBuyRecordView, but spacing goes above every row after the first
         * instead of below the first two.
         */
        fun createFollowRecordView(index: Int, parentView: LinearLayout, buyRecord: BuyRecord, numVisibility: Int): View {
            var view = mActivity.layoutInflater.inflate(R.layout.popwin_viewpager_share_fxg_item_user_default, parentView, false)
            if (index != 0) {
                view.setTopMargin(ViewModifyUtils.scaleValueWithDesign(6))
            }
            view.findViewById<TextView>(R.id.tv_number)?.let {
                it.text = "" + (buyRecord.seqNo ?: 0)
                it.visibility = numVisibility
            }
            var imageView = view.findViewById<ImageView>(R.id.iv_img)
            ImageLoaderUtils.setImageRandomRound(buyRecord.avatar, imageView, 8, 0, DpUtil.dp2px(16f), DpUtil.dp2px(16f), 15)
            view.findViewById<TextView>(R.id.tv_time).text = buyRecord.buyTime
            view.findViewById<TextView>(R.id.tv_name).text = buyRecord.itemDesc
            view.findViewById<TextView>(R.id.tv_flag).text = "+" + buyRecord.buyCount
            return view
        }

        /**
         * Builds a single-line, end-ellipsized pill TextView for a tag: fixed height, capped
         * width, and a rounded background in the tag's backgroundColor.
         */
        fun createTagView(index: Int, parentView: LinearLayout, sgsTag: SgsSpecialTag): View {
            var textView = TextView(mActivity)
            textView.compoundDrawablePadding = ViewModifyUtils.scaleValueWithDesign(4)
            var padding = ViewModifyUtils.scaleValueWithDesign(10)
            var maxWith = ViewModifyUtils.scaleValueWithDesign(200)
            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewModifyUtils.scaleValueWithDesign(18))
            layoutParams.bottomMargin = ViewModifyUtils.scaleValueWithDesign(4)
            textView.layoutParams = layoutParams
            textView.maxWidth = maxWith
            textView.setSingleLine()
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setPadding(padding, 0, padding, 0)
            textView.gravity = Gravity.CENTER
            textView.background = ShapeBuilder().solidColor(sgsTag.backgroundColor)
                    .radius(9f)
                    .build()
            if (EmptyUtils.isNotEmpty(sgsTag.icon)) {
                // The icon is downloaded asynchronously and set as a 9-unit left drawable when it
                // arrives, so the tag can appear first without it. A null bitmap leaves the tag
                // without an icon.
                ImageLoaderUtils.downLoadBitmap(Cxt.get(), sgsTag.icon) {
                    if (it != null) {
                        var drawable = BitmapDrawable(Cxt.get().getResources(), it)
                        ResUtils.setLeftDrawableObject(Cxt.get(), textView, drawable, ViewModifyUtils.scaleValueWithDesign(9), ViewModifyUtils.scaleValueWithDesign(9))
                    }
                }
            } else {
                // Tags without an icon are drawn at 0.9 alpha.
                textView.alpha = 0.9f
            }
            var span = SpanUtils()
                    .append(sgsTag.text)
            // The suffix is separated from the main text by a small space, and only when it is not
            // empty.
            if (EmptyUtils.isNotEmpty(sgsTag.suffixText)) {
                span.appendSpace(ViewModifyUtils.scaleValueWithDesign(4))
                span.append(sgsTag.suffixText)
            }
            textView.text = span.create()
            textView.textSize = 10f
            // Without a textColor, the TextView keeps its default text color.
            if (EmptyUtils.isNotEmpty(sgsTag.textColor)) {
                textView.setTextColor(Color.parseColor(sgsTag.textColor))
            }
            return textView
        }

        /**
         * Loads url as a circular bitmap into targetView, falling back to a bundled placeholder
         * shown through GlideCircleTransform when the download yields null. commonCallback, if
         * given, is told once either path finishes.
         */
        private fun loadCircleImage(url: String, targetView: ImageView?, commonCallback: OnCommonCallback<Any>?) {
            ImageLoaderUtils.downLoadCircleBitmap(Cxt.get(), url) {
                if (it == null) {
                    ImageLoaderUtils.loadImage(R.drawable.icon_new2018cirle, targetView, GlideCircleTransform())
                } else {
                    var drawable = BitmapDrawable(Cxt.get().getResources(), it)
                    targetView?.setImageDrawable(drawable)
                }
                commonCallback?.onResult(null)
            }
        }


    }
}
