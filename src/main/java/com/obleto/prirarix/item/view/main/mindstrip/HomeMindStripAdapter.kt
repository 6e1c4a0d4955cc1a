/*
 * Binds one home-page strip item in a SingleLayoutHelper row: the image is loaded from its URL,
 * rows without a URL are hidden, and clicks go to the trace and jump helpers. The exposed flag is
 * the only state; onExposureStart clears it, so onExposureEnd reports once per cycle.
 */
package com.obleto.prirarix.item.view.main.mindstrip

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.personalized.bo.HomeMindStripItem

internal class HomeMindStripAdapter(
    fragment: Fragment,
    data: HomeMindStripItem
) : AbstractViewAdapter<HomeMindStripItem>(
    fragment.context,
    arrayListOf(data),
    SingleLayoutHelper()
) {
    private var exposed = false

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.yj_home_item_mind_strip_2026
    }

    override fun onBindDataForViews(
        holder: ViewHolder,
        data: HomeMindStripItem,
        position: Int
    ) {
        val imageView = holder.getView(R.id.mind_strip_image) as ImageView
        // An empty URL collapses the whole row with GONE; VISIBLE is set again below because
        // holders are reused and may arrive hidden.
        if (data.imageUrl.isEmpty()) {
            holder.itemView.visibility = View.GONE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        // Horizontal padding is 12 and 1 design units, scaled separately and summed; vertical
        // padding is zero.
        val padding = ViewModifyUtils.scaleValueWithDesign(12) + ViewModifyUtils.scaleValueWithDesign(1)
        holder.itemView.setPadding(
            padding,
            0,
            padding,
            0
        )
        ImageLoaderUtils.setImage(data.imageUrl, imageView)
        imageView.setOnClickListener {
            handleItemClick(data, it)
        }
    }

    override fun isExposureEnabled(): Boolean {
        return exposed
    }

    override fun onExposureStart() {
        exposed = false
    }

    override fun onExposureEnd() {
        if (exposed) {
            return
        }
        HomeMindStripTrace.reportExposure()
        exposed = true
    }

    private fun handleItemClick(data: HomeMindStripItem, view: View) {
        // A positive jump type and a non-empty jump value are both required; for example, jumpType
        // 0 ends here with no click report and no navigation.
        if (data.jumpType <= 0 || data.jumpValue.length <= 0) {
            return
        }
        HomeMindStripTrace.reportClick(data)
        MainItemJump.jump(data.jumpType, data.jumpValue)
    }
}
