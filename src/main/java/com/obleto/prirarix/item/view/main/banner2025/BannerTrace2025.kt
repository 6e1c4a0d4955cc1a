/*
 * Sends banner analytics through YjReportEvent builders on page 10001: one exposure event covering
 * a whole list, and one click event per tapped item.
 */
package com.obleto.prirarix.item.view.main.banner2025

import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.report.behavior.news.YjReportEvent

object BannerTrace2025 {

    /**
     * 点位32822：列表曝光
     */
    fun reportExposure(list: List<ItemBannerInfo>) {
        var contentType = ""
        var contentId = ""
        var index = ""
        // Builds three parallel comma-separated strings in list order; e.g. items with jumpType 1,
        // jumpValue a/b and indexPosition 0/1 give "1:a,1:b" and index "1,2".
        list.forEachIndexed { position, item ->
            contentType += "${item.jumpType}:${item.jumpValue}"
            contentId += item.contentId
            index += (item.indexPosition+1)
            // The separator is added after every item except the last, so an empty list still
            // sends an event, with empty strings.
            if (position < list.size - 1) {
                contentType +=","
                contentId += ","
                index += ","
            }
        }

        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("32822")
                .withContentType(contentType)
                .withContentId(contentId)
                .withIndex(index)
                .send()
    }

    /**
     * 点位32823：点击
     */
    fun reportClick(position: Int, good: ItemBannerInfo?) {
        // A null item sends nothing.
        good ?: return

        YjReportEvent.clickList()
                .withPageId("10001")
                .withPointId("32823")
                .withContentType("${good.jumpType}:${good.jumpValue}")
                .withContentId(good.contentId)
                .withIndex(position)
                .send()

    }
}
