package com.obleto.prirarix.market.utils

import com.obleto.report.behavior.news.YjReportEvent

/**
 * Sends tracking events, each with a fixed page id and point id. The event type (exposure, click
 * or page view) is fixed per method, so callers get whatever type that method builds, regardless
 * of its name.
 */
object YunBiReportUtil {
    @JvmStatic
    fun reportNewsEntryClick() {
        YjReportEvent.exposure().setPageId("80491").setPointId("24564").report()
    }

    @JvmStatic
    fun reportRedPacketEntryClick() {
        YjReportEvent.click().setPageId("80490").setPointId("24563").report()
    }

    @JvmStatic
    fun reportTaskEntryClick() {
        YjReportEvent.pageView().setPageId("80490").setPointId("24561").report()
    }

    @JvmStatic
    fun reportTabClick(tabId: Int, tabName: String) {
        // The numeric tabId is sent as text in the position id, with tabName as the position name.
        YjReportEvent.click().setPageId("80490").setPointId("24662").setPosId(tabId.toString()).setPosName(tabName).report()
    }

    @JvmStatic
    fun reportMoreClick() {
        YjReportEvent.exposure().setPageId("80490").setPointId("24562").report()
    }

    @JvmStatic
    fun reportShareClick() {
        YjReportEvent.exposure().setPageId("24677").setPointId("80505").report()
    }

    @JvmStatic
    fun reportDetailClick(isRedPacket: Boolean) {
        // Both detail types share one page and point; only the content label, chosen by
        // isRedPacket, tells them apart.
        YjReportEvent.click().setPageId("80493").setPointId("24569")
            .setContent(if (isRedPacket) "云币红包详情" else "云币明细详情").report()
    }

    @JvmStatic
    fun reportBalanceViewShow() {
        YjReportEvent.exposure().setPageId("80493").setPointId("24657").report()
    }

    @JvmStatic
    fun reportWithdrawClick() {
        YjReportEvent.exposure().setPageId("80493").setPointId("24656").report()
    }

    @JvmStatic
    fun reportCoinExchangeClick() {
        YjReportEvent.exposure().setPageId("80493").setPointId("24659").report()
    }

    @JvmStatic
    fun reportCoinRecordClick() {
        YjReportEvent.exposure().setPageId("80493").setPointId("24658").report()
    }

    @JvmStatic
    fun reportRewardClick() {
        YjReportEvent.click().setPageId("80493").setPointId("24661").report()
    }

    @JvmStatic
    fun reportRedPacketClick() {
        YjReportEvent.click().setPageId("80493").setPointId("24568").report()
    }

    @JvmStatic
    fun reportSignInClick() {
        YjReportEvent.click().setPageId("80493").setPointId("24660").report()
    }


    @JvmStatic
    fun reportMineTabClick() {
        YjReportEvent.exposure().setPageId("80489").setPointId("24664").report()
    }

    @JvmStatic
    fun reportSettingClick() {
        YjReportEvent.exposure().setPageId("80489").setPointId("24560").report()
    }

    @JvmStatic
    fun reportHelpClick() {
        YjReportEvent.click().setPageId("80489").setPointId("24666").report()
    }

    @JvmStatic
    fun reportOrderClick() {
        YjReportEvent.pageView().setPageId("80489").setPointId("24559").report()
    }

    @JvmStatic
    fun reportAddressClick() {
        YjReportEvent.exposure().setPageId("80489").setPointId("24663").report()
    }

    @JvmStatic
    fun reportServiceClick() {
        YjReportEvent.click().setPageId("80489").setPointId("24665").report()
    }

    @JvmStatic
    fun reportInviteClick() {
        YjReportEvent.exposure().setPageId("80492").setPointId("24565").report()
    }

    @JvmStatic
    fun reportCouponClick() {
        YjReportEvent.exposure().setPageId("80492").setPointId("24567").report()
    }
}
