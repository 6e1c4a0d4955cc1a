/*
 * Collects home-page performance data, meaning step timestamps, the order of steps and distinct
 * exceptions, in one process-wide instance. The constructor reads the user identity, build
 * environment and two switch flags once. Every record method first checks isDisabled, so nothing
 * is collected unless the switch is on and the helper is neither paused nor blocked. start()
 * begins a fresh measurement by resetting the start time and clearing all three collections.
 */
package com.obleto.prirarix.item.utils.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.prirarix.utils.Cxt
import com.prirarix.utils.GrayPartUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.YJUniconDeviceID
import com.obleto.prirarix.item.bo.apm.HomeException
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.prirarix.personalized.utils.GrayUtils
import kotlin.jvm.JvmStatic

class ApmHomeHelper private constructor() {

    /**
     * The Holder object is initialized on the first getInstance call, so the constructor and its
     * preference and auth reads run then, once per process.
     */
    private object Holder {
        @SuppressLint("StaticFieldLeak")
        private val instance = ApmHomeHelper()
        fun getInstance() = instance
    }

    private var paused = false
    private var currentPage = "0"
    private var context: Context = Cxt.get()
    private val platform="Android"
    private val sdkVersion = Build.VERSION.SDK_INT
    private val appVersion: String = PhoneUtils.getAppVersion()
    private val deviceId: String = YJUniconDeviceID.generateUniqueDeviceId()
    private var userId = ""
    private var accountId = ""
    private val environment:String
    //功能id
    private  val moduleId: String = "10001"

    /**
     * 埋点收集byid
     */
    private var stepTimes = LinkedHashMap<String, Long>(6)
    /**
     * Keeps each step name once, in the order it was first seen.
     */
    private var stepIndexes = ArrayList<String>()
    private var exceptions = ArrayList<HomeException>()

    /**
     * apm监控开关
     */
    private var apmEnabled:Boolean = false

    private var blocked=false

    /**
     * Set when the instance is built and reset by every start() call.
     */
    private var startTime: Long? = System.currentTimeMillis()

    /**
     * The first timestamp for a step wins until start() clears the map. For example, marking "a"
     * at 100 and again at 250 leaves stepTimes["a"] at 100.
     */
    private fun recordStepTime(step: String, time: Long) {
        if (isDisabled()) return
        if (!stepTimes.containsKey(step)) {
            stepTimes[step] = time
        }
    }

    fun recordStep(stepIndex: String, exception: HomeException?) {
        if (isDisabled()) return
        // 确保所有运行的 step 都被记录。
        if (!stepIndexes.contains(stepIndex))  stepIndexes.add(stepIndex)
        // 确保所有的 exception 都被记录。
        if (exception != null && !exceptions.contains(exception)) {
            exceptions.add(exception)
        }
    }

    fun markStep(stepIndex: String){
        if (isDisabled()) return
        recordStepTime(stepIndex, System.currentTimeMillis())
        recordStep(stepIndex, null)
    }

    /**
     * The property initializers above run before this block, so deviceId is already set when a
     * guest's userId is taken from it.
     */
    init {
            val authentication = Authentication.getInstance()
            if (!authentication.isGuest()) {
                val userBo = Authentication.getInstance().getConsumerId()
                this.userId = "$userBo"
                this.accountId = BoHelp.getInstance().getUser_Id().toString()
            } else {
                this.userId = deviceId
                this.accountId = YJUniconDeviceID.generateUniqueDeviceId()
            }

            environment = if (Cxt.isDebug()) "test" else "release"

            val versionInfo = YJPersonalizedPreference.getInstance().versionInfo
            // Both flags are read only here, so a later change in preferences does not reach the
            // existing instance.
            apmEnabled = GrayPartUtils.isGrayCollect(versionInfo.swApmSwitch)
            blocked = GrayUtils.getInstance().isApmBlocked()

    }

    fun recordRequestTime(url:String,time:Long){
        if (isDisabled()) return
    }

    fun recordRequestError(url:String,code:Int,errorMsg:String,time:Long){
        if (isDisabled()) return
    }

    fun recordError(url:String,errorMsg:String){
        if (isDisabled()) return
    }

    /**
     * Any one of the three conditions disables all recording.
     */
    private fun isDisabled() :Boolean{
        return !apmEnabled || paused || blocked
    }

    companion object {
        @JvmStatic fun getInstance():ApmHomeHelper{
            return Holder.getInstance()
        }
    }

    /** Starts a new measurement of the home page: the steps and errors recorded so far are dropped. */
    fun start() {
        startTime = System.currentTimeMillis()
        stepTimes.clear()
        stepIndexes.clear()
        exceptions.clear()
    }
}
