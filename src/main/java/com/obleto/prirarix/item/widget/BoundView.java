/*
 * Scroll container whose content can be dragged past its top or bottom and springs back on
 * release. onInterceptTouchEvent takes over a gesture once vertical velocity reaches 200 px/s and
 * sets isIntercept. onTouchEvent then passes every event to computeOnTouch, which shifts the view
 * by a quarter of each move while the scroll sits at an edge, recording the original bounds in
 * mRect first. On ACTION_UP it reports the displaced top through Callback, and resetPosition
 * animates the view back and clears the per-gesture state.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.log.YjLog;

/**
 * 可越界回弹的NestedScrollView
 */
public class BoundView extends NestedScrollView {
    private static final String TAG = "BoundView";
    /**
     * First child, captured in onFinishInflate; isNeedMove reads its measured height, so it must
     * be set before any touch reaches computeOnTouch.
     */
    private View mView;

    private float rate = 1f;

    /**
     * Y of the last applied move, in this view's coordinates; the next move's offset is measured
     * from it.
     */
    private int lastY;

    /**
     * True until the first move of a drag, whose offset is forced to zero because lastY may still
     * hold a value from an earlier gesture.
     */
    private boolean isFirst = true;

    /**
     * Bounds before the drag started; empty means the view has not been moved in this gesture, and
     * resetPosition empties it again.
     */
    private Rect mRect = new Rect();

    private Animation mAnimation; //动画效果

    private boolean isNeedMove; //是否需要移动布局

    private boolean isIntercept; //是否拦截

    private boolean isCalled; //是否调用回调

    private RecyclerView mRv;

    private VelocityTracker mTracker;

    private Callback mCallback;

    public BoundView(Context context) {
        this(context, null);
    }

    /**
     * Moves are ignored unless onInterceptTouchEvent claimed the gesture; ACTION_UP always
     * reports, resets and clears that claim, so the next gesture must be intercepted again.
     */
    private void computeOnTouch(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                YjLog.appInfoLog(TAG,"computeOnTouch: top = " + getTop() + "  callback is " + shouldCallback());

                if (shouldCallback() && null != mCallback) {
                    mCallback.callback(getTop());
                }

                resetPosition();
                isIntercept = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isIntercept) {
                    return;
                }
                int yOffset = y - lastY;

                if (isFirst) {
                    yOffset = 0;
                    isFirst = false;
                }

                if (isNeedMove()) {
                    lastY = y;

                    if (mRect.isEmpty()) {
                        mRect.set(getLeft(), getTop(), getRight(), getBottom());
                    }

                    // Only a quarter of the finger travel moves the view, e.g. a 40 px move shifts
                    // it 10 px; integer division drops the remainder, so moves under 4 px in
                    // either direction shift nothing.
                    int currentRate = yOffset * 1 / 4;

                    // layout moves the view itself inside its parent rather than scrolling its
                    // content, so getTop changes and shouldCallback sees the displacement on
                    // release.
                    layout(getLeft(), getTop() + currentRate, getRight(),
                            getBottom() + currentRate);
                    YjLog.appInfoLog(TAG,"computeOnTouch: top = " + getTop());
                }
                break;

            default:
                break;
        }
    }

    private void resetPosition() {

        // With no bounds recorded in this gesture the view was not moved, so only the flags reset.
        if (mRect.isEmpty()) {
            isFirst = true;
            isCalled = false;
            return;
        }

        // Plays a 200 ms ease-in-out translation with fillAfter, while the layout call below puts
        // the real bounds back immediately.
        mAnimation = new TranslateAnimation(0,0,getTop(),
                mRect.top);

        mAnimation.setDuration(200);

        mAnimation.setFillAfter(true);

        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        startAnimation(mAnimation);
        layout(mRect.left,mRect.top,mRect.right,mRect.bottom);

        // Emptying mRect lets the next drag record fresh bounds.
        mRect.setEmpty();
        isFirst = true;
        isCalled = false;
    }

    /**
     * True whenever the view's top in its parent is not 0, above or below.
     */
    private Boolean shouldCallback() {
        return Math.abs(getTop()) > 0;
    }

    public boolean isNeedMove() {
        // Example: child 2000 px tall in an 800 px view gives offset 1200, so moving is allowed at
        // scrollY 0 or 1200; a child shorter than the view gives a negative offset and only
        // scrollY 0 matches.
        int offset = mView.getMeasuredHeight() - getHeight(); //判断View是否大于显示的高度
        int scrollY = getScrollY(); //获取到偏移量
        return scrollY == 0 || scrollY == offset; //判断是否需要移动
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimation != null){
            mAnimation.cancel();
        }
        // Recycled here and set to null so onInterceptTouchEvent obtains a new tracker if the view
        // is attached again.
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    @Override
    public void onFinishInflate() {
        if (getChildCount() > 0) { //判断是否有子view
            mView = getChildAt(0); //获取当前的子view
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = 0, y = 0;
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTracker.clear();
        }
        mTracker.addMovement(ev);
        mTracker.computeCurrentVelocity(1000);
        x = (int)mTracker.getXVelocity();
        y = (int)mTracker.getYVelocity();

        YjLog.appInfoLog(TAG,"onInterceptTouchEvent: x = " + x + "  y = " + y);
        if (Math.abs(y) >= 200) { //滑动的速率超过200,不需要子view处理,直接BoundView进行处理
            YjLog.appInfoLog(TAG,"onInterceptTouchEvent: 不拦截");
            isIntercept = true;
            return true;
        }else {
            YjLog.appInfoLog(TAG,"onInterceptTouchEvent: 拦截");
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super still runs, so the NestedScrollView keeps scrolling normally alongside the drag
        // offset.
        computeOnTouch(ev);
        return super.onTouchEvent(ev);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setRecyclerview(RecyclerView rv) {
        mRv = rv;
    }

    public BoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface Callback {
        void callback(int top);
    }
}
