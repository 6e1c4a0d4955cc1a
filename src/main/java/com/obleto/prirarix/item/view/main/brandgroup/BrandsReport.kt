/*
 * Sends two tracking events for the brand module, a click that carries an item id and an exposure.
 * Both go through the list click builder with the same page id and module name, and each uses its
 * own point id.
 */
package com.obleto.prirarix.item.view.main.brandgroup

import com.obleto.report.behavior.news.YjReportEvent

/**
 *
 * 品牌相关埋点
 */
object BrandsReport {

    fun reportBrandClick(contentName: String, itemId: String?) {
        YjReportEvent.clickList()
                .withPageId("10001")
                .withPointId("29587")
                .withItemId(itemId)
                .withContentName(contentName)
                .withModuleName("超级品牌团")
                .send()
    }

    /**
     * Differs from the click report only in its point id and in sending no item id.
     */
    fun reportBrandExpose(contentName: String) {
        YjReportEvent.clickList()
                .withPageId("10001")
                .withPointId("29586")
                .withContentName(contentName)
                .withModuleName("超级品牌团")
                .send()
    }
}
