/*
 * isFilter returns true for records to skip, and lets every non-log event through so that print
 * can flush the open writer on it. For a log record, write picks the writer, makes sure the cache
 * folder exists and has room, asks the incrementer whether a new file is due and, if so, closes
 * the old file, cleans the folder and opens the new file before appending the formatted record.
 * The writer is the only state kept between calls, and replacing it closes the previous one.
 */
package com.obleto.prirarix.log.print.file

import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.extends_.getFileSize
import com.obleto.prirarix.log.format.FileOutputFormatter
import com.obleto.prirarix.log.print.Printer
import com.obleto.prirarix.log.print.file.clean.DefaultFileCleaner
import com.obleto.prirarix.log.print.file.increment.DefaultFileIncrementer
import com.obleto.prirarix.log.print.file.writer.DefaultFileWriter
import com.obleto.prirarix.log.print.file.writer.Writer
import java.io.File

/**
 * Writes each log record into the current log file of the cache folder, starting a new file
 * (and cleaning old ones) when the incrementer asks for it; flush and message events flush it.
 */
class FilePrinter : Printer {

    /**
     * Writer used by the last write; print flushes it for non-log events, and it is closed when
     * the configured writer changes.
     */
    private var writer: Writer? = null
    private val defaultWriter by lazy { DefaultFileWriter(null, null) }
    private val defaultIncrementer by lazy { DefaultFileIncrementer() }
    private val defaultCleaner by lazy { DefaultFileCleaner() }
    private val defaultFormatter by lazy { FileOutputFormatter() }

    override fun name(): String {
        return "FilePrinter"
    }

    /**
     * A log record reaches the file only when file writing is on and the app is in debug mode or
     * the online config switches log caching on.
     */
    override fun isFilter(recordInfo: RecordInfo): Boolean {
        if (recordInfo.eventType != RecordInfo.EVENT_LOG) {
            return false
        }
        // Without a debug config the record is skipped.
        val debugConfig = recordInfo.config?.debugConfig ?: return true
        // True, meaning skip, as soon as the record is not meant for a file, file writing is off,
        // or neither debug mode nor a logCacheSwitch of 1 allows it.
        return !recordInfo.isDispatchToFile || !debugConfig.isWriteFile
                || !(debugConfig.isDebug || recordInfo.config?.onlineConfig?.get()?.logCacheSwitch == 1)
    }

    override fun print(recordInfo: RecordInfo) {
        // A record without config is dropped, flush events included.
        val config = recordInfo.config ?: return
        if (recordInfo.eventType == RecordInfo.EVENT_LOG) {
            write(config, recordInfo)
        } else {
            writer?.flush()
        }
    }

    private fun currentWriter(config: ConfigWrapper): Writer {
        // The configured writer wins over the default; the default writer is shared by all records
        // of this printer.
        val configured = config.debugConfig.fileWriter ?: defaultWriter
        // The folder is only filled in when the writer has none, so a writer's own folder is kept.
        if (configured.cacheDir == null) {
            configured.cacheDir = config.debugConfig.cacheDir
        }
        // Identity, not equality: a different writer object closes the one in use.
        if (writer !== configured) {
            writer?.close()
            writer = configured
        }
        return configured
    }

    private fun write(config: ConfigWrapper, recordInfo: RecordInfo) {
        val writer = currentWriter(config)
        val dir = writer.cacheDir ?: return
        val dirFile = File(dir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val onlineConfig = config.onlineConfig.get()
        // Too little free disk space stops file logging.
        if (onlineConfig != null && dirFile.usableSpace / MB < onlineConfig.freeDiskSize) {
            return
        }
        val incrementer = config.debugConfig.fileIncrementer ?: defaultIncrementer
        if (incrementer.isCreateNewFile(config, writer)) {
            // No file name means the record is dropped and the current file stays as it was.
            val fileName = incrementer.generateFileName(config) ?: return
            writer.close()
            // Cleaning runs after the old file is closed and before the new one exists, so the
            // closed file can be deleted but not the new one.
            clean(config, dirFile)
            // If the new file cannot be opened the record is lost.
            if (!writer.open(File(dirFile, fileName))) {
                return
            }
        }
        // Covers a writer that was never opened when no new file is due.
        if (!writer.isOpened) {
            return
        }
        val formatter = config.debugConfig.fileOutputFormatter ?: defaultFormatter
        writer.append(formatter.format(recordInfo))
    }

    private fun clean(config: ConfigWrapper, dirFile: File) {
        // Without an online config no file is deleted.
        val onlineConfig = config.onlineConfig.get() ?: return
        val cleaner = config.debugConfig.fileCleaner ?: defaultCleaner
        dirFile.listFiles()?.forEach {
            if (it.isFile && cleaner.shouldClean(config, it)) {
                it.delete()
            }
        }
        // The hook gets the folder size left after deleting, in whole MB: 3.7 MB is passed as 3.
        cleaner.onCleanBefore(onlineConfig, dirFile, dirFile.getFileSize().toLong())
    }

    private companion object {
        const val MB = 1024.0 * 1024.0
    }
}
