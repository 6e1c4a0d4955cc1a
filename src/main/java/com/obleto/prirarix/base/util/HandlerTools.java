/*
 * Bundles a main-thread Handler and a Handler on its own background thread, started in the
 * constructor, with post methods that throw once destroy has marked the object released.
 */
package com.obleto.prirarix.base.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obleto.prirarix.base.Destroyable;

public class HandlerTools implements Destroyable {

    public final Handler mainHandler;
    public final HandlerThread backgroundThread;
    public final Handler backgroundHandler;
    public boolean released;

    public HandlerTools() {
        mainHandler = new Handler(Looper.getMainLooper());
        backgroundThread = new HandlerThread("bg_thread");
        // The thread is started before getLooper, which waits until the looper exists.
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void postMainDelayed(Runnable runnable, long delayMillis) {
        if (released) {
            throw new RuntimeException("HandleTools was released!");
        }

        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void postBackground(Runnable runnable) {
        if (released) {
            throw new RuntimeException("HandleTools was released!");
        }

        backgroundHandler.post(runnable);
    }


    public void postMain(Runnable runnable) {
        if (released) {
            throw new RuntimeException("HandleTools was released!");
        }

        mainHandler.post(runnable);
    }

    @Override
    public void destroy() {
        // quitSafely lets already-due background messages run and drops later ones; the main
        // handler is left alone, so posts already queued on it still run.
        released=true;
        backgroundThread.quitSafely();
    }
}
