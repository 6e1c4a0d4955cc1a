/*
 * A Lottie view that starts its animation when attached while visible and not already running, and
 * pauses and then cancels it when detached while visible and running.
 */
package com.obleto.prirarix.item.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class HomeColumnarView @JvmOverloads constructor(context: Context, attrSets: AttributeSet? = null, defStyleAttrs: Int = 0) : LottieAnimationView(context, attrSets, defStyleAttrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val showTip = visibility == View.VISIBLE && !isAnimating
        if (showTip) {
            playAnimation()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A view that is not visible skips this step even while animating.
        val showTip = visibility == View.VISIBLE && isAnimating
        if (showTip) {
            pauseAnimation()
            cancelAnimation()
        }
    }
}
