/*
 * A process-wide singleton holding a Handler for the main thread and a Handler on a dedicated
 * background thread. getInstance uses double-checked locking on a volatile field, so at most one
 * instance is built. post forwards work to the main thread unless the instance is marked released.
 */
package com.prirarix.yunjicore.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerTools {

    public static volatile HandlerTools instance;

    public boolean released;

    public final Handler mainHandler  = new Handler(Looper.getMainLooper());

    public final HandlerThread backgroundThread = new HandlerThread("bg_thread");
    public final Handler backgroundHandler;

    public static HandlerTools getInstance() {
        if(instance == null) {
            synchronized (HandlerTools.class) {
                if(instance == null) {
                    instance = new HandlerTools();
                }
            }
        }
        return instance;
    }

    private HandlerTools() {
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive and otherwise waits until the Looper is ready.
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void post(Runnable runnable) {
        // Once released is set, posting throws instead of queuing the runnable.
        if(released) {
            throw new RuntimeException("HandleTools was released!");
        }
        this.mainHandler.post(runnable);
    }
}
