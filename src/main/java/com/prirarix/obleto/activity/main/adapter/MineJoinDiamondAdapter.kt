/*
 * Shows at most one invite banner row, driven by the presenter's invite info. When the image size
 * is known, the banner's height follows its aspect ratio through a ConstraintLayout dimension
 * ratio. A click reports an event and, if a jump page is set, opens it in a registration web view.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IInvitePresenter
import com.prirarix.obleto.bo.MineInviteBo
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

class MineJoinDiamondAdapter(
    val context: Context,
    val presenter: IInvitePresenter
) : DelegateAdapter.Adapter<ViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_join_diamond)
    }

    override fun getItemCount(): Int {
        // The count is zero or one: null info or an empty banner URL removes the row entirely.
        val bannerUrl = presenter.getInviteInfo()?.bannerUrl
        return if (bannerUrl.isNullOrEmpty()) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return 10014
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // If the info is null at bind time, the view is left exactly as it was.
        val bo: MineInviteBo = presenter.getInviteInfo() ?: return
        val imageView = holder.getView<ImageView>(R.id.ivJoinDiamond)
        // Height 0 plus a ratio of "h,W:H" lets ConstraintLayout derive the height from the width.
        // For example, 750x200 makes the height width * 200 / 750. Without both sizes, the
        // existing params are kept.
        if (bo.imgWidth > 0 && bo.imgHigh > 0) {
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.height = 0
            params.dimensionRatio = "h," + bo.imgWidth + ":" + bo.imgHigh
            imageView.layoutParams = params
        }

        ImageLoaderUtils.setImageDefault(bo.bannerUrl, imageView, R.drawable.rectangle_white)

        // The event is reported on every click, even when jumpPage is empty and nothing opens.
        imageView.setOnClickListener { v: View ->
            YjReportEvent.others().withPointId("28367").putValue("type", "vip").send()
            if (bo.jumpPage.isNotEmpty()) {
                ACTLaunch.getInstance().openRegisterWebview(6, 0, bo.jumpPage)
            }
        }
    }
}
