package com.obleto.foundlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout that, while switched on, takes every touch that starts within the touch slop of
 * its right edge, so that a locked right drawer's edge is not handed to the views below it.
 */
public class XDrawerlayout extends DrawerLayout {

    private boolean interceptRightTouchSlop;
    private final int touchSlop;

    public XDrawerlayout(Context context) {
        this(context, null);
    }

    public XDrawerlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDrawerlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setInterceptRightTouchSlop(boolean interceptRightTouchSlop) {
        this.interceptRightTouchSlop = interceptRightTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptRightTouchSlop && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() >= getWidth() - touchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
