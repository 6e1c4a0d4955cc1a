/*
 * A Lottie animation view that stops a running animation when it leaves the window and starts it
 * again when it is reattached, in both cases only while it is VISIBLE.
 */
package com.obleto.found.vipmarker.found.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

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
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A hidden or idle view is left alone; only a visible view that is animating is paused and
        // then cancelled.
        if (getVisibility()==VISIBLE && isAnimating()) {
            pauseAnimation();
            cancelAnimation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is not VISIBLE at attach time does not start here.
        if (getVisibility() == VISIBLE && !isAnimating()) {
            playAnimation();
        }
    }
}
