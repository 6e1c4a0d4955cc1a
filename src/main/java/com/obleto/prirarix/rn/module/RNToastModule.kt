/*
 * Bridge module registered as RNToastModule that lets JavaScript show a toast message through
 * CommonTools.
 */
package com.obleto.prirarix.rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools

class RNToastModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "RNToastModule"
    }

    @ReactMethod
    fun rnToast(msg: String) {
        try {
            // Uses the context from Cxt.get() rather than the React context; exceptions are
            // printed and not reported back to JavaScript.
            CommonTools.showToastMessage(Cxt.get(), msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
