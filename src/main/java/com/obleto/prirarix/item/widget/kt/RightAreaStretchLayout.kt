/*
 * A horizontal LinearLayout that acts as the nested-scrolling parent of a RecyclerView child and a
 * footer child. When the RecyclerView can scroll no further right, a horizontal drag scrolls this
 * layout to reveal the footer, up to the footer's layout-param width. Dragging past that point
 * stretches the footer by re-measuring and re-laying out both children, with the stretch tracked
 * in mScrollOffsetX and capped at 300 px. When the touch is released, a ValueAnimator shrinks the
 * stretch back to zero. setFooterViewByDataSet resets the scroll and, after the next global
 * layout, decides whether the content is wide enough to enable the footer at all.
 */
package com.obleto.prirarix.item.widget.kt

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 右侧布局拉伸
 */
class RightAreaStretchLayout @JvmOverloads constructor
    (context: Context, attrs: AttributeSet?=null, defaultStyle :Int=0) : LinearLayout(context, attrs,defaultStyle), NestedScrollingParent2 {

    /**足弟布局参考宽度 */
    private var mFooterViewOriginalWidth = 0
    /** 滚动拉伸距离  */
    private var mScrollOffsetX: Int = 0
    /** 足弟布局 */
    private var mFooterView: View? = null
    /** 包含布局 */
    private var mContentView: View? = null
    /** 足弟拉伸状态  */
    private var mCurrentFooterStatue: Int = 0
    /** 足弟回弹动画  */
    private var mFooterReboundAnimator: ValueAnimator? = null

    // Public switch for the footer; onStartNestedScroll accepts a scroll only when both this flag
    // and isInternalNeedFooter are true.
    var isNeedFooter= true

    /** 内部是否显示足弟 */
    private var isInternalNeedFooter= false
    // True from a setFooterViewByDataSet call until the next global layout; while true, new nested
    // scrolls and repeated recovery calls are refused.
    private var isRecovery= false

    // Kept in a field so the listener can remove itself after its first call.
    private var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var draggingListener: OnDraggingListener?= null


    init{
        orientation = HORIZONTAL
    }

    /**
     * 检测越界
     */
    private fun checkOutIndex(dx :Int) : Int{
        // Unless the footer is being stretched, keeps scrollX from passing the footer width; for
        // example, width 200, scrollX 180 and dx 50 give 20, and a negative dx while already past
        // the width gives 0.
        var tempDx = dx

        if (scrollX + dx > mFooterViewOriginalWidth && mCurrentFooterStatue != DRAGGING_STATE) { //越界处理
            if (tempDx > 0){
                tempDx = mFooterViewOriginalWidth - scrollX
            }else{
                tempDx = 0
            }
        }
        return tempDx
    }

    private fun dp2px( dpValue: Float): Int {
        // Uses the system density rather than this view's resources, and rounds half up.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    private fun dragging(dxWrapper :() ->Int, dxCallback: (Int)-> Unit){
        // Content width becomes |measuredWidth - dx| with its left edge at leftMargin, and footer
        // width becomes |measuredWidth + dx| with its right edge fixed, so a positive dx widens
        // the footer. The offset callback runs before the listener, so the listener sees the
        // updated offset.
        val dx = dxWrapper.invoke()

        movingHorizontal(mContentView, {v ->
            Math.abs(v - dx)
        }, {_, _, leftMargin, _ ->
            leftMargin
        },{_, _, left, vw ->
            left + vw
        })

        movingHorizontal(mFooterView,  { v ->
            Math.abs(v + dx)
        }, {_, right, _, vw ->
            right - vw
        },{_, right, _, _ ->
            right
        })

        dxCallback.invoke(dx)
        setDraggingListener(mScrollOffsetX, true)
    }

    private fun getFooterLayoutParams() : ViewGroup.MarginLayoutParams{
        // Falls back to 66 dp by MATCH_PARENT when there is no footer or its params are not margin
        // params.
        return mFooterView?.layoutParams as? ViewGroup.MarginLayoutParams ?: run {
            LayoutParams(dp2px(FOOTER_VIEW_MIN_WIDTH), MarginLayoutParams.MATCH_PARENT)
        }
    }

    private fun movingHorizontal(targetView: View?, widthCallback: (Int)-> Int, leftCallback: (Int,Int,Int,Int)->Int, rightCallback :(Int,Int,Int,Int)->Int){
        // Reads left and right before measuring, measures at an exact new width keeping the
        // measured height, then lays out from the callbacks with the top at topMargin. The new
        // sizes are never written back to the layout params, and a view without margin params is
        // left untouched.
        targetView?.let { tv ->
            val lp = targetView.layoutParams as? MarginLayoutParams
            lp?.let {
                val left = tv.left
                val right = tv.right
                tv.measure(MeasureSpec.makeMeasureSpec(
                    Math.abs(widthCallback.invoke(tv.measuredWidth)),
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                        tv.measuredHeight,
                        MeasureSpec.EXACTLY)
                )

                val mLeftCalc = leftCallback.invoke(left, right, it.leftMargin, tv.measuredWidth)
                val mRightCalc = rightCallback.invoke(left, right, mLeftCalc, tv.measuredWidth)

                tv.layout(mLeftCalc,
                    it.topMargin,
                    mRightCalc,
                    it.topMargin + tv.measuredHeight)
            }
        }
    }

    /**
     * 回弹显示足弟
     */
    private fun rebound(dx :Int,nContentWidth: Int,nFooterWidth:Int){

        // Widths come from the sizes captured when the animation started, so each frame sets
        // absolute sizes instead of accumulating. For example, content 800, footer 300 and offset
        // 120 give 920 and 180 at the last frame. The listener gets the remaining stretch with
        // isDragging false.
        movingHorizontal(mContentView, {_ -> nContentWidth + dx}, {_, _, leftMargin, _ -> leftMargin},{ _, _, left, vw -> left + vw})

        movingHorizontal(mFooterView, {_ -> nFooterWidth - dx}, {_, right, _, vw -> right - vw},{ _, right, _, _ -> right})

        setDraggingListener(mScrollOffsetX - dx, false)
    }

    private fun scrollByRecovery() {
        // Scrolls only when the layout is shifted right, and returns scrollX to zero.
        if (scrollX > 0) {
            scrollBy(-scrollX, 0)
        }
    }


    // States are compared only by equality, so their numeric order has no meaning.
    // FOOTER_VIEW_MAX_WIDTH is compared directly with pixel offsets, while the minimum width goes
    // through dp2px.
    companion object {
        /** 空闲状态 */
        private const val IDL_STATE = 0
        /** 拉出状态 */
        private const val PULL_OUT_STATE = 1
        /** 完全拉出状态 */
        private const val COMPLETELY_VISIBLE_STATE = 2
        /** 正在拖拽状态 */
        private const val DRAGGING_STATE = 4
        /**取回状态  */
        private const val TAKE_BACK_STATE = 3
        /** 回弹状态 */
        private const val REBOUND_STATE = 5

        /** 足弟最大宽度 */
        private const val FOOTER_VIEW_MAX_WIDTH = 300

        /** 足弟最小 */
        private const val FOOTER_VIEW_MIN_WIDTH = 66.0f

        /** 回弹动画时长 */
        private const val REBOUND_ANIM_TIME = 300L
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val count = childCount
        // The last RecyclerView child becomes the content and the last other child becomes the
        // footer.
        for (i in 0 until count) {
            val childView = getChildAt(i)
            if (childView is RecyclerView){
                mContentView = childView
            }else{
                mFooterView = childView
            }
        }
    }

    override fun onNestedFling(target: View, velocityX: Float,
                               velocityY: Float, consumed: Boolean): Boolean {
        // Flings are passed to this view's own nested-scrolling parent and not consumed here.
        return dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int,
                                   consumed: IntArray, type: Int) {
        if (!isNeedFooter || !isInternalNeedFooter) {
            consumed[0] = dx
            return
        }
        // Stops ancestors from intercepting the gesture while the footer is handled.
        parent.requestDisallowInterceptTouchEvent(true)
        if (type == ViewCompat.TYPE_TOUCH) {
            var mDx = dx
            // A leftward drag over a fully revealed, stretched footer first undoes the stretch,
            // clamped at zero. For example, offset 30 and dx -50 shrink the stretch by 30.
            // consumed is left unchanged, so the RecyclerView still receives this dx.
            if (dx < 0 &&  scrollX >= mFooterViewOriginalWidth && mScrollOffsetX > 0) {
                mCurrentFooterStatue = DRAGGING_STATE

                if (mScrollOffsetX > 0) {
                    if (mScrollOffsetX + mDx < 0) mDx = -mScrollOffsetX

                    dragging({mDx}){
                        mScrollOffsetX += mDx
                    }

                }
                return
            }

            // Moves the layout back toward zero; the scrollTo override clamps any overshoot below
            // zero. The whole mDx is reported consumed even when checkOutIndex trims it.
            if (mDx < 0 &&  scrollX > 0) {
                //往回滚处理
                mCurrentFooterStatue = TAKE_BACK_STATE
                scrollBy(checkOutIndex(mDx), 0)
                consumed[0] = mDx
            } else if (mDx > 0 && (scrollX <= mFooterViewOriginalWidth) && !target.canScrollHorizontally(1) && mCurrentFooterStatue != COMPLETELY_VISIBLE_STATE) {
                //往外拉处理
                mCurrentFooterStatue = PULL_OUT_STATE
                scrollBy(checkOutIndex(mDx), 0)
                consumed[0] = mDx

                if (scrollX >= mFooterViewOriginalWidth) mCurrentFooterStatue = COMPLETELY_VISIBLE_STATE
            } else if (mDx > 0 && scrollX >= mFooterViewOriginalWidth) {
                //拉伸足弟
                mCurrentFooterStatue = DRAGGING_STATE

                // Caps the stretch at 300 px; for example, offset 280 and dx 50 become 20, and
                // further rightward moves do nothing.
                if (mScrollOffsetX < FOOTER_VIEW_MAX_WIDTH) {

                    if (mScrollOffsetX + mDx > FOOTER_VIEW_MAX_WIDTH){
                        mDx = FOOTER_VIEW_MAX_WIDTH - mScrollOffsetX
                    }

                    dragging({mDx}){
                        mScrollOffsetX += mDx
                    }

                }
            } else {
                mCurrentFooterStatue = IDL_STATE
            }
        } else {
            // 惯性往回滚处理
            if (dx < 0 &&  scrollX > 0) {
                // During a fling, pre-scroll handles only leftward motion back toward zero.
                mCurrentFooterStatue = TAKE_BACK_STATE
                scrollBy(checkOutIndex(dx), 0)
                consumed[0] = dx
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int,
                                dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        if (!isNeedFooter|| !isInternalNeedFooter)
            return
        parent.requestDisallowInterceptTouchEvent(true)
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // Fling leftovers are ignored while a rebound animation runs.
            if (mFooterReboundAnimator != null) return
            // Rightward leftover reveals the footer, clamped. Leftward leftover at the content's
            // left end snaps back to zero. Overshoot past the footer width while pulling out is
            // trimmed back to that width.
            if (dxUnconsumed > 0 && !target.canScrollHorizontally(1) && scrollX <= mFooterViewOriginalWidth) {
                //向右滚动
                mCurrentFooterStatue = PULL_OUT_STATE
                scrollBy(checkOutIndex(dxUnconsumed), 0)

            } else if (dxUnconsumed < 0 && !target.canScrollHorizontally(-1)) {
                //回归0点
                scrollBy(-scrollX, 0)
            } else if (dxUnconsumed > 0 && scrollX > mFooterViewOriginalWidth && mCurrentFooterStatue == PULL_OUT_STATE) {
                //惯性抹平多余距离
                scrollBy(checkOutIndex(mFooterViewOriginalWidth - scrollX), 0)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        // Read once, from the layout-param width rather than the measured width; later changes to
        // the footer's params are not picked up.
        if (mFooterViewOriginalWidth == 0)
            mFooterViewOriginalWidth = getFooterLayoutParams().width
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only purely horizontal scrolls from the content view are accepted, so a combined axes
        // value is rejected.
        return target == mContentView && axes == ViewCompat.SCROLL_AXIS_HORIZONTAL && isNeedFooter && isInternalNeedFooter && !isRecovery
    }

    /**
     * 回弹复原
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        // Rebound runs only when a touch scroll ends with a positive stretch, the footer fully
        // shown, and no animation already running.
        if (!isNeedFooter
            || !isInternalNeedFooter
            ||type != ViewCompat.TYPE_TOUCH
            ||mScrollOffsetX <=0
            ||scrollX < mFooterViewOriginalWidth
            ||mFooterReboundAnimator != null)
            return

        mCurrentFooterStatue = REBOUND_STATE
        // Sizes are captured once so every frame in rebound works from the same base.
        val nContentWidth = mContentView?.measuredWidth ?: 0
        val nFooterWidth = mFooterView?.measuredWidth ?: 0
        val animator = ValueAnimator.ofInt(0, mScrollOffsetX)
        animator.duration =REBOUND_ANIM_TIME
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            rebound(it.animatedValue as Int,nContentWidth, nFooterWidth)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Clearing the animator lets a later release start a new rebound and lets fling
            // handling resume.
            override fun onAnimationEnd(animation: Animator?) {
                mCurrentFooterStatue = IDL_STATE
                mScrollOffsetX = 0
                mFooterReboundAnimator = null
            }
        })
        animator.start()
        mFooterReboundAnimator = animator
    }

    override fun scrollTo(x: Int, y: Int) {
        // scrollBy goes through scrollTo, so scrollX never goes negative; for example, scrollX 20
        // with scrollBy(-50) ends at 0.
        val mX = if (x < 0) 0 else x
        super.scrollTo(mX, y)
    }

    fun setFooterViewByDataSet(){
        // Skips the call when there is no RecyclerView content, the footer is disabled, or a
        // recovery is already pending.
        if (mContentView !is RecyclerView || !isNeedFooter || isRecovery){
            return
        }
        isRecovery = true
        scrollByRecovery()
        val recyclerView = mContentView as RecyclerView
        recyclerView.scrollToPosition(0)
        mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The footer is enabled only when the content overflows; for example, range 1200
            // against width 1080 enables it. The listener then removes itself and ends recovery.
            isInternalNeedFooter = recyclerView.computeHorizontalScrollRange() > recyclerView.width
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
            mOnGlobalLayoutListener = null
            isRecovery = false
        }
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    private fun setDraggingListener(dx :Int, isDragging:Boolean){
        // Reports the stretch as a fraction of 300, so an offset of 150 gives 0.5.
        draggingListener?.onDragging(isDragging, dx.toFloat() / FOOTER_VIEW_MAX_WIDTH )
    }


}
