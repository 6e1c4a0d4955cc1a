/*
 * Shows a search-result block with a header (icon, title, optional subtitle) above a horizontal
 * single-row list of goods built from a FoodGroupBo. When there are no items, setData collapses
 * the view to zero height. Otherwise it stores the page id, search word and mini-program config,
 * reports exposure, sets each item's viewType from the list size and hands the list to the
 * adapter. Two item providers render the view types and share bindItemView. Item clicks and the
 * header click open a mini program and send a click report using the stored page id and search
 * word.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setLayoutSize
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.CornerTransform
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.comm.CommonMultipleItemAdapter
import com.obleto.prirarix.item.comm.ItemProvider
import com.obleto.prirarix.item.view.search.bo.kotlin.FoodGroupBo
import com.obleto.prirarix.item.view.search.bo.kotlin.FoodGroupBo.FGItemBo
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YjReportEvent

/**
 * Description：搜索 美食圈 视图
 */
class FoodGroupTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setData and read by both reports; they keep their previous values when setData
     * receives an empty group.
     */
    var searchWord: String? = null
    var pageId: String? = null
    /**
     * Opened by the header click and by the appended more item; setData clears it for an empty
     * group, so those clicks then open nothing.
     */
    var appletConfigBo: WxMiniProgramBo? = null

    /**
     * Price font, loaded on the first bindPrice call and reused for every later price.
     */
    var typeface: Typeface? = null
    private val adapter: CommonMultipleItemAdapter<FGItemBo>

    /**
     * The same grid manager the RecyclerView uses, kept so outside code can reach it; it stays
     * null if the RecyclerView id is not found in the inflated layout.
     */
    var layoutManager: GridLayoutManager? = null

    init {
        // The constructor arguments 0 and 1 of the two providers match the viewType values setData
        // writes into the items: 0 for cards, 1 for a lone item.
        adapter = CommonMultipleItemAdapter<FGItemBo>().apply {
            addItemProvider(MultiGoodItemProvider())
            addItemProvider(OneGoodItemProvider())
        }
        View.inflate(context, R.layout.yj_item_view_search_food_group, this)
        findViewById<RecyclerView>(R.id.food_group_item_rcv)?.apply {
            adapter = this@FoodGroupTopView.adapter
            // Span count 1 with horizontal orientation lays every item out in one scrolling row.
            layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL,
                    false).apply { this@FoodGroupTopView.layoutManager = this }
            setMarginsDp(left = 12, right = 12)
        }
        setBackgroundColor(Color.WHITE)
    }

    /**
     * The shape is built once per cache key through LifecycleCacheUtils, and newDrawable from its
     * constant state gives each icon a separate Drawable instance instead of placing the same
     * object in several views.
     */
    private fun getItemIconBackground(): Drawable? = LifecycleCacheUtils
            .getCached(FoodGroupTopView::class.java.simpleName + "_item_background") {
                ShapeBuilder().corner(4F).solidColorRes(R.color.c_05000000).build()
            }?.constantState?.newDrawable()

    private inner class MultiGoodItemProvider : ItemProvider<FoodGroupBo.FGItemBo>(0) {

        override fun getItemLayoutId() = R.layout.yj_item_rv_search_fg_multi_good_item

        override fun convert(helper: BaseViewHolder?, data: FoodGroupBo.FGItemBo?, position: Int) {
            helper ?: return
            data ?: return
            helper.itemView.apply {
                applyItemSpacing(this, position)
            }
            bindItemView(helper, data)
        }

        // Edge items get no outer margin and a 5 dp gap toward their neighbour, and inner items
        // get 5 dp on each side, so cards sit 10 dp apart; with three items, positions 0, 1 and 2
        // get (0,5), (5,5) and (5,0). The last position comes from the adapter's count, which
        // includes an appended more item.
        private fun applyItemSpacing(itemView: View, position: Int) {
            if (position == 0) {
                itemView.setMarginsDp(left = 0, right = 5)
            } else if (position == this@FoodGroupTopView.adapter.itemCount - 1) {
                itemView.setMarginsDp(left = 5, right = 0)
            } else {
                itemView.setMarginsDp(left = 5, right = 5)
            }
        }
    }

    private inner class OneGoodItemProvider : ItemProvider<FoodGroupBo.FGItemBo>(1) {

        override fun getItemLayoutId() = R.layout.yj_item_rv_search_fg_one_good_item

        override fun convert(helper: BaseViewHolder?, data: FoodGroupBo.FGItemBo?, position: Int) {
            helper ?: return
            data ?: return
            // Only this layout shows the item name; icon, price and click are bound the same way
            // as in the card layout.
            bindItemView(helper, data)
            helper.findViewInHolder<TextView>(R.id.item_title_tv)?.text = data.itemName.orEmpty()
        }
    }

    /**
     * Shared by both providers. The more item shows a fixed icon with no rounded background and
     * hides its price with INVISIBLE, so the price keeps its space; other items load their picture
     * and price. The throttled click is rebound on every bind, so a recycled view acts on its
     * current data.
     */
    private fun bindItemView(helper: BaseViewHolder, data: FGItemBo) {
        val itemIconView: AppCompatImageView? = helper.findViewInHolder(R.id.item_icon_iv)
        val priceView: TextView? = helper.findViewInHolder(R.id.item_price_tv)
        // Set before the branch so that a recycled holder that last showed the more item gets the
        // rounded background back.
        itemIconView?.background = getItemIconBackground()
        if (data.isMoreView) {
            itemIconView?.apply {
                setImageResource(R.drawable.ic_food_group_more)
                ViewCompat.setBackground(this, null)
            }
            ViewModifyUtils.setVisibility(priceView, View.INVISIBLE)
        } else {
            loadItemIcon(itemIconView, data.itemPic)
            bindPrice(priceView, data.itemPrice)
        }
        ViewModifyUtils.bindThrottledClick(helper.itemView, View.OnClickListener {
            onItemClick(data)
        })
    }

    /**
     * contentType matches onItemClick: 1 for goods and 2 for the more entry or the header, and the
     * header passes an empty item id.
     */
    fun reportItemClick(itemId: Any?, contentType: Int) {
        YjReportEvent.clickList()
                .withPointId("26811")
                .withPageId(pageId)
                .withSearchWord(searchWord)
                .withItemId(itemId)
                .withContentType(contentType.toString())
                .send()
    }

    private fun reportExposure(foodGroupData: FoodGroupBo) {
        // Joins the item ids with commas, so ids 11 and 22 give "11,22"; a null list sends null
        // ids. It runs before setData appends the more item, so that entry's id is not included.
        val contentIds = foodGroupData.foodGroupItemVoList?.map {
            it.itemId.toString()
        }?.joinToString(",")
        YjReportEvent.exposure()
                .withPointId("26812")
                .withPageId(pageId)
                .withSearchWord(searchWord)
                .withContentIds(contentIds)
                .send()
    }

    fun openWxMiniProgram() {
        appletConfigBo?.let { config ->
            ShareOtherUtils.launchMiniProgram(config)
        }
    }

    /**
     * action runs only after a non-empty group has been bound, never for null or empty data.
     */
    fun setData(data: FoodGroupBo?, searchWord: String?, pageId: String, action: () -> Unit) {
        if (data == null || data.foodGroupItemVoList.isNullOrEmpty()) {
            // An empty group also leaves the adapter holding its previous list; only the size and
            // visibility change.
            setLayoutSize(height = 0)
            ViewModifyUtils.setVisibility(this, View.INVISIBLE)
            appletConfigBo = null
        } else {
            this.pageId = pageId
            this.searchWord = searchWord
            appletConfigBo = data.appletConfigBo
            setLayoutSize(height = ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewModifyUtils.setVisibility(this, View.VISIBLE)
            reportExposure(data)
            // infoSize is taken before any more item is added, so bindHeader sees the original
            // count.
            val infoSize = data.foodGroupItemVoList?.size ?: 0
            // One item uses the wide layout (viewType 1). Exactly two items use the card layout
            // and gain a third entry, the more item, which is appended only when the list is an
            // ArrayList. Three or more items use cards with no extra entry.
            when (infoSize) {
                1 -> {
                    data.foodGroupItemVoList?.get(0)?.viewType = 1
                }
                2 -> {
                    data.foodGroupItemVoList?.forEach {
                        it.viewType = 0
                    }
                    (data.foodGroupItemVoList as? ArrayList<FGItemBo>)?.add(FGItemBo(0, isMoreView = true))
                }
                else -> data.foodGroupItemVoList?.forEach {
                    it.viewType = 0
                }
            }
            bindHeader(data, infoSize)
            // setNewData receives the same list object, so the appended more item is part of what
            // the adapter shows.
            adapter.setNewData(data.foodGroupItemVoList)
            action()
        }
    }

    /**
     * The go text is hidden for exactly two items or an empty subtitle; for example, three items
     * with a subtitle show it with a 12 dp right margin. The click goes on the whole view, not
     * only the go text, and is rebound on each setData.
     */
    private fun bindHeader(data: FoodGroupBo, itemListSize: Int) {
        findViewById<AppCompatImageView>(R.id.food_group_icon_iv)?.apply {
            loadItemIcon(this, data.icon)
            setMarginsDp(left = 12)
        }
        findViewById<TextView>(R.id.food_group_title_tv)?.apply {
            text = data.title.orEmpty()
        }
        findViewById<TextView>(R.id.food_group_go_iv)?.apply {
            if (itemListSize == 2 || data.subTitle.isEmpty2()) {
                ViewModifyUtils.setVisibility(this, View.INVISIBLE)
            } else {
                ViewModifyUtils.setVisibility(this, View.VISIBLE)
                text = data.subTitle
                setMarginsDp(right = 12)
            }
        }
        ViewModifyUtils.bindThrottledClick(this, View.OnClickListener {
            onMoreClick()
        })
    }

    /**
     * Applies a 4 dp corner transform with all four setCorners flags false and the square
     * placeholder, and does nothing when the view is missing.
     */
    private fun loadItemIcon(itemIconView: ImageView?, picPath: String?) {
        itemIconView?.let { itemIcon ->
            ImageLoaderUtils.loadImage(itemIcon, picPath, R.drawable.ic_placeholde_square_all_round,
                    CornerTransform(itemIcon.context, DpUtil.dp2px(4F).toFloat()).apply {
                        setCorners(false, false, false, false)
                    })
        }
    }

    /**
     * Visibility is reset to VISIBLE because the more item sets it INVISIBLE on a holder that may
     * be reused for a goods item.
     */
    private fun bindPrice(priceTv: TextView?, itemPrice: Double) {
        if (typeface == null) {
            typeface = TypefaceUtils.getDinSemiBoldTypeface()
        }
        ViewModifyUtils.setVisibility(priceTv, View.VISIBLE)
        priceTv?.text = PriceManager.PriceBuilder()
                .appendYenPrefix()
                .setFontColorRes(R.color.text_333333)
                .setFontSizeAdaptive(12F)
                .appendSellerPrice(itemPrice)
                .setFontSizeAdaptive(18F)
                .setFontColorRes(R.color.text_151515)
                .setTypeface3(typeface)
                .buildSpannable()
    }

    private fun onMoreClick() {
        openWxMiniProgram()
        reportItemClick("", 2)
    }

    /**
     * 更多 上报类型 2，商品 上报类型 1
     */
    private fun onItemClick(data: FGItemBo) {
        // The more entry opens the group-level config stored by setData; a goods item opens its
        // own config and opens nothing if that is null.
        if (data.isMoreView) {
            openWxMiniProgram()
        } else {
            data.appletConfigBo?.let {
                ShareOtherUtils.launchMiniProgram(it)
            }
        }
        reportItemClick(data.itemId, data.isMoreView.selectByCondition(2, 1))
    }

    companion object
}
