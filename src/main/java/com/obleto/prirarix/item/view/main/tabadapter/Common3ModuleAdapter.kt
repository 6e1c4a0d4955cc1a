/*
 * Renders one home-page module as a card with a title, a horizontal grid of items and an optional
 * drag-to-open "look more" footer, and reports which items were exposed. The outer adapter holds a
 * single module, and convert runs its one-time setup until setData clears headerInitialized.
 * bindItemsRecycler builds or reuses the inner RecyclerView. The scroll listener and
 * reportVisibleItems share maxVisiblePosition and lastReportedPosition, so each exposure report
 * covers only items not yet reported. FooterDragListener and openModule share draggedPastThreshold
 * to decide whether releasing the footer opens the module.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.getListItemOrDefault
import com.prirarix.yunjicore.kt.getMapValueOrDefault
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setMarginsScaled
import com.prirarix.yunjicore.kt.setPaddingScaled
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.kt.sizeAfterOffset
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
import com.obleto.prirarix.item.widget.EventRecyclerView
import com.obleto.prirarix.item.widget.kt.OnDraggingListener
import com.obleto.prirarix.item.widget.kt.RightAreaStretchLayout
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.report.putContentName
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.report.behavior.news.YjReportEvent
import kotlin.jvm.JvmOverloads

/**
 * Subclasses supply the item providers, span spacing and local handling for a module whose
 * dataList holds items of type B; the outer list shows one row with the module layout.
 */
abstract class Common3ModuleAdapter<T : Common3Module<B>, B : IMultipleItem> @JvmOverloads constructor(
    context: Context,
    moduleBo: T?,
    isSeller: Boolean,
    layoutHelper: LayoutHelper = SingleLayoutHelper()
) : BaseLinearAdapter<T>(
    context, layoutHelper, moduleBo, R.layout.yj_item_rv_home_3module_item
) {

    /** 内部RecyclerView实例，便于滑动事件上报 */
    private var itemsRecyclerView: RecyclerView? = null

    /** 滑动监听器 */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** 头部视图被初始化 */
    private var headerInitialized = false

    /** 滑动时最后可见position */
    private var maxVisiblePosition = 0

    /** 是否是成员 */
    var seller = false

    /** 最后上报的条目索引位置 */
    private var lastReportedPosition: Int = 0

    /**
     * DIN semi-bold face set once in init and applied to the price digits in getPrice.
     */
    private var typeface: Typeface? = null

    /**
     * Created lazily by createItemBackground and reused as the card background; a null value also
     * zeroes the title's left margin.
     */
    private var itemBackground: Drawable? = null

    /**
     * Created once, when the footer is first enabled, and rebound to new module data on each
     * setup.
     */
    private var footerDragListener: FooterDragListener? = null

    /** 底部按钮拉动超过阈值被滑动标识 */
    private var draggedPastThreshold: Boolean = false

    init {
        seller = isSeller
        typeface = TypefaceUtils.getDinSemiBoldTypeface()
    }

    /**
     * Builds a styled price: category 3 items (when isShowDepositPrice) show a deposit label with
     * minDepositPrice, others show itemPrice, always with a yen prefix; a commission label, profit
     * text and profit price follow only when isShowCommission is set.
     */
    fun getPrice(
        data: ItemBo,
        isSeller: Boolean,
        vipPriceSize: Float = 15f,
        isShowDepositPrice: Boolean = true
    ): CharSequence {
        val builder = PriceManager.PriceBuilder().setItemPrice(data)
        val price: Double
        if (data.itemCategory == 3 && isShowDepositPrice) {
            builder.appendDepositLabel().setFontSizeAdaptive(10f, true).setFontColorRes(R.color.text_666666).appendSpace2(4)
            price = data.minDepositPrice
        } else {
            price = data.itemPrice
        }
        builder.appendYenPrefix().setFontSizeAdaptive(10f, true)
            .setFontColorRes(R.color.text_black).appendSpace2(2)
            .appendSellerPrice(price).setTypeface3(typeface)
            .setFontSizeAdaptive(vipPriceSize)
            .setFontColorRes(R.color.text_black).appendSpace2(2)
        if (data.isShowCommission) {
            builder.appendEarnLabel().setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.text_black).appendSpace2(2)
                .appendText(data.profitTxt ?: "").setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.c_ee2523)
                .appendProfitPrice().setTypeface3(typeface).setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.c_ee2523)
        }
        return builder.buildSpannable()
    }

    /** 底部查看更多的大小 */
    open val footerDpSize: Int
        get() = 88 + if (getSpanCount() == 1) 0 else 27

    /** 底部拉动松开的阈值 */
    open val dragThreshold: Float
        get() = 0.3f

    /**
     * Asks whether exposure reporting has caught up: true only when the last reported index has
     * reached the furthest seen index and that index reaches the bound from sizeAfterOffset(1);
     * with nothing scrolled yet, the current last visible position is used as the seed.
     */
    override fun hasReachedEnd(): Boolean {
        val module = module
        if (module != null) {
            // 尚未记录最大可见位置时，取当前最后可见位置
            if (maxVisiblePosition == 0 && module.dataList.isNotEmpty()) {
                maxVisiblePosition = findLastVisiblePosition()
            }
            if (lastReportedPosition >= maxVisiblePosition
                && maxVisiblePosition >= module.dataList.sizeAfterOffset(1)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Clears both positions so the next report starts again from item 0.
     */
    override fun resetScrollState() {
        lastReportedPosition = 0
        maxVisiblePosition = 0
    }

    /**
     * Subclasses add one provider per item view type; each one is registered on the inner adapter
     * in list order.
     */
    abstract fun collectItemProviders(
        itemProviderList: ArrayList<ItemProvider<B>>,
        adapter: MultipleTypeWithLookMoreAdapter?
    )

    /**
     * Wires the inner horizontal grid: an existing layout manager and adapter are reused,
     * otherwise both are created, providers are registered and the scroll listener is attached, so
     * that tracking only happens once per RecyclerView.
     */
    fun bindItemsRecycler(
        holder: ViewHolder,
        data: T,
        layout: RightAreaStretchLayout,
        isLookMore: Boolean
    ) {
        val recyclerView = holder.findViewInHolder<RecyclerView>(R.id.module3_items_rv)
        if (recyclerView != null) {
            itemsRecyclerView = recyclerView
            // White behind the items when the footer is shown, transparent otherwise.
            recyclerView.setBackgroundColor(isLookMore.selectByCondition(Color.WHITE, Color.TRANSPARENT))
            var adapter: MultipleTypeWithLookMoreAdapter? = null
            var lManager: GridLayoutManager? = null
            val spanCount = getSpanCount()
            if (recyclerView.layoutManager != null && recyclerView.adapter != null) {
                // Safe casts leave these null if another manager or adapter type is attached, and
                // the later null-checked calls are then skipped.
                lManager = recyclerView.layoutManager as? GridLayoutManager
                adapter = recyclerView.adapter as? MultipleTypeWithLookMoreAdapter
            } else {
                // Horizontal grid, so spanCount is the number of rows, not columns.
                lManager = GridLayoutManager(recyclerView.context, spanCount, LinearLayoutManager.HORIZONTAL, false)
                adapter = MultipleTypeWithLookMoreAdapter(isLookMore)
                val list = ArrayList<ItemProvider<B>>()
                collectItemProviders(list, adapter)
                for (provider in list) {
                    adapter!!.addItemProvider(provider)
                }
                recyclerView.adapter = adapter
                recyclerView.layoutManager = lManager as RecyclerView.LayoutManager?
                addScrollListener(recyclerView, lManager)
            }
            // Flags, span count and footer are updated before setNewData so the new list lays out
            // with the current settings.
            adapter?.lookMore = isLookMore
            if (lManager != null && lManager.spanCount != spanCount) {
                lManager.spanCount = spanCount
            }
            adapter?.spanCount = spanCount
            layout.setFooterViewByDataSet()
            adapter?.setNewData(data.dataList)
        }
    }

    /**
     * One row by default; subclasses raise it for multi-row modules, which also widens
     * footerDpSize.
     */
    open fun getSpanCount(): Int {
        return 1
    }

    open fun createItemBackground(): Drawable? {
        return ShapeBuilder().radius(6).solidColor(R.color.white).build()
    }

    /**
     * Resets the header flag and both report positions before replacing data, so the next convert
     * reruns setup and exposure counting starts over for the new module.
     */
    open fun setData(data: T?) {
        headerInitialized = false
        lastReportedPosition = 0
        maxVisiblePosition = 0
        super.replaceData(data)
    }

    abstract fun isHandledLocally(data: T): Boolean

    /**
     * Clears the drag flag first so one release cannot open the module twice; the classify tab is
     * opened only when the subclass has not handled the module itself.
     */
    private fun openModule(data: T) {
        draggedPastThreshold = false
        if (!isHandledLocally(data)) {
            ACTLaunch.getInstance().openClassifyTab(data.tabId, data.dataType, data.moduleName)
        }
    }

    /** 上报点击模块事件 */
    open fun reportClickEvent(differenceCallback: (YjReportEvent) -> YjReportEvent) {
        // The callback gets the event after the tab and module fields are set, so it adds or
        // changes fields last.
        val module = module
        if (module != null) {
            YjReportEvent.clickList()
                .withPageId("80483")
                .withTabId(module.tabId.toString())
                .withTabName(module.tabName)
                .withModuleName(module.moduleName)
                .putValue("put_content_name", ContentType.ITEM)
                .let { differenceCallback(it) }
                .send()
        }
    }

    /** 上报可见商品 */
    fun reportVisibleItems() {
        if (itemsRecyclerView != null) {
            // Does nothing until bindItemsRecycler has stored the inner RecyclerView.
            val lManager = itemsRecyclerView!!.layoutManager as GridLayoutManager
            val adapter = itemsRecyclerView!!.adapter as? MultipleTypeWithLookMoreAdapter
            /* 检测 itemAdapter 是否被初始化 */
            if (adapter != null) {
                // Moves the furthest seen index forward only; it never shrinks between reports.
                val endPosition = lManager.findLastVisibleItemPosition()
                if (maxVisiblePosition < endPosition) {
                    maxVisiblePosition = endPosition
                }
                val firstItem = adapter.data.getListItemOrDefault(0)
                // Content type comes from the first item only: an ItemBo gives ITEM, a
                // BrandSelectionItemBo with jumpType 1 or 8 gives SUBJECT or STORE, and anything
                // else gives an empty name, which skips id collection.
                val contentName = when (firstItem) {
                    is ItemBo -> ContentType.ITEM.contentName
                    is BrandSelectionItemBo -> when (firstItem.jumpType) {
                        1 -> ContentType.SUBJECT.contentName
                        8 -> ContentType.STORE.contentName
                        else -> ""
                    }
                    else -> ""
                }
                val itemIds = if (contentName.isNotEmpty()) {
                    // The report resumes after the last reported index: with a first report at
                    // last visible 3, items 0..3 are sent with index 4, and if a later scroll
                    // reaches 6, items 4..6 are sent with index 7.
                    val startPosition = if (lastReportedPosition == 0) 0 else lastReportedPosition + 1
                    val visibleData = adapter.data.subList(startPosition, maxVisiblePosition + 1)
                    (visibleData ?: emptyList()).foldIndexed(LinkedHashMap<Int, String>()) { index, acc, data ->
                        val tmp = ArrayList<String>(2)
                        // Each item adds exactly one id to tmp, so only map key 0 is ever filled.
                        tmp += when (data) {
                            is ItemBo -> ContentType.ITEM.getContentId(data.itemId)
                            is BrandSelectionItemBo -> when (data.jumpType) {
                                1 -> ContentType.SUBJECT.getContentId(data.jumpValue ?: "")
                                8 -> ContentType.STORE.getContentId(data.jumpValue ?: "")
                                else -> data.jumpValue ?: ""
                            }
                            else -> ""
                        }
                        for (it in tmp.withIndex()) {
                            val idx = it.index
                            val idString = it.value
                            val previousCategoryId = acc[idx]
                            var updatedCategoryId = previousCategoryId ?: ""
                            if (index != 0) {
                                // A comma is added only when the key already holds ids from an
                                // earlier item, so the first id has no leading comma.
                                val shouldAddComma = !",".isNullOrEmpty() && (previousCategoryId != null || index == 0)
                                if (shouldAddComma) {
                                    updatedCategoryId = "$updatedCategoryId,"
                                }
                            }
                            updatedCategoryId = "$updatedCategoryId$idString"
                            acc[idx] = updatedCategoryId
                        }
                        tmp.clear()
                        return@foldIndexed acc
                    }
                } else {
                    null
                }
                // Exposure is sent only while a module is bound, and the position is advanced only
                // after sending.
                module?.let {
                    YjReportEvent.exposure()
                        .withPageId("80483")
                        .withPointId(getPageId())
                        .withTabId(it.tabId.toString())
                        .withTabName(it.tabName)
                        .withModuleName(it.moduleName)
                        .withContentType(contentName)
                        .withIndex(maxVisiblePosition + 1)
                        .withContentId(itemIds.getMapValueOrDefault(0))
                        .send()
                    lastReportedPosition = maxVisiblePosition
                }
            }
        }
    }

    /**
     * Gives the point id for the module subtype, or an empty string for any other module.
     */
    open fun getPageId(): String? {
        return when (module) {
            is FlashSaleModuleBo -> "24458"
            is NewProductExModuleBo -> "24460"
            is BrandSelectionModuleBo -> "24462"
            else -> ""
        }
    }

    /** 是否显示底部"查看更多" */
    open fun shouldShowFooter(): Boolean {
        return true
    }

    /** 上报点击事件，先由 differenceCallback 补充字段 */
    open fun reportExposure(differenceCallback: (YjReportEvent) -> YjReportEvent) {
        module?.let {
            YjReportEvent.clickList()
                .withPageId("80483")
                .let { differenceCallback(it) }
                .withTabId(it.tabId.toString())
                .withTabName(it.tabName)
                .withModuleName(it.moduleName)
                .send()
        }
    }

    /**
     * Removes every scroll listener from the RecyclerView before adding this adapter's listener,
     * so repeated binding never stacks duplicates.
     */
    fun addScrollListener(recyclerView: RecyclerView, lManager: GridLayoutManager) {
        recyclerView.clearOnScrollListeners()
        if (scrollListener == null) {
            // Created only once, so it keeps the layout manager from the first call; it records
            // the furthest visible index only when scrolling stops.
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 滑动结束才检测
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val endPosition = lManager.findLastVisibleItemPosition()
                        if (maxVisiblePosition < endPosition) {
                            maxVisiblePosition = endPosition
                        }
                    }
                }
            }
        }
        scrollListener?.let {
            recyclerView.addOnScrollListener(it)
        }
    }

    /**
     * Bottom margin in dp under the scroll layout.
     */
    open fun getItemSpacing(): Int {
        return 8 * 2
    }

    /**
     * A finished outer scroll triggers an exposure report for the inner items.
     */
    override fun onScrollEnd() {
        reportVisibleItems()
    }

    /**
     * Returns 0 when the inner RecyclerView, its grid manager or its adapter is missing, the same
     * value as the reset state.
     */
    fun findLastVisiblePosition(): Int {
        val recyclerView = itemsRecyclerView
        if (recyclerView != null) {
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
            if (layoutManager != null) {
                val adapter = recyclerView.adapter as? MultipleTypeWithLookMoreAdapter
                if (adapter != null) {
                    return layoutManager.findLastVisibleItemPosition()
                }
            }
        }
        return 0
    }

    /**
     * The adapter holds one module, so it is the first entry of datas, or null when that is empty.
     */
    val module: T?
        get() = datas.getListItemOrDefault(0)

    override fun convert(holder: ViewHolder?, data: T, position: Int) {
        if (holder == null) return

        // Setup runs once per bound module; later binds only reach this guard until setData resets
        // it.
        if (!headerInitialized) {
            headerInitialized = true

            if (itemBackground == null) {
                itemBackground = createItemBackground()
            }
            ViewCompat.setBackground(holder.itemView, itemBackground)

            // Turns off touch interception on the inner list.
            holder.findViewInHolder<EventRecyclerView>(R.id.module3_items_rv)?.apply {
                setAllowIntercept(false)
            }

            holder.findViewInHolder<TextView>(R.id.module3_title_tv)?.apply {
                text = data.moduleName
                // Left margin is 12 on a card background and 0 without one.
                setMarginsDp(if (itemBackground == null) 0 else 12, 12, 5)
                val leftIcon = data.leftIcon
                ViewModifyUtils.setLeftDrawableResPadding(this, leftIcon)
            }
            holder.findViewInHolder<TextView>(R.id.module3_more_tv)?.apply {
                setTextSizeValue(12)
                setMarginsDp(right = 12)
            }

            // Tapping anywhere on the card opens the module through the throttled click binding.
            ViewModifyUtils.bindThrottledClick(holder.itemView, { openModule(data) })

            holder.findViewInHolder<View>(R.id.module3_scroll_layout)?.apply {
                // Vertical padding is spanSpacing only when the list has items.
                setPaddingScaled(vertical = data.dataList.isEmpty2().selectByCondition(0, spanSpacing))
                setMarginsDp(top = 8, bottom = getItemSpacing())
            }

            holder.findViewInHolder<View>(R.id.module3_footer_view)?.apply {
                setPaddingScaled(66)
            }

            // The same view as the scroll layout above, here used as the stretch layout that hosts
            // the footer.
            holder.findViewInHolder<RightAreaStretchLayout>(R.id.module3_scroll_layout)?.let { layout ->
                val isLookMore = shouldShowFooter()
                layout.isNeedFooter = isLookMore
                this.bindItemsRecycler(holder, data, layout, isLookMore)
                // The listener and footer views are configured once; the footer text and
                // background are sized to footerDpSize.
                if (this.footerDragListener == null && isLookMore) {
                    val footerHeight = this.footerDpSize
                    val footerTextView = holder.findViewInHolder<TextView>(R.id.footer_look_more_tv)
                    if (footerTextView != null) {
                        footerTextView.setTextSizeValue(12)
                        footerTextView.setMarginsScaled(25, footerHeight, 14)
                        this.footerDragListener = FooterDragListener(data, footerTextView)
                    }
                    layout.draggingListener = this.footerDragListener
                    holder.findViewInHolder<View>(R.id.footer_bg_view)?.apply {
                        setMarginsScaled(height = footerHeight, left = 4, right = 8)
                    }
                }
                // Rebinds the existing listener to the current module so a release opens the right
                // one.
                this.footerDragListener?.setData(data)
            }
        }
    }

    /**
     * Vertical padding around the item grid when it has items.
     */
    abstract val spanSpacing: Int

    companion object {}

    /**
     * Turns footer drag progress into an open action on release and swaps the footer text while
     * dragging.
     */
    inner class FooterDragListener(private var data: T, private var footerView: TextView) : OnDraggingListener {

        fun setData(data: T) {
            this.data = data
        }

        /**
         * While dragging the flag follows percent against dragThreshold (default 0.3, so 30%); on
         * release the module opens only if the last drag update was past it.
         */
        override fun onDragging(isDragging: Boolean, percent: Float) {
            if (!isDragging) {
                if (draggedPastThreshold) {
                    openModule(data)
                }
            } else {
                draggedPastThreshold = percent >= dragThreshold
            }

            val tips = Cxt.getStr(R.string.yj_item_fsl_look_more_hint)
            // The text is set on every drag update, but after release it is rewritten only when it
            // no longer shows the default hint; it shows the release hint at or past the
            // threshold.
            if (isDragging || footerView.text.toString().trim() != tips) {
                footerView.text = (percent >= dragThreshold)
                    .selectByCondition(Cxt.getStr(R.string.yj_item_fsr_look_more_hint), tips)
            }
        }
    }

}
