/*
 * Decides whether log files in a cache folder should be removed, either by age or because the
 * folder is too large. shouldClean ages one file by the date in its name against the online
 * config's valid time. onCleanBefore acts only once the folder size reaches the configured
 * maximum: it sorts the files by name date, deletes them in that order until the running size
 * falls below the maximum, then lists the folder again.
 */
package com.obleto.prirarix.log.print.file.clean

import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.config.online.OnlineConfig
import com.obleto.prirarix.log.extends_.getFileSize
import com.obleto.prirarix.log.extends_.splitFileNameInDate
import com.obleto.prirarix.log.tools.DateTool
import java.io.File
import java.util.Arrays

/**
 * 文件清理：
 * 1.文件过期清理
 * 2.空间不足清理
 */
class DefaultFileCleaner : Cleaner {
    /**
     * Created on first use without locking, and shared by the age check and the sort.
     */
    private val dateTool by lazy(LazyThreadSafetyMode.NONE) { DateTool() }

    override fun shouldClean(config: ConfigWrapper, targetFile: File): Boolean {
        val onlineConfig: OnlineConfig = config.onlineConfig.get()
        val fileDate = targetFile.splitFileNameInDate()
        val dateDiff = dateTool.calculateFewDay(fileDate)
        // A negative difference also counts as expired, and the bound is inclusive: with
        // logValidTime 7, a difference of 7 returns true.
        return dateDiff<0 || dateDiff >= onlineConfig.logValidTime
    }

    /**
     * 清理日志文件, 来判断缓存文件夹是否已经达到清理
     */
    override fun onCleanBefore(config: OnlineConfig, cacheDirFile: File, cacheDirSize: Long):Array<File>? {
        val maxFolderSize = config.maxLogFolderSize
        val targetFiles:Array<File>?
        val fileList: Array<File>?
        if (cacheDirSize >= maxFolderSize) {
            fileList = cacheDirFile.listFiles()
            if (fileList != null && !fileList.isEmpty()) {
                try {
                    sortAndDelete(fileList, cacheDirSize, config)
                } catch (e: Exception) {
                    // Errors are only printed, and the folder is still listed again below.
                    e.printStackTrace()
                }
            }
            // Listing again gives the caller only the files that survived; below the limit null is
            // returned instead.
            targetFiles = cacheDirFile.listFiles()
        } else  targetFiles = null
        return targetFiles
    }

    /**
     * 对日志文件进行排序和删除
     */
    private fun sortAndDelete(fileList: Array<File>, cacheDirSize: Long, config: OnlineConfig) {
        Arrays.sort(fileList) { file, file1 ->
            var compareCode = dateTool.compareTowDate(file!!.splitFileNameInDate(), file1!!.splitFileNameInDate())
            // -2: fall back to the files' last-modified times
            if (compareCode == -2) {
                val time: Long = file.lastModified()
                val time1: Long = file1.lastModified()
                if (time < time1) {
                    compareCode = -1
                } else if (time == time1) {
                    compareCode = 0
                } else {
                    compareCode = 1
                }
            }
            compareCode
        }
        var canSaveSize = cacheDirSize.toDouble()
        val maxFolderSize = config.maxLogFolderSize
        // Each deleted file is counted by its real size in MB, and the size is checked before
        // each deletion.
        for (file in fileList) {
            // With max 100 and size 120, deleting a 15 MB file leaves 105, still over, so a
            // following 10 MB file goes too, leaving 95 and stopping.
            if (canSaveSize < maxFolderSize) break
            val fileSize = file.getFileSize()
            if (file.delete())
                // A failed delete leaves the count unchanged and the loop moves on.
                canSaveSize -= fileSize
        }
    }

}
