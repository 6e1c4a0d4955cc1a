/*
 * Receives dispatched touch events and returns a Boolean result.
 */
package com.obleto.prirarix.item.widget.view

import android.view.MotionEvent

interface IDispatchCallback {
    fun onDispatchTouchEvent(ev: MotionEvent?): Boolean
}
