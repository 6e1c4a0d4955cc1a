/*
 * Ticks a set of Condition objects once a second on the main looper. Each Condition fires onTick
 * once after its limit of ticks, then stays done until reset. start() calls stop() first, so
 * restarting resets every counter and removes the pending callback before posting again.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.os.Handler
import android.os.Looper

internal class MultiTimmerHelper(vararg condition: Condition) {

    val conditions: Array<out Condition> = condition
    private val handler = Handler(Looper.getMainLooper())
    private val timmerRunnable = object : Runnable {
        override fun run() {
            conditions.forEach {
                it.tick()
            }
            handler.postDelayed(this, 1000)
        }
    }

    fun stop() {
        conditions.forEach {
            it.reset()
        }
        handler.removeCallbacks(timmerRunnable)
    }

    fun start() {
        stop()
        handler.postDelayed(timmerRunnable, 1000)
    }

    /**
     * With seconds = 5, onTick runs on the fifth tick. reset() clears done, so a condition built
     * disabled becomes active after the first start().
     */
    open class Condition @JvmOverloads constructor(seconds: Int = Int.MAX_VALUE, disabled: Boolean = false) {

        private var counter = 0
        private var limit: Int = seconds
        private var done: Boolean = disabled

        open fun onTick() {}

        fun tick() {
            if (done) { return }
            counter ++
            if (counter >= limit) {
                onTick()
                counter = 0
                done = true
            }
        }

        fun reset() {
            counter = 0
            done = false
        }
    }

}
