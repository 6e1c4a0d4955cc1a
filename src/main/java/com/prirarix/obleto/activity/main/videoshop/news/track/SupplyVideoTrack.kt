/*
 * Sends analytics events for the supply video page and for content clicks on a second page. Most
 * methods build a YjReportEvent with page id "81284", a fixed point id, the shared sourceId as the
 * A/B test id and reportType as the content source. The card events go through reportItemClick,
 * and the two tab methods differ only in click type. The reportPageClick and reportContent*
 * methods take the A/B id and content source as arguments and go through reportContentClick with
 * page "81286", so the shared fields have no effect on them.
 */
package com.prirarix.obleto.activity.main.videoshop.news.track

import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.report.behavior.news.YjReportEvent

import kotlin.jvm.JvmStatic

object SupplyVideoTrack {

    var sourceId = ""
    /**
     * Defaults to "0", unlike the "1" in SupplyVideoFeedTrack. Each object keeps its own sourceId
     * and reportType.
     */
    var reportType = "0"
    @JvmField
    var userRole = Authentication.getInstance().consumerId

    @JvmStatic
    fun reportPageEnter() {
        YjReportEvent.pageLoad()
            .withAbTestIdNotEmpty(sourceId)
            .withPageId("81284")
            .withPointId("30803")
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    /**
     * Per-item exposure span under point "30805". It differs from reportDuration, which is
     * page-level and sends a floor value instead of content and item ids.
     */
    @JvmStatic
    fun reportViewDuration(info: ShopMaterialInfo, startTime: Long, endTime: Long) {
        YjReportEvent.exposure()
            .withPageId("81284")
            .withPointId("30805")
            .withAbTestIdNotEmpty(sourceId)
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withContentSource(reportType)
            .withStartTime(startTime)
            .withEndTime(endTime)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    @JvmStatic
    fun reportView(info: ShopMaterialInfo) {
        YjReportEvent.exposure()
            .withPageId("81284")
            .withPointId("30806")
            .withAbTestIdNotEmpty(sourceId)
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    @JvmStatic
    fun reportDuration(startTime: Long, endTime: Long, floor: Int) {
        YjReportEvent.exposure().withPageId("81284")
            .withAbTestIdNotEmpty(sourceId)
            .withPointId("30804")
            .withContentSource(reportType)
            .withStartTime(startTime)
            .withEndTime(endTime)
            .withFloor(floor)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    @JvmStatic
    fun reportCardExpose(itemInfo: ShopMaterialInfo) {
        reportItemClick(itemInfo, 2, 0)
    }

    /**
     * Click type 1, with state 1 when opened and 2 when closed. For example, isOpen=false sends
     * "1" and "2".
     */
    @JvmStatic
    fun reportOpenState(itemInfo: ShopMaterialInfo, isOpen: Boolean) {
        reportItemClick(itemInfo, 1, if (isOpen) 1 else 2)
    }

    @JvmStatic
    fun reportCardClick(itemInfo: ShopMaterialInfo) {
        reportItemClick(itemInfo, 3, 0)
    }

    /**
     * Sent as an others() event under point "30808", the same point as reportTabClick. Click type
     * "2" is used here and "1" there.
     */
    fun reportTabExit() {
        YjReportEvent.others()
            .withPageId("81284")
            .withPointId("30808")
            .withAbTestIdNotEmpty(sourceId)
            .withClickType("2")
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    /**
     * Card click builder under point "30807". Card expose sends type 2, open state sends type 1
     * and card click sends type 3. State is 0 except for open state.
     */
    private fun reportItemClick(info: ShopMaterialInfo, clickType: Int, clickState: Int) {
        YjReportEvent.clickList().withPageId("81284")
            .withPointId("30807")
            .withAbTestIdNotEmpty(sourceId)
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withClickType(clickType.toString())
            .withClickState(clickState.toString())
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    fun reportTabClick() {
        YjReportEvent.others()
            .withPageId("81284")
            .withPointId("30808")
            .withAbTestIdNotEmpty(sourceId)
            .withClickType("1")
            .withContentSource(reportType)
            .putStringValue("link_consumer_id", "0")
            .send()
    }

    /**
     * The four public callers differ only in click type: page click sends 1, detail 2, show 3 and
     * play 4.
     */
    fun reportPageClick(
        pageId: String,
        abtestId: String,
        contentSource: String,
        info: ShopMaterialInfo
    ) {
        reportContentClick(
            pageId, info, abtestId, contentSource, 1
        )
    }

    fun reportContentPlay(
        pageId: String,
        abtestId: String,
        contentSource: String,
        info: ShopMaterialInfo
    ) {
        reportContentClick(
            pageId, info, abtestId, contentSource, 4
        )
    }

    fun reportContentShow(
        pageId: String,
        abtestId: String,
        contentSource: String,
        info: ShopMaterialInfo
    ) {
        reportContentClick(
            pageId, info, abtestId, contentSource, 3
        )
    }

    fun reportContentDetail(
        pageId: String,
        abtestId: String,
        contentSource: String,
        info: ShopMaterialInfo
    ) {
        reportContentClick(
            pageId, info, abtestId, contentSource, 2
        )
    }

    /**
     * The first parameter receives the callers' pageId argument and is sent as the source content
     * id. The page id on the event is always "81286".
     */
    private fun reportContentClick(
        sourceContentId: String,
        info: ShopMaterialInfo,
        abtestId: String,
        contentSource: String,
        clickType: Int
    ) {
        YjReportEvent.clickList()
            .withSourceContentId(sourceContentId)
            .withPageId("81286")
            .withPointId("30816")
            .withAbTestIdNotEmpty(abtestId)
            .withContentId(info.contentMaterialId)
            .withItemId(info.itemId)
            .withClickType(clickType.toString())
            .withContentSource(contentSource)
            .putStringValue("link_consumer_id", "0")
            .send()
    }
}
