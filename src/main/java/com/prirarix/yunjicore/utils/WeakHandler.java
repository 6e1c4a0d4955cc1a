/*
 * Keeps runnables in a doubly linked chain of ChainedRef nodes that starts at head, and unlinks
 * nodes under the ReentrantLock created here. Each node holds its Runnable strongly, so the
 * runnable stays reachable while its node is linked. The WeakRunnable a node hands out refers to
 * both the runnable and the node only weakly. Running a WeakRunnable first unlinks its node and
 * then runs the runnable if it still exists.
 */
package com.prirarix.yunjicore.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 锁的重入
 * Handler 泄漏
 */

public class WeakHandler {
    public final ExecHandler execHandler;
    @VisibleForTesting
    public final ChainedRef head;
    public final Handler.Callback callback;
    public Lock lock;
    public WeakHandler() {
        this.lock = new ReentrantLock();
        // The head is a sentinel built with a null runnable, used only to anchor the chain.
        this.head = new ChainedRef(this.lock, (Runnable)null);
        this.callback = null;
        // As constructed here, the ExecHandler has a null callbackRef, so its handleMessage
        // returns at once for every message.
        this.execHandler = new ExecHandler();
    }

    public static class WeakRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<WeakHandler.ChainedRef> chainedRef;

        public WeakRunnable(WeakReference<Runnable> r, WeakReference<WeakHandler.ChainedRef> c) {
            this.runnableRef = r;
            this.chainedRef = c;
        }

        public void run() {
            Runnable r = this.runnableRef.get();
            WeakHandler.ChainedRef c = (WeakHandler.ChainedRef)this.chainedRef.get();
            if (c != null) {
                // Unlinking before running means the node leaves the chain even if the runnable
                // throws; if the node was already collected, there is nothing to unlink.
                c.remove();
            }

            if (r != null) {
                r.run();
            }

        }
    }

    public static class ExecHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        public ExecHandler() {
            this.callbackRef = null;
        }

        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if(callback == null){
                return;
            }
            callback.handleMessage(msg);
        }
    }

    public static class ChainedRef {

        @NonNull
        public final Runnable runnable;
        @NonNull
        public final WeakRunnable weakRunnable;
        @Nullable
        public ChainedRef next;
        @Nullable
        public ChainedRef prev;
        @NonNull
        public Lock lock;

        public ChainedRef(@NonNull Lock lock, @NonNull Runnable r) {
            this.runnable = r;
            this.lock = lock;
            // The node refers to itself only weakly through its WeakRunnable, so holding the
            // WeakRunnable does not keep the node alive.
            this.weakRunnable = new WeakRunnable(new WeakReference(r), new WeakReference(this));
        }

        @NonNull
        public WeakRunnable remove() {
            // Neighbours are relinked under the shared lock so that concurrent removals of
            // adjacent nodes can't interleave; removing an already unlinked node just clears null
            // pointers and still returns its WeakRunnable.
            this.lock.lock();

            try {
                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                this.prev = null;
                this.next = null;
            } finally {
                this.lock.unlock();
            }

            return this.weakRunnable;
        }
    }
}
