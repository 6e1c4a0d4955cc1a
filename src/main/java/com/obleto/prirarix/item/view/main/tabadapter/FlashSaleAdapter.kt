/*
 * Shows the flash-sale module as a grid of fixed-size item cards. The module's entry count picks
 * the layout: eight or more entries give two spans and a spacing of 304, fewer give one span and
 * 152. One inner FlashSaleItemProvider binds each card's image, follow mark, interest label, sales
 * or stock text and price. Clicking a card opens the item detail and reports a click with the
 * card's 1-based index. isHandledLocally only reports an exposure and always returns false.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.formatDecimal
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setPaddingDp
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setViewSize
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.FlashSaleItemBo
import com.obleto.prirarix.item.bo.main.FlashSaleModuleBo
import com.obleto.prirarix.item.comm.ItemProvider
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.report.putContentId

/**
 * 快抢模块
 */
class FlashSaleAdapter(context: Context, moduleBo: FlashSaleModuleBo?, isSeller: Boolean) :
    Common3ModuleAdapter<FlashSaleModuleBo, FlashSaleItemBo>(context, moduleBo, isSeller) {

    companion object {
        private const val SPAN_COUNT_1 = 1
        private const val SPAN_COUNT_2 = 2
    }

    // 数据不少于8条时取trueValue，否则取falseValue
    fun <T> selectByDataSize(trueValue: T, falseValue: T): T {
        // A null module or null list counts as 0 entries and so yields falseValue. For example, 8
        // entries give trueValue and 7 give falseValue.
        return ((module?.dataList?.size ?: 0) >= 8).selectByCondition(trueValue, falseValue)
    }

    /**
     * Uses the same threshold as getSpanCount, so the spacing and the span count always change
     * together.
     */
    override val spanSpacing: Int
        get() = selectByDataSize(304, 152)

    override fun getSpanCount(): Int {
        return selectByDataSize(SPAN_COUNT_2, SPAN_COUNT_1)
    }

    override fun getItemViewType(position: Int): Int = ItemViewType.FLASH_SALE.value

    /**
     * 是否跳转其他状态
     *
     * @param data 数据源
     * @return 是否进行跳转
     */
    override fun isHandledLocally(data: FlashSaleModuleBo): Boolean {
        // Each call reports an exposure with point 24450. Because it then returns false, this
        // adapter never reports the data as handled here.
        reportExposure { it.withPointId("24450") }
        return false
    }

    /**
     * Equals the entry threshold used in selectByDataSize.
     */
    fun getMaxItemCount(): Int = 8

    override fun collectItemProviders(
        itemProviderList: ArrayList<ItemProvider<FlashSaleItemBo>>,
        adapter: MultipleTypeWithLookMoreAdapter?
    ) {
        itemProviderList.add(FlashSaleItemProvider(adapter))
    }

    inner class FlashSaleItemProvider(adapter: MultipleTypeWithLookMoreAdapter?) :
        CommonItemProvider<FlashSaleItemBo>(adapter) {

        override fun getItemLayoutId(): Int = R.layout.yj_item_rv_home_fs_item

        // 固定item宽高
        override fun decorateItemView(itemView: View, position: Int, itemCount: Int) {
            // Every card gets the same 96 by 152 size, whatever its position or the item count.
            itemView.setViewSize(96, 152)
        }

        override fun onBindDataForItem(helper: BaseViewHolder, data: FlashSaleItemBo, position: Int) {
            // 商品图
            ItemBindDataUtils.bindIcon(
                helper,
                R.id.fs_item_icon_iv,
                data.itemImgBig
            )

            //关注标识
            helper.findViewInHolder<View>(R.id.fs_store_mark_iv)?.run {
                // INVISIBLE is used instead of GONE so the mark keeps its space and cards line up
                // alike. The mark shows only when shopFollow equals 1.
                ViewModifyUtils.setVisibility(
                    this,
                    (data.shopFollow == 1).selectByCondition(View.VISIBLE, View.INVISIBLE)
                )
                setPaddingDp(top = 4)
            }

            // SellTag
            helper.findViewInHolder<TextView>(R.id.fs_sell_tv)?.apply {
                text = data.interestLabel
                setTextSizeDp(10)

                setPaddingDp(5, 5, 5, 6)
                // An empty label is hidden but still takes up its space in the card.
                visibility = if (data.interestLabel.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

            // totalSales 总销量
            helper.findViewInHolder<TextView>(R.id.fs_recommend_tv)?.apply {
                text = getProgressText(data)
                setTextSizeDp(11)
                setPaddingDp(top = 3)
            }

            // ItemPrice
            helper.findViewInHolder<TextView>(R.id.fs_price_tv)?.apply {
                // getPrice and seller come from the outer adapter. The seller flag is passed in so
                // the price text can depend on it.
                text = this@FlashSaleAdapter.getPrice(
                    data,
                    this@FlashSaleAdapter.seller
                )
                setPaddingDp(top = 1)
            }

            // item Click
            ViewModifyUtils.bindThrottledClick(helper.itemView, {
                ACTLaunch.getInstance().openItemDetailBo(data)

                reportClickEvent {
                    it.withReactFlag(data.shopFollow.toString())
                    it.putContentId(ContentType.ITEM, data.itemId)
                    it.withPointId("24449")
                    it.withIndex(position + 1)
                }
            })
        }

        fun getProgressText(data: FlashSaleItemBo): CharSequence {
            return when {
                // Sales take priority over stock. Any item with 10000 or more sales shows its
                // sales total, even when its stock percentage is 100.
                data.totalSales >= 10000 -> {
                    var progressDes = Cxt.getStr(R.string.yj_item_item_grand_total_selling_tab)

                    progressDes += when {
                        // The total is shown in units of ten thousand. From 100000 up, a value
                        // such as 123456 becomes 12.3456 and is formatted with the pattern "#".
                        // Below that, formatDecimal's default pattern is used, so 15000 becomes
                        // 1.5 before formatting.
                        data.totalSales >= 100000 -> {
                            (data.totalSales / 10000.0).formatDecimal("#")
                        }
                        else -> {
                            (data.totalSales / 10000.0).formatDecimal()
                        }
                    }
                    progressDes += Cxt.getStr(R.string.yj_item_million)

                    progressDes
                }
                // Below 10000 sales, a stock percentage of 20 or more shows progress. At 100 or
                // more the yj_item_item_stolen string is shown instead.
                data.stockPercentage >= 20 -> {
                    when {
                        data.stockPercentage >= 100 -> {
                            var tip = Cxt.getStr(R.string.yj_item_item_stolen)
                            tip
                        }
                        else -> {
                            var progContent = Cxt.getStr(R.string.yj_item_item_snapped_up)
                            // For example, 45 gives the snapped-up string followed by "45%".
                            progContent += "${data.stockPercentage}%"
                            progContent
                        }
                    }
                }
                else -> {
                    // Used when sales are under 10000 and the stock percentage is under 20.
                    Cxt.getStr(R.string.yj_item_item_hot_buying)
                }
            }
        }
    }
}
