package com.obleto.prirarix.personalized.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a page be closed by dragging its content down: the content follows the finger and
 * shrinks while the page background fades; released past a fifth of the page height it closes,
 * otherwise it springs back. The page hands its touch events in through {@link #handleEvent}.
 */
public class DragCloseHelper {

    /** Share-element mode leaves the closing animation to the activity transition. */
    public boolean shareElementMode;

    public View parentV;

    public View childV;

    public DragCloseListener dragCloseListener;

    public final int touchSlop;

    public float downX;

    public float downY;

    public boolean dragging;

    public boolean animating;

    public DragCloseHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    /**
     * @param parentV the page's root, whose background fades while dragging
     * @param childV  the content that follows the finger
     */
    public void setDragCloseViews(View parentV, View childV) {
        this.parentV = parentV;
        this.childV = childV;
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    /**
     * @return true when the event was taken by a drag and must not reach the views
     */
    public boolean handleEvent(MotionEvent event) {
        if (parentV == null || childV == null || animating) {
            return false;
        }
        if (dragCloseListener != null && dragCloseListener.intercept()) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag; the content goes back in place.
                if (dragging) {
                    dragging = false;
                    resetBack();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (event.getPointerCount() > 1 || dy <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
                        return false;
                    }
                    dragging = true;
                    downY = event.getRawY();
                    dy = 0;
                    if (dragCloseListener != null) {
                        dragCloseListener.onDragStart();
                    }
                }
                applyOffset(dx, Math.max(dy, 0));
                if (dragCloseListener != null) {
                    dragCloseListener.onDragging();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (childV.getTranslationY() > exitDistance()) {
                    close();
                } else {
                    resetBack();
                }
                return true;
            default:
                return dragging;
        }
    }

    public final float exitDistance() {
        return Math.max(parentV.getHeight(), 1) / 5f;
    }

    /** Moves and shrinks the content by the drag and fades the page background. */
    public final void applyOffset(float dx, float dy) {
        float percent = Math.min(1f, dy / Math.max(parentV.getHeight(), 1));
        float scale = 1f - percent * 0.5f;
        childV.setTranslationX(dx);
        childV.setTranslationY(dy);
        childV.setScaleX(scale);
        childV.setScaleY(scale);
        setBackgroundAlpha(1f - percent);
        if (dragCloseListener != null) {
            dragCloseListener.onDragProgress(percent);
        }
    }

    public final void setBackgroundAlpha(float alpha) {
        Drawable background = parentV.getBackground();
        if (background != null) {
            background.mutate().setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        }
    }

    public final void resetBack() {
        final float startX = childV.getTranslationX();
        final float startY = childV.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            applyOffset(startX * fraction, startY * fraction);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animating = true;
        animator.start();
    }

    public final void close() {
        if (shareElementMode) {
            // The shared element flies back from where the finger left it.
            if (dragCloseListener != null) {
                dragCloseListener.onDragClose(true);
            }
            return;
        }
        final float startY = childV.getTranslationY();
        final float endY = parentV.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(startY, endY);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            childV.setTranslationY((float) animation.getAnimatedValue());
            setBackgroundAlpha(0f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (dragCloseListener != null) {
                    dragCloseListener.onDragClose(false);
                }
            }
        });
        animating = true;
        animator.start();
    }

    public interface DragCloseListener {
        void onDragStart();

        void onDragging();

        /** @return true while the page wants its touches for itself (no drag then) */
        boolean intercept();

        /** @param percent 0 at rest, 1 when dragged a whole page height */
        void onDragProgress(float percent);

        void onDragClose(boolean isShareElementMode);
    }
}
