/*
 * Models an app health record: a BaseInfo block whose app name, version, platform and device
 * fields fill themselves at construction, plus one Fps entry per page holding a list of timed
 * values.
 */
package com.prirarix.obleto.monitor

import android.os.Build
import androidx.annotation.Keep
import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.prirarix.yunjicore.utils.PhoneUtils

@Keep
class AppHealthInfo {
    //基本信息
    var baseInfo: BaseInfo = BaseInfo()
    var fps = arrayListOf<Fps>()

    @Keep
    class BaseInfo {
        var testName: String? = null
        var time: Long? = null
        var userId: String? = null
        // These defaults are read when each BaseInfo is constructed, so a record holds the values
        // current at that moment.
        var appName: String? = Cxt.getStr(R.string.app_name)
        var appVersion: String? = PhoneUtils.getAppVersionName(Cxt.get())
        var platform: String? = "Android"
        var phoneMode: String? = Build.MODEL
        var systemVersion: String? = Build.VERSION.RELEASE
    }

    @Keep
    data class Fps(var page: String, var pageKey: String) {
        var pageUrl: String? = null
        var values = arrayListOf<Values>()

        data class Values(val time: Long, val value: Double) {

        }
    }
}
