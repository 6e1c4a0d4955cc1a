/*
 * Shows the seller's entrance list from the presenter as a single vlayout row, picking one of
 * three layouts by how many entries there are. getItemCount offers the row only when the current
 * user is a seller and the presenter's list has data, and onBindViewHolder repeats that check and
 * hides all three groups if it fails. Each layout loads entry images and titles and wires clicks
 * to a WebUrlImpl that is created on the first bind and kept for later ones.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IMinePresenter
import com.prirarix.obleto.bo.EntrancesListBo
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl

class GroupDiamondAdapter constructor(private val fragment: Fragment, private val mContext: Context, private val mPresenter: IMinePresenter) :
    DelegateAdapter.Adapter<ViewHolder>() {
    /**
     * Created lazily from fragment on the first bind that has data, then reused; every click
     * handler routes its entry's link through it.
     */
    var webUrl: WebUrlImpl? = null


    /**
     * Every position reports the same fixed type; MineActiveTzAdapter uses 10020.
     */
    override fun getItemViewType(position: Int): Int {
        return 10021
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    /**
     * The count is read from the presenter on each call, so it is 0 or 1 and follows whatever list
     * the presenter holds at that moment.
     */
    override fun getItemCount(): Int {
        // Authentication is checked first, so non-sellers get no row whatever the presenter holds.
        if (Authentication.getInstance().isSeller) {
            val bo = mPresenter.getEntrancesList()
            if (bo?.data.isNotEmpty()) {
                return 1
            }
        }
        return 0
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout is inflated with mContext passed at construction, not the parent's context.
        val view = ViewHolder.createViewHolder(mContext, parent, R.layout.item_mine_group_diamond)
        return view
    }

    /**
     * Group views are looked up by id in the one inflated layout; each bind makes exactly one
     * group visible, or none.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val diamondGroup1 = holder.getView<View>(R.id.diamondGroup1)
        val diamondGroup2 = holder.getView<View>(R.id.diamondGroup2)
        val diamondGroup3 = holder.getView<View>(R.id.diamondGroup3)
        val bo = mPresenter.getEntrancesList()
        if (Authentication.getInstance().isSeller && bo != null && EmptyUtils.isNotEmpty(bo.data)) {
            // Three or more entries use group 1 with entries 0 to 2; with five entries, entries 3
            // and 4 are not shown.
            if (bo.data.size>=3) {
                diamondGroup1.visibility = View.VISIBLE
                diamondGroup2.visibility = View.GONE
                diamondGroup3.visibility = View.GONE

                val ivVip = holder.getView<ImageView>(R.id.iv_vip)
                val tvVipCenter = holder.getView<TextView>(R.id.tvVipCenter)
                val tvScore = holder.getView<TextView>(R.id.tvScore)

                val ivFarm = holder.getView<ImageView>(R.id.iv_farm)
                val farm = holder.getView<TextView>(R.id.tvFarm)
                val tvFarm = holder.getView<TextView>(R.id.tvFarmTip)

                val ivInvite = holder.getView<ImageView>(R.id.ivInvite)
                val invite = holder.getView<TextView>(R.id.tvInvite)
                val inviteTip = holder.getView<TextView>(R.id.sub_title_g13)

                val group11 = bo.data[0]
                val group12 = bo.data[1]
                val group13 = bo.data[2]

                ImageLoaderUtils.loadImg(group11.entranceImg, ivVip)
                tvVipCenter.text = group11.title
                tvScore.text = group11.subTitle

                ImageLoaderUtils.loadImg(group12.entranceImg, ivFarm)
                farm.text = group12.title
                tvFarm.text = group12.subTitle

                ImageLoaderUtils.loadImg(group13.entranceImg, ivInvite)
                invite.text = group13.title
                inviteTip.text = group13.subTitle


                if (webUrl == null){
                    webUrl = WebUrlImpl(fragment)
                }

                // Each listener captures this bind's entries, and the next bind replaces it, so a
                // click opens the link from the latest bound data.
                holder.setOnClickListener(R.id.clVipCenter) {
                    webUrl?.handleUrl(null, group11.link)
                }
                holder.setOnClickListener(R.id.clFarm) {
                    webUrl?.handleUrl(null, group12.link)

                }

                holder.setOnClickListener(R.id.inviteLayout) {
                    webUrl?.handleUrl(null, group13.link)
                }
            }else if (bo.data.size ==2){
                diamondGroup1.visibility = View.GONE
                diamondGroup2.visibility = View.VISIBLE
                diamondGroup3.visibility = View.GONE

                val iv_g21 = holder.getView<ImageView>(R.id.iv_g21)
                val title_g21 = holder.getView<TextView>(R.id.title_g21)
                val sub_title_g21 = holder.getView<TextView>(R.id.sub_title_g21)

                val iv_g22 = holder.getView<ImageView>(R.id.iv_g22)
                val title_g22 = holder.getView<TextView>(R.id.title_g22)
                val sub_title_g22 = holder.getView<TextView>(R.id.sub_title_g22)
                val group21 = bo.data[0]
                val group22 = bo.data[1]

                ImageLoaderUtils.loadImg(group21.entranceImg, iv_g21)
                title_g21.text = group21.title
                sub_title_g21.text = group21.subTitle

                ImageLoaderUtils.loadImg(group22.entranceImg, iv_g22)
                title_g22.text = group22.title
                sub_title_g22.text = group22.subTitle
                if (webUrl == null){
                    webUrl = WebUrlImpl(fragment)
                }
                holder.setOnClickListener(R.id.clVipCenter2) {
                    webUrl?.handleUrl(null, group21.link)
                }
                holder.setOnClickListener(R.id.clFarm2) {
                    webUrl?.handleUrl(null, group22.link)
                }

            }else{
                diamondGroup1.visibility = View.GONE
                diamondGroup2.visibility = View.GONE
                diamondGroup3.visibility = View.VISIBLE

                val iv_g31 = holder.getView<ImageView>(R.id.iv_g31)
                val title_g31 = holder.getView<TextView>(R.id.title_g31)
                val sub_title_31 = holder.getView<TextView>(R.id.sub_title_31)

                val group31 = bo.data[0]

                ImageLoaderUtils.loadImg(group31.entranceImg, iv_g31)
                title_g31.text    = group31.title
                sub_title_31.text = group31.subTitle
                if (webUrl == null){
                    webUrl = WebUrlImpl(fragment)
                }
                holder.setOnClickListener(R.id.diamondGroup3) {
                    webUrl?.handleUrl(null, group31.link)

                }
            }
        } else {
            // Hiding all three groups leaves the row blank when it is bound while the seller or
            // data check fails.
            diamondGroup1.visibility = View.GONE
            diamondGroup2.visibility = View.GONE
            diamondGroup3.visibility = View.GONE
        }


    }

}
