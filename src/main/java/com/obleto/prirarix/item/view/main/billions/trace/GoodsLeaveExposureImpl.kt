/*
 * Reports leave exposure for the goods list of BillionsForecastView, replacing the base reporting
 * with its own split by item kind. Trace strings come from traceDataMap, which
 * LeaveExposureHelper.setTraceDataMap fills and which is keyed by item id. Each size-100 slice of
 * the seen range is divided into kill goods, normal bomb-style goods and the rest. The first two
 * groups go out as id lists under their own point ids, and the rest go out as one event carrying
 * content ids, tab data from the copied indexInfo and trace data. On page pause, under a gray-test
 * check, it also reports an exposure multiple.
 */
package com.obleto.prirarix.item.view.main.billions.trace

import androidx.recyclerview.widget.RecyclerView
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.sizeAfterOffset
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.BillionsForecastView
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 商品离开曝光实现类
 */
internal class GoodsLeaveExposureImpl(moduleView: BillionsForecastView) : AbstractGoodsLeaveExImpl<TimeSessionDataBo.ItemListBo>(moduleView) {

    var traceDataMap: Map<String, String>? = null

    override fun getGoodsList2(): List<TimeSessionDataBo.ItemListBo>? {
        return moduleView.goodsList
    }

    override fun buildRangeTraceData(data: List<TimeSessionDataBo.ItemListBo>): String {
        val contentBuilder = StringBuilder()
        // Gives an empty string when the map is null or empty or when data is empty; items with no
        // map entry are left out, and a null itemId looks up the key "0".
        if (traceDataMap != null && traceDataMap?.isNotEmpty() ?: false && data.isNotEmpty()) {
            data.forEachIndexed { index, itemListBo ->
                val traceData = getTraceData(itemListBo.itemBo?.itemId?:0)?.let { if (contentBuilder.length > 0 && ",".isNotEmpty()) "," + it else it }
                traceData?.let { contentBuilder.append(it) }
            }
        }
        return contentBuilder?.toString()?:""
    }

    override fun isCoverEndIndex(endPosition: Int): Boolean {
        // endIndex only moves forward and never past the list size after offset: with a stored
        // value of 5 and a size of 20, 8 is accepted, while 4, 5 or 25 are not.
        return endPosition <= moduleView.goodsList.sizeAfterOffset() && indexInfo.endIndex < endPosition
    }

    override fun getContentId(data: TimeSessionDataBo.ItemListBo) : String? {
        // Type 1 yields the item prefix plus itemId and type 2 yields the sub prefix plus bizId;
        // other types, or an item with both parts null, give null.
        if (data.itemBo != null || data.bizBo != null) {
            return when (data.type) {
                1 -> {
                    YJPID.PREFIX_ITEM.key + data.itemBo?.itemId
                }
                2 -> {
                    YJPID.PREFIX_SUB.key + data.bizBo?.bizId
                }
                else -> {
                    null
                }
            }
        }
        return null
    }

    override fun isExposureEnabled(): Boolean {
        val list = getGoodsList2() ?: return false
        val mIndexInfo = indexInfo.copy()

        if (mIndexInfo.startIndex < mIndexInfo.endIndex) {
            if (mIndexInfo.endIndex > list.sizeAfterOffset()) {
                return false
            }

            splitBySize(list.subList(mIndexInfo.startIndex, mIndexInfo.endIndex), 100).let {
                for (itemList in it) {
                    val subList = mutableListOf<TimeSessionDataBo.ItemListBo>()
                    var leaveKillGoodsIds = ""
                    var leaveNormalGoodsIds = ""
                    // Category 4 or bomb style 7 counts as kill goods, bomb style 6 or 2 as normal
                    // goods, and all other items stay in subList; ids are appended with a trailing
                    // comma, as in "12,34,".
                    itemList.forEachIndexed { index, itemListBo ->
                        if (itemListBo.itemBo?.itemCategory == 4
                                || itemListBo.itemBo?.isBombStyle == 7 ) {
                            leaveKillGoodsIds += "${itemListBo.itemBo?.itemId},"
                        } else if (itemListBo.itemBo?.isBombStyle == 6 || itemListBo.itemBo?.isBombStyle == 2) {
                            leaveNormalGoodsIds += "${itemListBo.itemBo?.itemId},"
                        } else {
                            subList.add(itemListBo)
                        }
                    }

                    if (leaveKillGoodsIds.isNotEmpty()) {
                        reportKillGoodsExposure(true, leaveKillGoodsIds)
                    }
                    if (leaveNormalGoodsIds.isNotEmpty()) {
                        reportKillGoodsExposure(false, leaveNormalGoodsIds)
                    }
                    // Only the remaining goods get the regular event under this class's event
                    // code.
                    if (subList.size > 0) {
                        val contentIds = subList.joinContentIds()
                        val traceData = buildRangeTraceData(subList)
                        YjReportEvent.exposure()
                                .withPageId("10001")
                                .withPointId(getEventCode())
                                .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                                .withTabId(mIndexInfo.axisTimeMark)
                                .withContentType("离开曝光")
                                .withContentIds(contentIds)
                                .withSubTabName(mIndexInfo.subTabName)
                                .withReactFlag("normal")
                                .withTabName(mIndexInfo.tabName)
                                .withIndex(mIndexInfo.endIndex)
                                .withModuleName("时间轴")
                                .withPageTrackData(traceData)
                                .putValue("tab_title", ItemReportUtil.getTabTitle(getTabPageType()))
                                .send()
                    }
                }
            }
            // Returns true whenever a valid range was processed, even if every item went to one of
            // the id-list reports.
            return true
        }
        return false
    }

    /**
     * 上报秒杀商品曝光
     */
    private fun reportKillGoodsExposure(isKillGood: Boolean, contentIds: String?) {
        // The tab fields come from ItemReportUtil, not from indexInfo as they do in
        // isExposureEnabled.
        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId(if (isKillGood) "30869" else "32969")
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withContentIds(contentIds)
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withTabName(ItemReportUtil.getTabName())
                .withModuleName("时间轴")
                .putValue("slide_type", "非横滑")
                .send()
    }

    /**
     * Returns null when no map is set or when the item id has no entry.
     */
    fun getTraceData(itemId:Int):String? {
        return traceDataMap?.get("$itemId")
    }

    override fun getItemOffset(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?): Int {
        // Removes the tail adapters and one more from the sub-adapter count: 8 sub-adapters with 2
        // tail ones give 5.
        return super.getItemOffset(adapter) - moduleView.getTailAdapterCount() - 1
    }

    /**
     * This code differs from the one doExposure checks, so doExposure sends nothing for this
     * class; isExposureEnabled sends the report itself.
     */
    override fun getEventCode(): String {
        return "22161"
    }

    override fun onPagePause() {
        super.onPagePause()
        // This reports the larger of maxMultiple and exposureScale. It then stores
        // currentMultiple as the shared scale and resets maxMultiple to 1.0 for the next
        // session.
        if (GrayUtils.getInstance().isTestHomepage()) {
            YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("29275")
                .putValue("multiple", Math.max(maxMultiple, exposureScale))
                .send()

            exposureScale = currentMultiple
            maxMultiple = 1.0f
        }
    }
}
