package com.obleto.prirarix.item.view.main.utils

import com.obleto.report.behavior.news.YjReportEvent

object NewPeopleReportUtil {


    /**
     *
     * 新人流量进入状态上报
     */
    @JvmStatic
    fun reportStatus(action: Int) {
        // Actions 1, 2 and 3 map to fixed point ids. Any other action leaves eventId empty and is
        // still reported.
        var eventId =""
        if (action==1) eventId = "24067"
        if (action==2) eventId = "24068"
        if (action==3) eventId = "24069"
        YjReportEvent.statusEvent()
            .pageId("80453")
            .pointId(eventId)
            .report()

    }

    //累计上报次数
    @JvmStatic
    fun reportStatusWithCount(action: Int,pageIndex:Int,count:Int) {
        var eventId =""
        // Each action owns a block of six ids (24112, 24118, 24124). pageIndex stays inside its
        // own block only for 0..5.
        if (action==1) eventId = buildEventId(24112, pageIndex)
        if (action==2) eventId = buildEventId(24118, pageIndex)
        if (action==3) eventId = buildEventId(24124, pageIndex)
        YjReportEvent.statusEvent()
            .pageId("80453")
            .pointId(eventId)
            .count(count)
            .report()

    }

    @JvmStatic
    private fun buildEventId(base: Int, offset: Int): String {
        return (base + offset).toString()
    }

    /**
     *
     * 新人流量进入首页时间轴上报
     */
    @JvmStatic
    fun reportTimestampEvent(timestamp: Long,flag:Boolean) {
        YjReportEvent.timeEvent()
            .pageId("80453")
            .pointId("24081")
            .timestamp(timestamp.toString())
            .flag(if (flag) "T" else null)
            .report()
    }


    @JvmStatic
    fun reportEventOne() {
        YjReportEvent.statusEvent()
            .pageId("80453")
            .pointId("24040")
            .report()
    }

    @JvmStatic
    fun reportEventTwo() {
        YjReportEvent.statusEvent()
            .pageId("80453")
            .pointId("24039")
            .report()
    }

    @JvmStatic
    fun reportCountEvent(count:Int) {
        YjReportEvent.countEvent()
            .pageId("80453")
            .pointId("24371")
            .label((count-1).toString())
            .report()
    }

    @JvmStatic
    fun reportEventThree() {
        YjReportEvent.statusEvent()
            .pageId("80453")
            .pointId("24041")
            .report()
    }

    @JvmStatic
    fun reportEventFour() {
        YjReportEvent.statusEvent()
            .pageId("80453")
            .pointId("24042")
            .report()
    }





}
