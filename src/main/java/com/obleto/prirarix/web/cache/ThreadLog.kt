/*
 * Collects log text per thread name in a concurrent map. appendLog adds a message and a line break
 * to the calling thread's buffer, and printLog writes that buffer through WebLog. Buffers are
 * never cleared, so each print repeats all earlier text.
 */
package com.obleto.prirarix.web.cache

import java.util.concurrent.ConcurrentHashMap

object ThreadLog {
    private val threadLogs = ConcurrentHashMap<String, StringBuffer>()


    @JvmStatic
    fun printLog() {
        try {
            val name = Thread.currentThread().name
            if (threadLogs[name] != null) {
                WebLog.logDebugMessage(name + ": \r\n " + threadLogs[name]!!.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic fun appendLog(msg: String?) {
        val name = Thread.currentThread().name
        // A new buffer starts with a line break, and a null message is appended as "null".
        threadLogs.getOrPut(name) { StringBuffer().append("\r\n") }
        threadLogs[name]?.append(msg)?.append("\r\n")
    }
}
