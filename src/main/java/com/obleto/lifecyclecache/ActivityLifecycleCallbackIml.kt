/*
 * Keeps the ActivityUtils list in step with activity lifecycles: create, start and resume add the
 * activity, while pause, stop and destroy remove it, and saving instance state is ignored.
 */
package com.obleto.lifecyclecache

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleCallbackIml : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        ActivityUtils.addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity?) {
        ActivityUtils.addActivity(activity)
    }

    override fun onActivityResumed(activity: Activity?) {
        ActivityUtils.addActivity(activity)
    }

    /**
     * Removing on pause means a resume re-adds the activity at the front, so it becomes the top
     * activity again.
     */
    override fun onActivityPaused(activity: Activity?) {
        ActivityUtils.removeActivity(activity)
    }

    override fun onActivityStopped(activity: Activity?) {
        ActivityUtils.removeActivity(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        ActivityUtils.removeActivity(activity)
    }
}
