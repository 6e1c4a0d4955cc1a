/*
 * Decides when writing must move to a new file, and names that file from the configured prefix and
 * the current date. The wrapped condition is asked first. Otherwise an open file rolls over on a
 * new day or at the size limit. With no open file, the last log file the writer reports is checked
 * and reopened if it is still usable. The date tool and name builder are created on first use and
 * reused.
 */
package com.obleto.prirarix.log.print.file.increment

import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.config.online.OnlineConfig
import com.obleto.prirarix.log.extends_.getFileSize
import com.obleto.prirarix.log.extends_.splitFileNameInDate
import com.obleto.prirarix.log.print.file.writer.Writer
import com.obleto.prirarix.log.tools.DateTool
import java.io.File

/**
 * **************************
 * @功能描述 : 默认的文件递进器
 * **************************
 */
internal class DefaultFileIncrementer @JvmOverloads constructor(condition: Condition? = null) : ConditionDecorator(condition) {

    override fun isCreateNewFile(config: ConfigWrapper?, writer: Writer): Boolean {
        // A true from the wrapped condition skips the own checks, including any reopen attempt.
        return super.isCreateNewFile(config, writer) || executeIncrementConditions(config, writer)
    }

    override fun generateFileName(config: ConfigWrapper?): String? {
        val cacheFilePrefixName = config?.debugConfig?.cacheFilePrefixName ?: return null
        return with(fileNameBuilder) {
            // The builder is reused, so it is cleared first; prefix "app" gives "app_<formatted
            // date>.txt".
            clear()
            append(cacheFilePrefixName).append(Incrementer.SEPARATOR)
                    .append(formatDate)
                    .append(Incrementer.FILE_SUFFIX_NAME)
        }.toString()
    }

    private fun executeIncrementConditions(config: ConfigWrapper?, writer: Writer): Boolean {
        val fileName = writer.openedFileName
        val opened = writer.isOpened
        // Without online config a new file is needed only when none is open.
        val logConfig = config?.onlineConfig?.get() ?: return !opened
        return if (!fileName.isNullOrEmpty() && opened) {
            val time = writer.openedFile.splitFileNameInDate()
            // Rolls over when the file's date is not today or its size has reached maxLogFileSize.
            !dateTool.calculateTwoDateSameDay(time) || writer.openedFile.getFileSize() >= logConfig.maxLogFileSize
        } else {
            checkLastFileSpace(logConfig, writer)
        }
    }

    /**
     * 写入之前检测一次上一个存在的文件的空间的利用程度，用文件名（时间）来判断
     */
    private fun checkLastFileSpace(config: OnlineConfig, writer: Writer): Boolean {
        val lastFilePath = writer.getLastLogFileName(writer.cacheDir) ?: return true //不存在任何满足条件的文件，都应该创建
        val lastFile = File(lastFilePath)
        if (lastFile.exists()) {
            //1.判断空间是否达到上限
            if (lastFile.getFileSize() >= config.maxLogFileSize) return true
            //2.判断是否跨越一天
            val time = lastFile.splitFileNameInDate()
            // Only a same-day file under the limit is reused, and only if it opens.
            return !dateTool.calculateTwoDateSameDay(time) || !writer.open(lastFile)  //无法打开
        }
        return true//上次的文件最终被删除的话，返回true重新生成新的文件
    }

    private val formatDate: String
        get() = dateTool.format(System.currentTimeMillis())

    private val dateTool: DateTool by lazy(mode = LazyThreadSafetyMode.NONE) { DateTool() }
    private val fileNameBuilder: StringBuilder by lazy(mode = LazyThreadSafetyMode.NONE) { StringBuilder() }
}
