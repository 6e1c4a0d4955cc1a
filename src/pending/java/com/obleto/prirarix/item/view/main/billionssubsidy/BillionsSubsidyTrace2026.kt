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
        // A null module reports nothing.
        good ?: return
        // The left module and the left items share point 32828 and action "3:" plus link. The
        // module sends the fixed text "查看更多" as content, and each item sends its contentId.
        YjReportEvent.newClickEvent().setPageId("10001").setPointId("32828").setAction("3:" + good.link)
            .setContent("查看更多").setEventName("百亿补贴坑点击").report()
    }

    @JvmStatic
    fun reportLeftItemClick(good: BillionsSubsidyLeftItem?) {
        good ?: return
        YjReportEvent.newClickEvent().setPageId("10001").setPointId("32828").setAction("3:" + good.link)
            .setContent(good.contentId).setEventName("百亿补贴坑点击").report()
    }

    /**
     * 百亿补贴-三砖板块点击上报及试吃尝鲜板块
     * @param type 为2时是三砖-云集榜单板块，否则是试吃尝鲜板块
     */
    @JvmStatic
    fun reportMiddleModuleClick(type: Int, good: BillionsSubsidyMiddleModule?) {
        good ?: return
        // Only type 2 maps to 33344 and the ranking name. Every other value, 0 included, falls to
        // 33343 and the tasting name.
        val index = if (type == 2) "33344" else "33343"
        val eventName = if (type == 2) "三砖-云集榜单板块点击" else "试吃尝鲜板块点击"
        YjReportEvent.newModuleClickEvent().setPageId("10001").setPointId(index).setEventName(eventName).setItemId(good.itemId).report()
    }

    /**
     * 金标模块点击上报
     */
    @JvmStatic
    fun reportRightModuleClick(good: BillionsSubsidyRightModule?) {
        good ?: return
        YjReportEvent.newModuleClickEvent().setPageId("10001").setPointId("33345").setContent(good.contentId).setEventName("金标水果板块点击").report()
    }
}
