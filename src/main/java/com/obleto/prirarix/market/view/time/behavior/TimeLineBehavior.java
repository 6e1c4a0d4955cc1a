/*
 * A CoordinatorLayout behavior that slides its child down and fades it out when a vertical nested
 * scroll moves forward, and brings it back when the scroll moves the other way. It accepts only
 * vertical nested scrolls and treats any RecyclerView sibling as a dependency. Both directions
 * share the isAnimating flag, so a request that arrives while either animation runs is dropped,
 * not queued.
 */
package com.obleto.prirarix.market.view.time.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public class TimeLineBehavior extends CoordinatorLayout.Behavior<View> {
    public boolean isAnimating = false;

    /**
     * This (Context, AttributeSet) signature is the one CoordinatorLayout needs to create a
     * behavior named in a layout XML attribute.
     */
    public TimeLineBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The view hides when dy is positive with nothing left unconsumed, and shows for any
        // negative consumed dy. A scroll with zero consumed dy, or a positive dy that runs past
        // the end, leaves the view as it is.
        if (dyConsumed > 0 && dyUnconsumed == 0) {
            //向上滑
            animateVisibility(child, false);
        } else if (dyConsumed < 0) {
            //向下滑
            animateVisibility(child, true);
        }
    }

    /**
     * Slides and fades the view out when isHidden is true, back in otherwise,
     * unless an animation is already running.
     */
    public final void animateVisibility(View view, boolean isHidden) {
        if (view == null){
            return;
        }
        // true moves the view down by its measured height and fades it to 0. false moves it back
        // to its original position and fades it to 1. Both run for 200 ms.
        if (isHidden) {
            if (!isAnimating) {
                ViewCompat.animate(view).translationY(view.getMeasuredHeight()).alpha(0f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Set in the start callback and cleared on both end and cancel, so a
                        // cancelled animation does not block later calls.
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        isAnimating = false;
                    }
                }).start();
            }
        } else {
            if (!isAnimating) {
                // translationY(0) returns the view to its layout position, however far the hide
                // animation got.
                ViewCompat.animate(view).translationY(0).alpha(1f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        isAnimating = false;
                    }
                }).start();
            }
        }
    }
}
