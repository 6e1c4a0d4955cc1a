/*
 * Extends TabLayout so that a parent does not take its gestures. Touch down blocks parent
 * interception. A move lets the parent intercept only when the layout cannot scroll further along
 * the axis of larger travel. Up or cancel lifts the block. It also keeps scroll listeners, which
 * are notified from onScrollChanged and cleared along with the tab listeners.
 */
package com.obleto.prirarix.item.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

class EvenTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : TabLayout(context, attrs, defaultStyle) {

    /**
     * Created on first use, and addScrollListener skips a listener already present, so each
     * listener is notified at most once per scroll.
     */
    private val mScrollListeners: ArrayList<OnScrollListener> by lazy {
        ArrayList<OnScrollListener>(4)
    }

    fun addScrollListener(listener: OnScrollListener) {
        if (!mScrollListeners.contains(listener)) {
            mScrollListeners.add(listener)
        }
    }

    override fun clearOnTabSelectedListeners() {
        super.clearOnTabSelectedListeners()
        mScrollListeners.clear()
    }

    private var mDownX = 0
    private var mDownY = 0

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
                // The axis with the larger travel wins, and the sign of start minus current
                // position is the direction checked. For example, down at x=100 and now at x=60
                // gives 40, which checks whether the content can still scroll toward its end, and
                // the parent is blocked only if it can.
                if (abs(ev.x - mDownX) > abs(ev.y - mDownY)) {
                    // 水平方向滚动
                    parent?.requestDisallowInterceptTouchEvent(canScrollHorizontally((mDownX - ev.x).toInt()))
                } else {
                    // 垂直方向滚动
                    parent?.requestDisallowInterceptTouchEvent(canScrollVertically((mDownY - ev.y).toInt()))
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                //当手指离开的时候，允许父控件拦截子控件中的事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        try {
            // A listener that throws stops the remaining listeners for this event, and the
            // exception is printed rather than passed on.
            mScrollListeners.forEach {
                it.onScrolled(this@EvenTabLayout, l, t, oldl, oldt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeScrollListener(listener: OnScrollListener) {
        if (mScrollListeners.contains(listener)) {
            mScrollListeners.remove(listener)
        }
    }

    interface OnScrollListener {

        /**
         * Called when this layout is scrolled.
         *
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         */
        fun onScrolled(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
