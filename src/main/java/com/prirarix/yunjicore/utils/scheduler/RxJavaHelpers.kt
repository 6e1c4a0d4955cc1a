/*
 * Keeps one process-wide thread pool, built on the first createExecutor call and returned by every
 * later call. IoHolder creates its IO scheduler once, on first access.
 */
package com.prirarix.yunjicore.utils.scheduler

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object RxJavaHelpers {
    private var executor: ExecutorService? = null

    private val cpuCount = Runtime.getRuntime().availableProcessors()

    object IoHolder {
        val ioScheduler: io.reactivex.rxjava3.core.Scheduler = IoScheduler2()
    }

    @JvmStatic
    @Synchronized
    fun createExecutor(threadFactory: ThreadFactory): ExecutorService {
        if (executor == null) {
            // The core size is twice the CPU count plus one, and the maximum is at least 50, so 4
            // CPUs give 9 and 50. Later calls ignore their threadFactory.
            val num = cpuCount * 2 + 1
            val maxNum = if (num > 50) num else 50
            executor = ThreadPoolExecutor(num, maxNum, 30, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(), threadFactory)
        }
        return executor!!
    }
}
