/*
 * Decides whether the app's first activity counts as preloaded, based on the SDK level and a fixed
 * list of device models.
 */
package com.obleto.prirarix.rn.utils

import android.os.Build

class FastLoadEngine {

    /**
     * 低级机型
     */
    private fun lowPerformanceDevice(): Boolean {
        // Returns true only when Build.MODEL is a listed key and the SDK is O (26) or P (28); for
        // example, VTR-AL00 on SDK 28 gives true.
        val unsupported = mutableMapOf<String, MutableList<Int>>()
        val list = mutableListOf<Int>(Build.VERSION_CODES.O, Build.VERSION_CODES.P)
        unsupported["KNT-AL20"] = list
        unsupported["LRA-AL00"] = list
        unsupported["PRA-AL00X"] = list
        unsupported["VTR-AL00"] = list
        unsupported["JKM-AL00B"] = list
        var support = false
        if (unsupported.containsKey(Build.MODEL) &&
            unsupported[Build.MODEL]!!.contains(Build.VERSION.SDK_INT)
        ) {
            support = true
        }
        return support
    }

    /**
     * @return 当前app的首个 activity 是否是预加载的 activity
     */
    fun isFirstActivityPreInit(): Boolean {
        // Below O the result is always false; from O up, a listed model on SDK 26 gives false, and
        // an unlisted model on SDK 29 gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        return !lowPerformanceDevice()
    }
}
