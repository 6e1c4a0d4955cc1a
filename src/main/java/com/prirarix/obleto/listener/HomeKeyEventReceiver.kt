/*
 * Logs the reason extra and the foreground state of every non-null broadcast it receives. When a
 * close-system-dialogs broadcast arrives while the app is in the foreground and its reason is one
 * of the listed home-key reasons, it asks MonitorDataManager to flush its queue asynchronously.
 */
package com.prirarix.obleto.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obleto.prirarix.base.BaseApplication
import com.obleto.prirarix.log.YjLog
import com.obleto.report.monitor.db.MonitorDataManager

class HomeKeyEventReceiver:BroadcastReceiver() {
    private  var reasonKey = "reason"
    private var homeKeyReasons = arrayListOf("homekey", "fs_gesture", "recentapps")
    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent == null) return
        val action = intent.action
        YjLog.appInfoLog("HomeKeyEventReceiver", "-----Home监听--------" + intent.getStringExtra(reasonKey) + " 是否前台：" + BaseApplication.isAppForeground())
        if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS && BaseApplication.isAppForeground()) { //判断系统事件消息
            // A missing extra yields null, which homeKeyReasons never contains, so nothing is
            // flushed.
            var reason = intent.getStringExtra(reasonKey)
            if (homeKeyReasons.contains(reason)) { //判断具体的home事件
                MonitorDataManager.flushQueueAsync() //立即同步
            }
        }
    }
}
