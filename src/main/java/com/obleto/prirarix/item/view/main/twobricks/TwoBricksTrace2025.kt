/*
 * Sends analytics events for the two-bricks module on page "10001", each tagged with a tab title.
 * A click picks its point id by side: 32825 for left, 32828 for right. A null item sends nothing.
 * Page exposure uses point 32826 and looks up the tab title by the page type as a string.
 */
package com.obleto.prirarix.item.view.main.twobricks

import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.TwoBricksInfo
import com.obleto.report.behavior.news.YjReportEvent

object TwoBricksTrace2025 {

    @JvmStatic
    public fun reportBricksClick(left:Boolean,good:TwoBricksInfo?){
        if(good == null)return
        YjReportEvent.clickList().withPageId("10001")
            .withPointId("${if(left) "32825" else "32828"}")
            .withContentType("${good.jumpType}:${good.jumpValue}")
            .withContentId(good.contentId)
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }

    @JvmStatic
    public fun reportBricksPage(pageType:Int){
        YjReportEvent.exposure().withPageId("10001")
            .withPointId("32826")
            .putValue("tab_title", ItemReportUtil.getTabTitle("$pageType"))
            .send()
    }

}
