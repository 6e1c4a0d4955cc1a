/*
 * Builds and sends exposure and click events for a hot sale module through YjReportEvent. Each
 * event is tagged with a page id, a point id and a tab title. The list method joins each entry's
 * two slots into one contentType string and joins the entry ids into one contentId string.
 */
package com.obleto.prirarix.item.view.main.hotsale

import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.HotSaleInfo
import com.obleto.prirarix.personalized.bo.HotSaleListInfo
import com.obleto.report.behavior.news.YjReportEvent

object HotSaleTrace2025 {

    /**
     * 热销模块曝光上报
     */
    @JvmStatic
    fun reportPageExposure(pageType: Int) {
        // This page-level event carries only the tab title that is looked up from pageType.
        YjReportEvent
            .exposure()
            .withPageId("10001")
            .withPointId("32816")
            .putValue("tab_title", ItemReportUtil.getTabTitle(pageType.toString()))
            .send()
    }

    @JvmStatic
    fun reportListExposure(pageType: Int, list: List<HotSaleListInfo>) {
        var contentType = ""
        var contentId = ""

        // Example: entry A, with both slots, and entry B, with only first, give contentType
        // "早10-t1:v1,晚8-t2:v2;早10-t3:v3," and contentId "idA;idB". A comma always follows a first
        // slot, and ";" separates the entries.
        list.forEachIndexed { index, hotSaleListInfo ->
            hotSaleListInfo.first?.let {
                contentType += "早10-${it.jumpType}:${it.jumpValue}"
                contentType += ","
            }
            hotSaleListInfo.second?.let {
                contentType += "晚8-${it.jumpType}:${it.jumpValue}"
            }
            contentId += hotSaleListInfo.contentId

            if (index < list.size - 1) {
                contentType += ";"
                contentId += ";"
            }
        }

        YjReportEvent
            .exposure()
            .withPageId("10001")
            .withPointId("32817")
            .withContentType(contentType)
            .withContentId(contentId)
            .putValue("tab_title", ItemReportUtil.getTabTitle(pageType.toString()))
            .send()
    }

    @JvmStatic
    fun reportItemExposure(good: HotSaleInfo?, type: Int) {
        if (good == null) return
        // Any type other than 2 gets the "早10-" prefix. The event is sent as clickList, and its
        // tab title is the current tab, not one looked up by type.
        val prefix = if (type == 2) "晚8-" else "早10-"
        YjReportEvent
            .clickList()
            .withPageId("10001")
            .withPointId("32818")
            .withContentType(prefix + good.jumpType + ":" + good.jumpValue)
            .withContentId(good.contentId)
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }
}
