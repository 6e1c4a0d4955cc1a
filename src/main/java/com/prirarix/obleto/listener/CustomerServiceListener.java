package com.prirarix.obleto.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;

/**
 * Follows the online customer-service page: tells when it is created and destroyed, and when it
 * goes to the background (true) or comes back (false) while it lives.
 */
public abstract class CustomerServiceListener implements Application.ActivityLifecycleCallbacks {

    public abstract void onForegroundChanged(boolean b);

    public abstract void onStateChanged(String state);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof OnlineServiceActivity) {
            onStateChanged("CREATED");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof OnlineServiceActivity) {
            onForegroundChanged(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof OnlineServiceActivity && !activity.isFinishing()) {
            onForegroundChanged(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof OnlineServiceActivity) {
            onStateChanged("DESTROYED");
        }
    }
}
