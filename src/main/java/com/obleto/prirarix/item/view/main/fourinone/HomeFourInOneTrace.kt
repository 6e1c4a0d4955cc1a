/*
 * Sends the home-page trace events for this module: clicks through reportEvent, which encodes the
 * jump as type:value and adds an index only when one is given, and a single exposure event through
 * reportLiveBannerShow.
 */
package com.obleto.prirarix.item.view.main.fourinone

import com.obleto.report.behavior.news.YjReportEvent

/**
 * 四合一模块埋点工具类
 */
internal object HomeFourInOneTrace {

    fun reportEvent(
        pointId: String,
        pointName: String,
        jumpType: Int,
        jumpValue: String,
        contentId: Any? = null,
        index: Int? = null       // 可选参数，没有就不传
    ) {
        YjReportEvent.others()
            .withPageId("10001") // 首页 pageId
            .withPointId(pointId)
            .withPointName(pointName)
            .withContentType("$jumpType:$jumpValue")
            .withContentId(contentId)
            .apply { index?.let { withIndex(it) } }
            .send()
    }

    /**
     * 四合一模块曝光上报
     */
    fun reportLiveBannerShow() {
        YjReportEvent.exposure()
            .withPageId("10001") // 首页 pageId
            .withPointId("33369")
            .withPointName("直播&超三&限量抢&金标曝光")
            .send()
    }
}
