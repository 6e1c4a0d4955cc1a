/*
 * Holds one white-screen time for a user and environment; the defaults fill in the platform, page
 * id, UTC timestamp, device model and OS release when each instance is created.
 */
package com.prirarix.obleto.monitor

import android.os.Build
import androidx.annotation.Keep
import com.prirarix.yunjicore.utils.DateUtils
import com.obleto.report.user.MUserManagers

@Keep
data class ViewLoadInfo(
    val userId: String,
    val whitescreen: Long,
    val env: String,
    val application: String = "android",
    val pageid: Int = 10041,
    val eventTime: String = DateUtils.getUtcIsoTimestamp(),
    val appIdForH5: String = MUserManagers.reportDate,
    val mobile: String = Build.MODEL,
    val mobileSystem: String = Build.VERSION.RELEASE
)
