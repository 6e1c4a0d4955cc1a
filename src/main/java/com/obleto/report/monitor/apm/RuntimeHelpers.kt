/*
 * Shared, lazily created holder of process metrics: CPU core count, JVM heap limit and usage,
 * proportional set size (PSS) and a derived free-memory figure, in megabytes. Most values are
 * computed on first read and then cached for the life of the single instance, so they describe
 * that first moment; usedJvmMemory and cpuUsage are recomputed on every read.
 */
package com.obleto.report.monitor.apm

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import com.prirarix.utils.Cxt

class RuntimeHelpers {

    private val cpuCountLazy = lazy { Runtime.getRuntime().availableProcessors() }
    private val pssMemoryLazy = lazy { readPssMemory() }
    private val maxMemoryLazy = lazy { maxJvmMemory }
    private val usedJvmMemoryLazy = lazy { usedJvmMemory }
    /**
     * Heap limit minus PSS, e.g. 256 MB - 180 MB = 76.0; reading it forces both cached values.
     */
    private val freeMemoryLazy = lazy { maxMemory - pssMemory }
    private var cpuHelper: CpuHelper? = null

    val cpuCount: Int by cpuCountLazy
    val freeMemory: Double by freeMemoryLazy
    val maxMemory: Float by maxMemoryLazy
    val pssMemory: Double by pssMemoryLazy
    val cpuUsage: String
        get() {
            if (cpuHelper == null) {
                cpuHelper = CpuHelper()
            }
            return cpuHelper?.getCpuUsage().toString()
        }
    val usedJvmMemory: Float
        get() = ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
            .toFloat() / (1024f * 1024f))

    val maxJvmMemory: Float
        get() = Runtime.getRuntime().maxMemory().toFloat() / (1024f * 1024f)

    private fun readPssMemory(): Double {
        try {
            val memoryInfo: Debug.MemoryInfo? =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    Debug.MemoryInfo().also { Debug.getMemoryInfo(it) }
                } else {
                    activityManager.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
                        .let { if (it.isNotEmpty()) it[0] else null }
                }

            val STANDARD = 1024.0
            // An empty info list makes this throw, which the catch turns into 0.0; a negative
            // total also yields 0.0.
            memoryInfo!!.totalPss.also {
                if (it >= 0) {
                    // totalPss is in kilobytes, so dividing by 1024 gives megabytes.
                    return it / STANDARD
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0.0
    }

    companion object {
        private val isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        private val instanceLazy = lazy { RuntimeHelpers() }
        /**
         * Looked up once, when the class is initialized, before any instance exists.
         */
        private val activityManager: ActivityManager =
            Cxt.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        fun getInstance() = instanceLazy.value
    }
}
