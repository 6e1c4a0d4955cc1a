/*
 * Sends the strip's exposure and click analytics events through the YjReportEvent builder.
 */
package com.obleto.prirarix.item.view.main.mindstrip

import com.obleto.prirarix.personalized.bo.HomeMindStripItem
import com.obleto.report.behavior.news.YjReportEvent

internal object HomeMindStripTrace {

    fun reportExposure() {
        YjReportEvent
            .exposure()
            .withPageId("10001")
            .withPointId("33367")
            .withPointName("心智条资源位曝光")
            .send()
    }

    fun reportClick(item: HomeMindStripItem) {
        // The content type joins the jump fields, so 2 and "abc" give "2:abc"; a zero or negative
        // id is sent as null.
        YjReportEvent
            .others()
            .withPageId("10001")
            .withPointId("33368")
            .withPointName("心智条资源位点击")
            .withContentType("${item.jumpType}:${item.jumpValue}")
            .withContentId(item.id.takeIf { it > 0 })
            .send()
    }
}
