/*
 * A Lottie view that replays its animation when its window becomes visible again and nothing is
 * playing.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * 当前类注释: 直播间动效，窗口重新可见且未在播放时重新播放
 */
class LiveLottieAnimationView : LottieAnimationView {
    constructor(context: Context) : this(context, null)
    /**
     * Each constructor chains to the three-argument super constructor, with null attrs and style 0
     * as defaults.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int) : super(context, attrs, defStyle)

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Only VISIBLE triggers playback, and an animation that is already running is not
        // restarted.
        if (visibility == View.VISIBLE) {
            if (!isAnimating) {
                playAnimation()
            }
        }
    }
}
