/*
 * Keeps the fully qualified class name of the most recently resumed activity in a process-wide
 * object, using lifecycle callbacks registered on the Application. Only the resume callback does
 * work, and addAllActivityLifecycle must run before currentActivityName reflects any activity.
 */
package com.obleto.prirarix.item.utils.aspectj

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityLifeUtils {

    /**
     * HomeAspectj reads this value, and it is not cleared on pause or destroy, so it names the
     * last resumed activity.
     */
    var currentActivityName: String=""

    fun addAllActivityLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                // componentName.className is the fully qualified name, which HomeAspectj compares
                // against its string constants.
                currentActivityName=activity.componentName.className
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }
}
