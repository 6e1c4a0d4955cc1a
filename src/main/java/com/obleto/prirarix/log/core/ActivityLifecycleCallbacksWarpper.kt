/*
 * Tracks how many activities are started so the app's switch to the background can be detected,
 * and flushes buffered log output at that point through YjLog.flushLogInfo. It only works once
 * registered with the Application's lifecycle callbacks.
 */
package com.obleto.prirarix.log.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obleto.prirarix.log.YjLog

class ActivityLifecycleCallbacksWarpper: Application.ActivityLifecycleCallbacks {
    /**
     * Rises on each start and falls on each stop; a change from zero to one or from one to zero
     * marks a transition.
     */
    private var activityStartCount = 0

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        ++activityStartCount
        if (activityStartCount == 1) {
            //app从后台返回前台...
            onForeground()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        --activityStartCount
        if (activityStartCount == 0) {
            //app从前台切换到后台
            onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    private fun onForeground() {

    }

    private fun onBackground() {
        YjLog.flushLogInfo()
    }
}
