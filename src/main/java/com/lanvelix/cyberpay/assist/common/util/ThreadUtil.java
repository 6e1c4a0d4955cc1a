/*
 * Runs tasks on one shared pool of five threads for the whole process. A sixth task waits in the
 * queue until a thread is free.
 */
package com.lanvelix.cyberpay.assist.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 * 
 */
public class ThreadUtil {

    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    private ThreadUtil() {
    }

    /**
     * 执行线程
     * @MethodName execute
     * @param command
     */
    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
