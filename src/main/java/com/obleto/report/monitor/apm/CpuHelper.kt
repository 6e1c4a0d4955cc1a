/*
 * Measures this process's CPU usage as a percentage. At construction it picks one of two methods.
 * On Android 8.0 and later it runs top once and reads this pid's CPU column, divided by the core
 * count. On earlier versions it reads /proc/stat and /proc/<pid>/stat and keeps the previous
 * totals in fields, so each call reports usage since the call before. Exceptions are passed to
 * TryCatchAspect with join points built in the companion, printed, and reported as 0.
 */
package com.obleto.report.monitor.apm

import android.os.Build
import android.text.TextUtils
import com.prirarix.obleto.aop.TryCatchAspect
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.RandomAccessFile

/**
 * 读取当前进程的CPU占用率
 */
class CpuHelper {
    /**
     * Totals from the previous proc sample, in clock ticks. When both are 0, no baseline has been
     * taken yet.
     */
    private var lastCpuTime: Long = 0
    private var lastAppCpuTime: Long = 0
    /**
     * Opened on the first proc-based read and reused after that by seeking back to the start.
     */
    var procStatReader: RandomAccessFile? = null
    var appStatReader: RandomAccessFile? = null
    /**
     * Public and mutable, so a caller can switch the method after construction.
     */
    var useTopCommand = false

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0及以上改用top命令读取
            useTopCommand = true
        }
    }

    fun getCpuUsage(): Float {
        return if (useTopCommand) {
            readUsageFromTop()
        } else {
            readCpuUsage()
        }
    }

    /**
     * 通过/proc/stat与/proc/<pid>/stat两次采样的差值计算CPU占用率
     */
    private fun readCpuUsage(): Float {
        try {
            if (procStatReader != null && appStatReader != null) {
                // 重置文件指针
                procStatReader!!.seek(0)
                appStatReader!!.seek(0)
            } else {
                procStatReader = RandomAccessFile("/proc/stat", "r")
                appStatReader = RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r")
            }
            // The first line of /proc/stat starts with "cpu" followed by two spaces. Splitting on
            // a single space leaves an empty token at index 1, so the numeric fields start at
            // index 2.
            val cpuInfos = procStatReader!!.readLine()!!.split(" ").toTypedArray()
            val pidCpuInfos = appStatReader!!.readLine()!!.split(" ").toTypedArray()
            // Adds indexes 2 to 8: user, nice, system, idle, iowait, irq and softirq time.
            val cpuTime = cpuInfos[2].toLong() + cpuInfos[3].toLong() + cpuInfos[4].toLong() + cpuInfos[5].toLong() +
                    cpuInfos[6].toLong() + cpuInfos[7].toLong() + cpuInfos[8].toLong()
            // Indexes 13 and 14 are the process's user and system time.
            val appCpuTime = pidCpuInfos[13].toLong() + pidCpuInfos[14].toLong()
            // The first call only records a baseline and reports 0.
            if (0L == lastCpuTime && 0L == lastAppCpuTime) {
                lastCpuTime = cpuTime
                lastAppCpuTime = appCpuTime
                return 0.toFloat()
            }
            // For example, 50 app ticks out of 1000 total ticks gives 5.0. A total delta of 0
            // gives NaN or Infinity, not an exception.
            val cpuUsage = (appCpuTime - lastAppCpuTime).toFloat() / (cpuTime - lastCpuTime) * 100
            lastCpuTime = cpuTime
            lastAppCpuTime = appCpuTime
            return cpuUsage
        } catch (e: Exception) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(cpuExceptionPoint, this, null, e))
            e.printStackTrace()
        }

        return 0.toFloat()
    }

    /**
     * Returns the index of the first whitespace-separated column containing "CPU", or -1. For "PID
     * USER PR NI VIRT RES SHR S %CPU %MEM" it returns 8.
     */
    private fun findCpuColumnIndex(line: String): Int {
        if (line.contains("CPU")) {
            val cpuColumns = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in cpuColumns.indices) {
                if (cpuColumns[i].contains("CPU")) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 采用top -n 1(内容刷新的次数)
     */
    private fun readUsageFromTop(): Float {
        var result = 0f
        var process: Process? = null
        var cpuIndex = -1

        try {
            // Runs a single refresh of top and parses its text output.
            process = Runtime.getRuntime().exec("top -n 1")
            val reader = BufferedReader(InputStreamReader(process!!.inputStream))
            var line: String?
            while (true) {
                line = reader.readLine()
                if (line == null) break
                line = line!!.trim { it <= ' ' }
                if (TextUtils.isEmpty(line)) { // 下一个
                    continue
                }
                // Each header line seen updates the column index, and the header line itself is
                // then skipped.
                val tempIndex = findCpuColumnIndex(line)
                if (tempIndex != -1) {
                    cpuIndex = tempIndex
                    continue
                }
                // Only a row whose first token is this process's pid counts, and only after a
                // header has set the column index.
                if (line.split("\\s+".toRegex())[0] == android.os.Process.myPid().toString() && cpuIndex != -1) {
                    val param = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (param.size <= cpuIndex) {
                        continue
                    }
                    var cpu = param[cpuIndex]
                    YjLog.trace("1 cpu=$cpu")
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"))
                        YjLog.trace("3 cpu=$cpu")
                    }
                    // Spreads the value over all cores. For example, 150 on 8 cores gives 18.75. A
                    // non-numeric value throws, the exception is handled below, and the result
                    // stays 0.
                    result = java.lang.Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors()
                    break
                }
            }
        } catch (e: Exception) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(topExceptionPoint, this, null, e))
            e.printStackTrace()
        } finally {
            // The top process is destroyed whether parsing succeeded, failed or ended early.
            process?.destroy()
        }
        return result
    }

    companion object {

        /**
         * Static join-point parts for the two catch clauses, one per read method. They are built
         * once when the class loads.
         */
        private var cpuExceptionPoint: JoinPoint.StaticPart? = null
        private var topExceptionPoint: JoinPoint.StaticPart? = null

        init {
            initPointcuts()
        }

        private fun initPointcuts() {
            val factory = Factory("CpuHelper.kt", CpuHelper::class.java)
            cpuExceptionPoint = factory.makeSJP("exception-handler",
                    factory.makeCatchClauseSig("com.obleto.report.monitor.apm.CpuHelper", "java.lang.Exception", "e"), 69)
            topExceptionPoint = factory.makeSJP("exception-handler",
                    factory.makeCatchClauseSig("com.obleto.report.monitor.apm.CpuHelper", "java.lang.Exception", "e"), 112)
        }
    }
}
