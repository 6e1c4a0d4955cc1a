/*
 * Takes a mostly horizontal drag away from its children, and when the finger lifts it decides
 * whether the drag was long enough to clear or to restore the registered views. Clearing shifts
 * each registered view by the full layout width in the slide direction, and restoring sets its
 * translation back to zero. The listener hears each change of state, never a repeat of the current
 * one.
 */
package com.obleto.foundlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer whose views a horizontal slide clears off the screen: sliding in the set direction moves
 * them out, sliding back brings them in again. The live room clears its overlays with it.
 */
public class ClearScreenLayout extends FrameLayout {

    public interface OnSlideClearListener {
        void onCleared();

        void onRestored();
    }

    private final List<View> clearViews = new ArrayList<>();
    private final int touchSlop;
    private SlideDirection direction = SlideDirection.RIGHT;
    private OnSlideClearListener listener;
    private boolean cleared;
    private float downX;
    private float downY;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideDirection(SlideDirection direction) {
        this.direction = direction;
    }

    /**
     * Null views and views already registered are skipped, so a view moves only once for each
     * change.
     */
    public void addClearViews(View... views) {
        for (View view : views) {
            if (view != null && !clearViews.contains(view)) {
                clearViews.add(view);
            }
        }
    }

    public void setOnSlideListener(OnSlideClearListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Only a mostly horizontal slide is taken from the children.
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down is claimed here so that the later up or cancel reaches this method; this
            // branch covers downs that no child consumed.
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float dx = event.getX() - downX;
            // A drag with the set direction clears and one against it restores; with RIGHT, a dx
            // of +300 clears and -300 restores.
            boolean towardsClear = direction == SlideDirection.RIGHT ? dx > 0 : dx < 0;
            // Only drags longer than a quarter of the width count: on a 1080px layout that is more
            // than 270px, and shorter drags change nothing.
            if (Math.abs(dx) > getWidth() / 4f) {
                setCleared(towardsClear);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setCleared(boolean clear) {
        // A request for the state already in place returns early, so the listener is not called
        // twice.
        if (clear == cleared) {
            return;
        }
        cleared = clear;
        float offset = clear ? (direction == SlideDirection.RIGHT ? getWidth() : -getWidth()) : 0;
        for (View view : clearViews) {
            view.setTranslationX(offset);
        }
        if (listener != null) {
            if (clear) {
                listener.onCleared();
            } else {
                listener.onRestored();
            }
        }
    }
}
