/*
 * Releases the callbacks' current share manager, then builds a new one for the stored activity and
 * shows its toast.
 */
package com.obleto.prirarix.item.view.popup.screenshare;

import android.app.Activity;

class ActivityLifecycleCallbacksImp$2 implements Runnable {
    public Activity activity;
    public ActivityLifecycleCallbacksImp callbacks;

    @Override
    public void run() {
        callbacks.shareManager.release();
        callbacks.createShareManager(activity);
    }
}
