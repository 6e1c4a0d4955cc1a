/*
 * Turns log calls into records and hands them to a worker pool of registered printers, and starts
 * uploads when the online switch allows. Collection is allowed by the debug flag or by a
 * gray-scale range from the online config. Construction registers the file printer, plus the
 * Android printer in debug, and config combines a default YjLogConfig with the current online
 * config in an AtomicReference that setters replace at runtime. print and printToAndroid check
 * isCollectLog before executing a record, while flush and sendMessage always execute. isCollectLog
 * keeps its cached range and result in two fields shared across calls.
 */
package com.obleto.prirarix.log.print

import android.content.Context

import androidx.annotation.Keep

import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.config.YjLogConfig
import com.obleto.prirarix.log.config.online.OnlineConfig
import com.obleto.prirarix.log.core.WorkPoolExecutor
import com.obleto.prirarix.log.print.file.FilePrinter
import com.obleto.prirarix.log.print.file.upload.UploadHandler
import com.obleto.prirarix.log.print.file.upload.Uploader
import com.obleto.prirarix.log.print.other.AndroidPrinter

import java.util.concurrent.atomic.AtomicReference

/**
 * <pre>
 *   desc   : 打印管理器
 * </pre>
 */
@Keep
class PrintManager {

    //region 配置
    val config by lazy { ConfigWrapper(YjLogConfig(), AtomicReference(OnlineConfig.getOnlineConfig())) }

    /**
     * The first access is from init through addPrinters, so the executor is created during
     * construction.
     */
    private val printExecutor by lazy { WorkPoolExecutor() }
    private val uploadHandler by lazy { UploadHandler() }

    /**
     * Reading config here forces its lazy creation, including the online config lookup. The debug
     * check runs once, so switching debug on later does not add the Android printer.
     */
    init {
        val printers = mutableListOf<Class<*>>(FilePrinter::class.java)
        if (config.debugConfig.isDebug || YjLog.isDebugPropertySwitchOpen) {
            printers.add(AndroidPrinter::class.java)
        }
        addPrinters(*printers.toTypedArray())
    }

    //endregion

    private var lastCollectGrayScale = false
    /**
     * Both start null, so while the online range stays null nothing is parsed and the result stays
     * false.
     */
    private var mLogCollectGrayScale: String? = null

    fun isCollectLog(identity: String? = null): Boolean {
        try {
            // Debug returns before the identity or range is looked at.
            if (config.debugConfig.isDebug) {
                return true
            }

            // The argument wins, then the uploader's grayIdentity, then an empty string.
            val grayIdentity = identity
                    ?: config.debugConfig.fileUploader?.uploadInfo?.grayIdentity
                    ?: ""

            // The range is reparsed only when this string changes or its last parse failed, so
            // later calls with another identity get the cached result.
            val logCollectGrayScale = config.onlineConfig.get()?.logCollectGrayScale
            if (mLogCollectGrayScale != logCollectGrayScale) {
                // "10-30" gives ["10","30"]. A string without "-" gives one element and turns
                // collection off, and parts after the second are ignored.
                val ids = logCollectGrayScale?.split("-")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (ids != null && ids.size > 1) {
                    val begin = Integer.parseInt(ids[0])
                    val end = Integer.parseInt(ids[1])

                    // Only the last two digits count: identity "1234567" gives 67, outside 10-30,
                    // so no collection. An empty or non-numeric identity throws and the previous
                    // value is returned.
                    val lastId = if (grayIdentity.length > 2) {
                        grayIdentity.substring(grayIdentity.length - 2, grayIdentity.length).toInt()
                    } else {
                        grayIdentity.toInt()
                    }

                    // Both ends are inclusive: with 10-30, identities ending in 10 or 30 are
                    // collected.
                    lastCollectGrayScale = begin <= lastId && end >= lastId
                } else {
                    lastCollectGrayScale = false
                }
                // Stored after parsing, so a parse failure keeps the previous result and the next
                // call parses again.
                mLogCollectGrayScale = logCollectGrayScale
            }

            return lastCollectGrayScale
        } catch (e: Exception) {
            // reported through the TryCatchAspect exception-handler advice
        }
        // This is reached only after an exception, with the previous result.
        return lastCollectGrayScale
    }

    /**
     * Time is stamped when the call is made, not when a printer handles the record.
     */
    private fun getRecord(level: Int, bussType: String?, tag: String?, message: Any?): RecordInfo {
        return RecordInfo.obtain().apply {
            this.level = level
            this.bussType = bussType
            this.tag = tag
            this.message = message
            this.config = this@PrintManager.config
            this.time = System.currentTimeMillis()
        }
    }

    fun setOnlineConfig(onlineConfig: OnlineConfig) {
        // The next isCollectLog sees a different range string and reparses it.
        config.onlineConfig.set(onlineConfig)
    }

    fun setDebugConfig(debugConfig: YjLogConfig) {
        // This replaces the whole debug config. Printers already registered in init stay as they
        // are.
        config.debugConfig = debugConfig
    }

    fun setDebugSwitch(debug: Boolean) {
        config.debugConfig.isDebug = debug
    }

    fun addPrinter(printer: Printer) {
        printExecutor.addPrinter(printer)
    }

    fun addPrinters(vararg clsPrinter: Class<*>) {
        clsPrinter.forEach { printerCls ->
            printExecutor.registerPrinter(printerCls)
        }
    }

    fun checkWorkTask(printerCls: Class<*>, outTimeMillis: Long) {
        printExecutor.checkWorkerTask(printerCls, outTimeMillis)
    }

    fun flush() {
        val record = RecordInfo.obtain().apply {
            // flush event
            this.eventType = 3
            this.config = this@PrintManager.config
        }
        // Flush records skip the isCollectLog check.
        printExecutor.execute(record)
    }

    fun sendMessage(message: Any?) {
        val record = RecordInfo.obtain().apply {
            // message event
            this.eventType = 2
            this.message = message
            this.config = this@PrintManager.config
        }
        printExecutor.execute(record)
    }

    fun print(level: Int, bussType: String?, tag: String?, message: Any?) {
        try {
            if (!isCollectLog()) {
                return
            }
            printExecutor.execute(getRecord(level, bussType, tag, message))
        } catch (e: Exception) {
            // reported through the TryCatchAspect exception-handler advice
        }
    }

    fun printFormat(level: Int, bussType: String?, tag: String?, format: String?, vararg messages: Any) {
        // A null or empty format concatenates the messages: ("a", 1) gives "a1". A format that
        // does not match the arguments throws here, outside print's try.
        val msg = if (format.isNullOrEmpty()) {
            messages.joinToString(separator = "")
        } else {
            String.format(format, *messages)
        }
        print(level, bussType, tag, msg)
    }

    fun printToAndroid(level: Int, bussType: String?, tag: String?, message: Any?) {
        try {
            if (!isCollectLog()) {
                return
            }
            val record = getRecord(level, bussType, tag, message)
            // The record still goes through the same executor, only marked as not for file
            // dispatch.
            record.isDispatchToFile = false
            printExecutor.execute(record)
        } catch (e: Exception) {
            // reported through the TryCatchAspect exception-handler advice
        }
    }

    fun uploadToService(context: Context, uploadUrl: String?, uniqueIdentity: String?,
                        uploadCondition: Uploader.Condition?, isSilentlyUpload: Boolean,
                        isCheckUseInfo: Boolean) {
        // Elvis binds tighter than ==, so this reads (logUploadSwitch ?: 0) == 1. A missing online
        // config or switch gives 0 and no upload.
        val switch = if (config.onlineConfig.get()?.logUploadSwitch
                        ?: 0 == 1) 1 else 0
        if (switch != 1) {
            return
        }

        // The handler is created on the first upload that passes the switch.
        uploadHandler.startUpload(context, config, uploadUrl, uniqueIdentity,
                uploadCondition, isSilentlyUpload, isCheckUseInfo)
    }
}
