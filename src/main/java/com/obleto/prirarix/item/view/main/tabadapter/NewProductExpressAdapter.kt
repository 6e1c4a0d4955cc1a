/*
 * Renders a horizontal module of new-product cards and reports exposure and clicks for it. The
 * outer adapter fixes the view type and registers exactly one item provider, so every card in the
 * module goes through NewProductExItemProvider. For each card the provider wires a throttled click
 * that opens the item detail and sends a click report, then binds the image, follow mark, title,
 * price, subtitle and tag. The subtitle and the tag never show together: a positive pandoraIndex
 * picks the subtitle, and any other value picks the tag.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setLayoutSize
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.prirarix.yunjicore.kt.formatDecimal
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.NewProductExItemBo
import com.obleto.prirarix.item.bo.main.NewProductExModuleBo
import com.obleto.prirarix.item.comm.ItemProvider
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.report.putContentId

import com.prirarix.utils.DpUtil
class NewProductExpressAdapter(context: Context, moduleBo: NewProductExModuleBo?, isSeller: Boolean) :
    Common3ModuleAdapter<NewProductExModuleBo, NewProductExItemBo>(context, moduleBo, isSeller) {

    override val spanSpacing: Int
        get() = 160

    /**
     * Every position maps to the same view type, whatever the position value.
     */
    override fun getItemViewType(position: Int): Int {
        return ItemViewType.NEW_PRODUCT_EX.value
    }

    /**
     * Sends an exposure report on every call and always returns false, so the base class goes on
     * with its own handling of the module.
     */
    override fun isHandledLocally(data: NewProductExModuleBo): Boolean {
        reportExposure {
            it.withPointId("24452")
        }
        return false
    }

    override fun collectItemProviders(
        itemProviderList: ArrayList<ItemProvider<NewProductExItemBo>>,
        adapter: MultipleTypeWithLookMoreAdapter?
    ) {
        itemProviderList.add(NewProductExItemProvider(adapter))
    }

    /**
     * Declared inner so that its code can reach members of the enclosing adapter instance.
     */
    inner class NewProductExItemProvider(adapter: MultipleTypeWithLookMoreAdapter?) :
        CommonItemProvider<NewProductExItemBo>(adapter) {

        override fun getItemLayoutId(): Int {
            return R.layout.yj_item_rv_home_new_product_ex_item
        }

        override fun decorateItemView(itemView: View, position: Int, itemCount: Int) {
            itemView.setLayoutSize(96, 160)
        }

        override fun onBindDataForItem(helper: BaseViewHolder, data: NewProductExItemBo, position: Int) {
            // The click opens the detail page first and then reports. withIndex is 1-based, so the
            // first card reports index 1.
            ViewModifyUtils.bindThrottledClick(helper.itemView, {
                ACTLaunch.getInstance().openItemDetailBo(data)
                reportClickEvent {
                    // The follow state is sent as its string form, so a shopFollow of 1 is sent as
                    // "1".
                    it.withReactFlag(data.shopFollow.toString())
                    it.putContentId(ContentType.ITEM, data.itemId)
                    it.withPointId("24451")
                    it.withIndex(position + 1)
                }
            })

            ItemBindDataUtils.bindIcon(helper, R.id.npx_item_icon_iv, data.itemImgBig)

            helper.findViewInHolder<View>(R.id.npx_store_mark_iv)?.run {
                // Only shopFollow == 1 shows the mark. Any other value uses INVISIBLE, which keeps
                // the mark's space so the title keeps its position.
                ViewModifyUtils.setVisibility(this, (data.shopFollow == 1).selectByCondition(View.VISIBLE, View.INVISIBLE))
                setMarginsDp(top = 4)
            }

            helper.findViewInHolder<TextView>(R.id.npx_item_title_tv)?.run {
                // A null item name shows as empty text instead of the string "null".
                text = data.itemName ?: ""
                setTextSizeSp(12)
                setMarginsDp(top = 6)
            }

            helper.findViewInHolder<TextView>(R.id.npx_item_price_tv)?.run {
                text = getPrice(data, seller)
                setMarginsDp(top = 2)
            }

            val sub: TextView? = helper.findViewInHolder(R.id.npx_item_subtitle_tv)
            sub?.run {
                text = buildSubtitle(data)
                setTextSizeSp(12)
                setMarginsDp(top = 4)
            }

            val tag: TextView? = helper.findViewInHolder(R.id.npx_item_tag_tv)
            tag?.run {
                text = data.interestLabel
                setMarginsDp(top = 4)
                // This visibility is provisional. The pandoraIndex branch below always overwrites
                // it.
                visibility = if (data.interestLabel.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // If pandoraIndex is 2.5, the subtitle is shown and the tag is removed (GONE). If it
            // is 0.0 or negative, the subtitle is GONE and the tag is shown when it has a label.
            // An empty label makes the tag INVISIBLE, which leaves a blank row of space.
            if (data.pandoraIndex > 0.0) {
                sub?.visibility = View.VISIBLE
                tag?.visibility = View.GONE
            } else {
                sub?.visibility = View.GONE
                tag?.visibility = if (data.interestLabel.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        }

        /**
         * Builds both spans on every call and then picks one. For an index of 3.5 the result is
         * the grey index label, a 6dp gap, then the formatted number in dark text. For 0.0 the
         * result is the grey recommend text, which is empty when recommend is null.
         */
        fun buildSubtitle(data: NewProductExItemBo): CharSequence {
            val hasPandoraIndex = data.pandoraIndex > 0.0
            val indexText = SpanUtils().append(Cxt.getStr(R.string.yj_item_pandora_index))
                .setForegroundColor(Cxt.getColor(R.color.text_999999))
                .appendSpace(DpUtil.dp2px(6))
                .append(data.pandoraIndex.formatDecimal())
                .setForegroundColor(Cxt.getColor(R.color.text_2a2a2a))
                .create()

            val descText = SpanUtils()
                .append(data.recommend ?: "")
                .setForegroundColor(Cxt.getColor(R.color.text_999999))
                .create()

            return hasPandoraIndex.selectByCondition(indexText, descText)
        }
    }

    companion object

}
