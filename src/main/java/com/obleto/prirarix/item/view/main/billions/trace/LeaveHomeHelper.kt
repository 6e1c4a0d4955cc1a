/*
 * Holds the current home-page context (tab, refer, extra, block id and similar) in one shared
 * object and sends the timeline click and exposure events, all under the same page id and module
 * name. The item-click and both leave-exposure reports read refer, extra and blockId from the
 * shared fields, so callers set those first. The two plain click reports use only the content id
 * they are given.
 */
package com.obleto.prirarix.item.view.main.billions.trace

import androidx.fragment.app.Fragment

import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent

class LeaveHomeHelper {
    var tabIndex = 0
    var refer:String? = ""
    var position = 0
    var extra:String? = null
    var blockId:String?= null

    var fragment:Fragment? = null
    var activityTimesId = 0
    var axisTimeMark: String? = null
    var pageTitle: String? = null
    var subTabId = -1
    var subTabName: String? = null

    companion object{
        /**
         * Built eagerly and shared by every caller, so field values set from one screen stay in
         * later reports until they are overwritten.
         */
        val instance: LeaveHomeHelper = LeaveHomeHelper()
    }

    /**
     * 点击时间轴
     */
    fun reportTimeAxisClick(contentId:String){
        YjReportEvent.clickList().withPageId("10001").withPointId("31024").withContentId(contentId).withModuleName("时间轴")
            .send()
    }

    /**
     * 时间轴列表item
     */
    fun reportTimeAxisItem(index:Int,contentId:Int){
        // Unlike the other reports, contentId here is an Int and is sent as the item id. The AB
        // test description is read from GrayUtils at send time, not cached.
        YjReportEvent.clickList().withPageId("10001").withPointId("31023").withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription()).putValue("refer", refer).withItemId(contentId)
            .putValue("extra", extra).putValue("block_id", blockId).withIndex(index).withModuleName("时间轴")
            .send()
    }

    /**
     * 点击时间轴
     */
    fun reportTimeAxisTap(contentId:String){
        YjReportEvent.clickList().withPageId("10001").withPointId("31025").withContentId(contentId).withModuleName("时间轴")
            .send()
    }

    fun reportLeaveExposureStart(index:Int,contentId:String){
        YjReportEvent.exposure().withPageId("10001").withPointId("31015").withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription()).putValue("refer", refer).withContentType("离开曝光").withContentId(contentId.toString())
            .putValue("extra", extra).putValue("block_id", blockId).withIndex(index).withModuleName("时间轴")
            .send()
    }

    /**
     * Identical to the start report except for its point id, so the two form a pair that the
     * caller sends at the start and end of an exposure.
     */
    fun reportLeaveExposureEnd(index:Int,contentId:String){
        YjReportEvent.exposure().withPageId("10001").withPointId("31016").withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription()).putValue("refer", refer).withContentType("离开曝光").withContentId(contentId.toString())
            .putValue("extra", extra).putValue("block_id", blockId).withIndex(index).withModuleName("时间轴")
            .send()
    }
}
