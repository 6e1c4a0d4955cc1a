/*
 * Bridge module, reached from JavaScript as RNNavigationModule, that closes the current top
 * activity or reports whether notifications are enabled.
 */
package com.obleto.prirarix.rn.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.prirarix.yunjicore.utils.NotificationsUtils
import com.obleto.prirarix.base.util.ActivityManagers

class RNNavigationModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "RNNavigationModule"
    }

    /**
     * 返回到上一个页面
     */
    @ReactMethod
    fun back() {
        try {
            // When no top activity is tracked, the safe call skips finish; any exception is only
            // printed and never reaches JavaScript.
            ActivityManagers.getInstance().topActivity?.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @ReactMethod
    fun getNotificationSwitch(promise: Promise) {
        try {
            // The promise resolves to the Boolean returned by
            // NotificationsUtils.isNotificationEnabled.
            promise.resolve(NotificationsUtils.isNotificationEnabled())
        } catch (e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
        }
    }
}
