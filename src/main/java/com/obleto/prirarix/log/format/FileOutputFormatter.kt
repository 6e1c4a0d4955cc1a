/*
 * Turns a RecordInfo into one log-file line. The message is rendered first: strings go through
 * JsonFormatter, throwables through ThrowableFormatter, and anything else through toString. Then
 * time, bussType and tag are each wrapped in 【】, followed by ": ", the message and the line
 * separator. Calls on one instance share a single builder.
 */
package com.obleto.prirarix.log.format

import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.extends_.toDateString
import com.obleto.prirarix.log.tools.UnmapTool

/**
 * 说明：日志文件输出的记录格式化器
 *
 */
class FileOutputFormatter : Formatter<RecordInfo> {
    private companion object {
        const val BRACKET_LEFT = '【'
        const val BRACKET_RIGHT = '】'
        const val SEPARATOR = ": "
        const val DATE_FORMAT = "yyyy/MM/dd HH:mm:ss SSS"
    }

    private val jsonFormatter: JsonFormatter by lazy {
        JsonFormatter()
    }

    /**
     * Reused by every format call and emptied in its finally block, so each call starts from an
     * empty buffer.
     */
    private val outputBuilder: StringBuilder by lazy {
        StringBuilder()
    }

    //异常格式化接口
    private val throwableFormatter: ThrowableFormatter by lazy {
        ThrowableFormatter("", "", "")
    }

    /**
     * A null message falls to the else branch and becomes "null" through Kotlin's Any?.toString().
     */
    private fun messageFormat(message: Any?): String {
        return when (message) {
            is String -> {
                jsonFormatter.format(message)
            }
            is Throwable -> {
                throwableFormatter.format(message)
            }
            else -> {
                message.toString()
            }
        }
    }

    /**
     * The output has the shape 【time】【bussType】【tag】: message, ending with the line separator, and
     * the time uses DATE_FORMAT.
     */
    override fun format(data: RecordInfo): String {
        try {
            val messageStr = messageFormat(data.message)
            outputBuilder.append(BRACKET_LEFT)
                    .append(data.time.toDateString(DATE_FORMAT))
                    .append(BRACKET_RIGHT)
                    .append(BRACKET_LEFT).append(data.bussType)
                    .append(BRACKET_RIGHT)
                    .append(BRACKET_LEFT).append(data.tag)
                    .append(BRACKET_RIGHT)

                    .append(SEPARATOR)
                    .append(messageStr)
                    .append(UnmapTool.getLineSeparator())

            // toString copies the text before the finally block clears the builder, so the
            // returned string keeps its content.
            return outputBuilder.toString()
        } finally {
            //释放占用内存空间数据，缩短缓存的生命周期
            outputBuilder.clear()
        }

    }
}
