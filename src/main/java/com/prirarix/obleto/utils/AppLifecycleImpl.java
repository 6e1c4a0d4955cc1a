/*
 * Tracks activities through the Application lifecycle callbacks, which the constructor registers
 * and destroy unregisters. Created and destroyed events keep a list of live activities, oldest
 * first. Started and stopped events keep a count that decides foreground state and posts an
 * AppLifecycleStatusEvent when the count rises from zero or falls back to it. Resumed and paused
 * events track the top activity. Both onAppState methods walk the list down from the top and
 * finish a given number of activities, never the first one.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obleto.prirarix.base.AppLifecycle;
import com.prirarix.obleto.eventbusbo.AppLifecycleStatusEvent;
import com.prirarix.yunjicore.utils.RxBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppLifecycleImpl implements AppLifecycle {
    public boolean resumed = false;
    public LinkedList<Activity> activities = new LinkedList();
    public Activity startedActivity;
    public Activity resumedActivity;
    public long foregroundStartTime = 0L;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped; isForeground means it is above
     * zero.
     */
    public int startedCount = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Application application;

    public AppLifecycleImpl(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onAppStateChanged(int state) {
        // Only acts when state is below the list size. For example, with 4 activities and state 2,
        // indices 3 and 2 are finished, leaving 0 and 1.
        if (state < this.activities.size()) {
            List<Activity> willDeleteActivitys = new ArrayList();

            // 从栈顶开始关闭指定数量的页面，首个页面不会被关闭
            for (int index = this.activities.size() - 1; index > 0 && state > 0; index--, state--) {
                Activity activityDO = this.activities.get(index);
                willDeleteActivitys.add(activityDO);
                if (activityDO != null) {
                    activityDO.finish();
                }
            }

            // Removal waits until after the loop so that indices stay valid while the list is
            // walked.
            this.activities.removeAll(willDeleteActivitys);
        }

    }

    @Override
    public void onAppStateSettled(int state) {
        if (state < this.activities.size()) {
            List<Activity> willDeleteActivitys = new ArrayList();

            // 跳过栈顶的页面，首个页面（起点）不会被关闭
            for (int index = this.activities.size() - 2; index > 0 && state > 0; index--, state--) {
                Activity activityDO = this.activities.get(index);
                willDeleteActivitys.add(activityDO);
                if (activityDO != null) {
                    activityDO.finish();
                }
            }

            this.activities.removeAll(willDeleteActivitys);
        }

    }

    @Override
    public void destroy() {
        application.unregisterActivityLifecycleCallbacks(this);
        application = null;
        resumedActivity = null;
        startedActivity = null;
    }

    @Override
    public boolean isForeground() {
        return this.startedCount > 0;
    }

    @Override
    public Activity getTopActivity() {
        return this.resumedActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!this.activities.contains(activity)) {
            // The check prevents a duplicate entry if the same activity reports creation twice.
            this.activities.add(activity);
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activities.contains(activity)) {
            this.activities.remove(activity);
        }
        // Once the last tracked activity is gone, the NetMonitor instance for this application is
        // destroyed.
        if (this.activities.size() == 0) {
            NetMonitor.getInstance(application).destroy();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.resumed = false;
        // The reference is cleared only if it matches, so a newer activity already recorded as
        // resumed is kept.
        if (this.resumedActivity == activity) {
            this.resumedActivity = null;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.resumed = true;
        this.resumedActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivity = activity;
        ++this.startedCount;
        // Only the first start after the count was zero marks the foreground time and posts the
        // foreground event.
        if (this.startedCount == 1) {
            this.foregroundStartTime = System.currentTimeMillis();
            RxBus.getInstance().post(new AppLifecycleStatusEvent(true));
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.startedActivity == activity) {
            this.startedActivity = null;
        }

        --this.startedCount;
        // Reaching zero posts the background event, reports the stay measured from
        // foregroundStartTime, and updates the launcher icon using the activity just stopped.
        if (!this.isForeground()) {
            RxBus.getInstance().post(new AppLifecycleStatusEvent(false));
            HomeUtils.reportStayDuration(this.foregroundStartTime);
            LogoChangeHelper.updateLauncherIcon(activity);
        }

    }
}
