package com.prirarix.yunjicore.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs workers one after another on a background thread of its own, so that uploads of a batch
 * go out in the order they were handed in.
 */
public class AsyncExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public <T> void execute(final Worker<T> worker) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                worker.doInBackground();
            }
        });
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    /** A piece of background work. */
    public abstract static class Worker<T> {
        public abstract T doInBackground();
    }
}
