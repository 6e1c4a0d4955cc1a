/*
 * Extends RecyclerView to share drags with its parent. Touch down blocks parent interception, a
 * mostly vertical move lifts the block, and a horizontal move keeps it while the list can scroll
 * that way and lifts it at the edge. setAllowIntercept decides whether a leftward drag at the
 * right end lifts the block.
 */
package com.obleto.prirarix.item.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.obleto.prirarix.log.YjLog
import kotlin.math.abs

class EventRecyclerView @JvmOverloads constructor(context: Context, attrSets: AttributeSet? = null, defStyleAttrs: Int = 0) : RecyclerView(context, attrSets, defStyleAttrs) {

    private var mDownX = 0
    private var mDownY = 0

    /**
     * 是否需要拦截父容器事件
     */
    private var mRequestDisallowInterceptTouchEvent = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下时的位置
                mDownX = ev.x.toInt()
                mDownY = ev.y.toInt()
                //当手指按下的时候，不允许父控件拦截子控件中的事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt() - mDownX
                val moveY = ev.y.toInt() - mDownY
                YjLog.appInfoLog(TAG, "dispatchTouchEvent x = $moveX y = $moveY")
                if (abs(moveY) > abs(moveX)) {
                    // 垂直方向滚动 [ 横向移动距离小于纵向移动距离 ]
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // A moveX below 0 means the finger moved left, so the check is
                    // canScrollHorizontally(1). For example, down at 200 and now at 150 gives -50.
                    // A moveX of 0 leaves the parent state unchanged.
                    if (moveX < 0) {
                        if (canScrollHorizontally(1)) {
                            // 如果可以滚动，则不允许父容器拦截事件
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (mRequestDisallowInterceptTouchEvent) {
                            // 向左滚动[ 滚动到最右侧，则允许父容器拦截事件，否则不允许父容器拦截事件 ]
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else if (moveX > 0) {
                        if (canScrollHorizontally(-1)) {
                            // 如果可以滚动，则不允许父容器拦截事件
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // 向右滚动[ 滚动到最左侧，则允许父容器拦截事件，否则不允许父容器拦截事件 ]
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    // At the left edge, any ongoing scroll is stopped on each horizontal move.
                    if (!canScrollHorizontally(-1)) {
                        stopScroll()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                //当手指离开的时候，允许父控件拦截子控件中的事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setAllowIntercept(allowIntercept: Boolean) {
        mRequestDisallowInterceptTouchEvent = allowIntercept
    }

    companion object {
        private const val TAG = "EventRecyclerView"
    }
}
