package com.obleto.prirarix.base.util;

import com.obleto.prirarix.base.Destroyable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared worker pool, kept by SingleManager; destroy shuts it down.
 */
public class ThreadPool implements Destroyable {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void destroy() {
        executor.shutdown();
    }
}
