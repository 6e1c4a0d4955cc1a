/*
 * Applies touch-interception callbacks only to parents that are SpecialRecyclerView and ignores
 * every other parent type. It also checks whether a touch's raw screen coordinates fall inside a
 * view's measured on-screen bounds.
 */
package com.obleto.prirarix.item.widget.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewParent

object DispatchTouchEventHelper {

    /**
     * 可过滤事件拦截。
     * 当targetRecyclerView为SpecialRecyclerView时设置回调，否则不作处理
     */
    fun setDispatchInterceptCallback(targetRecyclerView: ViewParent?, callback: IDispatchCallback) {
        if (targetRecyclerView is SpecialRecyclerView) {
            targetRecyclerView.setDispatchInterceptCallback(callback)
        }
    }

    fun clearDispatch(targetRecyclerView: ViewParent?) {
        if (targetRecyclerView is SpecialRecyclerView) {
            targetRecyclerView.clearDispatch()
        }
    }

    /**
     * 判断是否划入targetView范围内
     */
    fun isTouchTargetView(targetView: View?, ev: MotionEvent?): Boolean {
        if (targetView == null) return false
        // A null event is treated as a touch at screen point (0,0).
        val x = ev?.rawX?.toInt() ?: 0
        val y = ev?.rawY?.toInt() ?: 0
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        // The bounds use the measured size, not the laid-out width and height.
        val right = left + targetView.measuredWidth
        val bottom = top + targetView.measuredHeight
        // Both ranges are inclusive, so edges count as inside. For example, a view at left 100
        // with measured width 50 accepts x from 100 to 150 but not 151.
        return (x in left..right) && (y in top..bottom)
    }
}
