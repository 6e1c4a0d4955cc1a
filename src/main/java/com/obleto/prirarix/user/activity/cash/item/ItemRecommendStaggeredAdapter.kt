/*
 * Shows recommended items in a staggered grid and reports their exposure, clicks and shares. Each
 * bind queues its position in pendingPositions unless that position is already pending or
 * reported. onPause runs on the lifecycle ON_PAUSE event and sends one exposure event for every
 * pending position. It then moves those positions to reportedPositions, so each position is
 * exposed at most once while this adapter lives. Clicks and share actions send their own events
 * from callbacks set up during each bind.
 */
package com.obleto.prirarix.user.activity.cash.item

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.adapter.AbstractRecommendStaggeredAdapter
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class ItemRecommendStaggeredAdapter
constructor(context: Context ,dataList : List<ItemBo>) : AbstractRecommendStaggeredAdapter(context, dataList), LifecycleObserver {

    // Positions bound since the last pause that have not yet been reported, kept in bind order.
    private val pendingPositions = ArrayList<Int>()
    // Positions already sent in an exposure event. This list is only ever added to, so a position
    // never gets queued a second time.
    private val reportedPositions = ArrayList<Int>()

    /**
     * 处理曝光
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Report indexes are one-based, so pending [0, 2, 5] gives "1,3,6". With nothing pending,
        // the event is still sent with an empty index.
        val index = pendingPositions.joinToString(separator = ",") { "${it+1}" }
        YjReportEvent.exposure()
                .withIndex(index)
                .withPointId("27875")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().getLeftMoneyRecommendAB())
                .send()
        // The move happens after the send, so rebinding a row the user scrolls back to does not
        // queue it again.
        reportedPositions.addAll(pendingPositions)
        pendingPositions.clear()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bo = dataList[position]
        // The click report uses the position captured at bind time, plus one.
        bindClickListener(holder, bo) {
            //  点击跳转
            YjReportEvent.clickList()
                    .withPointId("27874")
                    .withContentType("余额为你推荐")
                    .withContentId(bo.itemId)
                    .withIndex(position+1)
                    .putStringValue("AssembleChannel", "1")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().getLeftMoneyRecommendAB())
                    .send()
        }
        if (!reportedPositions.contains(position) && !pendingPositions.contains(position)) {
            pendingPositions.add(position)
        }
        ItemBindDataUtils.bindShareClick(
                holder,
                R.id.item_share,
                bo,
                position,
                "80890",
                "30263",
                { _, _ ->
                    YjReportEvent.others()
                            .withPageId("80890")
                            .withPointId("30263")
                            .send()
                },
                { itemBo, _, s ->
                    YjReportEvent.itemShare()
                            .withPageId("80890")
                            .withItemId(YJPID.PREFIX_ITEM.key + itemBo.itemId)
                            .withShareMethod(s)
                            .send()
                }
        )
    }
}
