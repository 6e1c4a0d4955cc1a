/*
 * Sends click reports for the subsidy module's left, middle and right blocks, each as one click
 * event on the same page id. A null argument returns before anything is sent. Because of
 * @JvmStatic, Java callers can invoke these as static methods.
 */
package com.obleto.prirarix.item.view.main.billionssubsidy

import com.obleto.prirarix.personalized.bo.BillionsSubsidyLeftItem
import com.obleto.prirarix.personalized.bo.BillionsSubsidyLeftModule
import com.obleto.prirarix.personalized.bo.BillionsSubsidyMiddleModule
import com.obleto.prirarix.personalized.bo.BillionsSubsidyRightModule
import com.obleto.report.behavior.news.YjReportEvent

object BillionsSubsidyTrace2026 {

    /**
     * 左侧模块查看更多点击上报
     */
    @JvmStatic
    fun reportLeftModuleClick(good: BillionsSubsidyLeftModule?) {
        good ?: return
        // The left module and left item reports share a point id and event name and differ only in
        // content id. If link is null, Kotlin string concatenation yields "3:null".
        YjReportEvent.clickList().withPageId("10001").withPointId("32828").withContentType("3:" + good.link)
            .withContentId("查看更多").withEventName("百亿补贴坑点击").send()
    }

    @JvmStatic
    fun reportLeftItemClick(good: BillionsSubsidyLeftItem?) {
        good ?: return
        YjReportEvent.clickList().withPageId("10001").withPointId("32828").withContentType("3:" + good.link)
            .withContentId(good.contentId).withEventName("百亿补贴坑点击").send()
    }

    /**
     * 百亿补贴-三砖板块点击上报及试吃尝鲜板块
     * @param type 为2时是三砖-云集榜单板块，否则是试吃尝鲜板块
     */
    @JvmStatic
    fun reportMiddleModuleClick(type: Int, good: BillionsSubsidyMiddleModule?) {
        good ?: return
        // Only type 2 selects the first point id and event name. Any other value, including 0 or a
        // negative number, selects the other pair. Both values come from the same test, so they
        // always match each other.
        val index = if (type == 2) "33344" else "33343"
        val eventName = if (type == 2) "三砖-云集榜单板块点击" else "试吃尝鲜板块点击"
        YjReportEvent.clickList().withPageId("10001").withPointId(index).withEventName(eventName).withItemId(good.itemId).send()
    }

    /**
     * 金标模块点击上报
     */
    @JvmStatic
    fun reportRightModuleClick(good: BillionsSubsidyRightModule?) {
        good ?: return
        // Unlike the middle report, this sends the content id, not an item id.
        YjReportEvent.clickList().withPageId("10001").withPointId("33345").withContentId(good.contentId).withEventName("金标水果板块点击").send()
    }
}
