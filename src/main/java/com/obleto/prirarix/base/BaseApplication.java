/*
 * Abstract application that stores itself as a static instance and, in the main process only,
 * keeps an AppLifecycle built by its subclass. Static helpers read the foreground state and top
 * activity through that lifecycle and return false or null when the instance or lifecycle is
 * absent. dispatchStateDelayed posts a state change to the lifecycle 400 ms later on the main
 * thread, and onTerminate destroys the lifecycle and clears it.
 */
package com.obleto.prirarix.base;

import android.app.Activity;
import android.app.Application;

import com.prirarix.utils.log.KLog;
import com.obleto.prirarix.base.util.SingleManager;
import com.obleto.prirarix.base.util.SystemUtil;

public abstract class BaseApplication extends Application {
    public static BaseApplication instance;
    public AppLifecycle lifecycle;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return getInstance() == null?null:(getInstance().lifecycle == null?null:getInstance().lifecycle.getTopActivity());
    }

    public static boolean isAppForeground() {
        if(getInstance() == null) {
            return false;
        } else if(getInstance().lifecycle == null) {
            return false;
        } else {
            boolean isForeground = getInstance().lifecycle.isForeground();
            KLog.d("BaseApplication", "app isForeground=" + isForeground);
            return isForeground;
        }
    }

    public void dispatchStateDelayed(final int state) {
        // The lifecycle is checked when the runnable is posted, not when it runs 400 ms later.
        if(getInstance() != null && getInstance().lifecycle != null) {
            SingleManager.getHandlerTools().postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().lifecycle.onAppStateChanged(state);
                }
            }, 400L);
        }

    }

    public void onAppHidden() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the process check, so getInstance works in every process,
        // while the lifecycle stays null outside the main one.
        instance = this;
        if(SystemUtil.isMainProcess(this)) {
            this.lifecycle = this.createLifecycle();
            SingleManager.getInstance();
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if(this.lifecycle != null) {
            this.lifecycle.destroy();
            this.lifecycle = null;
        }

    }

    public abstract AppLifecycle createLifecycle();

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }
}
