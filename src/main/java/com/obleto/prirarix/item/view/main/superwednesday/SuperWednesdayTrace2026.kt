/*
 * Stateless static reporting helpers for the Super Wednesday section. Each helper starts from
 * YjReportEvent.others(), sets the same page id, a point id and a point name, adds content fields
 * and sends the event at once.
 */
package com.obleto.prirarix.item.view.main.superwednesday

import com.obleto.report.behavior.news.YjReportEvent

/**
 * 超级星期三板块埋点
 */
internal object SuperWednesdayTrace2026 {

    /**
     * 超级星期三板块点击
     * @param jumpType 跳转类型
     * @param jumpValue 跳转值
     */
    @JvmStatic
    fun reportJumpClick(jumpType: Int, jumpValue: String) {
        // The content type joins jump type and value with a colon, so type 2 and value abc give
        // 2:abc. The content id is a fixed channel label.
        YjReportEvent.others()
                .withPageId("10001")
                .withPointId("33341")
                .withPointName("超级星期三板块点击")
                .withContentType("$jumpType:$jumpValue")
                .withContentId("超三频道")
                .send()
    }

    /**
     * 超级星期三板块点击
     * @param jumpType 跳转类型
     * @param jumpValue 跳转值
     * @param contentId 内容 ID
     */
    @JvmStatic
    fun reportJumpClickWithContent(jumpType: Int, jumpValue: String, contentId: Int) {
        // Uses the same point id, name and content type as reportJumpClick; only the content id
        // differs, here passed as an Int.
        YjReportEvent.others()
                .withPageId("10001")
                .withPointId("33341")
                .withPointName("超级星期三板块点击")
                .withContentType("$jumpType:$jumpValue")
                .withContentId(contentId)
                .send()
    }

    /**
     * 直播列表点击
     */
    @JvmStatic
    fun reportLiveListClick() {
        // Shares its point id and point name with reportLiveRoomClick and differs only by a fixed
        // text content id instead of an Int.
        YjReportEvent.others()
                .withPageId("10001")
                .withPointId("33342")
                .withPointName("直播间板块点击")
                .withContentId("直播列表")
                .send()
    }

    /**
     * 直播间板块点击
     * @param contentId 内容 ID
     */
    @JvmStatic
    fun reportLiveRoomClick(contentId: Int) {
        YjReportEvent.others()
                .withPageId("10001")
                .withPointId("33342")
                .withPointName("直播间板块点击")
                .withContentId(contentId)
                .send()
    }
}
