/*
 * Holds two executors, each made on first request when none was set: a cached thread pool and a
 * single-thread executor.
 */
package com.obleto.xaop.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors that IOThreadAspectJ runs methods on; the app hands in its own pools.
 */
public final class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private volatile Executor cachedExecutor;
    private volatile Executor singleExecutor;

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public void setCachedExecutor(Executor executor) {
        cachedExecutor = executor;
    }

    public void setSingleExecutor(Executor executor) {
        singleExecutor = executor;
    }

    /**
     * Synchronized so two first calls cannot make two pools; a pool set before the first call is
     * used instead, and one set later replaces it for later calls.
     */
    public synchronized Executor cachedExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    public synchronized Executor singleExecutor() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        return singleExecutor;
    }
}
