/*
 * A ViewFlipper that ignores start and stop requests when it has fewer than two children or is
 * already in the requested state, and remembers whether flipping was last stopped through
 * stopFlipping. The public startFlipping restarts through reflection and passes false to
 * ViewFlipper's private updateRunning after such a stop; if the reflection fails, it uses the
 * normal start.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * Description：轮播控件
 */
class LoopFlipperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    /**
     * True only after stopFlipping actually stopped a running flipper; every successful start
     * resets it.
     */
    private var stoppedByUser = false

    /**
     * 通过反射启动轮播，以控制启动时是否执行动画；反射失败时走默认启动
     */
    private fun startFlippingAnim(isNeedAnim: Boolean) {

        if (!isFlipping) {
            val count = childCount
            if (count < 2) return
            try {
                // Setting the private mStarted flag before calling updateRunning stands in for
                // what the public startFlipping sets, and any reflection error falls through to
                // super.startFlipping.
                ViewFlipper::class.java.getDeclaredField("mStarted").let {
                    it.isAccessible = true
                    it[this] = true
                }
                val updateRunning = ViewFlipper::class.java.getDeclaredMethod("updateRunning", Boolean::class.java)
                updateRunning.isAccessible = true
                updateRunning.invoke(this, isNeedAnim)
            } catch (e: Exception) {
                e.printStackTrace()
                super.startFlipping()
            }
            stoppedByUser = false
        }

    }

    /**
     * 避免重复调用，重复执行无效代码
     */
    fun startFlippingDirect() {
        if (isFlipping || childCount < 2) return
        super.startFlipping()
        stoppedByUser = false
    }

    override fun startFlipping() {
        startFlippingAnim(!stoppedByUser)
    }

    override fun stopFlipping() {
        if (isFlipping && childCount >= 2) {
            stoppedByUser = true
            super.stopFlipping()
        }
    }
}
