/*
 * A ViewPager whose swipe paging can be switched off and which takes horizontal drags away from
 * its children sooner than the base class. onInterceptTouchEvent records the down point and tracks
 * velocity during each gesture, while onTouchEvent refuses all events whenever paging is disabled.
 */
package com.obleto.prirarix.market.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HeadLineViewPager extends ViewPager {
    /**
     * Both thresholds are raw values, not dp: 100 px of horizontal travel or 100 px per second of
     * horizontal speed.
     */
    private static final int TOUCH_SCROLL_THRESHOLD = 100;
    private static final int TOUCH_SCROLL_VELOCITY = 100;
    /**
     * Obtained lazily on the first intercepted event and recycled once an action other than DOWN
     * or MOVE arrives.
     */
    private VelocityTracker mVelocityTracker;
    public HeadLineViewPager(@NonNull Context context) {
        this(context,null);
    }

    public HeadLineViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isCanScroll = true;

    /**
     * When false, the pager neither intercepts nor handles touches, so its children get every
     * event and swipe paging stops.
     */
    public void isCanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }


    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private float distanceX;
    private float distanceY;
    private boolean isIntercept ;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll){
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(ev);
            // The base decision is kept unless the horizontal check below raises it to true; it is
            // never set to false here.
            isIntercept =  super.onInterceptTouchEvent(ev);
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Units of 1000 give the velocity in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    moveX = ev.getX();
                    moveY = ev.getY();
                    distanceX = Math.abs(moveX - downX);
                    distanceY = Math.abs(moveY - downY);
                    // Take over clearly horizontal drags that are long or fast enough.
                    if (distanceX > distanceY) {
                        // Example: after DOWN, a move of 120 px right and 30 px down intercepts by
                        // distance, while 40 px right and 10 px down intercepts only if the
                        // horizontal speed exceeds 100 px/s.
                        if (distanceX > TOUCH_SCROLL_THRESHOLD || Math.abs(mVelocityTracker.getXVelocity()) > TOUCH_SCROLL_VELOCITY) {
                            isIntercept = true;
                        }
                    }
                    break;
                default:
                    // UP, CANCEL and any other action value release the tracker; the next event
                    // obtains a new one.
                    releaseVelocity();
                    break;
            }
        }else{
            return false;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll&&super.onTouchEvent(ev);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
