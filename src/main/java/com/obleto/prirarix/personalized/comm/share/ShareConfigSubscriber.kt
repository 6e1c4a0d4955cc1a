/*
 * Handles the share-config response. When the response has a data object, it saves the whole
 * response JSON and that object's cloudSwitch value into AppPreference; otherwise it stores
 * nothing.
 */
package com.obleto.prirarix.personalized.comm.share

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference

import org.json.JSONObject

class ShareConfigSubscriber : BaseJsonSubscriber<String>() {
    override fun doNext(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            val dataObject = jsonObject.optJSONObject("data")
            if (dataObject != null) {
                YjLog.appInfoLog("SharePresenter", "doNext "+dataObject)
                // Stores the full response, not just data, so whoever reads it back must unwrap
                // data again.
                AppPreference.getInstance().setShareConfig(jsonObject.toString())
                val switchText:String = dataObject.optString("cloudSwitch", "0")
                // A missing cloudSwitch is stored as "0".
                AppPreference.getInstance().setCloudSwitch(switchText)
            }
        }
    }


    /**
     * On error this subscriber writes nothing to preferences.
     */
    override fun doNextError(errorCode: Int, errorMessage: String?) {}
}
