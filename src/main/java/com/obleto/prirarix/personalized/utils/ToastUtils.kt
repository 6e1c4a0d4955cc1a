/*
 * Shows error messages as a global toast, or as a confirm dialog on HarmonyOS at Android 9 or
 * higher. Whether the error code is appended depends on errorCodeToastSwitch in the stored version
 * info.
 */
package com.obleto.prirarix.personalized.utils

import android.app.Activity
import android.os.Build
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.RomUitls
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.R

/**
 *  Toast 实用工具类
 */
object ToastUtils {
    /**
     * 报错误Toast默认携带的错误码
     */
    @JvmStatic
    fun showErrorToast(errCode: Int, errMsg: String) {
        val builds = AppPreference.getInstance().versionInfo
        val isErrorToast = builds.errorCodeToastSwitch

        // Code -1000 never gets the suffix. For example, code 500 with the switch on shows
        // "msg--errorCode:500".
        CommonTools.showGlobalToastMessage(if (errCode != -1000 && isErrorToast) "$errMsg--errorCode:$errCode" else errMsg)
    }

    @JvmStatic
    fun showErrorToastWithActivity(activity: Activity,errCode: Int, errMsg: String) {
        val builds = AppPreference.getInstance().versionInfo
        val isErrorToast = builds.errorCodeToastSwitch
        var str = errMsg
        if (errCode != -1000 && isErrorToast) {
            str = "$str--errorCode:$errCode"
        }

        // Unlike showErrorToast, which always uses the global toast, this path goes through
        // showToast and may show a dialog.
        showToast(activity, str)
    }
    fun showToast(activity: Activity?, str: String) {
        if (RomUitls.isHarmonyOs() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//鸿蒙并且为安卓9.0及以上才用弹框提示
            //使用dialog提示
            YJDialog(activity!!).setConfirmText(R.string.confirm).setContentText(str).showWithStyle(YJDialog.Style.Style1)
        } else {
            CommonTools.showGlobalToastMessage(str)
        }
    }
}
