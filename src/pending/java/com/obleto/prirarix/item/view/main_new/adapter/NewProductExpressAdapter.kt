/*
 * Renders a new-product module whose cards come from a single item provider. The provider binds
 * each NewProductExItemBo into a card. The adapter reports a fixed view type and scroll width.
 * canLaunch goes through jumpToOtherActivity, which only reports an event and returns false. A
 * card click launches the item and reports a click carrying follow status, item id and a 1-based
 * index. Each card shows either a pandora-index subtitle or an interest tag, depending on
 * pandoraIndex.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findView
import com.prirarix.yunjicore.kt.getPrice128
import com.prirarix.yunjicore.kt.notEmpty
import com.prirarix.yunjicore.kt.select
import com.prirarix.yunjicore.kt.setFontSize
import com.prirarix.yunjicore.kt.setSize
import com.prirarix.yunjicore.kt.updateMargins
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.Common3Module
import com.obleto.prirarix.item.bo.main.NewProductExItemBo
import com.obleto.prirarix.item.bo.main.NewProductExModuleBo
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.report.withContent

import com.prirarix.utils.DpUtil
class NewProductExpressAdapter(context: Context, moduleBo: NewProductExModuleBo?, isSeller: Boolean) : Common3ModuleAdapter(context, moduleBo, isSeller) {

    companion object

    /**
     * The module must be a NewProductExModuleBo; any other Common3Module makes the cast throw
     * ClassCastException.
     */
    override fun canLaunch(bo: Common3Module): Boolean = jumpToOtherActivity(bo as NewProductExModuleBo)

    override fun addProviders(itemProviderList: ArrayList<Any>, adapter: MultipleTypeWithLookMoreAdapter?) {
        itemProviderList.add(NewProductExItemProvider(adapter))
    }

    /**
     * Reports point 24452 and then returns false every time, so canLaunch is false for this
     * module.
     */
    fun jumpToOtherActivity(data: NewProductExModuleBo): Boolean {
        reportEvent {
            it.pointId("24452")
        }
        return false
    }

    override fun getItemViewType(position: Int): Int {
        return ItemViewType.NEW_PRODUCT_EX.value
    }

    override fun getScrollWidth(): Int {
        return 160;
    }

    inner class NewProductExItemProvider(adapter: MultipleTypeWithLookMoreAdapter?) : CommonItemProvider<NewProductExItemBo>(adapter) {
        override fun getLayoutId(): Int {
            return R.layout.yj_item_rv_home_new_product_ex_item
        }

        override fun bindItem(helper: BaseViewHolder, item: NewProductExItemBo, position: Int) {
            // Attached through the throttled binder, so rapid repeated taps do not each launch and
            // report.
            ViewModifyUtils.bindThrottledClick(helper.itemView, View.OnClickListener {
                ACTLaunch.getInstance().launch(item)
                reportClick {
                    it.followStatus(item.shopFollow.toString())
                    it.withContent(ContentType.ITEM, item.itemId)
                    it.pointId("24451")
                    // Shifted to 1-based, so the first card reports index 1.
                    it.index(position + 1)
                }
            })
            ItemBindDataUtils.bindImage(helper, R.id.npx_item_icon_iv, item.itemImgBig, false)

            helper.findView<View>(R.id.npx_store_mark_iv)?.let {
                // INVISIBLE rather than GONE keeps the mark's space, so followed and unfollowed
                // cards line up the same way.
                ViewModifyUtils.setVisibility(it, (item.shopFollow == 1).select(View.VISIBLE, View.INVISIBLE))
                it.updateMargins(top = 4)
            }

            helper.findView<TextView>(R.id.npx_item_title_tv)?.let {
                // A null name shows as empty text instead of the string "null".
                it.text = item.itemName ?: ""
                it.setFontSize(12)
                it.updateMargins(top = 6)
            }

            helper.findView<TextView>(R.id.npx_item_price_tv)?.let {
                it.text = buildPrice(item,isSeller,useForeignSymbol = true)
                it.updateMargins(top = 2)
            }

            // The subtitle and tag views are kept in locals so the pandoraIndex check below can
            // override the visibility set while binding them.
            var subtitleTv: TextView? = null
            helper.findView<TextView>(R.id.npx_item_subtitle_tv)?.let { tv ->
                subtitleTv = tv
                tv.text = buildSubtitle(item)
                tv.setFontSize(12)
                tv.updateMargins(top = 4)
            }

            var interestTagTv: TextView? = null
            helper.findView<TextView>(R.id.npx_item_tag_tv)?.let { tv ->
                interestTagTv = tv
                tv.text = item.interestLabel
                tv.updateMargins(top = 4)
                // Provisional only; the pandoraIndex branch below always sets this view's
                // visibility again.
                tv.visibility = if (item.interestLabel.notEmpty()) View.VISIBLE else View.GONE
            }

            // Items with a pandora index show the subtitle; the others show the interest tag instead
            if (item.pandoraIndex > 0) {
                subtitleTv?.visibility = View.VISIBLE
                interestTagTv?.visibility = View.GONE
            } else {
                subtitleTv?.visibility = View.GONE
                // Without a label the tag turns INVISIBLE rather than GONE, keeping the row's
                // height for cards that show nothing there.
                interestTagTv?.visibility = if (item.interestLabel.notEmpty()) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun onItemViewBound(itemView: View, index: Int, count: Int) {
            // Runs after every bind and forces each card to 96 by 160, whatever the layout file
            // says.
            itemView.setSize(96, 160)
        }

        /**
         * Builds both spans, then returns one. With pandoraIndex 5, the result is the grey index
         * label, a 6dp space, and 5 formatted by getPrice128 in dark text. With 0, it is the
         * recommend text in grey, or empty text when recommend is null.
         */
        private fun buildSubtitle(bo: NewProductExItemBo): CharSequence {
            val hasIndex = bo.pandoraIndex > 0
            val indexStr = SpanUtils()
                .append(Cxt.getStr(R.string.yj_item_pandora_index)).setForegroundColor(Cxt.getColor(R.color.text_999999))
                .appendSpace(DpUtil.dp2px(6))
                .append(bo.pandoraIndex.getPrice128()).setForegroundColor(Cxt.getColor(R.color.text_2a2a2a))
                .create()
            val recommandStr = SpanUtils().append(bo.recommend ?: "").setForegroundColor(Cxt.getColor(R.color.text_999999)).create()
            return hasIndex.select(indexStr, recommandStr)
        }
    }
}
