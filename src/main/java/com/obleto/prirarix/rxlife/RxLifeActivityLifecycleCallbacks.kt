/*
 * Application callbacks that create a lifecycle bridge for each LifecycleOwner activity as it is
 * created, so its observer is attached early. The other callbacks do nothing.
 */
package com.obleto.prirarix.rxlife

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

class RxLifeActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        if (activity is LifecycleOwner) {
            // The result is discarded; getOrCreate caches the bridge so later bindOnDestroy calls
            // for this activity reuse it.
            RxLife.getBridge(activity)
        }
    }

    override fun onActivityStarted(activity: Activity?) {

    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStopped(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }
}
