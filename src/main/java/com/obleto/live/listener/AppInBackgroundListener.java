/*
 * Turns activity lifecycle callbacks into app-wide events for one registered callback: entering
 * the app and going to the background. onActivityStopped first forwards the stop. Then, if
 * BaseApplication.isAppForeground() reports false, it fires onEnterBackground and sets
 * mIsAppBackground. The next onActivityStarted fires onEnterApp and clears the flag. This way each
 * transition is reported once.
 */
package com.obleto.live.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obleto.prirarix.base.BaseApplication;

public class AppInBackgroundListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts false, so the first activity start after the listener is registered reports no
     * onEnterApp.
     */
    private boolean mIsAppBackground;
    private OnAppInBackgroundListener mOnAppInBackgroundListener;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mIsAppBackground) {
            if (mOnAppInBackgroundListener != null) {
                mOnAppInBackgroundListener.onEnterApp();
            }
            mIsAppBackground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause and stop are forwarded for every activity, whether or not a background transition
        // follows.
        if (mOnAppInBackgroundListener != null) {
            mOnAppInBackgroundListener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mOnAppInBackgroundListener != null) {
            mOnAppInBackgroundListener.onActivityStopped(activity);
        }

        // The flag check stops a repeat onEnterBackground when more activities stop while already
        // in the background.
        if (!mIsAppBackground && !BaseApplication.isAppForeground()) {
            if (mOnAppInBackgroundListener != null) {
                mOnAppInBackgroundListener.onEnterBackground(activity);
            }
            mIsAppBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Holds a single callback, so a new one replaces the old one; null turns off all forwarding.
     */
    public void setOnAppInBackgroundListener(OnAppInBackgroundListener onAppInBackgroundListener) {
        mOnAppInBackgroundListener = onAppInBackgroundListener;
    }

    public interface OnAppInBackgroundListener {

        void onEnterApp();

        void onEnterBackground(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);
    }

}
