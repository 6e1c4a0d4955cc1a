/*
 * Sends a click report for a three-brick entry; a null entry sends nothing.
 */
package com.obleto.prirarix.item.view.main.threebricks

import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.ThreeBricksInfo
import com.obleto.report.behavior.news.YjReportEvent

object ThreeBricksTrace2025 {

    @JvmStatic
    fun traceClick(left: Boolean, good: ThreeBricksInfo?) {
        if (good == null) {
            return
        }
        // The point id depends only on which side was tapped. The content type joins jump type and
        // value, so jump type 3 with value "abc" sends "3:abc".
        YjReportEvent.clickList()
            .withPageId("10001")
            .withPointId(if (left) "32825" else "32828")
            .withContentType(good.jumpType.toString() + ":" + good.jumpValue)
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }
}
