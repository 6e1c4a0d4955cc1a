/*
 * Acts as a vlayout delegate adapter over a mixed list, where each entry's itemType chooses both
 * the layout and the binding. Type 0 entries bind into NewYunBiItemView with the adapter's
 * tabStatus and selectable values, and their click notifies itemClickListener and may launch the
 * share screen. Type 1 entries configure a ShareMemberView whose button opens a share dialog for
 * the tapped member. tabStatus and selectable are read at bind time, so a change needs a rebind to
 * show.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShare
import com.obleto.prirarix.market.activity.yunbi.view.NewYunBiItemView
import com.obleto.prirarix.market.activity.yunbi.view.ShareMemberYunbiDailog
import com.obleto.prirarix.market.callback.SingleItemClickListener
import com.obleto.prirarix.market.entitys.NewYunBiBo
import com.obleto.prirarix.market.utils.YunBiReportUtil
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShareMemberResponse
import com.obleto.prirarix.personalized.view.kt.ShareMemberView

class YunBiListAdapter(val context: Context, dataList: MutableList<out MultiItemEntity>) : DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * Passed to bindData for every type 0 row.
     */
    var selectable: Boolean = false
    var tabStatus: Int = 0

    /**
     * A cast, not a copy: the adapter holds the caller's list, and changes made to it show after a
     * notify.
     */
    val dataList: MutableList<MultiItemEntity> = dataList as MutableList<MultiItemEntity>
    var itemClickListener: SingleItemClickListener<MultiItemEntity>? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The same value picks the layout in onCreateViewHolder and the branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].itemType
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        // Set on every row, while bindYunBiItem sets its own listener again on the same view for
        // type 0 rows.
        CommonTools.setClickListener(holder.itemView) {
            itemClickListener?.onItemClick(holder.itemView, item, position)
        }
        // A row binds only if its view type and its instance class agree. Any other type gets only
        // the generic listener above.
        when (getItemViewType(position)) {
            0 -> {
                if (item is NewYunBiBo) {
                    bindYunBiItem(holder.itemView, position)
                }
            }
            1 -> {
                if (item is ShareMemberResponse.DataBean) {
                    applyShareView(holder.itemView, position)
                }
            }
        }
    }

    private fun bindYunBiItem(rootView: View?, position: Int) {
        // A root that is not a NewYunBiItemView leaves the row unbound.
        val view = if (rootView is NewYunBiItemView) rootView else return
        view.tabStatus = this.tabStatus
        val item :NewYunBiBo = dataList[position] as NewYunBiBo
        view.bindData(item, false, selectable, position)
        CommonTools.setClickListener(view) {
            // Opens sharing only when enableShare is 1, sharing is not 1, and the current user is
            // a seller. Every click also notifies itemClickListener.
            itemClickListener?.onItemClick(view, item, position)
            if (item.enableShare == 1 && item.sharing != 1) {
                if (Authentication.getInstance().isSeller) {
                    // The context must be an Activity, because the cast throws otherwise.
                    ACT_YunBiShare.launch(context as Activity, item.seqId)
                    YunBiReportUtil.reportRedPacketClick()
                }
            }
        }
    }

    private fun applyShareView(rootView: View, position: Int) {
        val item :ShareMemberResponse.DataBean = dataList[position] as ShareMemberResponse.DataBean
        (rootView as ShareMemberView).apply {
            buttonString = Cxt.getStr(R.string.share_yunbi)
            subTitle = item.redPacketTip2
            title = item.redPacketTip1
            data = item.items
            // The callback receives the tapped member entry, and its names become the dialog hint.
            onButtonClickListener = { data, _ -> showShareMemberDialog(data.userName, data.nickName) }
        }
    }

    private fun showShareMemberDialog(achName :String?, nickName :String?) {
        // For example, achName "a" with nickName "b" gives "a( b )", and a null or empty nickName
        // gives just "a".
        val userName = if (StringUtils.isNullOrEmpty(nickName)) achName else "$achName( $nickName )"
        ShareMemberYunbiDailog(context, 5).setShareHint(userName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Type 1 uses the share layout, and every other value, including 0, inflates the coin item
        // layout.
        return if (viewType == 1) {
            ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_share_layout)
        } else {
            ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_yunbi_layout)
        }
    }
}
