/*
 * Lets code pull the header open by itself, as if the user had dragged it, and read whether
 * load-more is enabled. autoExpandHeader animates the spinner offset to a fraction of the header
 * height, either at once or after a delay, and hands the final position to the base layout's
 * overSpinner.
 */
package com.obleto.prirarix.item.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class AutoRefreshLayout extends SmartRefreshLayout {

    public AutoRefreshLayout(Context context) {
        super(context);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /**
     * Returns false and does nothing unless the layout is idle (state None) and refresh is
     * enabled. The target offset is mHeaderHeight * dragRate, cut to an int: a 300px header with
     * dragRate 1.5 animates mSpinner to 450.
     */
    public boolean autoExpandHeader(final int delayed, final int duration, final float dragRate) {
        if (mState == RefreshState.None && mEnableRefresh) {
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
            }
            // While a delayed start waits, this empty animator sits in reboundAnimator as a
            // marker. If anything replaces reboundAnimator before the post runs, run() sees
            // another object and drops the expansion.
            final ValueAnimator placeholder = delayed > 0 ? new ValueAnimator() : null;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (placeholder != null && reboundAnimator != placeholder) {
                        return;
                    }
                    reboundAnimator = ValueAnimator.ofInt(mSpinner, (int) (mHeaderHeight * dragRate));
                    reboundAnimator.setDuration(duration);
                    reboundAnimator.setInterpolator(new DecelerateInterpolator());
                    reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            moveSpinnerInfinitely((int) animation.getAnimatedValue());
                        }
                    });
                    reboundAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            reboundAnimator = null;
                            overSpinner();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Runs when the animation actually starts, so after any delay; the
                            // state becomes PullDownToRefresh as with a real drag.
                            mLastTouchX = getMeasuredWidth() / 2;
                            mKernel.setState(RefreshState.PullDownToRefresh);
                        }
                    });
                    reboundAnimator.start();
                }

            };
            if (delayed > 0) {
                reboundAnimator = placeholder;
                postDelayed(runnable, delayed);
            } else {
                runnable.run();
            }
            return true;
        }
        return false;
    }

}
