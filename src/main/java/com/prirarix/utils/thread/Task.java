package com.prirarix.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work for ThreadUtils: doInBackground runs on a pool thread, and its outcome (success, failure or
 * cancellation) is delivered on the main thread.
 */
public abstract class Task<T> implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean canceled;
    private volatile Thread runner;
    private final AtomicBoolean delivered = new AtomicBoolean();

    public abstract T doInBackground() throws Throwable;

    public abstract void onSuccess(T result);

    public abstract void onCancel();

    public abstract void onFail(Throwable t);

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        runner = Thread.currentThread();
        try {
            final T result = doInBackground();
            if (!canceled && delivered.compareAndSet(false, true)) {
                MAIN.post(() -> onSuccess(result));
            }
        } catch (final Throwable t) {
            if (!canceled && delivered.compareAndSet(false, true)) {
                MAIN.post(() -> onFail(t));
            }
        } finally {
            runner = null;
        }
    }

    /**
     * Stops the task: it won't start, or its running thread is interrupted, and no result follows.
     */
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
        if (delivered.compareAndSet(false, true)) {
            MAIN.post(this::onCancel);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * A task that only needs doInBackground; the outcome callbacks do nothing but log a failure.
     */
    public abstract static class SimpleTask<T> extends Task<T> {

        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
            Log.e("ThreadUtils", "task failed", t);
        }
    }
}
