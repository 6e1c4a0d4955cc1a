/*
 * Adds event reporting to the coupon page's staggered recommendation grid. Each bind wires a click
 * report and a share report, and records the item for exposure the first time it is seen. When an
 * observed Lifecycle pauses, the collected lists are joined with commas and sent as one exposure
 * event, which requires this instance to be registered as an observer.
 */
package com.obleto.prirarix.market.activity.coupon.adapter

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.adapter.AbstractRecommendStaggeredAdapter
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class CouponRecommendAdapter(context: Context, dataList: List<ItemBo>) :
    AbstractRecommendStaggeredAdapter(context, dataList), LifecycleObserver {
    /**
     * Only onBindViewHolder fills these, deduplicating on itemId, so positions and itemIds stay
     * index-aligned. reasonItemIds and trackDataList skip empty values, so they can be shorter.
     */
    private val positions = arrayListOf<Int>()
    private val itemIds = arrayListOf<Int>()
    private val reasonItemIds = arrayListOf<Int>()
    private val trackDataList = arrayListOf<String>()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        if (items.isEmpty()) return
        val strIdsContent = itemIds.joinToString(",")
        val strPosContent = positions.joinToString(",")
        val strTrackContent = trackDataList.joinToString(",")
        val strReasonContent = reasonItemIds.joinToString(",")
        // itemIds and positions grow together, so this only checks whether anything was recorded;
        // positions is not sent. For example, item 5 with a reason and track "t", plus item 7 with
        // neither, sends ids "5,7", reason ids "5" and track "t".
        if(strIdsContent.isNotEmpty() && strPosContent.isNotEmpty()){
            YjReportEvent.exposure()
                .withPageId("10265").withPointId("28490")
                .withPageTrackData(strTrackContent)
                .withContentType("优惠券为你推荐")
                .withContentId(strIdsContent)
                .withContentIds(strReasonContent)
                .send()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        // The click report uses an empty content name when the item has no recommend reason.
        bindClickListener(holder, data){
            YjReportEvent.others()
                .withPointId("28488")
                .withPageId("10265")
                .withContentType("优惠券为你推荐")
                .withContentId(data.itemId)
                .withItemTrackData(data.itemTrackData)
                .withContentName(if (data.recommendReason.isNullOrEmpty()) "" else data.recommendReason).send()
        }
        // Rebinding after a scroll adds no duplicates, and the recorded position is the one from
        // the first bind.
        if(!itemIds.contains(data.itemId)){
            itemIds.add(data.itemId)
            positions.add(position)
            if(StringUtils.isNotEmpty(data.recommendReason))
                reasonItemIds.add(data.itemId)
            if(StringUtils.isNotEmpty(data.itemTrackData))
                trackDataList.add(data.itemTrackData)
        }
        // Share taps and completed shares are reported under their own page id, separate from this
        // page's events.
        ItemBindDataUtils.bindShareClick(holder, R.id.item_share, data, position, "10029", "30260", { bo, position ->
            YjReportEvent.others().withPageId("10029").withPointId("30260").send()
        }, { bo, position, shareMethod ->
            YjReportEvent.itemShare().withPageId("10029").withItemId(YJPID.PREFIX_ITEM.key + bo.itemId).withShareMethod(shareMethod).send()
        })
    }
}
