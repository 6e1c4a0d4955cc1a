/*
 * Extends the shared staggered recommendation adapter so that each bound item reports clicks and
 * records its first exposure for later statistics. On every bind, a click listener is attached
 * that sends the list-click event with the current sourceIndex and reportTag. Then, if the item id
 * has not been seen before, its id, position, reason id and non-empty track data are appended to
 * the four exposure lists. Nothing here clears those lists, so they only grow. The share button is
 * wired separately, with its own tap and share-method events.
 */
package com.obleto.prirarix.order.activity.logistics.adapter

import android.content.Context
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.adapter.AbstractRecommendStaggeredAdapter
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class RecommendStaggeredAdapter(context: Context, itemBoList: List<ItemBo>) :
    AbstractRecommendStaggeredAdapter(context, itemBoList), IRecommendAdapter {

    /**
     * Read inside the click lambda when the click fires, not at bind time, so a later change also
     * applies to rows that are already bound.
     */
    override var sourceIndex = 0
    override var reportTag: String? = ""

    override val exposedPositions = mutableListOf<Int>()

    override val exposedItemIds = mutableListOf<Int>()

    override val reasonItemIds = mutableListOf<Int>()

    override val itemTrackDataList = mutableListOf<String>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast assumes every entry in items is an ItemBo; any other type throws
        // ClassCastException here.
        val data = items[position] as ItemBo
        holder.bindClickListener(data) {
            YjReportEvent
                .clickList()
                .withPageId("10039")
                .withPointId("23944")
                .withContentName(if (StringUtils.isNotEmptyObject(data.recommendReason)) data.recommendReason else "")
                .withAbTestIdNotEmpty(reportTag)
                .withContentId(data.itemId)
                .withItemTrackData(data.itemTrackData)
                .withListIndex(sourceIndex)
                .send()
        }

        // Deduplicates by item id, so rebinding a recycled row adds nothing: binding item 7 at
        // position 3 twice records 3 only once, and a linear contains check runs on each bind.
        if (!exposedItemIds.contains(data.itemId)) {
            exposedItemIds.add(data.itemId)
            exposedPositions.add(position)
            // Only items with a non-empty recommend reason are added, so reasonItemIds can be
            // shorter than exposedItemIds and is not aligned with it by index.
            if (StringUtils.isNotEmptyObject(data.recommendReason)) {
                reasonItemIds.add(data.itemId)
            }
            // Track data is kept only when non-empty, which matches the interface's validity rule;
            // this list is therefore not index-aligned with exposedItemIds either.
            if (StringUtils.isNotEmptyObject(data.itemTrackData)) {
                itemTrackDataList.add(data.itemTrackData)
            }
        }

        // The share button uses its own page and point ids. Tapping it sends one event, and
        // choosing a share method sends an itemShare event with the item id prefixed.
        ItemBindDataUtils.bindShareClick(
            viewHolder = holder,
            shareResId = R.id.item_share,
            itemBo = data,
            position = position,
            pageId = "81011",
            pointId = "30262",
            clickBtnCallback = { _, _ ->
                // 分享按钮点击
                YjReportEvent
                    .others()
                    .withPageId("81011")
                    .withPointId("30262")
                    .send()
            },
            shareContentClickCallback = { bo, _, shareMethod ->
                // 分享曝光
                YjReportEvent
                    .itemShare()
                    .withPageId("81011")
                    .withItemId(YJPID.PREFIX_ITEM.key + bo.itemId)
                    .withShareMethod(shareMethod)
                    .send()
            }
        )

    }

}
