/*
 * Lets the first child be dragged past its top or bottom when it cannot scroll further that way.
 * onInterceptTouchEvent records the down position and, on each move, decides whether the gesture
 * becomes a pull. Once it does, onTouchEvent scrolls this layout by the finger's distance times
 * fraction and scrolls back to 0 on release. A release far enough upward calls the bottom
 * listener.
 */
package com.prirarix.obleto.view.overscoll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout around a scrolling content view (its first child) that may be pulled past its
 * ends: the pull follows the finger scaled by the fraction and springs back on release. Pulling
 * past the bottom shows the bottom view below the content; released beyond the switch height,
 * the bottom listener is told (the session list moves on to the next session).
 */
public class OverScrollLayout extends LinearLayout {

    private boolean topOverScrollEnable = true;
    private boolean bottomOverScrollEnable = true;
    private float fraction = 0.5f;
    private int timeSwitchHeight;
    private View bottomView;
    private OnOverBottomListener onOverBottomListener;
    private float downY;
    /**
     * Set by onInterceptTouchEvent and read by onTouchEvent; it is true once this layout owns the
     * gesture.
     */
    private boolean pulling;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopOverScrollEnable(boolean enable) {
        this.topOverScrollEnable = enable;
    }

    public void setBottomOverScrollEnable(boolean enable) {
        this.bottomOverScrollEnable = enable;
    }

    public boolean isBottomOverScrollEnable() {
        return bottomOverScrollEnable;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public void setTimeSwitchHeight(int timeSwitchHeight) {
        this.timeSwitchHeight = timeSwitchHeight;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setOnOverBottomListener(OnOverBottomListener onOverBottomListener) {
        this.onOverBottomListener = onOverBottomListener;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull starts when the finger goes up while the content is at its bottom, or
                // down while it is at its top, and that end is enabled.
                pulling = (dy < 0 && bottomOverScrollEnable && !content.canScrollVertically(1))
                        || (dy > 0 && topOverScrollEnable && !content.canScrollVertically(-1));
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // Positive when the finger moved up: 200px up with fraction 0.5 gives 100, shifting the
        // content up by 100.
        int offset = (int) ((downY - ev.getY()) * fraction);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, offset);
                // The bottom view is shown only for an upward pull.
                if (bottomView != null && offset > 0) {
                    bottomView.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(0, 0);
                pulling = false;
                // Only a finished upward release counts: with timeSwitchHeight 80, an offset of
                // 100 calls the listener, while a cancel just springs back. With the default
                // timeSwitchHeight of 0, any upward pull counts.
                if (ev.getAction() == MotionEvent.ACTION_UP && offset > timeSwitchHeight
                        && bottomOverScrollEnable && onOverBottomListener != null) {
                    onOverBottomListener.onBottomOverChange();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
