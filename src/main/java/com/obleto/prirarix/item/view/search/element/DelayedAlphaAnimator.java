/*
 * Shows a view at alpha 0.95 and hides it after a delay. show cancels any pending work, makes the
 * view visible, then posts a hide runnable to a main-thread handler; when the runnable fires, it
 * fades the view to 0 over animationDuration and sets it GONE at the end. The pending post and the
 * running fade are kept in fields so cancelAnimation can undo either.
 */
package com.obleto.prirarix.item.view.search.element;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener;

/**
 * 延迟隐藏动画
 */
public class DelayedAlphaAnimator {

    public View targetView;
    public ObjectAnimator alphaAnimator;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread whichever thread
     * schedules it.
     */
    public Handler handler;
    public long hideDelay;
    public long animationDuration;
    public Runnable hideRunnable;

    public DelayedAlphaAnimator(View targetView) {
        this.targetView = targetView;

        // 默认500ms
        this.animationDuration = 500;
        // 默认延迟1.5s
        this.hideDelay = 1500;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final ObjectAnimator buildAlphaAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "alpha", from, to);
    }

    public void cancelAnimation() {
        if (hideRunnable != null) {
            // Removing the post before clearing the field matters: once the field is null the
            // handler can no longer be told which runnable to drop.
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    public void release() {
        cancelAnimation();
        // After release, targetView is null, so show, scheduling and a pending run all return
        // early.
        handler = null;
        targetView = null;
    }

    public final Runnable createHideRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (targetView == null) {
                    return;
                }

                // Starts at 0.95 to match the alpha set by show, so the fade begins without a
                // jump.
                alphaAnimator = buildAlphaAnimator(targetView, 0.95f, 0);
                alphaAnimator.setDuration(animationDuration);
                alphaAnimator.addListener(new AbstractAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (targetView != null) {
                            targetView.setVisibility(View.GONE);
                        }
                    }
                });
                alphaAnimator.start();
            }
        };
    }

    public void scheduleHide() {
        scheduleHideDelayed(hideDelay);
    }

    public void scheduleHideDelayed(long delay) {
        if (targetView == null) {
            return;
        }

        // Only one hide is pending at a time, so each new call restarts the delay from zero.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        hideRunnable = createHideRunnable();
        handler.postDelayed(hideRunnable, delay);
    }

    public void show() {
        if (targetView == null) {
            return;
        }
        cancelAnimation();
        // Visibility is restored after cancelling, because a cancelled fade still reports its end
        // and that listener sets the view GONE.
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.95f);
        scheduleHide();
    }
}
