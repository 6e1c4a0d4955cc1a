package com.prirarix.yunjicore.hook.init;

import android.os.Looper;
import android.os.MessageQueue;

import com.obleto.prirarix.log.YjLog;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up work that can wait: once started, it takes one task each time the main thread
 * has nothing else to do. A task marked async runs on a background thread, the others on the
 * main thread.
 */
public class DelayInitDispatcher {
    private static final String TAG = "DelayInitDispatcher";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Queue<Task> tasks = new LinkedList<>();

    private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            Task task = tasks.poll();
            if (task != null) {
                dispatch(task);
            }
            // Stays registered while tasks are left.
            return !tasks.isEmpty();
        }
    };

    public DelayInitDispatcher addTask(Task task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    /** Must be called on the main thread. */
    public void start() {
        if (!tasks.isEmpty()) {
            Looper.myQueue().addIdleHandler(idleHandler);
        }
    }

    private void dispatch(final Task task) {
        if (task.async) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    runTask(task);
                }
            });
        } else {
            runTask(task);
        }
    }

    private static void runTask(Task task) {
        try {
            task.run();
        } catch (Throwable t) {
            YjLog.appInfoLog(TAG, "task " + task.name + " failed: " + t);
        }
    }

    public abstract static class Task implements Runnable {
        public final boolean async;
        public final String name;

        public Task(boolean async, String name) {
            this.async = async;
            this.name = name;
        }
    }
}
