/*
 * Lets the first child of this FrameLayout scroll along a ViewPager2's axis before the pager takes
 * the drag. On every intercept pass it finds the nearest ancestor ViewPager2. If the child can
 * scroll along that pager's orientation, it toggles requestDisallowInterceptTouchEvent on its
 * direct parent, and that request propagates up the ancestor chain. The down event records the
 * touch start that later move events measure from.
 */
package com.obleto.prirarix.personalized.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 解决viewpager2与其item嵌套滑动冲突的布局
 */
class NestedScrollableHost : FrameLayout {
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parents until it meets a ViewPager2. It is null when there is none, and then
     * touches are left alone.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                val parent = v.parent
                v = parent as? View
            }
            return v as? ViewPager2
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta, a finger moving right or down, asks whether the child can scroll
        // toward its start, which is direction -1. Orientations 0 and 1 match ViewPager2's
        // horizontal and vertical constants.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun updateParentIntercept(e: MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation
        // If the child cannot scroll either way along the pager's axis, nothing is blocked and the
        // pager pages normally.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(
                orientation,
                1f
            )
        ) return
        if (e.action == MotionEvent.ACTION_DOWN) {
            touchStartX = e.x
            touchStartY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - touchStartX
            val dy = e.y - touchStartY
            val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the pager's axis counts for half. In a horizontal pager, dx 30 and dy
            // 20 give 15 against 20, so the gesture is treated as perpendicular and the parent may
            // intercept.
            val scaledDx = dx.absoluteValue * if (isHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)

                } else {
                    // Along the pager axis, the parent stays blocked only while the child can
                    // still scroll in the drag's direction. At the child's edge the pager takes
                    // over.
                    if (canChildScroll(orientation, if (isHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // 根据滑动方向决定是否允许外层ViewPager2拦截事件
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }


}
