/*
 * Sends tracking events for the home live module through YjReportEvent. Every event uses page
 * 10001, has its own point id, and carries a tab title taken from ItemReportUtil.
 */
package com.obleto.prirarix.item.view.main.live2025

import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.LivePushInfo
import com.obleto.report.behavior.news.YjReportEvent

object LiveTrace2025 {
    @JvmStatic
    fun reportPageType(pageType: Int) {
        // The tab title is looked up from pageType as a string, not from the current tab.
        YjReportEvent.exposure()
            .withPageId("10001")
            .withPointId("32970")
            .putValue("tab_title", ItemReportUtil.getTabTitle(pageType.toString()))
            .send()
    }

    @JvmStatic
    fun reportHomeVideoExposure() {
        YjReportEvent.others()
            .withPageId("10001")
            .withPointId("32878")
            .withFromPage("首页、爆款视频页")
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }

    @JvmStatic
    fun reportLiveItemClick(good: LivePushInfo?) {
        // A null item sends nothing, so every click event carries a live id.
        if (good == null) return
        YjReportEvent.others()
            .withPageId("10001")
            .withPointId("32879")
            .withLiveId(good.liveId)
            .withFromPage("首页、爆款视频页")
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }
}
