/*
 * Callback receiving one of three integer scroll-state constants plus a topShown flag.
 */
package com.obleto.prirarix.item.view.main_new.utils

interface SpecialScrollListener {
    companion object {
        const val STATE_NORMAL = 2
        const val STATE_TIMES_BAR = 1
        const val STATE_TOP = 3
    }

    fun onStateChanged(state: Int, topShown: Boolean)
}
