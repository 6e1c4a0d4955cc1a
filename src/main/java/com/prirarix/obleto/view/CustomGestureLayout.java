/*
 * Turns drags over a constraint layout into horizontal scroll reports for an optional listener.
 * One GestureDetector is fed from two places. In onInterceptTouchEvent it returns false for the
 * down event, so children still get taps, and returns true once a scroll or fling is recognised,
 * which takes the rest of that gesture from the children. onTouchEvent then keeps feeding it.
 */
package com.prirarix.obleto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomGestureLayout extends ConstraintLayout implements GestureDetector.OnGestureListener
{
    public GestureDetector gestureDetector = new GestureDetector(getContext(), this);

    public CustomGestureLayout(Context context)
    {
        super(context);
    }

    public CustomGestureLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomGestureLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // The detector returns true only when a callback returns true; here onScroll and onFling
        // do, while onDown and onSingleTapUp do not.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // distanceX is the X change since the previous scroll callback, taken as last minus
        // current, so a leftward drag reports positive values.
        if(scrollListener != null)
            scrollListener.onScrolled(distanceX);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
        // Always consumes the event so the layout keeps receiving the move events of a gesture it
        // has taken.
        return true;
    }

    public interface OnScrollListener
    {
        void onScrolled(float distanceX);
    }

    public OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }
}
