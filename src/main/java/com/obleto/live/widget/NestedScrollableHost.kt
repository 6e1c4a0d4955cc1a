/*
 * Sits inside a ViewPager2 page and decides, gesture by gesture, whether the pager or its single
 * child should take a drag along the pager's axis. On touch down it blocks the pager from
 * intercepting if the child can scroll either way. Once the drag passes the touch slop, it gives
 * the gesture back to the pager unless the child can scroll in the drag's direction. The down
 * position stored on touch down is the reference for later moves.
 */
package com.obleto.live.widget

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
 * 嵌套子控件：横向判断
 */
class NestedScrollableHost: FrameLayout {
    /**
     * Set in both constructors from the system's scaled touch slop. A move smaller than this is
     * treated as not yet a drag.
     */
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Only the first child is checked. With no child, every scroll check returns false and the
     * pager keeps the gesture.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
    /**
     * Walks up the ancestor chain rather than checking only the direct parent, so the host may be
     * nested several layouts deep. It yields null when no ViewPager2 is an ancestor, and then no
     * touch handling is done.
     */
    private val parentViewPager2: ViewPager2? get() {
        // 往上傳遞，直到找到ViewPager2
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * deltaUser is the finger movement, so its sign is flipped to get the scroll direction. For
     * example, a finger moving right gives +x, which becomes canScrollHorizontally(-1): can the
     * content move back toward its start? Any orientation value other than the two ViewPager2
     * constants throws.
     */
    fun canScrollInOrientation(@ViewPager2.Orientation orientation: Int, deltaUser: Float): Boolean {
        // canScrollVertically return值与传入参数方向相反
        val delta = -deltaUser.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(delta) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(delta) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun updateParentIntercept(e: MotionEvent) {
        // 子view能滚动时，阻断ViewPager滑动
        parentViewPager2?.let { parentViewPager ->
            val orientation = parentViewPager.orientation
            // The down position is stored even when the child cannot scroll, because later moves
            // are measured from it.
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                // On touch down both directions are probed, so a child that can scroll either way
                // holds the pager until the gesture direction is known.
                if(canScrollInOrientation(orientation, -1f) || canScrollInOrientation(orientation, 1f)){
                    // The disallow request goes to the direct parent and travels up the ancestor
                    // chain, so it reaches the pager as well.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                // Only movement along the pager's axis is measured. Cross-axis movement never
                // changes the decision.
                val delta = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) e.x - initialX else e.y - initialY
                if (delta.absoluteValue > touchSlop) {
                    // Once the direction is known, the pager may take the gesture if the child cannot scroll that way.
                    parent.requestDisallowInterceptTouchEvent(canScrollInOrientation(orientation, delta))
                }
            }
        }
    }

    /**
     * The host only observes touches here. Whether it intercepts is left to FrameLayout's default.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
