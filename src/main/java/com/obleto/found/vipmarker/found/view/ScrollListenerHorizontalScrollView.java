/*
 * Without a handler from setHandler no checks are posted, so only TOUCH_SCROLL is reported. Each
 * move event cancels a pending check and reports TOUCH_SCROLL again, so a listener hears it many
 * times during one drag. lastScrollX holds the offset seen at the previous check, and -1 means no
 * round of checks is running.
 */
package com.obleto.found.vipmarker.found.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells when its scrolling starts, flings and settles: after each
 * touch it checks the offset every 50 ms on the given handler, and reports IDLE once it stops moving.
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    public interface ScrollViewListener {
        void onScrollStateChanged(ScrollType scrollState);
    }

    private static final long CHECK_INTERVAL_MS = 50;

    private Handler handler;
    private ScrollViewListener listener;
    /**
     * -1 never equals a real offset, so the first check after a release always reports FLING.
     * Released at 120, then 180 at 50 ms and 180 at 100 ms gives FLING, FLING, IDLE.
     */
    private int lastScrollX = -1;

    private final Runnable checkScroll = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastScrollX) {
                // Reset so that the next release starts a fresh round.
                lastScrollX = -1;
                notifyState(ScrollType.IDLE);
                return;
            }
            lastScrollX = getScrollX();
            notifyState(ScrollType.FLING);
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    handler.removeCallbacks(checkScroll);
                }
                notifyState(ScrollType.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    handler.post(checkScroll);
                }
                break;
            default:
                break;
        }
        // The touch still goes to the base class, so the scrolling itself is unchanged.
        return super.onTouchEvent(ev);
    }

    private void notifyState(ScrollType type) {
        if (listener != null) {
            listener.onScrollStateChanged(type);
        }
    }
}
