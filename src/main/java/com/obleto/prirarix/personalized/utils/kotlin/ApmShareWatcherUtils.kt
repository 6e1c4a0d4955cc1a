/*
 * Records a sampled share of runtime errors. A lazily built singleton decides once, when it is
 * constructed, whether this process is in the 1/n sample, and caches the device, app and user
 * details. Each report method stamps the time and stores the message, key and type in shared
 * mutable fields, then calls markFail. markFail reads those fields into a PageResultInfo,
 * serializes it to JSON and inserts it through MonitorCrashDao. In unsampled processes every
 * report returns before touching any state.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import android.content.Context
import android.os.Build
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.YJUniconDeviceID
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.report.monitor.bean.PageResultInfo
import com.obleto.report.monitor.db.MonitorCrashDao
import java.util.Random
import kotlin.LazyThreadSafetyMode

/**
 * 帅选 1/n 的性能监控器
 */
class ApmShareWatcherUtils private constructor() {

    //用户id
    private val userId: String
    //是否被帅选中
    private val sampled: Boolean
    //接口错误
    private val interfaceErrorKey = "interface_error_share"
    //流程错误
    private val processErrorKey = "process_error_share"
    //业务逻辑错误
    private val codeErrorKey = "code_error_share"
    //其它错误
    private val otherErrorKey = "other_error_share"
    //接口错误
    private val interfaceErrorType = "201"
    //流程错误
    private val processErrorType = "202"
    //业务逻辑错误
    private val codeErrorType = "203"
    //其它错误
    private val otherErrorType = "204"
    //错误类型
    private var type = "1"
    //Context
    private val context: Context
    //操作系统类型
    private val osPlatform = "Android"
    //操作系统版本号
    private val osVersion: Int
    //app 版本号
    private val appVersion: String
    //环境 test 或 release
    private val buildEnv: String
    //获取设备号
    private val deviceId: String
    //错误发生时间
    private var startTime: Long = 0
    //错误信息对象标识
    private var errorKey: String? = null
    //错误信息对象
    private var errorMsg: String? = null

    /**
     * Runs once, on first access to instance, so every value set here, including the user ID and
     * the sampling decision, stays fixed for the process even if login state or versionInfo
     * changes later.
     */
    init {
        context = Cxt.get()
        osVersion = Build.VERSION.SDK_INT
        appVersion = PhoneUtils.getAppVersion()
        buildEnv = if (Cxt.isDebug()) "test" else "release"
        deviceId = YJUniconDeviceID.generateUniqueDeviceId()
        val authentication = Authentication.getInstance()
        // Signed-in users are tracked by their user ID; guests fall back to the device ID, so
        // userId and deviceId then hold the same value.
        userId = if(!authentication.isGuest()){
            BoHelp.getInstance().getUser_Id().toString() + ""
        }else{
            YJUniconDeviceID.generateUniqueDeviceId()
        }
        val vertionBo = YJPersonalizedPreference.getInstance().versionInfo

        // With n = swApmSwitch = 10, nextInt returns 0 to 9 and only 0 selects, a 1-in-10 chance.
        // An n of zero or less disables sampling, and the > 0 check runs first so nextInt never
        // receives a bound it would reject.
        sampled = vertionBo.swApmSwitch > 0 && Random().nextInt(vertionBo.swApmSwitch) == 0
    }

    /**
     * 接口错误
     */
    @Synchronized
    fun reportInterfaceError(thisActivityName:String?, interfaceError : ApmInterfaceError) {
        if (!sampled) return
        // startTime, errorMsg, errorKey and type are shared fields that markFail reads back, so
        // all four must be set before the call; @Synchronized keeps another report from
        // overwriting them midway.
        startTime = System.currentTimeMillis()
        // The url and response pair is serialized by Gson, which reads the private fields
        // directly.
        this.errorMsg = GsonUtils.toJson(interfaceError)
        errorKey = interfaceErrorKey
        type = interfaceErrorType
        markFail(thisActivityName)
    }

    /**
     * 流程错误
     */
    @Synchronized
    fun reportProcessError(thisActivityName:String?,errorMsg: String) {
        if (!sampled) return
        startTime = System.currentTimeMillis()
        this.errorMsg = errorMsg
        errorKey = processErrorKey
        type = processErrorType
        markFail(thisActivityName)
    }

    /**
     * 其它错误
     */
    @Synchronized
    fun reportOtherError(thisActivityName:String?,errorMsg: String) {
        if (!sampled) return
        startTime = System.currentTimeMillis()
        this.errorMsg = errorMsg
        errorKey = otherErrorKey
        type = otherErrorType
        markFail(thisActivityName)
    }

    /**
     * 保存错误日志
     */
    private fun markFail(thisActivityName:String?) {

        // Each call builds a fresh record from the cached device details plus the four fields the
        // calling report method just set.
        var pageResultInfo = PageResultInfo.Builder()
            .setoSPlatform(osPlatform)
            .setoSversion(osVersion)
            .setAppVerison(appVersion)
            .setExcTime(startTime)
            .setPageId(thisActivityName)
            .setUserId(userId)
            .setDeviceId(deviceId)
            .setType(type)
            .setMsg(errorMsg)
            .setErrorKey(errorKey)
            .setProblem("6")
            .build()
        val failInfo = GsonUtils.toJson(pageResultInfo)//转json
        KLog.d("ApmHomeHelper", "markFail \n$failInfo")
        // A new DAO is created for each failure, and the stored row is the JSON string rather than
        // the object.
        val monitorCrashDao = MonitorCrashDao()
        monitorCrashDao.insert(failInfo)
    }


    /**
     * 接口错误信息
     */
    class ApmInterfaceError(private val url: String, private val response:String)

    companion object{
        /**
         * Exposes a static getInstance() to Java callers; SYNCHRONIZED makes the constructor, and
         * with it the random draw, run once even under concurrent first access.
         */
        @JvmStatic
        val instance : ApmShareWatcherUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            ApmShareWatcherUtils()
        }

    }
}
