/*
 * Builds leave-exposure reports for the recommendation list on the Mine tab, keeping per-tab index
 * windows in shared singleton state. Scrolling code calls updateMaxIndex to raise the highest seen
 * index for currentTabId. reportExposure then sends one list event for the items from the stored
 * start up to that maximum, plus a separate event for each resource card, and moves the start past
 * what it sent. Setting currentTabId clears both maps, and reports made before a tab id is set are
 * ignored.
 */
package com.prirarix.obleto.activity.main

import android.util.SparseIntArray

import com.prirarix.obleto.bo.MineRecItemBo
import com.prirarix.obleto.bo.MineRecommendHolder
import com.obleto.foundlib.utils.isTrackDataValid
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 我的tab上报工具
 */
object MineReportUtil {

    //记录每个推荐tab当前展示的开始索引和最大展示索引
    val startIndexes = SparseIntArray()
    /**
     * Both maps are keyed by tab id; a missing max reads as -1, meaning nothing has been seen yet.
     */
    val maxExposedIndexes = SparseIntArray()
    // 当前推荐tab的id, 切换时清空曝光记录
    var currentTabId = -1
        set(value) {
            field = value
            clearExposureCache()
        }

    @JvmStatic
    fun clearExposureCache() {
        startIndexes.clear()
        maxExposedIndexes.clear()
    }

    @JvmStatic
    fun reportExposure(
        mineRecommendHolderList: List<MineRecommendHolder>,
        recommendList: List<MineRecItemBo>,
        pageTrackData: String?,
        vararg abTestId: String
    ) {//上报埋点
        if (currentTabId == -1) return
        // A tab with no stored start begins at index 0.
        val start = startIndexes[currentTabId, 0]
        var max = maxExposedIndexes[currentTabId, -1]
        // Sends only when max is at or above start and start is inside the list.
        if (start >= recommendList.size || start > max) return
        // Clamps to the last item when the list is shorter than the recorded max; for example, max
        // 12 with 10 items sends indexes start through 9.
        if (max >= recommendList.size) {
            max = recommendList.size - 1
        }
        val event = YjReportEvent.exposure()
            .withPageId("10101")
            .withAreaType("list")
            .withPointId("20838")
            .withContentType("为你推荐2")
            .withContentTypeName("离开曝光")

        val sbIds = StringBuilder()
        val sbTrackData = StringBuilder()
        val sbContentIds = StringBuilder()
        var i = start
        while (i <= max) {
            val bo = recommendList[i]
            val itemId = bo.itemId
            // A zero itemId marks a non-goods entry, which adds no ids; an entry of type -1 sets
            // the module name and store id on the shared event, and later entries of that kind
            // overwrite earlier ones.
            if (itemId != 0) {
                sbIds.apply {
                    append(itemId)
                    append(",")
                }
                if (isTrackDataValid(bo.itemTrackData)) {
                    sbTrackData.apply {
                        append(bo.itemTrackData)
                        append(',')
                    }
                }
                if (bo.recommendReason.isNotEmpty()){// 添加推荐理由
                    sbContentIds.apply {
                        append(itemId)
                        append(",")
                    }
                }
                if (bo.resourceItem && bo.itemBizWordsBo != null) {
                    // 插卡埋点上报
                    YjReportEvent.exposure()
                        .withPageId("10101")
                        .withPointId("26671")
                        .withContentType("商品")
                        .withContentSource(IBaseUrl.pandoraNewFlowFiveResourceId) //资源id
                        .withContentId(bo.itemId)
                        .withIndex(i + 1)
                        .withSourceContentId(bo.itemBizWordsBo!!.resourceConfigureId) // 插卡资源配置id
                        .send()
                }
            } else {
                //非商品类型的模块上报
                if (bo.itemType == "-1") {
                    event.withModuleName(bo.rankTitle)
                    if (bo.storeId != 0) {
                        event.withActivityId(bo.storeId)
                    }
                }
            }
            i++
        }
        // Each builder ends with a trailing comma that is cut off; for example, ids 5 and 8 build
        // 5,8, and are sent as 5,8.
        val ids = sbIds.toString()
        if (ids.isNotEmpty()) {
            event.withContentId(ids.substring(0, ids.length - 1))
        }
        val contentIds = sbContentIds.toString()
        if (contentIds.isNotEmpty()){
            event.withContentIds(contentIds.substring(0, contentIds.length - 1))
        }
        val trackData = sbTrackData.toString()
        if (trackData.isNotEmpty()) {
            event.withPageTrackData(trackData.substring(0, trackData.lastIndex))
        }
        // The tab index is the 1-based position of the holder that matches currentTabId; with no
        // match, the default name and index 0 are used.
        mineRecommendHolderList.firstOrNull { it.tabId == currentTabId }?.let { holder ->
            event.withContentTabName(holder.tabName)
                .withTabIndex(mineRecommendHolderList.indexOf(holder) + 1)
        } ?: event.withContentTabName("为你推荐").withTabIndex(0)

        val abTestIds = ArrayList<String>()
        // Empty AB test ids are dropped, and the field is left out when none remain.
        abTestId.filter { it.isNotEmpty() }.forEach { abTestIds.add(it) }
        if (abTestIds.isNotEmpty()){
            event.withAbTestIds(abTestIds)
        }
        event.send()
        // The next report starts after the last index sent. For example, start 0 and max 9 send 0
        // through 9 and set start to 10, and later calls return early until updateMaxIndex reaches
        // 10 or more.
        setStartIndex(max + 1)
    }

    @JvmStatic
    fun updateMaxIndex(index: Int) {
        // Only raises the max, so smaller indexes seen when scrolling back are ignored.
        if (maxExposedIndexes[currentTabId, -1] < index) {
            maxExposedIndexes.put(currentTabId, index)
        }
    }


    private fun setStartIndex(index: Int) {
        startIndexes.put(currentTabId, index)
    }
}
