/*
 * Adds a switch to a ViewPager that turns off swiping. When scrolling is disabled, the pager
 * consumes its own touch events without paging and never intercepts touches from its children, so
 * child views still get taps and drags.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Desc 防滑动ViewPager
 **/
public class CustomViewPager extends ViewPager {

    private boolean isAllowScroll = true;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims the event so the pager neither pages nor passes it on.
        if (!isAllowScroll)
            return true;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets every touch go through to the child views.
        if (!isAllowScroll)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void setAllowScroll(boolean allowScroll) {
        isAllowScroll = allowScroll;
    }
}
