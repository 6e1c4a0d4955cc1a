/*
 * Builds and sends analytics events for the supply video feed page. Each method starts a
 * YjReportEvent builder (page load, exposure or click list), attaches page id "81285", its own
 * point id, sourceId as the A/B test id and reportType as the content source, then calls send().
 * The five click methods all go through reportClick and differ only in the click type and state
 * they pass. sourceId and reportType are process-wide mutable state, so callers assign them before
 * reporting, and the values stay until they are reassigned.
 */
package com.prirarix.obleto.activity.main.videoshop.news.track

import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.report.behavior.news.YjReportEvent

object SupplyVideoFeedTrack {

    var sourceId = ""
    @JvmField
    var userRole = Authentication.getInstance().consumerId
    /**
     * Default content source for this page. SupplyVideoTrack keeps its own copy, which defaults to
     * "0".
     */
    var reportType = "1"

    fun reportPageShow() {
        YjReportEvent.pageLoad().withPageId("81285")
                .withAbTestIdNotEmpty(sourceId)
                .withPointId("30813")
                .withContentSource(reportType)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * Page-level exposure span: it carries the start and end timestamps and the floor value, but
     * no content id or item id.
     */
    fun reportDuration(startTime: Long, endTime: Long, floor: Int){
        YjReportEvent.exposure()
                .withAbTestIdNotEmpty(sourceId)
                .withPageId("81285")
                .withPointId("30812")
                .withContentSource(reportType)
                .withStartTime(startTime)
                .withEndTime(endTime)
                .withFloor(floor)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    fun reportItemView(info: ShopMaterialInfo) {
        YjReportEvent.exposure().withPageId("81285")
            .withPointId("30811")
            .withAbTestIdNotEmpty(sourceId)
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    /**
     * Per-item watch span: browseTime is turned into a string before it is attached, while
     * startTime and endTime go in as Long.
     */
    fun reportWatchDuration(info: ShopMaterialInfo, startTime: Long, endTime: Long, browseTime: Long) {
        YjReportEvent.exposure().withPointId("30810")
            .withPageId("81285")
            .withAbTestIdNotEmpty(sourceId)
            .withStartTime(startTime)
            .withEndTime(endTime)
            .withBrowseTime(browseTime.toString())
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    /**
     * Add or cancel is click type 5, with state 2 for add and 1 for cancel. For example, add=false
     * sends type "5" and state "1". Mute toggle is type 3 with state 1 for muted and 2 for
     * unmuted.
     */
    fun reportAddOrCancel(add: Boolean, info: ShopMaterialInfo) {
        reportClick(info, 5, if (add) 2 else 1)
    }

    fun reportMuteToggle(itemInfo: ShopMaterialInfo, mute: Boolean) {
        reportClick(itemInfo, 3, if (mute) 1 else 2)
    }

    fun reportPlay(itemInfo: ShopMaterialInfo) {
        reportClick(itemInfo, 1, 0)
    }

    fun reportExpose(itemInfo: ShopMaterialInfo) {
        reportClick(itemInfo, 2, 0)
    }

    fun reportDetailClick(itemInfo: ShopMaterialInfo) {
        reportClick(itemInfo, 4, 0)
    }

    /**
     * Shared click builder under point "30809". The Int type and state are turned into strings, so
     * play (1, 0) is sent as "1" and "0".
     */
    private fun reportClick(info: ShopMaterialInfo, clickType: Int, clickState: Int) {
        YjReportEvent.clickList().withPageId("81285")
            .withPointId("30809")
            .withAbTestIdNotEmpty(sourceId)
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withClickType(clickType.toString())
            .withClickState(clickState.toString())
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }
}
