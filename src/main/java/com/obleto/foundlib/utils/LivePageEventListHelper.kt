/*
 * Times a page's load steps and writes one page-event record to the monitor store. A single lazily
 * built instance captures device, app and user identity, a start time and the gray-collect switch
 * at construction. markStep stamps named steps, reset restarts the clock, and report turns step1
 * (measured from the start) and step2 (measured from step1) into a StepBean and saves the record
 * as JSON. Steps are recorded only when the switch was on at construction, but report runs
 * regardless and sends an empty step bean when nothing was recorded.
 */
package com.obleto.foundlib.utils

import android.content.Context
import android.os.Build
import com.prirarix.utils.Cxt
import com.prirarix.utils.GrayPartUtils
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.NetworkUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.YJUniconDeviceID
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.VersionBo
import com.obleto.report.monitor.bean.PageEventListInfo
import com.obleto.report.monitor.db.MonitorDataManager
import com.obleto.report.monitor.utils.MonitorNetworkUtils
import java.util.LinkedHashMap

class LivePageEventListHelper private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): LivePageEventListHelper {
            return Holder.helperInstance
        }
    }

    /**
     * Holder's property is initialized on Holder's first access, so the helper is built on the
     * first getInstance call under JVM class-initialization locking.
     */
    object Holder {
        val helperInstance = LivePageEventListHelper()
    }

    private var reported = false
    private var defaultValue = "0"

    var context: Context? = null
    val osPlatform: String
    val osVersion: Int
    val appVersion: String
    val deviceId: String
    var shopId: String? = null
    var userId: String? = null
    val env: String
    /**
     * Ordered map from step name to wall-clock millis; it is cleared by reset and whenever step1
     * is recorded.
     */
    var stepTimes: LinkedHashMap<String, Long>

    val pageId: String
    /**
     * The instant that step1 is measured from; it is set at construction and again by reset.
     */
    private var reqTime: Long?

    private var grayEnabled: Boolean = false

    init {
        this.context = Cxt.get()
        this.osPlatform = "Android"
        this.osVersion = Build.VERSION.SDK_INT
        this.appVersion = PhoneUtils.getAppVersionName(context)
        this.deviceId = YJUniconDeviceID.generateUniqueDeviceId()
        // Guests have no shop or user id, so the device id serves as shopId and a newly generated
        // device id serves as userId.
        if (!Authentication.getInstance().isGuest) {
            this.shopId = Authentication.getInstance().shopId.toString() + ""
            this.userId = BoHelp.getInstance().user_Id.toString()
        } else {
            this.shopId = deviceId
            this.userId = YJUniconDeviceID.generateUniqueDeviceId()
        }
        this.env = if (Cxt.isDebug()) "test" else "release"
        this.stepTimes = LinkedHashMap(6)
        this.pageId = "80067"
        this.reqTime = System.currentTimeMillis()
        val versionInfo: VersionBo = YJPersonalizedPreference.getInstance().versionInfo
        // The switch is read once here, so later changes to it have no effect on this singleton.
        this.grayEnabled = GrayPartUtils.isGrayCollect(versionInfo.swApmSwitch)
    }

    private fun buildStepBean(): PageEventListInfo.StepBean {
        val bean = PageEventListInfo.StepBean()
        // With no steps recorded, the bean keeps its default field values.
        if (this.stepTimes.isEmpty()) {
            return bean
        }
        // Example: reqTime 1000, step1 1300 and step2 1750 give step1 = 300 and step2 = 450; a
        // missing step2 gives 0.
        bean.step1 = diffTime(stepTimes.get("step1"), this.reqTime)
        bean.step2 = diffTime(stepTimes.get("step2"), stepTimes.get("step1"))

        return bean
    }

    /* 步骤锁定 */
    fun markStep(stepIndex: String) {
        if (isDisabled()) {
            return
        }

        recordStep(stepIndex, System.currentTimeMillis())
    }

    /**
     * Not gated by the switch, unlike markStep, so it always clears the steps and restarts the
     * clock.
     */
    fun reset() {
        this.stepTimes.clear()
        this.reqTime = System.currentTimeMillis()
    }

    /* 步骤记录 */
    private fun recordStep(stepName: String, time: Long) {
        if (isDisabled()) {
            return
        }
        // Recording step1 begins a new run by dropping every earlier step; any other name
        // overwrites only its own entry.
        if ("step1" == stepName) {
            this.stepTimes.clear()
        }
        this.stepTimes.put(stepName, time)
    }

    /* 事件上报 */
    fun report() {
        // Neither the switch nor the presence of steps is checked here, so every call saves a
        // record.
        reported = true
        val bean = buildStepBean()
        val info = PageEventListInfo.Builder()
            .setoSPlatform(osPlatform)
            .setoSversion(osVersion)
            .setAppVerison(appVersion)
            .setNetwork((context?.let {
                MonitorNetworkUtils.getNetworkType(it).value()
            } ?: NetworkUtils.NetworkType.NETWORK_NO.value()))
            .setPageId(pageId)
            .setShopId(shopId)
            .setUserId(userId)
            .setDeviceId(deviceId)
            .setStep(bean)
            .setReqTime(this.reqTime?.toString() ?: "0")
            .setEnv(env)
            .build()
        val json = GsonUtils.toJson(info)
        YjLog.appInfoLog("LivePageEventListHelper", "eventMarkReport \n$json")
        // The record is logged and then saved to the monitor store.
        MonitorDataManager.savePageEvent(json)
    }

    /**
     * Returns next minus pre, with a null pre treated as 0 and a null next or a negative result
     * both giving 0; e.g. next 500 and pre 800 gives 0.
     */
    private fun diffTime(next: Long?, pre: Long?): Long {
        if (next == null) {
            return 0L
        }
        val subValue = next - (pre ?: 0L)
        return if (subValue < 0) {
            0L
        } else {
            subValue
        }
    }

    private fun isDisabled(): Boolean {
        return !grayEnabled
    }
}
