/*
 * Horizontal LinearLayout that wraps a RecyclerView and acts as its nested-scroll parent, so
 * dragging past either end of the list moves this layout instead. When inflated it puts a blank
 * spacer of panelWidth before the list and scrolls by panelWidth, which makes scrollX ==
 * panelWidth the rest position. onNestedPreScroll moves the layout by half of each dx, and
 * onStopNestedScroll runs ProgressAnimation to bring it back to rest. While the layout is pulled
 * past the list's right end, it tells the listener onReveal or onHide as scrollOffset changes,
 * onStart on release past threshold/2, and onHide when the return animation ends.
 */
package com.obleto.prirarix.community.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * 解决内部recyclerView嵌套nestedScrollView竖直及水平滚动冲突问题
 */
public class HorizontalScrollLayout extends LinearLayout implements NestedScrollingParent {

    public RecyclerView recyclerView;
    public View spacer;

    /**
     * Width of the spacer and also the rest scrollX. It is set to 120dp in the constructor.
     */
    public int panelWidth = 0;
    /**
     * Divisor for each drag step and multiplier for the scroll limit: each move is dx/2, and
     * scrollX is kept within 0..2×panelWidth.
     */
    public final int maxScrollFactor = 2;

    /**
     * True from the moment a ProgressAnimation is created until its last frame. While true,
     * touches on the list are swallowed and nested scrolls are refused.
     */
    public boolean animating;
    public NestedScrollingParentHelper scrollHelper;

    /**
     * How far the layout has been pulled past the list's right end, kept within 0..panelWidth.
     * Only adjustScrollOffset and the last animation frame change it.
     */
    public int scrollOffset = 0;
    /**
     * Pull distance (100dp) whose half sets when onReveal and onStart fire.
     */
    public int threshold = 0;

    public OnStartActivityListener startActivityListener;

    public HorizontalScrollLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        spacer = new View(context);
        spacer.setBackgroundColor(Color.WHITE);
        // Both sizes are converted from dp with the app context. With threshold at 100dp, the
        // trigger point is 50dp past rest.
        panelWidth = PhoneUtils.dpToPx(Cxt.get(), 120.0F);
        threshold = PhoneUtils.dpToPx(Cxt.get(), 100.0F);
        this.scrollHelper = new NestedScrollingParentHelper(this);
    }

    /**
     * 定义内部的滑动动画
     */
    public class ProgressAnimation extends Animation {

        private ProgressAnimation() {
            // Set in the constructor, so touch blocking starts as soon as the animation object
            // exists, before its first frame.
            animating = true;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame moves by a share of the distance that is still left, not of the starting
            // distance. For example, at scrollX = panelWidth+60 and t=0.5 the step is -30. At t=1
            // the step covers all that is left, so the layout lands exactly on panelWidth.
            int progress = (int) ((panelWidth - getScrollX()) * interpolatedTime);
            scrollBy(progress, 0);

            // AccelerateInterpolator maps the end time to exactly 1.0f, so this branch runs once,
            // on the last frame, and clears the animation state.
            if (interpolatedTime == 1.0f) {
                animating = false;
                scrollOffset = 0;
                if(null != startActivityListener){
                    startActivityListener.onHide();
                }
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            // Set here because the framework calls initialize before the first frame. The return
            // always takes 300ms, however far the layout is from rest.
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(null != recyclerView){
            // Sets the list width to screen width minus 30dp after this pass has already measured
            // the children. The new width applies from the next measure pass.
            recyclerView.getLayoutParams().width = PhoneUtils.getScreenWidth(Cxt.get()) - PhoneUtils.dpToPx(Cxt.get(), 30.0F);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.setOrientation(LinearLayout.HORIZONTAL);

        // Setup runs only when the first child is a RecyclerView. Otherwise recyclerView stays
        // null and no spacer is added.
        if (getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView)getChildAt(0);

            //虚拟空间
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // Putting the spacer at index 0 makes the list child 1. scrollBy(panelWidth) then
            // hides the spacer just off the left edge, which sets the rest position.
            addView(spacer, 0, layoutParams);
            scrollBy(panelWidth, 0);

            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true swallows the touch, so the list can't be dragged while the
                    // return animation runs.
                    return animating;
                }
            });
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts nested scrolls on any axis, but only from a RecyclerView and only when no
        // animation is running.
        return target instanceof RecyclerView && !animating;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        scrollHelper.onStopNestedScroll(target);

        // Any position other than rest starts the return animation. Its frames begin on a later
        // frame, so the check below still sees the release position.
        if (panelWidth != getScrollX()) {
            startAnimation(new ProgressAnimation());
        }

        // Checks the release point. With panelWidth 120dp and threshold 100dp, onStart fires when
        // scrollX is beyond 170dp, that is, when the layout is more than 50dp past rest toward the
        // right.
        if(getScrollX() > (panelWidth + threshold/2)){
            if(null != startActivityListener){
                startActivityListener.onStart();
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll passes through here, since View.scrollBy calls scrollTo. x is held within
        // 0..2×panelWidth; with panelWidth 360px the most it can reach is 720.
        if (x < 0) {
            x = 0;
        } else if (x > panelWidth * maxScrollFactor) {
            x = panelWidth * maxScrollFactor;
        }
        super.scrollTo(x, y);
    }

    /**
     * 面板未回到原位时拦截 fling 事件
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Takes the whole fling whenever the layout is away from rest, so the list does not fling
        // while the panel is moved.
        return getScrollX() != panelWidth;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * 优先级：左右 > RecyclerView > 上下
     */
    @Override
    public void onNestedPreScroll(View viewTree, int dx, int dy, int[] consumed) {
        // Gives up mostly vertical moves while the layout isn't pulled past the right end. For
        // example, dx=10 and dy=25 gives 25 > 20, so nothing is consumed and a vertical parent can
        // scroll. Once scrollOffset > 0, even such moves are handled here.
        if (Math.abs(dy) > Math.abs(dx) * maxScrollFactor && this.scrollOffset == 0) {
            return;
        }
        ViewParent parent = getParent();
        // Stops ancestors from intercepting the rest of this touch gesture.
        parent.requestDisallowInterceptTouchEvent(true);

        // The flags name the cases where the list sits at its left or right end. In those cases
        // the layout scrolls instead of the list.
        boolean dirFromLeft = dx > 0 && getScrollX() < panelWidth && !ViewCompat.canScrollHorizontally(viewTree, -1);
        boolean activityReveal = dx < 0 && !ViewCompat.canScrollHorizontally(viewTree, -1);

        boolean dirFromRight = dx < 0 && getScrollX() > panelWidth && !ViewCompat.canScrollHorizontally(viewTree, 1);
        boolean activityHide = dx > 0 && !ViewCompat.canScrollHorizontally(viewTree,1);
        if (dirFromLeft || activityReveal || dirFromRight || activityHide) {
            // Moves the layout by half of dx, and integer division truncates: dx=-7 moves -3. It
            // still reports all of dx as consumed, so the list does not scroll by the same drag.
            scrollBy(dx / maxScrollFactor, 0);
            consumed[0] = dx;
        }

        if(dirFromRight || activityHide){
            // Only moves taken while the list sits at its right end change scrollOffset. Moves at
            // the left end never change it.
            adjustScrollOffset(dx / maxScrollFactor);
        }

        //方向反转时复位到初始位置
        if(dx > 0 && getScrollX() >panelWidth && !ViewCompat.canScrollHorizontally(viewTree, -1)){
            scrollTo(panelWidth, 0);
        }
        // The mirror case: a move to the left that ends below rest while the list is at its right
        // end snaps back to panelWidth.
        if(dx < 0 && getScrollX() < panelWidth && !ViewCompat.canScrollHorizontally(viewTree, 1)){
            scrollTo(panelWidth, 0);
        }
    }

    /**
     * Adds a half-dx step, holds the result within 0..panelWidth, and then calls onReveal if it is
     * above threshold/2, otherwise onHide. It calls one of them on every step, so listeners get
     * repeated calls during a drag.
     */
    public final void adjustScrollOffset(int dx) {
        scrollOffset += dx;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > panelWidth) {
            scrollOffset = panelWidth;
        }

        if(scrollOffset > threshold/2){
            if(null != startActivityListener){
                startActivityListener.onReveal();
            }
        }else{
            if(null != startActivityListener){
                startActivityListener.onHide();
            }
        }
    }

    public void setOnStartActivity(OnStartActivityListener activityListener) {
        startActivityListener = activityListener;
    }

    /**
     * onReveal and onHide may arrive many times during one drag. onStart comes once, at release,
     * and only when the pull is far enough.
     */
    public interface OnStartActivityListener{
        void onReveal();
        void onHide();
        void onStart();
    }
}
