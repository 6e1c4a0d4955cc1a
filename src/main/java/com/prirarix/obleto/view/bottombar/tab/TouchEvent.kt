/*
 * Touch hooks a tab receives; each returns whether it consumed the event.
 */
package com.prirarix.obleto.view.bottombar.tab

import android.view.MotionEvent

interface TouchEvent {
    fun dispatchTouchEvent(event: MotionEvent?): Boolean

    fun interceptTouchEvent(event: MotionEvent?): Boolean

    fun onTouchEvent(event: MotionEvent?): Boolean
}
