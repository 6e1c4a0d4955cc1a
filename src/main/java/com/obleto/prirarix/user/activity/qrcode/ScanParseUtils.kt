/*
 * Recognizes the home scan preview link and acts on it. It caches the previewTime query parameter,
 * posts a HomeNativeTabChange event with it, and closes the activity it holds.
 */
package com.obleto.prirarix.user.activity.qrcode

import android.app.Activity
import android.net.Uri
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.eventbusbo.HomeNativeTabChange
import org.greenrobot.eventbus.EventBus

/**
 * 扫一扫跳转
 */
class ScanParseUtils(mActivity: Activity) {
    var activity: Activity = mActivity


    fun handleHomeScanPreview(url: String?): Boolean {
        // Null or empty input is not handled and yields false.
        if (url.isNullOrEmpty()) {
            return false
        }

        var mUrl = Uri.parse(url)
        // Any link with this prefix returns true even when previewTime is missing, so the caller
        // sees it as handled though nothing happens.
        if (url.startsWith("obleto://innersApp/homeScanPreview")) {
            val previewTime = mUrl.getQueryParameter("previewTime")
            if (previewTime.isNotEmpty()) {

                // 缓存urlH标识
                BaseYJConstants.cachedUrlH = previewTime
                EventBus.getDefault().post(HomeNativeTabChange(previewTime!!))
                activity.finish()
            }

            return true
        }
        return false
    }
}
