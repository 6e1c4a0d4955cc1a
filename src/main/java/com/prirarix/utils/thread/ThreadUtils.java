package com.prirarix.utils.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pools and the way Tasks are run on them.
 */
public final class ThreadUtils {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * 1 (from the version config) keeps the pools' core threads alive while idle; any other value
     * lets them time out. Read when a pool is first made.
     */
    public static int useNewerCreateThreadPoolMethod = 1;

    private static ExecutorService cachedPool;
    private static ExecutorService singlePool;
    private static ExecutorService ioPool;
    private static final Map<Integer, ExecutorService> FIXED_POOLS = new HashMap<>();
    private static ScheduledExecutorService scheduler;

    private ThreadUtils() {
    }

    private static ThreadPoolExecutor create(String name, int core, int max, java.util.concurrent.BlockingQueue<Runnable> queue) {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(core, max, 60L, TimeUnit.SECONDS, queue, factory);
        executor.allowCoreThreadTimeOut(useNewerCreateThreadPoolMethod != 1);
        return executor;
    }

    public static synchronized ExecutorService getCachedPool() {
        if (cachedPool == null) {
            cachedPool = create("cached", CPU_COUNT, Integer.MAX_VALUE, new SynchronousQueue<>());
        }
        return cachedPool;
    }

    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = create("single", 1, 1, new LinkedBlockingQueue<>());
        }
        return singlePool;
    }

    private static synchronized ExecutorService getIoPool() {
        if (ioPool == null) {
            ioPool = create("io", 2 * CPU_COUNT + 1, 2 * CPU_COUNT + 1, new LinkedBlockingQueue<>());
        }
        return ioPool;
    }

    private static synchronized ExecutorService getFixedPool(int size) {
        ExecutorService pool = FIXED_POOLS.get(size);
        if (pool == null) {
            pool = create("fixed" + size, size, size, new LinkedBlockingQueue<>());
            FIXED_POOLS.put(size, pool);
        }
        return pool;
    }

    private static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "delay");
                thread.setDaemon(true);
                return thread;
            });
        }
        return scheduler;
    }

    public static <T> void executeByCached(Task<T> task) {
        getCachedPool().execute(task);
    }

    public static <T> void executeBySingle(Task<T> task) {
        getSinglePool().execute(task);
    }

    public static <T> void executeByIo(Task<T> task) {
        getIoPool().execute(task);
    }

    public static <T> void executeByFixed(int size, Task<T> task) {
        getFixedPool(size).execute(task);
    }

    public static <T> void executeByCachedWithDelay(final Task<T> task, long delay, TimeUnit unit) {
        getScheduler().schedule(() -> executeByCached(task), delay, unit);
    }

    public static void cancel(Task<?> task) {
        if (task != null) {
            task.cancel();
        }
    }
}
