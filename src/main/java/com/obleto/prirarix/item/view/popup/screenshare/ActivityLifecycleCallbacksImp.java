/*
 * Ties screenshot detection to the activity lifecycle. Each created activity fetches the shared
 * listen manager, resuming an activity starts listening and pausing it stops listening, so
 * observers stay registered only while an activity is resumed. When a screenshot is reported and
 * the top activity's simple class name is ACT_Setting, logs are uploaded with a condition that
 * accepts every list. On destroy, any existing share manager is dismissed and released.
 */
package com.obleto.prirarix.item.view.popup.screenshare;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.log.print.file.upload.Uploader;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleCallbacksImp extends BaseActivityLifecycleCallbacks {
    public ScreenShotListenManager listenManager;
    public ScreenShotShareManager shareManager;
    /**
     * Guards start and stop so each takes effect once per resume/pause pair; it is set only after
     * the observers are registered.
     */
    public boolean listening = false;
    /**
     * Filled by the constructor with four activity simple names.
     */
    public final List<String> excludedActivities = new ArrayList<>();

    private ActivityLifecycleCallbacksImp() {
        addExcludedActivities();
    }

    public static ActivityLifecycleCallbacksImp create() {
        return new ActivityLifecycleCallbacksImp();
    }

    public final void createShareManager(Activity activity) {
        shareManager = ScreenShotShareManager.create(activity);
        shareManager.showShareToast();
    }

    public final void addExcludedActivities() {
        excludedActivities.add("ACT_VideoDetail");
        excludedActivities.add("ACT_FullScreenPlay");
        excludedActivities.add("ACT_MarketWebView");
        excludedActivities.add("ACT_LivePlay");
    }

    public final void startListening(final Activity activity) {
        // Skipped when already listening, or before onActivityCreated has supplied a manager.
        if (!listening && listenManager != null) {
            listenManager.updateContext(activity);
            // Set on every start because stopListening on the manager clears its listener.
            listenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onScreenShot(String path) {
                    YjLog.appInfoLog("ActivityLifecycleCallbacksImp",
                            "BaseActivity -> onShot: 获得截图路径：" + path);

                    Activity topActivity = ActivityManagers.getInstance().getTopActivity();

                    if (topActivity != null && "ACT_Setting".equals(topActivity.getClass().getSimpleName())) {
                        YjLog.appInfoLog("ActivityLifecycleCallbacksImp",
                                "截图触发日志上次行为");
                        // The condition returns true for any file list, so the upload is not
                        // filtered by file.
                        YjLog.uploadToService(topActivity, true, new Uploader.Condition() {
                            @Override
                            public boolean shouldUpload(@NonNull List<String> list) {
                                return true;
                            }
                        });
                    }
                }
            });
            listenManager.startListening();
            listening = true;
        }
    }

    public final void stopListening(Activity activity) {
        if (listening && listenManager != null) {
            listenManager.updateContext(activity);
            listenManager.stopListening();
            listening = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getInstance returns the same singleton after its first call, so later activities
        // reassign the same object.
        listenManager = ScreenShotListenManager.getInstance(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        startListening(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        stopListening(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // shareManager is null until createShareManager has run, so activities destroyed before
        // that skip this block.
        if (shareManager != null) {
            shareManager.dismissSharePopup();
            shareManager.release();
        }
    }

}
