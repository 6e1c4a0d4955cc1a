/*
 * A RelativeLayout wrapper that lets a ViewPager2 among its direct children share drags with the
 * scrolling parents above it. After inflation it finds the pager once. On each touch it only tells
 * its parent whether interception is allowed and never intercepts for itself, since it always
 * returns the superclass result. On DOWN that choice follows allowParentIntercept. On MOVE it
 * depends on the drag direction, the pager's orientation and whether the pager is on its first or
 * last page. On UP and CANCEL the parent is always freed. With user input disabled, or with one
 * item or fewer, none of this runs.
 */
package com.prirarix.obleto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Private and never reassigned here, so every DOWN passes false and leaves the parent free to
     * intercept until a move decides.
     */
    private var allowParentIntercept = true

    private var viewPager2: ViewPager2? = null
    /**
     * Whole pixels recorded on DOWN. Every MOVE measures its distance from them.
     */
    private var downX = 0
    private var downY = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are searched and the first ViewPager2 wins. The container must be
        // inflated from XML, since the !! in onInterceptTouchEvent relies on this search.
        var i = 0
        val l = childCount
        while (i < l){
            val child = getChildAt(i)
            if (child is ViewPager2){
                viewPager2 = child
                break
            }
            i++
        }

        if (null == viewPager2){
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val adapter = viewPager2!!.adapter
        // A null adapter passes this check. The move handlers then return early for it.
        if (!viewPager2!!.isUserInputEnabled || (adapter != null && adapter.itemCount <= 1)){
            return super.onInterceptTouchEvent(ev)
        }
        when(ev.action){
            MotionEvent.ACTION_DOWN ->{
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(!allowParentIntercept)//按allowParentIntercept决定是否允许父布局拦截
            }
            MotionEvent.ACTION_UP ->{
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE ->{
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - downX)
                val disY = abs(endY - downY)

                // A pager with any other orientation value gets no decision on MOVE.
                if (viewPager2!!.orientation == ViewPager2.ORIENTATION_VERTICAL){
                    handleVerticalMove(endY,disX,disY)
                }else if (viewPager2!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL){
                    handleHorizontalMove(endX,disX,disY)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Example: from downX 100 on the first page, a drag to 160 with a smaller vertical move hands
     * the gesture to the parent. The same drag on a middle page keeps it in the pager. Equal
     * distances change nothing.
     */
    fun handleHorizontalMove(endX: Int, disX: Int, disY: Int) {
        if (viewPager2?.adapter == null) return

        //水平滑动。
        if (disX > disY){
            val currentItem = viewPager2?.currentItem
            val itemCount = viewPager2?.adapter!!.itemCount

            // Past either end the pager cannot move further, so the parent may take the drag.
            // Dragging right on the first page or left on the last page does this.
            if (currentItem == 0 && endX - downX > 0){//第一个 允许父布局拦截：从左向右的事件
                parent.requestDisallowInterceptTouchEvent(false)
            }else if (currentItem == itemCount - 1 && endX - downX < 0){//最后一个。允许父布局拦截
                parent.requestDisallowInterceptTouchEvent(false)
            }else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }else if (disY > disX){//竖直滑动。允许父布局拦截。
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * The mirror of handleHorizontalMove for a vertical pager, where Y decides and a mainly
     * horizontal drag goes to the parent.
     */
    fun handleVerticalMove(endY: Int, disX: Int, disY: Int) {
        if (viewPager2?.adapter == null) return

        val currentItem = viewPager2?.currentItem
        val itemCount = viewPager2?.adapter!!.itemCount

        //竖直滑动
        if (disY > disX){
            // Example: from downY 100 on the first page, moving to 150 with little sideways motion
            // frees the parent. On the last page, moving up to 50 does the same.
            if (currentItem == 0 && endY - downY > 0){//第一个并且是往下滑时。允许父布局拦截
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == itemCount - 1 && endY - downY < 0){ //最后一个并且是往上滑时。允许父布局拦截。
                parent.requestDisallowInterceptTouchEvent(false)
            }else{
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disX > disY){//水平滑动。允许父布局拦截
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

}
