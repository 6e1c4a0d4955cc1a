/*
 * Sends three tracking events for one floor of items through the YjReportEvent builder, all under
 * the same page id. Two are list-click events that carry the item's id and type, and the third is
 * an exposure event with no content. Each call builds and sends its event at once, and nothing is
 * kept between calls.
 */
package com.obleto.prirarix.item.view.main.twobricks2

import com.obleto.report.behavior.news.YjReportEvent

object TwoBricks2Trace2025 {

    /**
     * @description 楼层商品事件
     */
    @JvmStatic
    fun reportContentView(contentId: String, contentType: String) {
        YjReportEvent.clickList()
            .withPageId("10001")
            .withPointId("32825")
            .withContentType(contentType)
            .withContentId(contentId)
            .send()
    }

    /**
     * @description 楼层区域曝光
     */
    @JvmStatic
    fun reportPageEvent() {
        YjReportEvent.exposure()
            .withPageId("10001")
            .withPointId("32826")
            .send()
    }

    /**
     * @description 楼层商品点击
     */
    @JvmStatic
    fun reportContentAction(contentId: String, contentType: String) {
        YjReportEvent.clickList()
            .withPageId("10001")
                .withPointId("32828")
                .withContentType(contentType)
                .withContentId(contentId)
                .send()
    }
}
