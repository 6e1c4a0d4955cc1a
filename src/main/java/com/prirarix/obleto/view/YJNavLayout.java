/*
 * Lays out its children vertically and acts as a nested-scrolling parent, so that scrolls coming
 * from a descendant first slide the whole layout by up to the top view's height before the
 * descendant moves. onMeasure makes the layout taller than its space by that height, and
 * onSizeChanged records it as maxScrollHeight. Drags arrive through onNestedPreScroll, and flings
 * through onNestedPreFling, flingScroll and computeScroll. All of these end in scrollTo, which
 * clamps the position, tracks in nestedStatu whether the top is shown or hidden, and tells the
 * registered listener only when that state flips.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.prirarix.obleto.R;
import com.obleto.prirarix.log.YjLog;

/**
 * Vertical layout whose top view scrolls away before the nested scrolling
 * content below the indicator scrolls. A listener hears when the top view becomes fully hidden
 * or fully shown again.
 */

public class YJNavLayout extends LinearLayout implements NestedScrollingParent {

    public enum NestedStatu {
        SHOW, HIDDE
    }

    public interface NestedScrollingChange {
        void headStatue(NestedStatu statue);
    }

    public NestedScrollingChange nestedScrollingChange;
    /**
     * Starts as SHOW because the layout starts unscrolled; only scrollTo changes it, and positions
     * strictly between 0 and maxScrollHeight keep the previous value.
     */
    public NestedStatu nestedStatu = NestedStatu.SHOW;

    public OverScroller scroller;
    public int maxFlingVelocity;
    public int minFlingVelocity;
    public View topView;
    public View indicator;
    public View viewPager;
    /**
     * Set in onSizeChanged; until then it is 0, so scrollTo pins every scroll to 0.
     */
    public int maxScrollHeight;
    public boolean scrollable = true;
    /**
     * Set by setScrollFling; while true, onNestedPreFling takes every fling itself, even with the
     * top view fully hidden.
     */
    public boolean scrollFling = false;
    public int touchSlop;

    /**
     * The OverScroller built here drives flingScroll and computeScroll; the velocity limits and
     * touch slop are the platform's scaled values for this context.
     */
    public YJNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void flingScroll(int velocityY) {
        // The fling starts from the current scroll position with y bounded to 0..maxScrollHeight;
        // invalidate triggers the redraw in which computeScroll steps it.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollHeight);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame the scroller's next position goes through scrollTo, so the clamp and the
        // state callback apply to flings too; invalidating again keeps frames coming until
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        YjLog.appInfoLog("YJNavLayout", "getNestedScrollAxes");
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onMeasure and onSizeChanged dereference these three views, so the inflated layout needs
        // all three ids.
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child is measured again with an unspecified height, so it takes its full
        // content height instead of only the space left over.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Sizing the pager to the layout height minus the indicator lets indicator and pager fill
        // the visible area once the top is scrolled off; for example, an 800 px layout with a 100
        // px indicator gives a 700 px pager.
        layoutParams.height = getMeasuredHeight() - indicator.getMeasuredHeight();
        // The reported height is the sum of all three views, larger than the visible area by the
        // top view's height, which is the distance maxScrollHeight allows.
        setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + indicator.getMeasuredHeight() + viewPager.getMeasuredHeight());
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        YjLog.appInfoLog("YJNavLayout", "onNestedFling");
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        YjLog.appInfoLog("YJNavLayout", "onNestedPreFling"+getScrollY());
        // Example with maxScrollHeight 300 and scrollFling false: at scroll 300 the child keeps
        // the fling, while at 120 the layout flings and returns true so the child does not.
        if (scrollFling) {
            flingScroll((int) velocityY);
            return true;
        } else if (getScrollY() >= maxScrollHeight){
            return false;
        } else {
            flingScroll((int) velocityY);
            return true;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        YjLog.appInfoLog("YJNavLayout", "onNestedPreScroll");
        // A positive dy slides the layout while the top is not fully hidden; a negative dy slides
        // it back only once the target cannot scroll further up, so the list reaches its top
        // before the header returns.
        boolean hiddenTop = dy > 0 && getScrollY() < maxScrollHeight;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            // The whole dy is reported as consumed, so the target does not move in this step even
            // when scrollTo clamped part of it.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        YjLog.appInfoLog("YJNavLayout", "onNestedScroll");
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        YjLog.appInfoLog("YJNavLayout", "onNestedScrollAccepted");
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxScrollHeight = topView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        YjLog.appInfoLog("YJNavLayout", "onStartNestedScroll");
        // Accepting every nested scroll from any descendant on any axes is what makes
        // onNestedPreScroll and onNestedPreFling get called.
        return true;
    }

    @Override
    public void onStopNestedScroll(View child) {
        YjLog.appInfoLog("YJNavLayout", "onStopNestedScroll");
    }

    @Override
    public void scrollTo(int x, int y) {
        // keep the scroll between 0 and the top view's height
        if (y < 0) {
            y = 0;
        }
        if (y > maxScrollHeight) {
            y = maxScrollHeight;
        }

        // Example with maxScrollHeight 300: moving from 0 to 150 keeps SHOW with no callback, 150
        // to 300 switches to HIDDE and calls the listener, back to 150 stays HIDDE, and reaching 0
        // gives SHOW again.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
            NestedStatu statu = y == 0 ? NestedStatu.SHOW : y == maxScrollHeight ? NestedStatu.HIDDE : nestedStatu;
            if (statu != nestedStatu) {
                nestedStatu = statu;
                if (nestedScrollingChange != null) {
                    nestedScrollingChange.headStatue(statu);
                }
            }
        }
    }

    public void setOnNestedScrollingChange(NestedScrollingChange nestedScrollingChange) {
        this.nestedScrollingChange = nestedScrollingChange;
    }

    public void setScrollFling(int viewpagerCurrentItem) {
        // Only pager item 0 makes onNestedPreFling take every fling.
        if (viewpagerCurrentItem == 0) {
            scrollFling = true;
        } else {
            scrollFling = false;
        }
    }
}
