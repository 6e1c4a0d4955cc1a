/*
 * Sends the exposure report for the headline card and works out the identity label that both this
 * exposure and the card's click report carry. When pageId is null, the exposure uses "10001".
 */
package com.obleto.prirarix.item.view.main.adapter

import com.obleto.prirarix.item.bo.main.HeadlinesBo
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.report.behavior.news.YjReportEvent

object HeadlineReportUtils {

    @JvmStatic
    @JvmOverloads
    fun reportHeadline(headlinesBo: HeadlinesBo?, pageId: String?) {
        YjReportEvent.exposure()
                .withPageId(pageId ?: "10001")
                .withPointId("23527")
                .withModuleName("示例头条")
                .withContentName(headlinesBo?.headlineTitle)
                .withIdentityType(getIdentityLabel()).send()
    }

    @JvmStatic
    fun getIdentityLabel(): String? {
        val shopSummaryBo = BoHelp.getInstance().shopSummaryBo
        val identityInfoBo = YJPersonalizedPreference.getInstance().identityChangeInfo
        // Identity types 2 and 3 take their label from the stored identity change info. Any other
        // type falls back to the share-membership flag. So a null label can come only from types 2
        // and 3.
        return if (shopSummaryBo.identityType == 2) {
            identityInfoBo.customerManager
        } else if (shopSummaryBo.identityType == 3) {
            identityInfoBo.serviceManage
        } else if (YJPersonalizedPreference.getInstance().isShareMemberShip)
            "分享型会员"
        else "钻石会员"
    }

}
