package com.obleto.prirarix.market.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 时间轴的横向滚动条: the shared time strip, whose dragging can be switched off
 * (BaseTimeLineScrollView does so when all tabs fit the screen).
 */
public class TimeScrollingView extends com.obleto.prirarix.personalized.view.TimeScrollingView {

    public boolean canScroll = true;

    public TimeScrollingView(Context context) {
        super(context);
    }

    public TimeScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps still reach the tabs when dragging is off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
