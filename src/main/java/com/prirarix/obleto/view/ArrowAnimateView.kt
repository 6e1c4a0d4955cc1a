/*
 * Draws two horizontal white lines, each with a short slanted head, and can animate them sideways
 * through one out-and-back cycle. A call to playArrowAnimation runs the accelerating half first.
 * One shared update listener stores each frame's value in offset and redraws. When the
 * accelerating half reaches its last frame, the listener starts the decelerating half, and when
 * that half ends it clears running. The running flag turns later play calls into no-ops until the
 * cycle is over.
 */
package com.prirarix.obleto.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * @Description 箭头动画
 */
class ArrowAnimateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    /**
     * Horizontal shift in pixels used by onDraw. The upper line moves by +offset and the lower
     * line by -offset, so during a cycle the two lines move in opposite directions.
     */
    private var offset = 0f
    /**
     * Set by playArrowAnimation and cleared on the decelerating half's last frame. While it is
     * true, play calls return at once.
     */
    private var running = false
    /**
     * startArrowAnimation sets this to false before the decelerating half starts, so the check at
     * that half's end goes on to clear running.
     */
    private var looping = false

    /**
     * 更新动画,由 [accelerateAnimator] 和 [decelerateAnimator] 更新
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animator ->
        val value = animator.animatedValue
        // The when below tells the halves apart by animator and acts only on the final frame,
        // where the fraction is exactly 1f.
        if (value is Float) {
            offset = value
            postInvalidate()
            when {
                animator === accelerateAnimator && animator.animatedFraction == 1f -> {
                    //往前 + 往后算一次动画
                    startArrowAnimation()
                }

                animator === decelerateAnimator && animator.animatedFraction == 1f -> {
                    if (!looping) {
                        running = false
                    }
                }
            }
        }
    }

    var animationDuration = 600L
        set(value) {
            if (value > 0){
                field = value
                // Splits the new value between the two halves, so 800 gives 400 ms each. Until
                // this setter is used, each animator keeps the full 600 ms it was created with,
                // making a 1200 ms cycle.
                val halfDuration = animationDuration / 2
                accelerateAnimator.duration = halfDuration
                decelerateAnimator.duration = halfDuration
            }
        }

    private val paint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = dpToPx(1.5f)
    }

    private val accelerateAnimator: ValueAnimator = ValueAnimator().apply {
        duration = animationDuration
        interpolator = AccelerateInterpolator()
        addUpdateListener(updateListener)
    }

    private val decelerateAnimator: ValueAnimator = ValueAnimator().apply {
        duration = animationDuration
        interpolator = DecelerateInterpolator()
        addUpdateListener(updateListener)
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Plays one cycle: the arrows slide out to the right, speeding up, then come back in from the
     * left, slowing down. A call while a cycle runs is ignored.
     */
    fun playArrowAnimation() {
        if (running) {
            return
        }
        running = true
        // The width is read once when the cycle starts. Before the first layout it is 0, so the
        // offset stays 0, but the cycle still finishes and resets running.
        accelerateAnimator.setFloatValues(0f, measuredWidth.toFloat())
        accelerateAnimator.start()
    }

    /**
     * 箭头动画
     */
    private fun startArrowAnimation() {
        // Starts one full width to the left, so the lines re-enter from the opposite side and
        // settle at offset 0.
        decelerateAnimator?.setFloatValues(-measuredWidth.toFloat(), 0f)
        looping = false
        decelerateAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (running) {
            if (decelerateAnimator?.isStarted == true) {
                decelerateAnimator?.cancel()
            }
            if (accelerateAnimator?.isStarted == true) {
                accelerateAnimator?.cancel()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val top = dpToPx(5f) + paddingTop
        val bottom  = measuredHeight - dpToPx(5f) - paddingBottom.toFloat()
        val arrowLength = dpToPx(5f)
        // 画横线
        canvas.drawLine(paddingStart + offset, top,
                measuredWidth - paddingEnd.toFloat() + offset, top, paint)
        // 画上方箭头
        canvas.drawLine(measuredWidth - paddingEnd- dpToPx(5f) + offset, paddingTop.toFloat(),
                measuredWidth - paddingEnd.toFloat() + offset, top, paint)
        // 画下方横线
        canvas.drawLine(paddingStart - offset, bottom,
                measuredWidth - paddingEnd - offset, bottom, paint)
        // 画箭头
        canvas.drawLine(paddingStart - offset, bottom,
                paddingStart + arrowLength - offset, bottom + arrowLength, paint)
    }

}
