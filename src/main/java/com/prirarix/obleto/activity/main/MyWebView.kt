/*
 * A web view that tells its listener when outer swiping may be allowed. Pressing a finger down
 * disables it, while lifting the finger or a horizontal over-scroll clamped at an edge enables it
 * again. All events still go on to the base class.
 */
package com.prirarix.obleto.activity.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.prirarix.core.agentweb.BaseWebView

class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWebView(context, attrs, defStyleAttr) {

    var onOverScrolledListener: OnOverScrolledListener? = null

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // clampedX is true when the horizontal scroll was stopped at a content edge.
        if (clampedX) {
            onOverScrolledListener?.onEdgeTouch(true)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                onOverScrolledListener?.onEdgeTouch(false)
            }
            MotionEvent.ACTION_UP -> {
                onOverScrolledListener?.onEdgeTouch(true)
            }
        }
        return super.onTouchEvent(event)
    }

    interface OnOverScrolledListener {
        fun onEdgeTouch(enable: Boolean)
    }
}
