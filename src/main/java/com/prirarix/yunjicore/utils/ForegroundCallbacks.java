/*
 * Tracks whether the app has any resumed activity and tells registered listeners when it moves
 * between foreground and background. One instance is registered as the Application's lifecycle
 * callbacks. A resume sets the foreground state at once. A pause schedules a check 600 ms later,
 * and that check reports background only if no activity resumed in the meantime. The two flags and
 * the pending delayedCheck runnable are the state shared between these callbacks. An exception
 * from one listener is logged, so the remaining listeners are still called.
 */
package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obleto.prirarix.log.YjLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the single registered instance; getInstance creates it lazily from any Context, and
     * initWithApplication creates it from an Application.
     */
    public static ForegroundCallbacks instance;
    public boolean foreground = false;
    public boolean paused = true;
    /**
     * new Handler() binds to the Looper of the thread that constructs the instance, so that thread
     * must have one, and the delayed background checks run there.
     */
    public Handler handler = new Handler();
    /**
     * Copy-on-write, so listeners can be added while a callback is iterating the list.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList();
    public Runnable delayedCheck;

    public static ForegroundCallbacks getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // The instance can only be created when the application context really is an
            // Application; otherwise this throws.
            if (appContext instanceof Application) {
                initWithApplication((Application) appContext);
            } else {
                throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
            }
        }
        return instance;
    }

    public static ForegroundCallbacks initWithApplication(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        new StringBuilder().append("on activity created: ").append(activity.getClass().getName());
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        this.paused = false;
        boolean wasBackground = !this.foreground;
        this.foreground = true;
        // Cancels a pending background check. For example, if activity A pauses at 0 ms and B
        // resumes at 100 ms, the check never runs and no transition is reported.
        if (this.delayedCheck != null) {
            this.handler.removeCallbacks(this.delayedCheck);
        }
        // Listeners hear only the background-to-foreground transition; resuming another activity
        // while already in the foreground is silent.
        if (wasBackground) {
            for (Listener l : this.listeners) {
                try {
                    l.onBecameForeground(activity);
                } catch (Exception e) {
                    YjLog.appInfoLog("ForegroundCallbacks", e.getMessage());
                }
            }
        }
    }

    public void onActivityPaused(final Activity activity) {
        this.paused = true;
        if (this.delayedCheck != null) {
            this.handler.removeCallbacks(this.delayedCheck);
        }
        Handler handler = this.handler;
        Runnable backgroundCheck = new Runnable() {
            public void run() {
                // If nothing resumed within the 600 ms, paused is still true, so foreground flips
                // to false and each listener is notified once.
                if (ForegroundCallbacks.this.foreground && ForegroundCallbacks.this.paused) {
                    ForegroundCallbacks.this.foreground = false;
                    for (Listener l : ForegroundCallbacks.this.listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            YjLog.appInfoLog("ForegroundCallbacks", e.getMessage());
                        }
                    }
                }
            }
        };
        this.delayedCheck = backgroundCheck;
        handler.postDelayed(backgroundCheck, 600);
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void addListener(Listener listener) {
        // Duplicates, judged by equals, are ignored, so a listener cannot be notified twice per
        // transition.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public interface Listener {
        void onBecameBackground();

        void onBecameForeground(Activity activity);
    }
}
