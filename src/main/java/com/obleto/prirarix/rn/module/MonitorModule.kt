/*
 * Exposes a React Native bridge module whose one JavaScript-callable method forwards a log type
 * and message to YjLog.rnLog under a fixed tag.
 */
package com.obleto.prirarix.rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.obleto.prirarix.log.YjLog

class MonitorModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun monitorLog(type: String, msg: String?) {
        // msg may arrive as null from JavaScript and is passed on unchanged.
        YjLog.rnLog(type, TAG, msg)
    }

    companion object {
        private const val TAG = "MonitorModule"
        const val MODULE_NAME = "MonitorModule"
    }
}
