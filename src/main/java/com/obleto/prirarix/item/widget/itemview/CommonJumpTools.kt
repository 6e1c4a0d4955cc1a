/*
 * Opens the page for a clicked subject item and sends click analytics for it. onItemClick first
 * navigates through gotoSubject, then chooses how to report by comparing the caller's class name
 * with SaleHomeFragment's simple name. A matching caller sends a time-axis click event, plus a
 * brand-group event when activityTimesId is -200. Any other caller reports through reportSubject.
 */
package com.obleto.prirarix.item.widget.itemview

import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

object CommonJumpTools {

    /**
     * True only for the exact simple name "SaleHomeFragment"; a fully qualified class name gives
     * false and falls through to reportSubject.
     */
    @JvmStatic
    fun isNewVersion(className: String) = SaleHomeFragment::class.java.simpleName == className

    private fun gotoSubject(itemBo: TimesBizInfo) {
        val bizType = itemBo.getBizType()
        // bizType 1 opens the brand page and 2 opens a topic by id as text; any other value navigates
        // nowhere, but the click is still reported.
        when {
            bizType == 1 -> ACTLaunch.getInstance().openBrandPage(itemBo.getBizId())
            // The biz id is passed as text here, while the brand page takes it as is; appending ""
            // leaves the string unchanged.
            bizType == 2 -> ACTLaunch.getInstance().openSpecialTopicById(itemBo.getBizId().toString() + "")
        }
    }

    @JvmStatic
    fun onItemClick(bizInfo: TimesBizInfo, className: String, activityTimesId: Int, position: Int, isSeller: Boolean) {
        gotoSubject(bizInfo)
        if (isNewVersion(className)) {
            YjReportEvent.clickList()
                    .withPageId("10001")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                    .withPointId("22169")
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withContentId(YJPID.PREFIX_SUB.key + bizInfo.getBizId())
                    .withSubTabName(ItemReportUtil.getSubTabName())
                    .withTabName(ItemReportUtil.getTabName())
                    .withModuleName("时间轴")
                    .send()

            // Only -200 adds the brand-group event; in that event the biz id goes into the item
            // id, and the content id carries the stored order number.
            if (activityTimesId == -200) {
                YjReportEvent.clickList()
                        .withPageId("80453")
                        .withPointId("24076")
                        .withTabId(ItemReportUtil.getSubTabId())
                        .withTabName(ItemReportUtil.getSubTabName())
                        .withContentType("品牌团")
                        .withItemId(bizInfo.getBizId())
                        .withContentId(YJPersonalizedPreference.getNewOrderNumber())
                        .withIndex(position + 1)
                        .send()
            }

        } else {
            reportSubject(bizInfo, position, isSeller)
        }
    }

    private fun reportSubject(bizInfo: TimesBizInfo, position: Int, isSeller: Boolean) {
        // isSeller only picks the point id, 21114 or 21152; every other field sent is the same in
        // both branches.
        if (isSeller) {
            YjReportEvent.clickList()
                    .withPageId("10001")
                    .withPointId("21114")
                    .withContentType(YJPID.PREFIX_SUB.describe)
                    .withContentId(YJPID.PREFIX_SUB.key + bizInfo.getBizId())
                    .withTabName(ItemReportUtil.getTabName())
                    .withIndex(position + 1)
                    .withModuleName("99mall")
                    .putValue("extra", ItemReportUtil.getTabName())
                    .send()
        } else {
            YjReportEvent.clickList()
                    .withPageId("10001")
                    .withPointId("21152")
                    .withContentType(YJPID.PREFIX_SUB.describe)
                    .withContentId(YJPID.PREFIX_SUB.key + bizInfo.getBizId())
                    .withTabName(ItemReportUtil.getTabName())
                    .withIndex(position + 1)
                    .withModuleName("99mall")
                    .putValue("extra", ItemReportUtil.getTabName())
                    .send()
        }
    }
}
