package com.obleto.prirarix.personalized.adapter

import android.content.Context
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils

/**
 * The "recommended for you" item cards in two staggered columns: picture, title and price of
 * each item; a tap opens the item after the page's own report. Pages add their exposure reports
 * and the share button on top of onBindViewHolder.
 */
abstract class AbstractRecommendStaggeredAdapter(
    val context: Context,
    dataList: List<out ItemBo>
) : DelegateAdapter.Adapter<ViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper = StaggeredGridLayoutHelper(2)

    @Suppress("UNCHECKED_CAST")
    val items: List<ItemBo> = dataList as List<ItemBo>

    /** The same list as [items]. */
    val dataList: List<ItemBo>
        get() = items

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_recommend_staggered)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bo = items[position]
        ItemBindDataUtils.bindRoundIcon(holder, R.id.item_iv, bo.itemImgSmall ?: bo.itemImgBig, true)
        ItemBindDataUtils.bindTitle(holder, R.id.item_title, bo, 2)
        ItemBindDataUtils.bindPrice(holder, R.id.item_price, bo, Authentication.getInstance().isSeller)
    }

    /** The card opens the item; report runs first with the page's own click event. */
    fun bindClickListener(holder: ViewHolder, bo: ItemBo, report: () -> Unit) {
        CommonTools.setClickListener(holder.itemView) {
            report()
            ACTLaunch.getInstance().openItemDetailById(bo.itemId)
        }
    }

    /** The same on the holder as receiver; its JVM name keeps it apart from the form above. */
    @JvmName("bindHolderClickListener")
    fun ViewHolder.bindClickListener(bo: ItemBo, report: () -> Unit) {
        bindClickListener(this, bo, report)
    }
}
