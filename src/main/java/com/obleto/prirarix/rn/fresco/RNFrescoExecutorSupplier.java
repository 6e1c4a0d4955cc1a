/*
 * Builds the four thread pools that Fresco's image pipeline asks for, created once behind a lazily
 * built double-checked singleton. Local storage reads and writes share one pool of two threads.
 * Decoding and background work each get a pool sized to the core count, but at most two threads.
 * Lightweight tasks run on at most one thread. Every queue is unbounded, so pools never grow past
 * their core size, apart from the lightweight one going from zero to one, and idle threads exit
 * after the keep-alive time.
 */
package com.obleto.prirarix.rn.fresco;

import android.os.Process;

import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fresco 线程池管理与调度类：IO、解码、后台与轻量后台任务各用独立线程池
 */
public class RNFrescoExecutorSupplier implements ExecutorSupplier {
    public final Executor ioBoundExecutor;
    public final Executor decodeExecutor;
    public final Executor backgroundExecutor;
    public final Executor lightWeightExecutor;
    /**
     * Volatile, so the unlocked read in getInstance sees only a fully constructed instance.
     */
    public static volatile RNFrescoExecutorSupplier instance;

    private RNFrescoExecutorSupplier() {
        int numCores = Runtime.getRuntime().availableProcessors();
        // A fallback of 4 still ends up as 2 after the cap below.
        if(numCores <= 0) {
            numCores = 4;
        }

        // For example, 8 cores give 2 threads and 1 core gives 1.
        numCores = Math.min(2, numCores);
        // Fixed at two threads whatever the core count; with an unbounded queue the maximum never
        // exceeds the core size.
        this.ioBoundExecutor = new ThreadPoolExecutor(
                /*核心线程*/2,
                /*最大线程*/2,
                /*60S内没新线程自动释放*/60L,
                /*单位：秒*/TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoIoBoundExecutor", true)
        );
        ((ThreadPoolExecutor)this.ioBoundExecutor).allowCoreThreadTimeOut(true);
        this.decodeExecutor = new ThreadPoolExecutor(
                /*核心线程*/numCores,
                /*最大线程*/numCores,
                /*45S内没新线程自动释放*/45L,
                /*单位：秒*/TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoDecodeExecutor", true)
        );
        ((ThreadPoolExecutor)this.decodeExecutor).allowCoreThreadTimeOut(true);
        this.backgroundExecutor = new ThreadPoolExecutor(
                /*核心线程*/numCores,
                /*最大线程*/numCores,
                /*45S内没新线程自动释放*/45L,
                /*单位：秒*/TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoBackgroundExecutor", true)
        );
        ((ThreadPoolExecutor)this.backgroundExecutor).allowCoreThreadTimeOut(true);
        // With zero core threads and an unbounded queue, ThreadPoolExecutor starts a worker only
        // when none is running, so tasks run one at a time. The idle worker exits after 60
        // seconds.
        this.lightWeightExecutor = new ThreadPoolExecutor(
                /*核心线程*/0,
                /*最大线程*/1,
                /*60S内没新线程自动释放*/60L,
                /*单位：秒*/TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "FrescoLightWeightBackgroundExecutor", true)
        );
    }

    /**
     * The first call builds the pools, and later calls return the same instance.
     */
    public static RNFrescoExecutorSupplier getInstance() {
        if (instance == null) {
            synchronized (RNFrescoExecutorSupplier.class) {
                if (instance == null) {
                    instance = new RNFrescoExecutorSupplier();
                }
            }
        }
        return instance;
    }

    @Override
    public Executor forLocalStorageRead() {
        // Reads and writes share this two-thread pool, so a burst of writes delays reads.
        return this.ioBoundExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return this.ioBoundExecutor;
    }

    @Override
    public Executor forDecode() {
        return this.decodeExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return this.backgroundExecutor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return this.lightWeightExecutor;
    }
}
