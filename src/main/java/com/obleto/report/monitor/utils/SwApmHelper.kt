/*
 * Records monitoring events by building a PageResultInfo stamped with the current time, turning it
 * into JSON with Gson, logging that JSON and inserting it through a new MonitorCrashDao. Both
 * public log methods go through saveLog, where problem defaults to "-1".
 */
package com.obleto.report.monitor.utils

import com.prirarix.utils.GsonUtils
import com.prirarix.utils.log.KLog
import com.obleto.report.monitor.bean.PageResultInfo
import com.obleto.report.monitor.db.MonitorCrashDao

object SwApmHelper {

    //日志上报 纯文本 异常
    @JvmStatic
    fun reportLog(log: String) {
        saveLog(log)
    }

    //异常上报 异常log + 异常问题
    @JvmStatic
    fun reportLogWithProblem(log: String, problem: String) {
        saveLog(log, problem)
    }

    //首页推荐商品更新结果--后台统计
    fun reportHomeUpdateResult(result: Int) {
        // Only a result of exactly 1 picks the success key; any other value, such as 0, picks the
        // failure key.
        val errorKey = if (result == 1) "home_update_success" else "home_update_faild"
        val builder = PageResultInfo.Builder()
        builder.setExcTime(System.currentTimeMillis()).setPageId("10000").setType("77").setProblem("9").setErrorKey(errorKey).setMsg("android")
        val json = GsonUtils.toJson<PageResultInfo>(builder.build())
        KLog.d("ServiceLog", "ServiceLog-json==$json")
        MonitorCrashDao().insert(json)
    }

    /**
     * 保存log日志
     */
    private fun saveLog(log: String, @PageResultInfo.ReportBusinessType problem: String = "-1") {
        val builder = PageResultInfo.Builder()
        // The log text is JSON-encoded on its own before it goes into msg, so it appears as an
        // escaped string inside the outer JSON.
        builder.setExcTime(System.currentTimeMillis()).setPageId("10000").setType("1").setProblem(problem).setErrorKey("other_error_log").setMsg(GsonUtils.toJson(log))
        val json = GsonUtils.toJson<PageResultInfo>(builder.build())
        KLog.d("ServiceLog", "ServiceLog-json==$json")
        MonitorCrashDao().insert(json)
    }
}
