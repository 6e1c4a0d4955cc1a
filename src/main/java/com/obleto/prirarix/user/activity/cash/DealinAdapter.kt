/*
 * Defines a list adapter for OrderBo rows with two item delegates chosen by logType: 0 maps to the
 * normal dealin layout and 1 maps to the share layout. The share layout binds the order time,
 * source, status and money text. getItemViewType simply defers to MultiItemTypeAdapter.
 */
package com.obleto.prirarix.user.activity.cash

import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.bo.OrderBo
import com.obleto.prirarix.user.R

class DealinAdapter protected constructor() : MultiItemTypeAdapter<OrderBo>(null, null) {

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    inner class NormalDealinDelegate : ItemViewDelegate<OrderBo> {
        /**
         * Binds nothing, so a normal row shows only what its layout defines by default.
         */
        override fun convert(holder: ViewHolder, itemBo: OrderBo?, position: Int) {
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.yj_user_dealin_item
        }

        override fun isForViewType(item: OrderBo, position: Int): Boolean {
            // A row counts as normal only when logType is exactly 0.
            return item.logType == 0
        }
    }

    inner class ShareDealinDelegate : ItemViewDelegate<OrderBo> {
        override fun convert(holder: ViewHolder, itemBo: OrderBo, position: Int) {
            val tvOrderTime = holder.getView<AppCompatTextView>(R.id.tvOrderTime)
            val tvSourceContent = holder.getView<AppCompatTextView>(R.id.tvSourceContent)
            val tvStatusContent = holder.getView<AppCompatTextView>(R.id.tvStatusContent)
            val tvMoneyContent = holder.getView<AppCompatTextView>(R.id.tvMoneyContent)

            // Only orderTime is formatted, through DateUtils.formatDateTimeMinute; the other three
            // fields are shown exactly as stored.
            tvOrderTime.text = DateUtils.formatDateTimeMinute(itemBo.orderTime)
            tvSourceContent.text = itemBo.sourceContent
            tvStatusContent.text = itemBo.statusContent
            tvMoneyContent.text = itemBo.moneyContent
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.yj_user_share_item
        }

        override fun isForViewType(item: OrderBo, position: Int): Boolean {
            // Share rows need logType exactly 1, so any value other than 0 or 1 matches neither
            // delegate.
            return item.logType == 1
        }
    }


}
