/*
 * A black-background WebView that tells an optional listener when outer horizontal paging may go
 * ahead, and tells its parent whether to intercept touches. A touch down records the start point
 * and calls priorSlide(false). A move of more than 8 px on either axis is classified by direction,
 * and a horizontal drag stops the parent from intercepting. Up, cancel or a horizontal over-scroll
 * clamp calls priorSlide(true) and lets the parent intercept again. startX and startY carry state
 * from each down event to the moves that follow it.
 */
package com.obleto.prirarix.item.view.main.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.prirarix.core.agentweb.inter.IViewPagerListener;

public class BaseWebView extends WebView {

    /**
     * Gets false on each down event and true on up, cancel or a horizontal clamp. When it is null,
     * no one is notified.
     */
    public IViewPagerListener touchListener;
    /**
     * Position of the latest ACTION_DOWN. Each move measures its deltas from this point, not from
     * the previous move.
     */
    public float startX, startY;
    /**
     * 滑动方向
     */
    public String slideDirection;


    public BaseWebView(Context context) {
        super(context, null);
        setBlackBackground();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBlackBackground();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBlackBackground();
    }


    /**
     * Returns the dominant slide direction as 'r', 'l', 'b' or 't'.
     */
    public final int getSlideDirection(float dX, float dY) {
        // Ties take the vertical branch, so dX=5, dY=-5 gives 't'. The char is returned widened to
        // int.
        if (Math.abs(dX) > Math.abs(dY)) {
            return dX > 0 ? (int) 'r' : (int) 'l';
        } else {
            return (dY > 0) ? (int) 'b' : (int) 't';
        }
    }

    /**
     * All three constructors call this, so every instance starts with a black background.
     */
    public final void setBlackBackground() {
        setBackgroundColor(Color.parseColor("#000000"));
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX means horizontal scrolling hit the page edge. Re-enabling sliding and
        // interception then hands the gesture to the parent.
        if (clampedX) {
            if(touchListener != null) {
                touchListener.priorSlide(true);
            }
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        final float curX = ev.getX();
        final float curY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(touchListener != null) {
                    touchListener.priorSlide(false);
                }
                startX = curX;
                startY = curY;

                break;

            case MotionEvent.ACTION_MOVE:

                // Deltas are measured from the down point, so the direction reflects the whole
                // drag so far.
                float dX = curX - startX;
                float dY = curY - startY;
                // Either delta must exceed 8 px. A drag of dX=30, dY=5 counts as a rightward
                // slide and stops the parent intercepting.
                if(Math.abs(dX) > 8 || Math.abs(dY) > 8) {
                    int dir = getSlideDirection(dX, dY);
                    // Only left and right stop parent interception. Up and down just record a
                    // direction, so the parent can still take vertical drags.
                    switch (dir) {
                        case (int) 'r':
                            getParent().requestDisallowInterceptTouchEvent(true);
                            slideDirection = "右";
                            break;
                        case (int) 'l':
                            getParent().requestDisallowInterceptTouchEvent(true);
                            slideDirection = "左";

                            break;
                        case (int) 'b':
                            slideDirection = "下";
                            break;
                        case (int) 't':
                            slideDirection = "上";
                            break;
                    }
                }

                return super.onTouchEvent(ev);

            // Ends the gesture by undoing what a horizontal move set: the listener may slide again
            // and the parent may intercept.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.priorSlide(true);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Requests a redraw on every measure pass, before the normal measurement runs.
        invalidate();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    public void setTouchListener(IViewPagerListener pTouchListener) {
        this.touchListener = pTouchListener;
    }


}
