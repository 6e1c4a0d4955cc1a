/*
 * Shows a list of ItemListBo entries either as a two-column staggered grid or as a single padded
 * column, depending on GrayUtils.getInstance().isDoubleColumn(). getCustomViewType turns each
 * item's type into a view code (1/2 for one column, 11/22 for two), getLayoutResId picks a layout
 * from that code, and onBindDataForViews sends the item to the goods or brand binder. The column
 * check is repeated at every step, so its answer has to stay the same while the adapter is in use.
 * The first ten goods items without a rank get rank icons from the shared counter topNumIndex.
 * Brand countdown timers in single-column mode are collected in countDownMap so that
 * cancelCountDownTimers can stop them.
 */
package com.obleto.prirarix.item.view.main.billions

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.SparseArray

import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo
import com.obleto.prirarix.item.db.BrandRemindDAO
import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.billions.helper.StaggeredLayoutHelper
import com.obleto.prirarix.item.view.main.billions.helper.YjLinearLayoutHelper
import com.obleto.prirarix.item.view.main.common.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.prirarix.item.widget.itemview.NewBrandItemView
import com.obleto.prirarix.item.widget.itemview.PinterestBrandItemView
import com.obleto.prirarix.item.widget.itemview.TimelineGoodsItemView
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.TopNumBo
import com.obleto.prirarix.personalized.config.ConfigUtil
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

import com.prirarix.utils.DpUtil
/**
 * 商品列表
 *
 */
class Goods99ItemAdapter(context: Context) : AbstractViewAdapter(context) {
    var activityTimelineId = 0
    var spanIndex = 0
    /**
     * Counts the rank icons handed out so far; bindTimelineItem assigns icons only while this is
     * below topNumIcons.size (10), and callers may reset it because it is public.
     */
    var topNumIndex = 0

    /**
     * The icon at index topNumIndex goes to the next goods item that has no topNumBo yet.
     */
    private val topNumIcons = intArrayOf(
            R.drawable.home_pinterest_item_topnum_icon1,
            R.drawable.home_pinterest_item_topnum_icon2,
            R.drawable.home_pinterest_item_topnum_icon3,
            R.drawable.home_pinterest_item_topnum_icon4,
            R.drawable.home_pinterest_item_topnum_icon5,
            R.drawable.home_pinterest_item_topnum_icon6,
            R.drawable.home_pinterest_item_topnum_icon7,
            R.drawable.home_pinterest_item_topnum_icon8,
            R.drawable.home_pinterest_item_topnum_icon9,
            R.drawable.home_pinterest_item_topnum_icon10
    )

    /**
     * Loaded on first use; the brand binders dereference it with !!, so it must load successfully
     * before any brand item is bound.
     */
    private val priceTypeface: Typeface? by lazy {
        TypefaceUtils.getTypeface("fonts/DINProBold.otf")
    }
    private val priceTypefaceForVersionF: Typeface? by lazy {
        TypefaceUtils.getTypeface("fonts/DINAlternateBold.ttf")
    }

    private val remindDao: ShopRemindDAO by lazy {
        ShopRemindDAO.getInstance()
    }

    private val reminderHelp by lazy {
        CalendarReminderHelp(context, remindDao)
    }

    private val brandReminderHelp by lazy {
        CalendarReminderHelp(context, BrandRemindDAO.getInstance())
    }

    /**
     * Evaluated once per adapter through lazy, so later changes to the login state or the config
     * are not seen.
     */
    private val isSeller: Boolean by lazy {
        Authentication.getInstance().let { it.isSeller && ConfigUtil.sellerEnabled }
    }

    /**
     * Shared by both layout helpers as the background of the section: a gradient from white to
     * transparent at angle 270.
     */
    private val firstBackgroundDrawable: Drawable by lazy {
        ShapeBuilder().gradient(R.color.white, R.color.transparent, 270).build()
    }

    private val className: String by lazy { SaleHomeFragment::class.java.simpleName }

    // countdown timers of brand items, keyed by the hash code of their text view
    private val countDownMap: SparseArray<BrandCountDownTimer> by lazy { SparseArray<BrandCountDownTimer>() }

    init {

        val dataSize = DpUtil.dp2px(12)

        // The layout helper is fixed once here, while the view type, layout and bind choices check
        // isDoubleColumn() again on every call.
        val layoutHelper: LayoutHelper = if (GrayUtils.getInstance().isDoubleColumn()) {
            StaggeredLayoutHelper(2, firstBackgroundDrawable).apply {
                vGap = DpUtil.dp2px(8)
                hGap = DpUtil.dp2px(9)
                setPadding(dataSize, 0, dataSize, 0)
            }
        } else {
            YjLinearLayoutHelper(firstBackgroundDrawable).apply {
                setPadding(dataSize, 0, dataSize, 0)
            }
        }

        layoutHelper.let { setLayoutHelper(it) }
        hashCodeValue = IWorkModule.typeToBase(1000)
        itemViewTypeOffset = hashCodeValue
    }

    /**
     * In two-column mode the view codes 11/22 are looked up, and in single-column mode 1/2; any
     * other code gets the empty layout.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return if (GrayUtils.getInstance().isDoubleColumn()) getPinterestLayoutId(viewType) else getLayoutIdForStyle(viewType)
    }

    /**
     * The cast fails with an exception if the data is null or not an ItemListBo.
     */
    override fun onBindDataForViews(holder: ViewHolder, data: Any?, position: Int) {
        bindItemData(holder, data as ItemListBo, position)
    }

    fun bindItemData(holder: ViewHolder, data: ItemListBo, position: Int) {
        if (GrayUtils.getInstance().isDoubleColumn()) {
            bindPinterestItem(holder, data, position)
        } else {
            bindNewBrandItem(holder, data, position);
        }
    }

    private fun getPinterestLayoutId(type: Int): Int {
        return when (type) {
            11 -> TimelineGoodsItemView.getLayoutId(type)
            22 -> R.layout.yj_item_home_pinterest_list_item_subject
            else -> R.layout.yj_item_empty
        }
    }


    /**
     * A new PinterestBrandItemView is made for every bind and gets no countdown listener, so
     * cancelCountDownTimers never sees its timers.
     */
    private fun bindPinterestItem(holder: ViewHolder, bo: ItemListBo, position: Int) {
        when (getCustomViewType(position)) {
            11 -> bindTimelineItem(holder, bo, position)
            22 -> {
                PinterestBrandItemView().apply {
                    setTypePeface(priceTypeface!!, activityTimelineId, isSeller, className)
                    bindData(holder, bo.bizBo, position, brandReminderHelp)
                }
            }
        }
    }

    /**
     * Example: with two columns, type 1 gives 11, type 2 gives 22 and type 5 stays 5, which falls
     * through to yj_item_empty; with one column the type is passed through unchanged; a missing
     * item gives 0.
     */
    override fun getCustomViewType(position: Int): Int {
        val bo = getItem(position) as TimeSessionDataBo.ItemListBo?
        return if (bo != null) {
            if (GrayUtils.getInstance().isDoubleColumn()) {
                when (bo.type) {
                    1 -> 11
                    2 -> 22
                    else -> bo.type
                }
            } else {
                when (bo.type) {
                    1 -> 1
                    2 -> 2
                    else -> bo.type
                }
            }
        } else {
            0
        }
    }

    private fun getLayoutIdForStyle(viewType: Int): Int {
        return when (viewType) {
            1 -> TimelineGoodsItemView.getLayoutId(viewType)
            2 -> R.layout.yj_item_new_brand_item
            else -> R.layout.yj_item_empty
        }
    }

    /**
     * Only codes 1 and 2 are bound; any other code leaves the empty layout unbound.
     */
    private fun bindNewBrandItem(holder: ViewHolder, bo: ItemListBo, position: Int) {
        when (getCustomViewType(position)) {
            1 -> bindTimelineItem(holder, bo, position)
            2 -> {
                (NewBrandItemView().apply {
                    setTypePeface(priceTypeface!!, activityTimelineId, isSeller, className)
                    // Stored under key.hashCode(), so binding again with an equal key replaces the
                    // timer reference kept in the map.
                    setCountdownListener { key, value ->
                        countDownMap.put(key.hashCode(), value)
                    }
                    bindData(holder, bo.bizBo, position, brandReminderHelp)
                })
            }
        }
    }

    private fun bindTimelineItem(holder: ViewHolder, bo: ItemListBo, position: Int) {

        // Example: with topNumIndex at 3, an itemBo without a topNumBo gets TopNumBo(position,
        // topNumIcons[3]) and the counter moves to 4. An item that already has a rank keeps it and
        // uses up no icon, so rebinding on scroll does not take more icons.
        if (topNumIndex < topNumIcons.size && bo.itemBo != null) {
            if (bo.itemBo.topNumBo == null) {
                bo.itemBo.topNumBo = TopNumBo(position, topNumIcons[topNumIndex])
                topNumIndex++
            }
        }

        // A new item view is set up with the adapter's shared DAO, reminder helper, typefaces and
        // seller flag, and is then bound to the holder.
        TimelineGoodsItemView {
            remindDao = this@Goods99ItemAdapter.remindDao
            reminderHelp = this@Goods99ItemAdapter.reminderHelp
            postCoupon = true
            typeface = priceTypeface
            typefaceForVersionF = priceTypefaceForVersionF
            isSeller = this@Goods99ItemAdapter.isSeller
            activityTimelineId = this@Goods99ItemAdapter.activityTimelineId
            itemWrapperBo = bo
            setDouble(GrayUtils.getInstance().isDoubleColumn())
        }.bindDataForViews(holder, bo, position)

    }

    /**
     * Cancels every timer stored by the single-column brand binder; the entries stay in the map,
     * so calling this again cancels the same timers again.
     */
    fun cancelCountDownTimers() {
        countDownMap.let {
            val size = it.size()
            for (i in 0 until size) {
                it.get(it.keyAt(i))?.cancel()
            }
        }
    }

    companion object
}
