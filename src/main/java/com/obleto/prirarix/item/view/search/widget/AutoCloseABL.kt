/*
 * Collapses this app bar, animated, when autoClose is set and a touch moves mostly upward over it;
 * otherwise touches pass through unchanged. The last touch point is kept in lastX and lastY and
 * each move is compared against it.
 */
package com.obleto.prirarix.item.view.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class AutoCloseABL @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs) {
    private var lastX = 0f
    private var lastY = 0f
    var autoClose = false
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (autoClose) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = ev.y
                    lastX = ev.x
                    // Returning true even when no child took the down keeps the later moves coming
                    // to this view.
                    if (super.dispatchTouchEvent(ev).not()) return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = ev.y - lastY
                    val dx = ev.x - lastX
                    lastY = ev.y
                    lastX = ev.x
                    // Upward means y shrinks, so dy is negative; such a move is swallowed instead
                    // of reaching the children.
                    if (abs(dy) > abs(dx) && dy < 0) {
                        setExpanded(false, true)
                        return false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
