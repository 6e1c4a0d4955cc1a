/*
 * Binds each consumption-type entry into a row with title, content and detail text views. The
 * item's flags decide each view's visibility and the content view's minimum width. The detail view
 * appears only when the item has a redirect callback, and a tap on it runs that callback through
 * the companion helper. Because rows are recycled, every flag sets both of its states on each
 * bind.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.kt.findViewInHolder
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.entitys.YunBiConsumptionTypeBo

class YunBiConsumptionDetailTypeAdapter(data: MutableList<YunBiConsumptionTypeBo>) : BaseQuickAdapter<YunBiConsumptionTypeBo, BaseViewHolder>(R.layout.yj_market_item_consumption_detail_normal, data) {

    override fun convert(helper: BaseViewHolder?, item: YunBiConsumptionTypeBo?) {
        // A null holder or item returns early, so the row keeps whatever it showed from its
        // previous bind.
        if (helper == null || item == null) {
            return
        }
        val tvTitle: TextView? = helper.findViewInHolder(R.id.tvTitle)
        val tvContent: TextView? = helper.findViewInHolder(R.id.tvContent)
        val tvDetail: TextView? = helper.findViewInHolder(R.id.tvDetail)
        tvTitle?.text = item.title
        // A hidden title is INVISIBLE, so it still takes its layout space, while hidden content
        // below is GONE and takes none.
        tvTitle?.visibility = if (item.isShowTitle) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        tvContent?.text = item.content
        if (item.isShowContent) {
            tvContent?.visibility = View.VISIBLE
        } else {
            tvContent?.visibility = View.GONE
        }
        // The else branch resets the width to 0 so a recycled view does not keep the 110dp
        // minimum, which dp2px converts to pixels, from an earlier item.
        if (item.isMinWidth) {
            tvContent?.minWidth = DpUtil.dp2px(110F)
        } else {
            tvContent?.minWidth = 0
        }

        tvDetail?.visibility = if (item.redirectClick == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // With content hidden, its text moves into the detail view instead of detailText. For
        // example, isShowContent false with a redirectClick set shows the content text as the
        // tappable detail.
        if (item.isShowContent.not()) {
            tvDetail?.text = item.content
        } else {
            tvDetail?.text = item.detailText
        }
        // The listener is set again on every bind, so a recycled view calls the current item's
        // callback, and a null redirectClick makes the tap do nothing.
        tvDetail?.setOnClickListener { v -> onDetailClick(item, v) }
    }

    companion object {
        private fun onDetailClick(bo: YunBiConsumptionTypeBo, v: View) {
            bo.redirectClick?.invoke()
        }
    }
}
