/*
 * Posts a delayed runnable on the row. When it runs, it measures the first child, animates a
 * ValueAnimator from 0 to that width times the hidden count, and scrolls the row by each step's
 * difference. The animator, the pending runnable and the view it was posted on are shared fields,
 * so start, stop and cancelDelayed each see what the others set. start calls stop and
 * cancelDelayed first, so one instance has at most one slide pending or running.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Slides the home pit row towards its end to show the items hidden past the screen, after a
 * short delay, and tells whether that slide is running.
 */
public class PitPositionAnimUtil {

    private static final long START_DELAY = 1000L;
    /**
     * Duration grows with the count: 3 hidden items slide for 1200 ms.
     */
    private static final long DURATION_PER_ITEM = 400L;

    private ValueAnimator animator;
    private Runnable delayedStart;
    private RecyclerView target;

    /**
     * Scrolls the row by the width of hiddenCount items; a new start replaces one not yet run.
     */
    public void start(final RecyclerView recyclerView, final int hiddenCount) {
        if (recyclerView == null || hiddenCount <= 0) {
            return;
        }
        stop();
        cancelDelayed();
        target = recyclerView;
        delayedStart = new Runnable() {
            @Override
            public void run() {
                delayedStart = null;
                View child = recyclerView.getChildAt(0);
                // Example: a child width of 200 px and 3 hidden items give 600 px; with no child
                // laid out, the distance is 0 and nothing slides.
                int distance = (child == null ? 0 : child.getWidth()) * hiddenCount;
                if (distance <= 0) {
                    return;
                }
                animator = ValueAnimator.ofInt(0, distance);
                animator.setDuration(DURATION_PER_ITEM * hiddenCount);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Holds the previous animated value so scrollBy gets only the step: values 0,
                    // 150, 320 scroll 150 and then 170.
                    private int last;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        recyclerView.scrollBy(value - last, 0);
                        last = value;
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator = null;
                    }
                });
                animator.start();
            }
        };
        recyclerView.postDelayed(delayedStart, START_DELAY);
    }

    public boolean isScrolling() {
        return animator != null && animator.isRunning();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void cancelDelayed() {
        if (target != null && delayedStart != null) {
            // The runnable is removed from target, the view it was posted on.
            target.removeCallbacks(delayedStart);
        }
        delayedStart = null;
    }
}
