/*
 * Writes live-page result and error records to the monitor store, but only from a sampled share of
 * app instances. The singleton decides once, at creation, whether this process is sampled, using
 * the server's swApmSwitch as one-in-N odds. Both report methods return early when the process is
 * not sampled. Otherwise they serialize the payload, build a PageResultInfo with the current time
 * and the fixed page id, log it and save it. The two methods differ only in payload type, and
 * reportWrapResult accepts a null payload.
 */
package com.obleto.foundlib.utils

import com.prirarix.utils.GsonUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.VersionBo
import com.obleto.live.utils.apm.LiveApmConstant
import com.obleto.live.utils.apm.LiveApmResultBo
import com.obleto.live.utils.apm.LiveApmResultWrapBo
import com.obleto.report.monitor.bean.PageResultInfo
import com.obleto.report.monitor.db.MonitorDataManager
import java.util.Random

class LivePageResultUtils private constructor() {
    companion object {
        @Volatile
        private var INSTANCE: LivePageResultUtils? = null

        @JvmStatic
        fun getInstance(): LivePageResultUtils {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads from each building one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LivePageResultUtils().apply {
                    INSTANCE = this
                }
            }
        }
    }

    var sampled: Boolean = false

    init {
        val versionInfo: VersionBo = YJPersonalizedPreference.getInstance().versionInfo
        val swApmSwitch = versionInfo.swApmSwitch
        // A switch of N > 0 samples with probability 1/N, so 10 gives a 10% chance, while 0 or a
        // negative value disables reporting; because the draw happens once, a process reports
        // either all results or none.
        this.sampled = swApmSwitch > 0 && Random().nextInt(swApmSwitch) == 0
    }

    fun reportResult(@LiveApmConstant.ErrorKey errorKey: String, type: String, msg: LiveApmResultBo) {
        if (!sampled) {
            return
        }
        val info = PageResultInfo.Builder()
            .setExcTime(System.currentTimeMillis())
            .setPageId("80067")
            .setType(type)
            .setErrorKey(errorKey)
            .setMsg(GsonUtils.toJson(msg))
            .build()
        val json = GsonUtils.toJson(info)
        YjLog.appInfoLog("LivePageResultUtils", "json=$json")
        MonitorDataManager.savePageResult(json)
    }

    fun reportWrapResult(@LiveApmConstant.ErrorKey errorKey: String, type: String, msg: LiveApmResultWrapBo?) {
        if (!sampled) {
            return
        }
        val info = PageResultInfo.Builder()
            .setExcTime(System.currentTimeMillis())
            .setPageId("80067")
            .setType(type)
            .setErrorKey(errorKey)
            .setMsg(GsonUtils.toJson(msg))
            .build()
        val json = GsonUtils.toJson(info)
        YjLog.appInfoLog("LivePageResultUtils", "json=$json")
        MonitorDataManager.savePageResult(json)
    }
}
