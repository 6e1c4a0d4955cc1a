/*
 * Animates its progress between two values over 3 seconds with deceleration, passing the
 * animator's start, end and cancel events to an optional listener. setHadHotCakeData starts the
 * run to 100, beginning at 70 when an earlier animation has already passed 70. Only one animator
 * is kept: starting a new one stops the old, and detaching from the window discards it.
 */
package com.prirarix.yunjicore.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class HotCakeLoadingProgressBar extends ProgressBar {

    public boolean hasHotCakeData;
    public ValueAnimator animator;
    /**
     * Last value written by the update listener, which setHadHotCakeData uses to pick the start
     * point.
     */
    public int currentProgress;

    public HotCakeLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHadHotCakeData(boolean hadHotCakeData) {
        hasHotCakeData = hadHotCakeData;
        // The flag does not change the range. Example: a previous run that reached 85 gives
        // 70→100, while progress 40 or no animator gives 0→100.
        if (animator != null && currentProgress > 70) {
            animateProgress(70, 100);
        } else {
            animateProgress(0, 100);
        }
    }


    public void animateProgress(int start, int end) {

        // end() jumps the old animator to its final value and fires its end callback, so onEnd
        // reaches the listener before the old animator is replaced.
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        // A reversed or negative range starts nothing, though any running animator has already
        // been stopped above.
        if (start > end || start < 0 || end < 0) {
            return;
        }

        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(3000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Recorded before setProgress so that setHadHotCakeData can see how far the bar
                // got.
                currentProgress = value;
                setProgress(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (progressAnimationListener != null) {
                    progressAnimationListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (progressAnimationListener != null) {
                    progressAnimationListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (progressAnimationListener != null) {
                    progressAnimationListener.onCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }


    public interface OnProgressBarAnimationListener {
        void onStart();

        void onEnd();

        void onCancel();
    }

    public OnProgressBarAnimationListener progressAnimationListener;

    public OnProgressBarAnimationListener getOnProgressBarAnimationListener() {
        return progressAnimationListener;
    }

    public void setOnProgressBarAnimationListener(OnProgressBarAnimationListener progressAnimationListener) {
        this.progressAnimationListener = progressAnimationListener;
    }

    @Override
    public void onDetachedFromWindow() {

        // Listeners are removed before cancelling so no onCancel reaches the listener after
        // detach. Nulling the animator makes the next setHadHotCakeData start from 0.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
        super.onDetachedFromWindow();
    }


}
