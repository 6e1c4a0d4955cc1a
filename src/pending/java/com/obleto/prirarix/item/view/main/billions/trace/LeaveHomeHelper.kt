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
         * Single shared instance. refer, extra and blockId are set on it by callers and read by
         * every report below, so they must be assigned before reporting.
         */
        val instance: LeaveHomeHelper = LeaveHomeHelper()
    }

    /**
     * 点击时间轴
     */
    fun reportTimeAxisClick(contentId:String){
        YjReportEvent.newClickEvent().setPageId("10001").setPointId("31024").setContent(contentId).setModuleName("时间轴")
            .report()
    }

    /**
     * 时间轴列表item
     */
    fun reportTimeAxisItem(index:Int,contentId:Int){
        // Sends the fields of this instance as they are at call time; refer, extra and blockId may
        // still be null.
        YjReportEvent.newClickEvent().setPageId("10001").setPointId("31023").setGrayInfo(GrayUtils.getInstance().getDescription()).setRefer(refer).setItemId(contentId)
            .setExtra(extra).setBlockId(blockId).setIndex(index).setModuleName("时间轴")
            .report()
    }

    /**
     * 点击时间轴
     */
    fun reportTimeAxisTap(contentId:String){
        // Same fields as reportTimeAxisClick; only the point id differs (31025 instead of 31024).
        YjReportEvent.newClickEvent().setPageId("10001").setPointId("31025").setContent(contentId).setModuleName("时间轴")
            .report()
    }

    fun reportLeaveExposureStart(index:Int,contentId:String){
        // The start and end reports share the action and fields and differ only by point id: 31015
        // for start, 31016 for end.
        YjReportEvent.newExposureEvent().setPageId("10001").setPointId("31015").setGrayInfo(GrayUtils.getInstance().getDescription()).setRefer(refer).setAction("离开曝光").setContent(contentId.toString())
            .setExtra(extra).setBlockId(blockId).setIndex(index).setModuleName("时间轴")
            .report()
    }

    fun reportLeaveExposureEnd(index:Int,contentId:String){
        YjReportEvent.newExposureEvent().setPageId("10001").setPointId("31016").setGrayInfo(GrayUtils.getInstance().getDescription()).setRefer(refer).setAction("离开曝光").setContent(contentId.toString())
            .setExtra(extra).setBlockId(blockId).setIndex(index).setModuleName("时间轴")
            .report()
    }
}
