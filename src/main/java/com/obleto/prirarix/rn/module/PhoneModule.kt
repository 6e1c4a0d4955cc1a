/*
 * Registers a bridge module under the JavaScript name RNPhoneModule that exposes no callable
 * methods.
 */
package com.obleto.prirarix.rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class PhoneModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RNPhoneModule"
    }
}
