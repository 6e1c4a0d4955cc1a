/*
 * A lazy process-wide singleton holding a showing flag and a lazily created main-looper Handler,
 * both used by SecondFloorCoverAction.
 */
package com.obleto.prirarix.item.utils.kotlin

import android.os.Handler
import android.os.Looper

class SecondFloorHelper private constructor() {

    var showing = false

    val mDelayHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    companion object {
        val instance: SecondFloorHelper by lazy { SecondFloorHelper() }
    }
}
