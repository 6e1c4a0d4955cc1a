/*
 * Lets JavaScript read values from the YJPersonalizedPreference store through a module named
 * LocalStorageModule. Both readers query the store with sentinel defaults and treat a returned
 * sentinel as "not stored as this type". getLocalValue answers for one key, either reading it as a
 * named type or probing string, long, int and then float. getLocalValues builds one map over many
 * keys, probing long, int, float and then string. Only the overloads marked @ReactMethod are
 * callable from JavaScript, and the two-argument ones pass a null type.
 */
package com.obleto.prirarix.rn.module

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.base.db.BaseYJPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference

/**
 * Module which give RN the capability to get SharePreference values.
 */
class LocalStorageModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "LocalStorageModule"
    }

    /**
     * get single value of local storage.
     * @param key KEY of STORE
     * @param promise promise
     */
    fun getLocalValue(key: String, promise: Promise) {
        getLocalValue(key, null, promise)
    }

    /**
     * get single value of local storage.
     */
    @ReactMethod
    fun getLocalValue(key: String, type: String?, promise: Promise) {
        val bp: BaseYJPreference = YJPersonalizedPreference.getInstance()
        // Type names match case-insensitively; an unknown name such as "bool" reads the key
        // through bp.get.
        if (type.isNotEmpty()) when {
            // With a named type a missing key yields that type's default: 0L, 0 or 0.0f.
            type.equals("long", ignoreCase = true) -> promise.resolve(
                bp.getLong(
                    key,
                    0L
                )
            )
            type.equals("int", ignoreCase = true) -> promise.resolve(bp.getInt(key, 0))
            type.equals("float", ignoreCase = true) -> promise.resolve(
                bp.getFloat(
                    key,
                    0.0f
                )
            )
            // "double" is read from float storage and widened, so a stored 0.1f arrives as about
            // 0.10000000149.
            type.equals("double", ignoreCase = true) -> promise.resolve(
                bp.getFloat(
                    key,
                    0.0f
                ).toDouble()
            )
            else -> promise.resolve(bp.get(key, ""))
        } else {
            // A stored string that literally equals "nonValue" is taken as absent, and probing
            // continues with long.
            var value: Any? = bp.get(key, "nonValue")
            if (value != "nonValue") {
                promise.resolve(value)
            } else {
                // A stored long equal to Long.MIN_VALUE cannot be told apart from a missing one
                // and falls through to the int probe.
                value = bp.getLong(key, Long.MIN_VALUE)
                if (value != Long.MIN_VALUE) {
                    // Sent as a double; values beyond 2^53 lose precision.
                    promise.resolve(value.toDouble())
                } else {
                    value = bp.getInt(key, Int.MIN_VALUE)
                    if (value != Int.MIN_VALUE) {
                        promise.resolve(value)
                    } else {
                        // Float.MIN_VALUE is the smallest positive float, not the most negative;
                        // if every probe returns its sentinel, null is resolved.
                        value = bp.getFloat(key, Float.MIN_VALUE)
                        if (value != Float.MIN_VALUE) {
                            promise.resolve(value.toDouble())
                        } else promise.resolve(null)
                    }
                }
            }
        }
    }

    /**
     * get multi values of local storage.
     * @param keys List of key.
     * @param promise promise
     */
    fun getLocalValues(keys: ReadableArray, promise: Promise) {
        getLocalValues(keys, null, promise)
    }

    /**
     * get multi values of local storage.
     */
    @ReactMethod
    fun getLocalValues(keys: ReadableArray, type: String?, promise: Promise) {
        // Every key goes into this one map, which is resolved once after the loop.
        val map = Arguments.createMap()
        val bp: BaseYJPreference = YJPersonalizedPreference.getInstance()
        var value: Any
        var key: String?
        keys.run {
            // Null entries in keys are skipped by key?.run and leave no map entry.
            for (i in 0 until size()) {
                key = getString(i)
                key?.run {
                    // Longs are sent as strings, so 9007199254740993 arrives exactly as
                    // "9007199254740993" where a double would round it.
                    value = bp.getLong(this, Long.MIN_VALUE)
                    if (value != Long.MIN_VALUE) {
                        map.putString(this, value.toString())
                        // return@run leaves only the per-key lambda, so the loop moves on to the
                        // next key.
                        return@run
                    }

                    value = bp.getInt(this, Int.MIN_VALUE)
                    if (value != Int.MIN_VALUE) {
                        map.putInt(this, value as Int)
                        return@run
                    }

                    value = bp.getFloat(this, Float.MIN_VALUE)
                    if (value != Float.MIN_VALUE) {
                        map.putDouble(this, (value as Float).toDouble())
                        return@run
                    }

                    // Strings are probed last, so a key that an earlier probe accepts never gets
                    // here; a key that no probe matches is stored as null.
                    value = bp.get(this, "nonValue")
                    if (value as String != "nonValue") {
                        map.putString(this, value as String)
                    } else {
                        map.putNull(this)
                    }
                }
            }
        }
        promise.resolve(map)
    }
}
