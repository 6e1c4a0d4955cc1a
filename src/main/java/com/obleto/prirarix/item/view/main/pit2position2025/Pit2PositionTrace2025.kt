/*
 * Sends home-page pit tracking events through YjReportEvent, all under page 10001. There are three
 * events: a module exposure (32819), a batch exposure of the shown items (32820), and a
 * single-item event (32821). The batch report packs each item field into its own comma-separated
 * string.
 */
package com.obleto.prirarix.item.view.main.pit2position2025

import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.report.behavior.news.YjReportEvent
import kotlin.jvm.JvmStatic

/**
 * @desc 首页坑位打点上报
 */
object Pit2PositionTrace2025 {

    @JvmStatic
    fun reportPitExposure(pageType: Int) {
        YjReportEvent.exposure()
            .withPageId("10001")
            .withPointId("32819")
            .withPointName("首页蛋坑曝光")
            .send()
    }

    @JvmStatic
    fun reportPitItemsExposure(pageType: Int, list: List<ItemBannerInfo>) {
        // The four strings grow in step, so the nth entry of each describes the same item. For
        // example, items (jumpType 1, "a", index 0) and (2, "b", index 1) give contentType
        // "1:a,2:b" and index "1,2".
        var contentType = ""
        var contentId = ""
        var title = ""
        var index = ""
        list.forEachIndexed { i, it ->
            contentType += it.jumpType.toString() + ":" + it.jumpValue
            contentId += it.contentId
            title += it.title
            index += it.indexPosition + 1
            // The separator goes only between items, never after the last one; an empty list
            // leaves every string empty and the event is still sent.
            if (i < list.size - 1) {
                contentType += ","
                contentId += ","
                title += ","
                index += ","
            }
        }
        YjReportEvent.exposure()
            .withPageId("10001")
            .withPointId("32820")
            .withContentType(contentType)
            .withContentId(contentId)
            .putValue("title", title)
            .withIndex(index)
            .withPointName("首页蛋坑曝光")
            .send()
    }

    @JvmStatic
    fun reportPitItemEvent(good: ItemBannerInfo?) {
        // A null item sends no event.
        if (good == null) return
        // Uses the same "jumpType:jumpValue" format and 1-based index as the batch exposure, so
        // single and batch records can be matched.
        YjReportEvent.others()
            .withPageId("10001")
            .withPointId("32821")
            .withContentType(good.jumpType.toString() + ":" + good.jumpValue)
            .withContentId(good.contentId)
            .withPointName("首页蛋坑曝光")
            .putValue("title", good.title)
            .withIndex((good.indexPosition + 1).toString())
            .send()
    }
}
