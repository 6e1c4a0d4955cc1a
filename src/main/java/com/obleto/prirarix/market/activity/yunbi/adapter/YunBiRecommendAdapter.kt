/*
 * Extends the staggered recommendation adapter with reporting. Each bind attaches a click report
 * and records the first exposure of each item id. When an observed lifecycle pauses, it sends one
 * exposure event with the joined lists. The adapter must be added as a lifecycle observer for
 * onPause to run. The collected lists accumulate, so every pause report carries all the items
 * recorded since the adapter was created.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.adapter.AbstractRecommendStaggeredAdapter
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.report.behavior.news.YjReportEvent

class YunBiRecommendAdapter(context: Context, dataList: MutableList<out ItemBo>) : AbstractRecommendStaggeredAdapter(context, dataList), LifecycleObserver {
    /**
     * The lists fill together only for new ids. reasonItemIds and trackDataList skip items with an
     * empty reason or empty track data, so their indices do not line up with itemIds.
     */
    private val positions = mutableListOf<Int>()
    private val itemIds = mutableListOf<Int>()
    private val reasonItemIds = mutableListOf<Int>()
    private val trackDataList = mutableListOf<String>()
    override fun getItemViewType(position: Int): Int {
        // All rows share one view type whatever the position.
        return 1011
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Nothing is sent while the adapter has no items.
        if (items.isEmpty()) {
            return
        }
        // Ids are joined with commas, so recorded ids 3 and 7 give "3,7".
        val ids = itemIds.joinToString(separator = ",")
        val positions = positions.joinToString(separator = ",")
        val trackDataList = trackDataList.joinToString(separator = ",")
        val reasonIds = reasonItemIds.joinToString(separator = ",")
        // A report needs recorded ids and positions. The reason ids and track data may still be
        // empty strings.
        if (ids.isNotEmpty() && positions.isNotEmpty()) {
            YjReportEvent.exposure()
                .withPageId("80493")
                .withPointId("28483")
                .withPageTrackData(trackDataList)
                .withContentType("云币为你推荐")
                .withContentId(ids)
                .withContentIds(reasonIds)
                .send()

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bo = items[position]
        // The click report sends an empty content name when recommendReason is null or empty.
        bindClickListener(holder, bo) {
            YjReportEvent.others()
                .withPointId("28481")
                .withPageId("80493")
                .withContentType("云币为你推荐")
                .withContentId(bo.itemId)
                .withItemTrackData(bo.itemTrackData)
                .withContentName(if(bo.recommendReason.isNullOrEmpty()) "" else bo.recommendReason)
                .send()
        }
        // Dedupes by itemId. Rebinding item 7 after a scroll adds nothing, so each id keeps the
        // position where it was first bound.
        if (!itemIds.contains(bo.itemId)) {
            itemIds.add(bo.itemId)
            positions.add(position)
            if (StringUtils.isNotEmptyObject(bo.recommendReason)) {
                reasonItemIds.add(bo.itemId)
            }
            if (StringUtils.isNotEmptyObject(bo.itemTrackData)) {
                trackDataList.add(bo.itemTrackData)
            }
        }


        // Runs after super, so the share view stays hidden on every row regardless of the base
        // binding.
        holder.getView<View>(R.id.item_share).setVisibility(View.GONE)
    }


}
