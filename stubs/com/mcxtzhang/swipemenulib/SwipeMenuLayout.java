// Stand-in for SwipeDelMenuLayout's SwipeMenuLayout (com.mcxtzhang.swipemenulib is not on Maven Central): a row whose first child is the content and whose other children are a menu shown by swiping sideways.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

    /** The row whose menu is open; touching another row closes it first. */
    private static SwipeMenuLayout sOpenView;

    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private boolean mIos = true;
    private boolean mLeftSwipe = true;
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private boolean mBlockGesture;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        // The attrs are only passed on to ViewGroup. The library's layout also reads its
        // swipe-enable, iOS and left-swipe options from XML attributes. This stub ignores them, so
        // those options can be set only through the setters.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** iOS style: while a menu is open, a touch on another row only closes it. */
    public SwipeMenuLayout setIos(boolean ios) {
        mIos = ios;
        return this;
    }

    /** True: the menu sits right of the content and opens by swiping left; false: the mirror. */
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        mLeftSwipe = leftSwipe;
        requestLayout();
        return this;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    private void quickClose() {
        cancelAnimator();
        scrollTo(0, 0);
        if (sOpenView == this) {
            sOpenView = null;
        }
    }

    private void smoothClose() {
        animateTo(0);
        if (sOpenView == this) {
            sOpenView = null;
        }
    }

    private void smoothExpand() {
        sOpenView = this;
        animateTo(mLeftSwipe ? mMenuWidth : -mMenuWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        mMenuWidth = 0;
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int contentRight = getPaddingLeft();
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(getPaddingLeft(), top, getPaddingLeft() + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            contentRight = content.getRight();
        }
        int right = contentRight;
        int left = getPaddingLeft();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            if (mLeftSwipe) {
                menu.layout(right, top, right + w, top + menu.getMeasuredHeight());
                right += w;
            } else {
                menu.layout(left - w, top, left, top + menu.getMeasuredHeight());
                left -= w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBlockGesture = false;
                mDragging = false;
                mDownX = mLastX = ev.getX();
                cancelAnimator();
                if (sOpenView != null && sOpenView != this) {
                    sOpenView.smoothClose();
                    if (mIos) {
                        mBlockGesture = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mBlockGesture) {
                    return true;
                }
                if (mSwipeEnable) {
                    float dx = ev.getX() - mLastX;
                    if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                        mDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (mDragging) {
                        scrollTo(clampScroll(getScrollX() - (int) dx), 0);
                    }
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBlockGesture) {
                    return true;
                }
                if (mDragging) {
                    // Release decides only by position: the menu opens once dragged past half its
                    // width, so a 200 px menu opens after more than 100 px. The library also opens
                    // or closes on a fast fling, which this stub does not measure.
                    if (Math.abs(getScrollX()) > mMenuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        // A tap on the content of an open row closes it instead of reaching the content.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() != 0 && getChildCount() > 0) {
            float x = ev.getX() + getScrollX();
            View content = getChildAt(0);
            if (x >= content.getLeft() && x <= content.getRight()) {
                smoothClose();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDragging || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpenView == this) {
            sOpenView = null;
        }
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    private int clampScroll(int x) {
        return mLeftSwipe ? Math.max(0, Math.min(mMenuWidth, x)) : Math.min(0, Math.max(-mMenuWidth, x));
    }

    private void animateTo(int target) {
        cancelAnimator();
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }
}
