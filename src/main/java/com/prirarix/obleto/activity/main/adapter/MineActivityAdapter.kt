/*
 * Binds one activity card on the "mine" page from the presenter's activity list. The list's last
 * entry fills a header image, title and jump text. Earlier entries fill up to four smaller image
 * slots. Each filled view gets a click handler that sends the click to the shared
 * `onActivityClick`. That handler reports the click and then navigates. An exposure event is sent
 * on the first bind only.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IActivityPresenter
import com.prirarix.obleto.bo.MineResourceInfoVos
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.toSafeInt
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

class MineActivityAdapter(private val context: Context,
                          private val presenter: IActivityPresenter) : DelegateAdapter.Adapter<ViewHolder>() {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance in the process. After
         * the first bind sets it, no later bind sends the exposure again, and nothing in this
         * class resets it.
         */
        var hasReported = false
        fun onActivityClick(index: Int, data: MineResourceInfoVos, view: View?) {
            // Only entries at positions 0–3 are reported, with a 1-based index. The header entry
            // is reported too when its position is below 4, e.g. the last of a three-item list is
            // reported with index 3.
            if(index < 4) {
                YjReportEvent.clickList()
                    .withPointId("28365")
                    .putValue("title", data.imageTitle)
                    .withIndex(index + 1)
                    .putValue("member_type", if (Authentication.getInstance().isSeller()) "钻石会员" else "VIP")
                    .send()

            }
            // jumpValue is a topic id for 1, a numeric item id for 2 (parsed with toSafeInt), and
            // a URL for 3. Any other jumpType does nothing after the report.
            when (data.jumpType) {
                1 -> ACTLaunch.getInstance().openSpecialTopicById(data.jumpValue)
                2 -> ACTLaunch.getInstance().openItemDetailById(data.jumpValue.toSafeInt())
                3 -> ACTLaunch.getInstance().openWebUrl(data.jumpValue)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Constant type, so every row of this adapter shares one view pool. It differs from the
        // types of the sibling adapters (10001, 10017, 10026, 10033).
        return 10016
    }
    override fun getItemCount(): Int {
        // A non-null but empty list still gives one row; the bind loop then fills nothing.
        return if (presenter.getActivityList() == null) 0 else 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null entries are dropped before indexing, so the indices here and in the click reports
        // are positions in the filtered list.
        val list = presenter.getActivityList()?.filterNotNull() ?: return

        val ivActivityBg = holder.getView<ImageView>(R.id.ivActivityBg)
        val tvActivityTitle = holder.getView<TextView>(R.id.tvActivityTitle)
        val tvActivityJump = holder.getView<TextView>(R.id.tvActivityJump)

        val ivActivities = listOf<ImageView>(
            holder.getView(R.id.ivActivityOne),
            holder.getView(R.id.ivActivityTwo),
            holder.getView(R.id.ivActivityThree),
            holder.getView(R.id.ivActivityFour))

        val tvActivities = listOf<TextView>(
            holder.getView(R.id.tvActivityOne),
            holder.getView(R.id.tvActivityTwo),
            holder.getView(R.id.tvActivityThree),
            holder.getView(R.id.tvActivityFour))

        val llActivities = listOf(
            holder.getView<View>(R.id.llActivityOne),
            holder.getView(R.id.llActivityTwo),
            holder.getView(R.id.llActivityThree),
            holder.getView(R.id.llActivityFour))

        // The last entry fills the header; the ones before it fill up to four slots.
        for ((index, data) in list.withIndex()) {
            // The lastIndex branch is checked first, so the last entry always goes to the header
            // even when its index is in 0..3. With 3 entries, slots one and two are filled and
            // slots three and four keep their previous content. With 6 entries, index 4 lands in
            // else and gets no view.
            val target = when (index) {
                list.lastIndex -> {
                    ImageLoaderUtils.setImageDefault(data.imageUrl, ivActivityBg, R.drawable.shape_white_6)

                    tvActivityTitle.text = data.imageTitle

                    tvActivityJump.text = data.imageDescribe

                    tvActivityJump
                }
                in 0..3 -> {

                    ImageLoaderUtils.setImageDefault(data.imageUrl, ivActivities[index], R.drawable.aftersales_default)

                    tvActivities[index].text = data.imageTitle

                    llActivities[index]
                }
                else -> {
                    null
                }
            }

            // A null target (entries past the fourth that are not last) gets no listener.
            // Listeners already on unused slots from an earlier bind are left in place.
            target?.setOnClickListener { view -> onActivityClick(index, data, view) }

        }

        if (!hasReported) {
            YjReportEvent.exposure()
                .withPointId("28368")
                .send()
            hasReported = true;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_activity)
    }

}
