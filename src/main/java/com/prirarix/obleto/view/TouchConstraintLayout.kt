/*
 * A ConstraintLayout that, only while needInterceptEvent is true, decides from vertical finger
 * movement whether to take a gesture away from its children. ACTION_DOWN records the start Y in
 * before_press_Y, and MOVE and UP compare the current Y against it using the verticalY threshold.
 * Each time it takes a gesture it first calls onClickEvent with true. When playerPosition is above
 * zero, every MOVE and UP is taken whatever its direction. Other actions, and everything while the
 * flag is false, go to ConstraintLayout's default handling.
 */
package com.prirarix.obleto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.rxjava3.functions.Consumer

class TouchConstraintLayout @JvmOverloads constructor(
    context: Context, attrSets: AttributeSet? = null, defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrSets, defStyleAttrs) {

    /**
     * While false, onInterceptTouchEvent behaves exactly like the superclass.
     */
    var needInterceptEvent = false
    var time: Long = 0L
    var before_press_Y: Float = 0f
    val verticalY = 30

    var playerPosition = 0
    var onClickEvent: Consumer<Boolean>? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (needInterceptEvent) {
            when (ev?.action) {
                MotionEvent.ACTION_MOVE -> {
                    val press_y = ev.y
                    "playerPosition=$playerPosition >>move>>>${press_y - before_press_Y}"
                    if (playerPosition > 0) {
                        onClickEvent?.accept(true)
                        return true
                    } else {
                        // On MOVE, from a start of 100: at 140 (down 40) the children keep the
                        // gesture, at 60 (up 40) it is taken, and anywhere within 30 either way it
                        // is not taken yet.
                        if (press_y - before_press_Y > verticalY) {
                            return false
                        } else if (before_press_Y - press_y > verticalY) {
                            //作用零界点
                            onClickEvent?.accept(true)
                            return true
                        }
                        return false
                    }
                }
                // No return here, so DOWN itself still goes to the superclass. The start Y must be
                // stored now for the later MOVE and UP comparisons.
                MotionEvent.ACTION_DOWN -> {
                    before_press_Y = ev.y
                }
                MotionEvent.ACTION_UP -> {
                    //判断手指抬起的时候,手指的方向;
                    //Y轴坐标系,坐标是大于0的;
                    val press_y = ev.y
                    "playerPosition=$playerPosition >>up>>>${press_y - before_press_Y}"
                    if (playerPosition > 0) {
                        onClickEvent?.accept(true)
                        return true
                    } else {
                        // On UP, only a downward drag of more than 30 is left to the children. An
                        // upward drag of more than 50 and any smaller movement, a plain tap
                        // included, are both taken and reported.
                        if (press_y - before_press_Y > verticalY) {
                            return false;
                        } else if (before_press_Y - press_y > 50) {
                            //作用零界点
                            onClickEvent?.accept(true)
                            return true;
                        } else {
                            onClickEvent?.accept(true)
                            return true;
                        }
                    }
                }
                else -> {
                }
            }
            ">>>>>${ev?.action}"
        }
        return super.onInterceptTouchEvent(ev)
    }
}
