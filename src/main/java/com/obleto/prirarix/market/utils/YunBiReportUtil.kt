/*
 * Sends one analytics event per call through the YjReportEvent builder, keeping no state, so the
 * methods can be called in any order. Each method starts the event with exposure() or obtain with
 * an event type string, tags it with a fixed page id and point id, may add a field, and sends it
 * at once. Methods sharing a page id report on the same page.
 */
package com.obleto.prirarix.market.utils

import com.obleto.report.behavior.news.YjReportEvent

object YunBiReportUtil {
    @JvmStatic
    fun reportNewsEntryClick() {
        // Reported through exposure(), like several other methods here whose names end in Click;
        // the event type comes from the builder call, not from the method name.
        YjReportEvent.exposure().withPageId("80491").withPointId("24564").send()
    }

    @JvmStatic
    fun reportRedPacketEntryClick() {
        YjReportEvent.obtain("click").withPageId("80490").withPointId("24563").send()
    }

    @JvmStatic
    fun reportTaskEntryClick() {
        // Sent with the page_view event type; page 80490 is shared with the red-packet entry, tab
        // and more events.
        YjReportEvent.obtain("page_view").withPageId("80490").withPointId("24561").send()
    }

    @JvmStatic
    fun reportTabClick(tabId: Int, tabName: String) {
        // tabId is sent as the string value of pos_id and tabName as the position name, so tab 3
        // sends pos_id "3".
        YjReportEvent.obtain("click").withPageId("80490").withPointId("24662").putValue("pos_id", tabId.toString()).withPositionName(tabName).send()
    }

    @JvmStatic
    fun reportMoreClick() {
        YjReportEvent.exposure().withPageId("80490").withPointId("24562").send()
    }

    @JvmStatic
    fun reportShareClick() {
        YjReportEvent.exposure().withPageId("80505").withPointId("24677").send()
    }

    @JvmStatic
    fun reportDetailClick(isRedPacket: Boolean) {
        // The flag picks one of two fixed content names, so both detail kinds share one point id
        // and differ only by content name.
        YjReportEvent.obtain("click").withPageId("80493").withPointId("24569")
            .withContentName(if (isRedPacket) "云币红包详情" else "云币明细详情").send()
    }

    @JvmStatic
    fun reportBalanceViewShow() {
        YjReportEvent.exposure().withPageId("80493").withPointId("24657").send()
    }

    @JvmStatic
    fun reportWithdrawClick() {
        YjReportEvent.exposure().withPageId("80493").withPointId("24656").send()
    }

    @JvmStatic
    fun reportCoinExchangeClick() {
        YjReportEvent.exposure().withPageId("80493").withPointId("24659").send()
    }

    @JvmStatic
    fun reportCoinRecordClick() {
        YjReportEvent.exposure().withPageId("80493").withPointId("24658").send()
    }

    @JvmStatic
    fun reportRewardClick() {
        YjReportEvent.obtain("click").withPageId("80493").withPointId("24661").send()
    }

    @JvmStatic
    fun reportRedPacketClick() {
        YjReportEvent.obtain("click").withPageId("80493").withPointId("24568").send()
    }

    @JvmStatic
    fun reportSignInClick() {
        YjReportEvent.obtain("click").withPageId("80493").withPointId("24660").send()
    }


    /**
     * Page 80489 groups the mine tab, setting, help, order, address and service events.
     */
    @JvmStatic
    fun reportMineTabClick() {
        YjReportEvent.exposure().withPageId("80489").withPointId("24664").send()
    }

    @JvmStatic
    fun reportSettingClick() {
        YjReportEvent.exposure().withPageId("80489").withPointId("24560").send()
    }

    @JvmStatic
    fun reportHelpClick() {
        YjReportEvent.obtain("click").withPageId("80489").withPointId("24666").send()
    }

    @JvmStatic
    fun reportOrderClick() {
        // The only page_view event on page 80489; the others on that page use exposure or click.
        YjReportEvent.obtain("page_view").withPageId("80489").withPointId("24559").send()
    }

    @JvmStatic
    fun reportAddressClick() {
        YjReportEvent.exposure().withPageId("80489").withPointId("24663").send()
    }

    @JvmStatic
    fun reportServiceClick() {
        YjReportEvent.obtain("click").withPageId("80489").withPointId("24665").send()
    }

    @JvmStatic
    fun reportInviteClick() {
        // Invite and coupon share page 80492 and differ only by point id.
        YjReportEvent.exposure().withPageId("80492").withPointId("24565").send()
    }

    @JvmStatic
    fun reportCouponClick() {
        YjReportEvent.exposure().withPageId("80492").withPointId("24567").send()
    }
}
