/*
 * A single logging entry point that maps each category of app, H5 or RN message to an Android
 * priority and hands it, with its business-type string, to one lazily created PrintManager. init
 * must be called first with the Application context. It optionally wraps the uncaught-exception
 * handler, opens the preferences store, applies the config and its printers, schedules
 * online-config refreshes and registers lifecycle callbacks. Upload, flush, debug switches and
 * config access all delegate to the same PrintManager, so they share the config set in init. The
 * trace calls write straight to logcat, and only while debug config is on.
 */
package com.obleto.prirarix.log

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.annotation.Keep

import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.config.YjLogConfig
import com.obleto.prirarix.log.config.online.ConfigTaskManager
import com.obleto.prirarix.log.config.online.OnlineConfig
import com.obleto.prirarix.log.core.ActivityLifecycleCallbacksWarpper
import com.obleto.prirarix.log.exception.UncaughtExceptionHandlerWrapper
import com.obleto.prirarix.log.print.PrintManager
import com.obleto.prirarix.log.print.Printer
import com.obleto.prirarix.log.print.file.upload.Uploader

@Keep
object YjLog {

    /**
     * Created on first use, and every method of this object shares this one instance.
     */
    private val printExecutor by lazy {
        PrintManager()
    }

    /**
     * Stays null until init runs.
     */
    internal var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun appErrTry(tag: String, message: Any?) {
        e(LogLevel.APP_ERR_TRY.type, tag, message)

    }

    @JvmStatic
    fun appErrWeb(tag: String, message: Any?) {
        e(LogLevel.APP_ERR_WEB.type, tag, message)
    }

    @JvmStatic
    fun appErrOther(tag: String, message: Any?) {
        e(LogLevel.APP_ERR_OTHER.type, tag, message)
    }

    @JvmStatic
    fun appNetError(tag: String, message: Any?) {
        e(LogLevel.APP_NET_ERR.type, tag, message)
    }

    /**
     * Performance records go out at VERBOSE, below the debug and info app categories.
     */
    @JvmStatic
    fun appNetPerformance(tag: String, message: Any?) {
        v(LogLevel.APP_NET_PERFORMANCE.type, tag, message)
    }

    @JvmStatic
    fun appNetInfo(tag: String, message: Any?) {
        i(LogLevel.APP_NET_INFO.type, tag, message)
    }

    @JvmStatic
    fun appDebugLog(tag: String, message: Any?) {
        d(LogLevel.APP_DEBUG_LOG.type, tag, message)
    }

    @JvmStatic
    fun appInfoLog(tag: String, message: Any?) {
        i(LogLevel.APP_INFO_LOG.type, tag, message)
    }

    @JvmStatic
    fun appInfoRule(tag: String, message: Any?) {
        i(LogLevel.APP_INFO_RULE.type, tag, message)
    }

    @JvmStatic
    fun appInfoJsApi(tag: String, message: Any?) {
        i(LogLevel.APP_INFO_JSAPI.type, tag, message)
    }

    @JvmStatic
    fun h5Log(logType: String, tag: String, message: Any?) {
        // The priority comes from matching the string. For example, "h5_error_vue" gives ERROR and
        // "h5_log_debug" gives DEBUG. Any other string, including "h5_network_notzero", falls to
        // VERBOSE, and logType is still kept as the business type.
        when (logType) {
            LogLevel.H5_ERR_ES.type, LogLevel.H5_ERR_JS.type, LogLevel.H5_NETWORK_ERROR.type -> {
                e(logType, tag, message)
            }
            LogLevel.H5_LOG_DEBUG.type -> {
                d(logType, tag, message)
            }
            LogLevel.H5_NETWORK_LOG.type, LogLevel.H5_PERFORMANCE_LOG.type -> {
                i(logType, tag, message)
            }
            else -> {
                v(logType, tag, message)
            }
        }
    }

    @JvmStatic
    fun rnLog(logType: String, tag: String, message: Any?) {
        when (logType) {
            // Unlike h5Log, the not-zero network category is logged at ERROR here.
            LogLevel.RN_LOG_ERROR.type, LogLevel.RN_NETWORK_NOTZERO.type, LogLevel.RN_NETWORK_ERROR.type -> {
                e(logType, tag, message)
            }
            LogLevel.RN_LOG_INFO.type, LogLevel.RN_NETWORK_INFO.type -> {
                i(logType, tag, message)
            }
            LogLevel.RN_LOG_DEBUG.type, LogLevel.RN_NETWORK_DEBUG.type -> {
                d(logType, tag, message)
            }
            else -> {
                v(logType, tag, message)
            }
        }
    }

    /**
     * This two-argument public d calls appDebugLog, which resolves to the private three-argument
     * d, so the call does not recurse. The same applies to e and i.
     */
    @JvmStatic
	fun d(tag: String, message: Any?) {
	    appDebugLog(tag, message)
    }

    @JvmStatic
	fun e(tag: String, message: Any?) {
	    appErrOther(tag, message)
    }

    @JvmStatic
	fun i(tag: String, message: Any?) {
	    appInfoLog(tag, message)
    }

    /**
     * Each private overload takes the business type first and differs only in the Android priority
     * constant it passes to println.
     */
    private fun v(bussType: String, tag: String, message: Any?) {
        println(Log.VERBOSE, bussType, tag, message)
    }

    private fun i(bussType: String, tag: String, message: Any?) {
        println(Log.INFO, bussType, tag, message)
    }

    private fun d(bussType: String, tag: String, message: Any?) {
        println(Log.DEBUG, bussType, tag, message)
    }

    private fun e(bussType: String, tag: String, message: Any?) {
        println(Log.ERROR, bussType, tag, message)
    }

    /**
     * This private four-argument println hides Kotlin's println inside this object.
     */
    private fun println(level: Int, bussType: String, tag: String, message: Any?) {
        printExecutor.print(level, bussType, tag, message)
    }

    internal fun sendMessage(message: Any? = null) {
        printExecutor.sendMessage(message)
    }

    internal fun checkWorkTask(printerCls: Class<*>, outTimeMillis: Long) {
        printExecutor.checkWorkTask(printerCls, outTimeMillis)
    }

    @JvmStatic
    fun obtainLogObj(bussType: String, tag: String, message: Any?): RecordInfo {
        // Fills the record with the shared config and the current time in milliseconds, then
        // returns it to the caller.
        val recordInfo = RecordInfo.obtain()
        recordInfo.bussType = bussType
        recordInfo.tag = tag
        recordInfo.message = message
        recordInfo.config = printExecutor.config
        recordInfo.time = System.currentTimeMillis()
        return recordInfo
    }

    @JvmStatic
	fun trace(message: Any?) {
        // The stack is read only while debug is on. Frame 0 is this method and frame 1 is its
        // caller. For example, a call from com.x.MainActivity.onCreate gets the tag
        // "MainActivity_onCreate".
        if (printExecutor.config.debugConfig.isDebug) {
            val throwable = Throwable()
            var tag = throwable.stackTrace[1].className.split(".").last()
            tag += "_" + throwable.stackTrace[1].methodName
            trace(tag, message)
        }
	}

	@JvmStatic
	fun trace(tag: String, message: Any?) {
        if (printExecutor.config.debugConfig.isDebug) {
            // Uses the fixed business type "logcat" at DEBUG and calls printToAndroid rather than
            // print.
            printExecutor.printToAndroid(Log.DEBUG, "logcat", tag, message)
        }
	}

    @JvmStatic
    @JvmOverloads
    fun uploadToService(context: Context, isSilentlyUpload: Boolean = true, uploadCondition: Uploader.Condition? = null, uploadUrl: String? = null, uniqueIdentity: String? = null, isCheckUseInfo: Boolean = false) {
        // The arguments are reordered for PrintManager. Passing any uploadCondition forces the
        // check-use-info flag to true, whatever isCheckUseInfo says.
        printExecutor.uploadToService(context, uploadUrl, uniqueIdentity, uploadCondition, isSilentlyUpload, if (uploadCondition != null) true else isCheckUseInfo)
    }

    @JvmStatic
    @JvmOverloads
    fun isCollectLog(identity: String? = null): Boolean {
        return printExecutor.isCollectLog(identity)
    }

    @JvmStatic
    fun flushLogInfo() {
        printExecutor.flush()
    }

    fun addPrinter(printer: Printer) {
        printExecutor.addPrinter(printer)
    }

    @JvmStatic
    fun setDebugSwitch(debug: Boolean) {
        printExecutor.setDebugSwitch(debug)
    }

    @JvmStatic
    fun getConfigWrapper(): ConfigWrapper {
        return printExecutor.config
    }

    var logLibraryDebug: Boolean = false


    val isDebugPropertySwitchOpen: Boolean
        @JvmStatic
        get() {
            try {
                // A missing property reads as "0". Only the exact value "1" counts as on.
                return "1" == System.getProperty("androidLogSwitch", "0")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

    @JvmStatic
    fun setDebugPropertySwitch(debug: Boolean) {
        try {
            // Writes the same process-wide property that isDebugPropertySwitchOpen reads, as "1"
            // or "0".
            System.setProperty("androidLogSwitch", if (debug) "1" else "0")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    internal fun setOnlineConfig(onlineConfig: OnlineConfig) {
        printExecutor.setOnlineConfig(onlineConfig)
    }

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, config: YjLogConfig, isWrapUncaughtException: Boolean = true) {
        // Any other context, such as an Activity, throws before any setup is done.
        if (context !is Application) {
            throw RuntimeException("It must be initialized in the onCreate method of the Application")
        }
        if (isWrapUncaughtException) {
            UncaughtExceptionHandlerWrapper.wrap()
        }

        // These preferences are private to the app and stored under the name "yjLogConfig".
        sharedPreferences = context.getSharedPreferences("yjLogConfig", Context.MODE_PRIVATE)
        // The debug config is applied before the config's printers are added.
        printExecutor.setDebugConfig(config)
        if (config.printers != null) {
            printExecutor.addPrinters(*config.printers!!.toTypedArray())
        }

        // If no online config is cached yet, 0 is passed as the request time; the config gives
        // minutes and the task takes seconds.
        ConfigTaskManager.timingUpdate(context, (getConfigWrapper().onlineConfig.get() as OnlineConfig?)?.logConfigRequestTime?.times(60L) ?: 0L)

        // Each init call registers another callback instance.
        context.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksWarpper())
    }
}
