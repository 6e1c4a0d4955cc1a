/*
 * Sends log records to Android logcat. isFilter returns false, meaning print, only for eventType 1
 * records while the debug config or the property switch is on. print formats the message, picks a
 * tag and splits long text into chunks of at most 4000 characters, cut at a newline where one
 * exists.
 */
package com.obleto.prirarix.log.print.other

import android.util.Log
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.format.JsonFormatter
import com.obleto.prirarix.log.print.Printer
import kotlin.ranges.coerceAtMost


class AndroidPrinter : Printer {
    /**
     * Lazy, so the formatter is only built when a String message is first printed.
     */
    private val jsonFormatter by lazy { JsonFormatter() }
    override fun isFilter(recordInfo: RecordInfo): Boolean {
        //只打印debug类型的日志，其余类型都过滤
        return if (recordInfo.eventType == 1) {
            //配置开启debug模式，必须要是debug的。属性开关不做特殊处理，只要属性开关是开的，获取到的日志就都打印了
            !(recordInfo.config?.debugConfig?.isDebug == true || YjLog.isDebugPropertySwitchOpen)
        } else {
            true
        }
    }

    override fun name(): String {
        return "AndroidPrinter"
    }

    override fun print(recordInfo: RecordInfo) {
        val tag = getTag(recordInfo)
        val message = messageFormat(recordInfo.message)
        // File-dispatched records are tagged with bussType, so their own tag is kept as a text
        // prefix instead.
        val finalMsg = if (recordInfo.isDispatchToFile) {
            "[${recordInfo.tag}] $message"
        } else {
            message
        }
        doPrint(recordInfo.level, tag,finalMsg)
    }

    /**
     * Moves the cut back to the last newline after start, so lines stay whole. For example, with
     * start 0, a hard end at 4000 and a newline at 3500, the cut is 3500. With no newline in
     * range, the hard cut stays.
     */
    private fun adjustEnd(message: String, start: Int, originEnd: Int): Int {
        return when {
            originEnd == message.length -> originEnd
            message[originEnd] == '\n' -> originEnd
            else -> {
                var curIndex = originEnd - 1
                while (curIndex > start) {
                    if (message[curIndex] == '\n') {
                        return curIndex
                    }
                    curIndex--
                }
                originEnd
            }
        }
    }

    private fun doPrint(level: Int, tag: String, message: String) {
        val length = message.length
        var offset = 0
        while (offset < length) {
            // Skips the newline a previous chunk stopped at, so no empty segment is logged.
            if (message[offset] == '\n') {
                offset += 1
                continue
            }
            var end = (offset + MAX_SHOW_SIZE).coerceAtMost(length)
            end = adjustEnd(message, offset, end)
            val segment = message.substring(offset, end)
            println(level, tag, segment)
            offset = end
        }
    }

    private fun getTag(recordInfo: RecordInfo): String {
        return if (recordInfo.isDispatchToFile) {
            recordInfo.bussType.toString()
        } else {
            recordInfo.tag ?: recordInfo.bussType.toString()
        }
    }

    private fun messageFormat(message: Any?): String {
        return if (message is String) {
             jsonFormatter.format(message)
        } else {
             // A null message becomes the text "null" through Kotlin's Any?.toString.
             message.toString()
        }
    }

    private fun println(level: Int, Tag: String, message: String) {
        Log.println(level, Tag, message)
    }

    companion object {
        private const val MAX_SHOW_SIZE = 4000
    }
}
