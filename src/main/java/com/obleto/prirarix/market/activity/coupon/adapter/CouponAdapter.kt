/*
 * Fills a vlayout single-column list with two kinds of rows: coupon cards and a member-sharing
 * panel. Each entry's itemType chooses both the inflated layout and the bind routine, so each data
 * object's class must match its itemType.
 */
package com.obleto.prirarix.market.activity.coupon.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.coupon.view.CouponItemView
import com.obleto.prirarix.market.activity.coupon.view.ShareMemberCouponDialog
import com.obleto.prirarix.market.entitys.CouponResponse
import com.obleto.prirarix.personalized.bo.ShareMemberResponse
import com.obleto.prirarix.personalized.view.kt.ShareMemberView

class CouponAdapter(private val context: Context, val dataList : List<MultiItemEntity>, val displayType : Int) : DelegateAdapter.Adapter<ViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    /**
     * The entry's own itemType is the view type, so view creation and binding branch on the same
     * value.
     */
    override fun getItemViewType(position: Int): Int = dataList[position].itemType

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * Because of the safe casts, a holder whose root view is not the expected class is left
     * unbound instead of failing, and so is any itemType other than 0 or 1.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        when (data.itemType) {
            // 0: coupon item, 1: share item
            0 -> {
                (holder.itemView as? CouponItemView)?.let { bindCouponView(it, position) }
            }
            1 -> {
                (holder.itemView as? ShareMemberView)?.let { bindShareView(it, position) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only type 1 gets the share layout; every other value, including 0, falls back to the
        // coupon layout.
        if(viewType == 1)
            return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_share_layout)
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_coupon_layout)
    }

    fun bindCouponView(rootView : View, position : Int){
        (rootView as CouponItemView).let { rv ->
            val data = dataList[position] as CouponResponse.CouponBean
            rv.setAdapter(this)
            rv.bindCoupon(data, position, displayType)
        }
    }

    fun bindShareView(rootView : View, position : Int){
        (rootView as ShareMemberView).run {
            // Hard cast: an itemType 1 entry must be a ShareMemberResponse.DataBean.
            val data = dataList[position] as ShareMemberResponse.DataBean
            visibility = View.VISIBLE
            buttonString = Cxt.getStr(R.string.share_copuon)
            subTitle = data.redPacketTip2
            title = data.redPacketTip1
            this.data = data.items
            // A null share item does nothing. Otherwise the hint is userName, or userName plus
            // nickName when the nickname is non-empty. For example, "u1" and "n1" give "u1( n1 )".
            onButtonClickListener = { shareItem, actionType ->
                shareItem?.let {
                    ShareMemberCouponDialog(this@CouponAdapter.context).setShareHint(if (StringUtils.isNullOrEmpty(shareItem.nickName))
                        shareItem.userName
                    else
                        shareItem.userName + "( " + shareItem.nickName + " )"
                    )
                }
            }
        }
    }
}
