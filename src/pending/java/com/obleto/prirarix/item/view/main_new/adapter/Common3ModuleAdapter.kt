/*
 * Binds one module card that shows a horizontal row of items with a title, a "more" label and an
 * optional drag-to-open footer. bindModule styles the card once per data set, guarded by the bound
 * flag that resetData clears. It then calls bindItems, which builds or reuses a GridLayoutManager
 * and a MultipleTypeWithLookMoreAdapter filled by subclass providers. The scroll listener,
 * isFinishExposure and reportExposure share reportedPosition and lastVisiblePosition, so each
 * exposure event covers only items not reported before. Tapping the card, or releasing the footer
 * after dragging past getDragThreshold, goes through openModuleTab, which tries canLaunch first
 * and otherwise falls back to ACTLaunch.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.applyLayout
import com.prirarix.yunjicore.kt.applyTextSize
import com.prirarix.yunjicore.kt.findViewOrNull
import com.prirarix.yunjicore.kt.getOrDefaultAt
import com.prirarix.yunjicore.kt.getOrDefaultValue
import com.prirarix.yunjicore.kt.isEmptyOrNull
import com.prirarix.yunjicore.kt.notEmpty
import com.prirarix.yunjicore.kt.select
import com.prirarix.yunjicore.kt.setMargins
import com.prirarix.yunjicore.kt.setViewSize
import com.prirarix.yunjicore.kt.sizeMinus
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.BrandSelectionItemBo
import com.obleto.prirarix.item.bo.main.BrandSelectionModuleBo
import com.obleto.prirarix.item.bo.main.Common3Module
import com.obleto.prirarix.item.bo.main.FlashSaleModuleBo
import com.obleto.prirarix.item.bo.main.NewProductExModuleBo
import com.obleto.prirarix.item.comm.IMultipleItem
import com.obleto.prirarix.item.comm.ItemProvider
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.widget.kt.OnDraggingListener
import com.obleto.prirarix.item.widget.kt.RightAreaStretchLayout
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.report.withContentType
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 3个商品的模块，具体子类：品牌精选，活动，首发
 */
abstract class Common3ModuleAdapter<T : Common3Module<B>, B : IMultipleItem>
/**
 * The whole module uses one item layout; when no LayoutHelper is passed, a SingleLayoutHelper is
 * used.
 */
@JvmOverloads constructor(context: Context, moduleBo: T?, isSeller: Boolean, layoutHelper: LayoutHelper = SingleLayoutHelper()) : BaseLinearAdapter<T>(context, layoutHelper, moduleBo, R.layout.yj_item_rv_home_3module_item) {

    /**
     * Highest item index already included in an exposure event; 0 means nothing has been reported
     * yet, so the next report starts at index 0 instead of index 1.
     */
    private var reportedPosition = 0
    /**
     * Largest last-visible index seen so far; it only grows while scrolling or reporting, and only
     * resetData and onResetExposure put it back to 0.
     */
    private var lastVisiblePosition = 0
    /**
     * Set during a footer drag when the drag reaches the threshold, acted on when the drag is
     * released, and cleared by openModuleTab.
     */
    private var pendingLaunch: Boolean = false

    /**
     * Created lazily on the first bind and reused after that, so createBackground runs at most
     * once while it returns non-null.
     */
    private var background: Drawable? = null
    private var footerDragListener: FooterDragListener? = null
    private var recyclerView: RecyclerView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Makes bindModule do its work only once; later convert calls do nothing until resetData
     * clears this flag.
     */
    private var bound = false
    private var seller = isSeller
    /**
     * Fetched once at construction and used for both the main price and the second price in
     * buildPrice.
     */
    private var typeface: Typeface = TypefaceUtils.getTypeface()


    override fun convert(holder: ViewHolder?, module: T, position: Int) {
        bindModule(holder, module, position)
    }

   /**
    * External data changes go through resetData, so the bind flag and exposure counters are
    * cleared before the adapter is notified.
    */
   override fun setDataNotifyChange(module: T?) {
       resetData(module)
   }

    fun setSeller(seller: Boolean) {
        this.seller = seller
    }

    fun isSeller(): Boolean {
        return seller
    }


    protected open fun bindModule(holder: ViewHolder?, module: T, position: Int) {
        // A null holder or an already bound module leaves the views as they are.
        if (holder == null || bound) return
        bound = true
        if (background == null) {
            background = createBackground()
        }
        ViewCompat.setBackground(holder.itemView, background)
        holder.itemView.setMargins(0, 10, 0, 0)

        holder.findViewOrNull<TextView>(R.id.module3_title_tv)?.let {
            it.text = module.moduleName
            // The left margin of the title depends on whether a background drawable exists, so the
            // title lines up with the card edge in either case.
            it.setMargins((background == null).select(0, 12), 12, 5)
            ViewModifyUtils.setLeftIcon(it, module.leftIcon)
        }
        holder.findViewOrNull<TextView>(R.id.module3_more_tv)?.let {
            it.applyTextSize(12)
            it.setMargins(0, 0, 12, 0)
        }
        // The whole card is clickable, and the click is throttled so quick repeated taps do not
        // open the module tab several times.
        ViewModifyUtils.bindThrottledClick(holder.itemView, View.OnClickListener { openModuleTab(module) })
        holder.findViewOrNull<View>(R.id.module3_scroll_layout)?.let {
            // The scroll area is sized from getScrollWidth unless dataList is null or empty, in
            // which case it collapses.
            it.setViewSize(0, module.dataList.isEmptyOrNull().select(0, getScrollWidth()))
            it.setMargins(0, 8, 0, getItemSpacing())
        }
        holder.findViewOrNull<View>(R.id.module3_footer_view)?.setViewSize(66)

        holder.findViewOrNull<RightAreaStretchLayout>(R.id.module3_scroll_layout)?.let {
            val stretchLayout = it
            val needFooter = hasFooter()
            stretchLayout.setNeedFooter(needFooter)
            bindItems(holder, module, stretchLayout, needFooter)
            // The footer listener is created only on the first bind that needs a footer; on later
            // binds the existing listener is kept and only its module is updated below.
            if (footerDragListener == null && needFooter) {
                val footerOffset = getFooterOffset()
                holder.findViewOrNull<TextView>(R.id.footer_look_more_tv)?.let { footerTextView ->
                    footerTextView.applyTextSize(12)
                    footerTextView.applyLayout(25, footerOffset, 14)
                    FooterDragListener(module, footerTextView).run {
                        footerDragListener = this
                    }
                }
                // The dragging listener is attached only in this branch, so rebinds leave the
                // layout with the listener it already has.
                stretchLayout.setDraggingListener(footerDragListener)

                holder.findViewOrNull<View>(R.id.footer_bg_view)?.applyLayout(0, footerOffset, 4, 0, 8, 0)
            }
            // Keeps the footer listener pointing at the newest module, so releasing a drag opens
            // the tab of the current data rather than stale data.
            footerDragListener?.setModule(module)
        }
    }

    /**
     * Counters and the bind flag are cleared before calling super, so the rebind that the
     * notification triggers can get past the guard in bindModule.
     */
    open fun resetData(module: T?) {
        bound = false
        reportedPosition = 0
        lastVisiblePosition = 0
        super.setDataNotifyChange(module)
    }

    protected fun getModule(): T? {
        // The module is the single entry at index 0 of datas; this returns null when the adapter
        // holds no data.
        return datas.getOrDefaultAt<T>(0)
    }

    /**
     * If lastVisiblePosition is still 0 and the list has items, it is first read from the layout
     * manager. Exposure counts as finished once everything visible has been reported and the
     * visible position has reached the end of dataList. With no module, the result is false.
     */
    override fun isFinishExposure(): Boolean {
        return getModule()?.run {
            if (lastVisiblePosition == 0 && dataList.notEmpty()) {
                lastVisiblePosition = findLastVisiblePosition()
            }
            reportedPosition >= lastVisiblePosition && lastVisiblePosition >= dataList.sizeMinus(1)
        } ?: false
    }

    override fun onLeaveExposureReport() {
        reportExposure()
    }

    /**
     * Only the exposure counters are cleared here; the bind flag stays set, so the views are not
     * rebuilt.
     */
    override fun onResetExposure() {
        reportedPosition = 0
        lastVisiblePosition = 0
    }

    /**
     * Sends one exposure event for the items between the last reported index and the current last
     * visible index, then moves reportedPosition forward.
     */
    private fun reportExposure() {
        recyclerView?.run{
            val layoutManager = (layoutManager as GridLayoutManager)
            (adapter as? MultipleTypeWithLookMoreAdapter)?.run {
                val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (lastVisiblePosition < findLastVisibleItemPosition) {
                    lastVisiblePosition = findLastVisibleItemPosition

                }
                // The content name comes from the first item's type. A BrandSelectionItemBo with
                // jumpType 1 maps to subject, jumpType 8 maps to store, and any other value gives
                // an empty name, which skips building content_ids.
                val firstContentId = (data.getOrDefaultAt<IMultipleItem>(0))?.run {
                    when (this) {
                        is ItemBo -> ContentType.ITEM.contentName
                        is BrandSelectionItemBo -> when (jumpType) {
                            1 -> ContentType.SUBJECT.contentName
                            8 -> ContentType.STORE.contentName
                            else -> ""
                        }
                        else -> ""
                    }
                }  ?: ""
                var params: LinkedHashMap<Int, String>? =null
                if (firstContentId.notEmpty()) {
                    // When nothing has been reported yet, the slice starts at 0; otherwise it
                    // starts just after reportedPosition. For example, with reportedPosition 3 and
                    // lastVisiblePosition 6, items 4 to 6 are taken.
                    val itemList = data.subList((reportedPosition == 0).select(0, reportedPosition + 1), lastVisiblePosition + 1)
                    val valueMap = LinkedHashMap<Int, String>()
                    params = valueMap
                    itemList?.apply {
                        // valueList gets exactly one id per item and is cleared each time, so only
                        // key 0 of valueMap is ever filled.
                        val valueList = ArrayList<String>(2)
                        for ((index, multipleItem) in itemList.withIndex()) {
                            val content = when (multipleItem) {
                                is ItemBo -> ContentType.ITEM.getContentId(multipleItem.itemId)
                                is BrandSelectionItemBo -> when (multipleItem.jumpType) {
                                    1 -> ContentType.SUBJECT.getContentId(multipleItem.jumpValue ?: "")
                                    8 -> ContentType.STORE.getContentId(multipleItem.jumpValue ?: "")
                                    else -> multipleItem.jumpValue ?: ""
                                }
                                else -> ""
                            }
                            valueList.add(content)
                            for ((i,value) in valueList.withIndex()) {
                                var old = valueMap[i]
                                if (old.isNullOrEmpty()) old = ""
                                // Each id is appended to key 0, and every id after the first is
                                // preceded by a comma; ids a, b and c become "a,b,c".
                                old += if (index != 0 && ",".isNotEmpty()) ",$value" else value
                                valueMap[i] = old
                            }
                            valueList.clear()
                        }
                    } ?: run {
                        params = LinkedHashMap(0)
                    }
                }
                getModule()?.run {
                    // exposure_count is the total number of items seen (lastVisiblePosition + 1),
                    // while content_ids lists only the slice that is newly reported.
                    YjReportEvent.exposure().putValue("report_id", "80483").withPointId(getEventId())
                        .withTabId("$tabId").putValue("tab_name", tabName).putValue("module_name", moduleName)
                        .putValue("content_name", firstContentId)
                        .putValue("exposure_count", lastVisiblePosition + 1)
                        .putValue("content_ids", params.getOrDefaultValue(0))
                        .send()

                    // The next report starts after this index, so the same items are not sent
                    // twice.
                    reportedPosition = lastVisiblePosition
                }
            }
        }
    }


    /**
     * Returns 0 when there is no RecyclerView, when its manager is not a GridLayoutManager, or
     * when its adapter is of another type.
     */
    private fun findLastVisiblePosition(): Int {
        recyclerView?.let {
            (it.layoutManager as? GridLayoutManager)?.run{
                if (it.adapter is MultipleTypeWithLookMoreAdapter) {
                    return  findLastVisibleItemPosition()
                }
            }
        }
       return 0
    }


    /**
     * The event id is chosen by the module's runtime type; any other type, or no module, gives an
     * empty string.
     */
    protected open fun getEventId(): String? {
        return getModule().run {
            when (this) {
                is FlashSaleModuleBo -> "24458"
                is NewProductExModuleBo -> "24460"
                is BrandSelectionModuleBo -> "24462"
                else -> ""
            }
        }
    }

    /**
     * Here the callback runs before the tab and module fields are set, so those fields are written
     * after anything the callback adds.
     */
    protected open fun reportEvent(differenceCallback: YjReportEvent.() -> YjReportEvent) {
        getModule()?.run {
            YjReportEvent.obtainClickEvent().putValue("report_id", "80483").differenceCallback().tabId("$tabId")
                .tabName(tabName).moduleName(moduleName).report()
        }
    }

    /**
     * Here the callback runs last, after the content type ITEM is set, so it can add fields or
     * overwrite the common ones.
     */
    protected open fun reportClick(differenceCallback: YjReportEvent.() -> YjReportEvent) {
        getModule()?.run {
            YjReportEvent.obtainClickEvent().putValue("report_id", "80483").withTabId("$tabId")
                .putValue("tab_name", tabName).putValue("module_name", moduleName).withContentType(ContentType.ITEM).differenceCallback().report()
        }
    }

    /**
     * Subclasses add the item providers to the list; this is called only when the inner
     * RecyclerView is first set up, with the adapter being built.
     */
    abstract fun addProviders(list: ArrayList<ItemProvider<B>>, adapter: MultipleTypeWithLookMoreAdapter?)

    abstract fun getScrollWidth(): Int


    /**
     * When itemCategory is 3 and showUnitForDeposit is true, a deposit label is prepended and
     * minDepositPrice is shown; otherwise itemPrice is shown. depositPriceSizeSp sets the size of
     * the main price in both cases.
     */
    protected fun buildPrice(data: ItemBo, isYubi: Boolean, depositPriceSizeSp: Float = 15f, showUnitForDeposit: Boolean = true): CharSequence {
        val builder = PriceManager.PriceBuilder().setItem(data)
        val price = if (data.itemCategory == 3 && showUnitForDeposit) { //预售定金
            builder.appendDepositLabel().textSize(10f, true).setFontColorRes(R.color.text_666666).align(4)
            data.minDepositPrice
        } else data.itemPrice
        return builder
            .appendSymbol().textSize(10f, true).setFontColorRes(R.color.text_black).align(2)
            .appendPrice(price)
            .typeface(typeface)
            .textSize(depositPriceSizeSp).setFontColorRes(R.color.text_black).align(2)
            .appendDecimal().textSize(10f, true).setFontColorRes(R.color.text_black).align(2)
            .appendSuffix().textSize(10f, true).setFontColorRes(R.color.c_ee2523)
            .appendSecondPrice().typeface(typeface).textSize(10f, true).setFontColorRes(R.color.c_ee2523)
            .build()
    }

    protected open fun getItemSpacing(): Int {
        return 16
    }

    protected open fun getSpanCount(): Int {
        return 1
    }

    /**
     * The footer offset depends on whether the grid has one row or more than one; the default span
     * count is 1.
     */
    protected open fun getFooterOffset(): Int {
        return (getSpanCount() == 1).select(88, 115)
    }

    /**
     * Drag fraction at which releasing opens the tab and the footer hint switches to its release
     * text.
     */
    protected open fun getDragThreshold(): Float {
        return 0.3f
    }

    protected open fun hasFooter(): Boolean {
        return true
    }

    protected open fun createBackground(): Drawable? {
        return ShapeBuilder().radius(6).solidColorRes(R.color.white).build()
    }

    /**
     * Returning true means the subclass has handled navigation for this module; returning false
     * makes openModuleTab fall back to ACTLaunch.
     */
    abstract fun canLaunch(model: T): Boolean


    private fun bindItems(holder: ViewHolder, module: T, stretchLayout: RightAreaStretchLayout, hasFooter: Boolean) {
        holder.findViewOrNull<RecyclerView>(R.id.module3_items_rv)?.let { itemsRv ->
            recyclerView = itemsRv.also {
                // The list background is either -1, which is opaque white as an ARGB int, or 0,
                // which is transparent, depending on hasFooter.
                it.setBackgroundColor(hasFooter.select(-1, 0))
            }
            val spanCount = getSpanCount()
            // A new manager and adapter are built only when either one is missing; otherwise the
            // existing ones are reused through safe casts, which give null for other types.
            val (layoutManager: GridLayoutManager?, adapter: MultipleTypeWithLookMoreAdapter?) = if (itemsRv.layoutManager == null || itemsRv.adapter == null) { // init rv
                val manager = GridLayoutManager(itemsRv.context, spanCount, RecyclerView.HORIZONTAL, false)
                val multipleTypeWithLookMoreAdapter = MultipleTypeWithLookMoreAdapter(hasFooter)

                ArrayList<ItemProvider<B>>().apply {
                    addProviders(this, multipleTypeWithLookMoreAdapter)
                }.forEach {
                    multipleTypeWithLookMoreAdapter.addProvider(it)
                }
                itemsRv.adapter = multipleTypeWithLookMoreAdapter
                itemsRv.layoutManager = manager

                // The scroll listener is attached only during this first setup, tied to the
                // manager created here.
                addScrollListener(itemsRv, manager)
                Pair(manager, multipleTypeWithLookMoreAdapter)
            } else {
                Pair(itemsRv.layoutManager as? GridLayoutManager, itemsRv.adapter as? MultipleTypeWithLookMoreAdapter)
            }
            adapter?.setLookMore(hasFooter)
            // The span count is changed only when it differs from the one already set.
            if (layoutManager == null || layoutManager.spanCount != spanCount){
                layoutManager?.spanCount = spanCount
            }
            adapter?.setSpanCount(spanCount)
            // The footer is set up before the new items are handed to the adapter.
            stretchLayout.setFooterViewByDataSet()
            adapter?.setNewData(module.dataList)
        }
    }


    private fun addScrollListener(rv: RecyclerView, layoutManager: GridLayoutManager) {
        // All scroll listeners on the view are removed, including any added elsewhere, before the
        // cached one is added back; that listener keeps the layout manager from its first
        // creation.
        rv.clearOnScrollListeners()
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        if (lastVisiblePosition < findLastVisibleItemPosition) {
                            lastVisiblePosition = findLastVisibleItemPosition
                        }
                    }
                }
            }
        }
        scrollListener?.let { rv.addOnScrollListener(it) }
    }

    inner class FooterDragListener(data: T, footerView: TextView) : OnDraggingListener {
        private var module: T = data
        private var footerView: TextView = footerView

        fun setModule(module: T) {
            this.module = module
        }


        /**
         * While the user drags, pendingLaunch records whether percent has reached the threshold;
         * on release the tab opens only if it had. With a threshold of 0.3, releasing at 0.45
         * opens the tab, while releasing at 0.2 does nothing.
         */
        override fun onDragging(isDragging: Boolean, percent: Float) {
            if (!isDragging) {
                if (pendingLaunch) //模块对应的子类根据自己的类型跳转
                    openModuleTab(module)
            } else {
                pendingLaunch = percent >= getDragThreshold()
            }
            // FooterView的动态文案
            val s = Cxt.getStr(R.string.yj_item_fsl_look_more_hint)
            // The text is updated during a drag, or after release if it does not already show the
            // default hint; this avoids setting the same text again while idle.
            if (isDragging || footerView.text.toString().trim() != s) {
                footerView.text = if (percent >= getDragThreshold()) Cxt.getStr(R.string.yj_item_fsr_look_more_hint) else s
            }
        }
    }


    private fun openModuleTab(module: T) {
        // Cleared first so a later drag release cannot open the tab again without a new drag past
        // the threshold.
        pendingLaunch = false
        if (!canLaunch(module)) {
            // 子类未处理的跳转交由ACTLaunch
            ACTLaunch.getInstance().launchModuleTab(module.tabId,module.dataType,module.moduleName)
        }
    }

    companion object
}
