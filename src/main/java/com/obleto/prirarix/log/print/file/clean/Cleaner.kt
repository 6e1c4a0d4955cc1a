package com.obleto.prirarix.log.print.file.clean

import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.config.online.OnlineConfig
import java.io.File

/**
 * Decides which log files are removed when the file printer starts a new file.
 */
interface Cleaner {

    /**
     * True when one log file is out of date and is deleted.
     */
    fun shouldClean(config: ConfigWrapper, targetFile: File): Boolean

    /**
     * Called with the cache folder and its size in MB; frees space when the folder is over its
     * limit and returns the files that are left, or null when nothing had to go.
     */
    fun onCleanBefore(config: OnlineConfig, cacheDirFile: File, cacheDirSize: Long): Array<File>?
}
