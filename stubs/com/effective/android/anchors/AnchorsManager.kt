// Stand-in for the Anchors start-up library's manager (not served by Maven Central): starts a task graph from its head.
package com.effective.android.anchors

import android.util.Log

class AnchorsManager private constructor() {

    private var debuggable = false

    /** Logs each finished task when on. */
    fun a(debuggable: Boolean): AnchorsManager {
        this.debuggable = debuggable
        return this
    }

    /** Starts the graph at its head task. */
    fun f(task: Task) {
        task.start()
    }

    internal fun log(message: String) {
        if (debuggable) Log.d("Anchors", message)
    }

    companion object {
        private val instance = AnchorsManager()

        @JvmStatic
        fun b() = instance
    }
}
