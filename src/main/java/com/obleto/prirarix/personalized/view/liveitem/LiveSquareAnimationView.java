/*
 * Lottie animation view whose only behavior beyond the base class is tied to window attach and
 * detach.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 直播广场页，列表项直播中的动画, 在可见与不可见时，自动启动或停止动画(在控件加载在Window或者从Window删除的时候)
 */

public class LiveSquareAnimationView extends LottieAnimationView {

    public LiveSquareAnimationView(Context context) {
        super(context);
    }

    public LiveSquareAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSquareAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only if visible and not already running, so a hidden row attached to a window
        // stays still.
        if (getVisibility() == View.VISIBLE && !isAnimating()) {
            playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses then cancels only if still visible and running; a hidden view is left as it is.
        if (getVisibility() == View.VISIBLE && isAnimating()) {
            pauseAnimation();
            cancelAnimation();
        }
    }
}
