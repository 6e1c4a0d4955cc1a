/*
 * Sends analytics events for the new-user flow on page "80453". Each public method builds one
 * YjReportEvent and sends it immediately; the methods share no state and need no call order.
 */
package com.obleto.prirarix.item.view.main.utils

import com.obleto.report.behavior.news.YjReportEvent

object NewPeopleReportUtil {


    /**
     *
     * 新人流量进入状态上报
     */
    @JvmStatic
    fun reportStatus(action: Int) {
        // Actions 1, 2 and 3 map to fixed point ids; any other action leaves eventId as the empty
        // string it started with.
        var eventId =""
        if (action==1) eventId = "24067"
        if (action==2) eventId = "24068"
        if (action==3) eventId = "24069"
        YjReportEvent.others()
            .withPageId("80453")
            .putValue("point_id", eventId)
            .send()

    }

    //累计上报次数
    @JvmStatic
    fun reportStatusWithCount(action: Int,pageIndex:Int,count:Int) {
        var eventId =""
        // Each action has its own base id shifted by pageIndex, so action 2 with pageIndex 3 sends
        // "24121".
        if (action==1) eventId = buildEventId(24112, pageIndex)
        if (action==2) eventId = buildEventId(24118, pageIndex)
        if (action==3) eventId = buildEventId(24124, pageIndex)
        YjReportEvent.others()
            .withPageId("80453")
            .putValue("point_id", eventId)
            .putValue("count", count)
            .send()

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
        // The timestamp is sent as a decimal string, and flag sends "T" when true or a null value
        // when false.
        YjReportEvent.others()
            .withPageId("80453")
            .withPointId("24081")
            .putValue("timestamp", timestamp.toString())
            .putValue("flag", if (flag) "T" else null)
            .send()
    }


    @JvmStatic
    fun reportEventOne() {
        YjReportEvent.others()
            .withPageId("80453")
            .withPointId("24040")
            .send()
    }

    @JvmStatic
    fun reportEventTwo() {
        YjReportEvent.others()
            .withPageId("80453")
            .withPointId("24039")
            .send()
    }

    @JvmStatic
    fun reportCountEvent(count:Int) {
        // The label is count minus one, so a count of 3 reports label "2".
        YjReportEvent.others()
            .withPageId("80453")
            .withPointId("24371")
            .withLabel((count-1).toString())
            .send()
    }

    @JvmStatic
    fun reportEventThree() {
        YjReportEvent.others()
            .withPageId("80453")
            .withPointId("24041")
            .send()
    }

    @JvmStatic
    fun reportEventFour() {
        YjReportEvent.others()
            .withPageId("80453")
            .withPointId("24042")
            .send()
    }





}
