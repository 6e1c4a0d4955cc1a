/*
 * Handles the switched-channel config response like ShareConfigSubscriber, but saves the full JSON
 * through setSwitchShareConfig. Responses without a data object are ignored.
 */
package com.obleto.prirarix.personalized.comm.share

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference

import org.json.JSONObject

class SwitchShareConfigSubscriber : BaseJsonSubscriber<String>() {
    override fun doNext(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            val dataObject = jsonObject.optJSONObject("data")
            if (dataObject != null) {
                YjLog.appInfoLog("SharePresenter", "doNext "+dataObject)
                AppPreference.getInstance().setSwitchShareConfig(jsonObject.toString())
                // Overwrites any cloudSwitch written by the other subscriber, so whichever
                // response arrives last decides it; a missing value becomes "0".
                val switchText:String = dataObject.optString("cloudSwitch", "0")
                AppPreference.getInstance().setCloudSwitch(switchText)
            }
        }
    }


    /**
     * Failures are dropped without writing anything.
     */
    override fun doNextError(errorCode: Int, errorMessage: String?) {}
}
