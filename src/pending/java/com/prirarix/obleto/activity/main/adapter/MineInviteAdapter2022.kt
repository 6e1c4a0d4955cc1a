/*
 * Shows at most one tappable invite banner, driven by the presenter's invite data. setP supplies
 * the fragment and presenter, and getItemCount decides whether the banner row exists. Binding
 * loads the image and wires the click to open the jump page. setP must run before the adapter is
 * used, because both lateinit fields are read without checks.
 */
package com.prirarix.obleto.activity.main.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IInvitePresenter
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isEmptyText
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl

class MineInviteAdapter2022 : DelegateAdapter.Adapter<ViewHolder>() {
    private lateinit var fragment: Fragment
    private lateinit var presenter: IInvitePresenter
    private var webUrl: WebUrlImpl? = null

    fun setP(f: Fragment, presenter: IInvitePresenter) {
        this.fragment = f
        this.presenter = presenter
    }

    override fun getItemCount(): Int {
        val bo = presenter.getMineInviteBo()
        // The adapter has one row when isEmptyText does not report the banner URL as empty, and no
        // row otherwise, so a missing banner hides the section.
        return if (bo?.bannerUrl.isEmptyText()) return 0 else return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bo = presenter.getMineInviteBo()
        if (null != bo) {
            // Created on the first bind and reused for later binds and clicks.
            if (null == webUrl) {
                webUrl = WebUrlImpl(fragment)
            }
            val ivImg = holder.getView<ImageView>(R.id.ivDiamondInvite)
            ImageLoaderUtils.setImageDefault(bo.bannerUrl, ivImg, R.drawable.bg_my_shop_invite_diamond)
            ivImg.setOnClickListener {
                webUrl?.openUrl(null, bo.jumpPage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(fragment.context, parent, R.layout.item_mine_2022_invite)
    }

    override fun getItemViewType(position: Int): Int {
        return 10018
    }

}
