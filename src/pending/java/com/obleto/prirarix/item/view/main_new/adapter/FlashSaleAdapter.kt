/*
 * Shows a flash-sale module's items as fixed-size cards. The size of the data list picks the
 * layout: eight or more items give two spans and a scroll width of 304, and fewer give one span
 * and 152. One inner provider binds each FlashSaleItemBo to its image, follow mark, sales label,
 * progress text and price. A click on a card opens the item and reports T_ITEM, and the module
 * button reports T_BUTTON.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.applyTextSize
import com.prirarix.yunjicore.kt.findView
import com.prirarix.yunjicore.kt.formatNumber
import com.prirarix.yunjicore.kt.hasValue
import com.prirarix.yunjicore.kt.select
import com.prirarix.yunjicore.kt.setMargins
import com.prirarix.yunjicore.kt.setSize
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.FlashSaleItemBo
import com.obleto.prirarix.item.bo.main.FlashSaleModuleBo
import com.obleto.prirarix.item.comm.ItemProvider
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.report.setContent

class FlashSaleAdapter(
        context: Context,
        module: FlashSaleModuleBo?,
        isSeller: Boolean,
)
    : Common3ModuleAdapter<FlashSaleModuleBo>(context, module, isSeller) {

    companion object {
        const val PER_ROW_MAX = 2
        const val COUNT_LIMIT_PER_ROW = 4
        /**
         * 8 is the item count at which selectByDataSize switches to the two-span, wider values.
         */
        const val COUNT_LIMIT = PER_ROW_MAX * COUNT_LIMIT_PER_ROW

        const val ITEM_WIDTH = 96
        const val ITEM_HEIGHT = 152

        private const val ITEM_SPACING = 8

        const val T_ITEM = "24449"
        const val T_BUTTON = "24450"

    }

    override fun getItemSpacing(): Int = ITEM_SPACING

    override fun getScrollWidth(): Int = selectByDataSize(304, 152)

    override fun getSpanCount(): Int = selectByDataSize(2, 1)

    private fun <T> selectByDataSize(more: T, less: T): T {
        // A null module or null list counts as 0, so the smaller values are chosen; for example 7
        // items give span 1 and 8 items give span 2.
        val isMore = ((module as FlashSaleModuleBo?)?.dataList?.size ?: 0) >= COUNT_LIMIT

        return isMore.select(more, less)
    }

    override fun jumpToOtherActivity(data: FlashSaleModuleBo): Boolean {
        // Only reports the button event with point id T_BUTTON; no navigation happens in this
        // method.
        reportEvent { it.pointId(T_BUTTON) }

        return false
    }

    //---------------------------------------------adapter data
    override fun addProviders(itemProviderList: ArrayList<ItemProvider<*>>, adapter: MultipleTypeWithLookMoreAdapter?) {
        itemProviderList.add(FlashSaleItemProvider(adapter))

    }

    /**
     * Every position reports the same FLASH_SALE view type.
     */
    override fun getItemViewType(position: Int): Int = ItemViewType.FLASH_SALE.value

    inner class FlashSaleItemProvider(adapter: MultipleTypeWithLookMoreAdapter?)
        : CommonItemProvider<FlashSaleItemBo>(adapter) {

        override fun getLayoutId(): Int = R.layout.yj_item_rv_home_fs_item

        override fun onItemViewBound(itemView: View, position: Int, itemCount: Int) {
            // Each card is fixed at ITEM_WIDTH by ITEM_HEIGHT before convert applies the margins.
            itemView.setSize(ITEM_WIDTH, ITEM_HEIGHT)
        }

        override fun bindItem(helper: BaseViewHolder, data: FlashSaleItemBo, position: Int) {
            //图片
            ItemBindDataUtils.bindImageView(helper, R.id.fs_item_icon_iv, data.itemImgBig, false)
            //关注标志
            helper.findView(R.id.fs_store_mark_iv)?.apply {
                // When shopFollow is anything other than 1, INVISIBLE hides the mark but keeps its
                // layout space, unlike GONE.
                ViewModifyUtils.setVisibility(this, (data.shopFollow == 1).select(View.VISIBLE, View.INVISIBLE))
                this@apply.setMargins(top = 4)
            }
            //销量
            (helper.findView(R.id.fs_sell_tv) as TextView?)?.apply {
                text = data.interestLabel
                applyTextSize(10)
                this@apply.setMargins(5, 5, 5, 6)
                // When interestLabel has no value, the view stays INVISIBLE and still holds its
                // space.
                visibility = if (data.interestLabel.hasValue()) View.VISIBLE else View.INVISIBLE
            }
            //进度
            (helper.findView(R.id.fs_recommend_tv) as TextView?)?.apply {
                text = getProgressText(data)
                applyTextSize(11)
                this@apply.setMargins(top = 3)
            }
            //价格
            (helper.findView(R.id.fs_price_tv) as TextView?)?.apply {
                this.text = this@FlashSaleAdapter.buildPrice(data, isSeller, needSymbol = true)
                this@apply.setMargins(top = 1)
            }
            ViewModifyUtils.clickNoDouble(helper.itemView, View.OnClickListener {
                ACTLaunch.getInstance().launchItem(data)
                reportClick {
                    it.shopFollow(data.shopFollow.toString())
                    it.setContent(ContentType.ITEM, data.itemId)
                    it.pointId(T_ITEM)
                    // The reported index is 1-based, so position 0 is reported as 1.
                    it.index(position + 1)
                }
            })
        }

        private fun getProgressText(bo: FlashSaleItemBo): CharSequence {
            // Sales of 10000 or more are shown in units of 10000. For example, 25000 gives 2.5
            // through the default formatNumber, and 150000 gives 15.0 formatted with the "#"
            // pattern. Both are placed between the grand-total and million strings.
            return if (bo.totalSales >= 10000) {
                Cxt.getStr(R.string.yj_item_item_grand_total_selling_tab) +
                        (bo.totalSales / 10000.0).let {
                            if (bo.totalSales >= 100000) it.formatNumber("#") else it.formatNumber()
                        } + Cxt.getStr(R.string.yj_item_million)
            } else {
                // Below 10000 sales, the stock percentage decides. Under 20 shows the hot-buying
                // text, and 20 to 99 shows the snapped-up text plus the value, so 45 gives that
                // text followed by "45%". 100 or more shows the stolen text.
                if (bo.stockPercentage >= 20) {
                    if (bo.stockPercentage >= 100) {
                        Cxt.getStr(R.string.yj_item_item_stolen)
                    } else {
                        Cxt.getStr(R.string.yj_item_item_snapped_up) + bo.stockPercentage + "%"
                    }
                } else {
                    Cxt.getStr(R.string.yj_item_item_hot_buying)
                }
            }


        }
    }
}
