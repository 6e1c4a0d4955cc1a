/*
 * Adds pull gestures to the first child that is not the bottom view. onInterceptTouchEvent records
 * where the finger went down. It claims the gesture once the finger moves past the touch slop
 * while the content cannot scroll further that way, and it sets pullingUp or pullingDown.
 * onTouchEvent then moves the content by the drag, capped at twice loadMoreHeight, and reports
 * progress to the bottom view and the listener. A release at or past loadMoreHeight sets
 * loadingMore or refreshing. No new pull is claimed until finishLoadmore or finishRefreshing
 * clears that flag and resets the content.
 */
package com.obleto.prirarix.market.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.obleto.prirarix.market.view.refresh.listener.PullListener;

/**
 * Pull-down-to-refresh and pull-up-to-load-more around one content view. The bottom view shows
 * below the content while it is pulled up; releasing past the load-more height starts onLoadMore,
 * releasing earlier cancels it.
 */
public class NiversalRefreshLayout extends FrameLayout {

    /**
     * Converted to pixels in the constructor; at density 2.75 this is 165px, the distance that
     * counts as a full pull.
     */
    private static final float LOAD_MORE_HEIGHT_DP = 60f;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;

    private IBottomView bottomView;
    private PullListener pullListener;

    /**
     * The platform's minimum finger movement before a move is taken as a drag rather than a tap.
     */
    private final int touchSlop;
    private final float loadMoreHeight;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; every drag distance in onTouchEvent is
     * measured from it.
     */
    private float downY;
    /**
     * Set by onInterceptTouchEvent when it claims a gesture and cleared by resetContent; while
     * both pullingUp and pullingDown are false, onTouchEvent falls back to FrameLayout's handling.
     */
    private boolean pullingUp;
    private boolean pullingDown;
    /**
     * Set on a release that reached the threshold and cleared by the finish methods; while either
     * flag is set, touches pass through without being intercepted.
     */
    private boolean loadingMore;
    private boolean refreshing;

    public NiversalRefreshLayout(Context context) {
        this(context, null);
    }

    public NiversalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiversalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadMoreHeight = LOAD_MORE_HEIGHT_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /**
     * The old bottom view leaves the layout before the new one is added; passing null only removes
     * it. The new view is pinned to the bottom at full width.
     */
    public void setBottomView(IBottomView bottomView) {
        if (this.bottomView != null) {
            removeView(this.bottomView.getView());
        }
        this.bottomView = bottomView;
        if (bottomView != null) {
            View view = bottomView.getView();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            addView(view, lp);
            // Kept hidden until a pull-up move shows it.
            view.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Clears refreshing so later pulls are claimed again and puts the content back; unlike
     * finishLoadmore, it tells the listener nothing.
     */
    public void finishRefreshing() {
        refreshing = false;
        resetContent();
    }

    /**
     * The bottom view finishes and resets first, then the content returns, and only then is the
     * listener told.
     */
    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        resetContent();
        if (pullListener != null) {
            pullListener.onFinishLoadMore();
        }
    }

    /**
     * Skips only the bottom view's own view, so the content may come before or after it among the
     * children. With no other child, this is null, and the touch methods then do nothing.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (bottomView == null || child != bottomView.getView()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Clearing both pulling flags hands later touches back to default handling.
     */
    private void resetContent() {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        if (bottomView != null) {
            bottomView.getView().setVisibility(GONE);
        }
        pullingUp = false;
        pullingDown = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // With no content, or while a refresh or load is running, the gesture is left to the
        // children.
        if (content == null || loadingMore || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is negative when the finger moves up. With a slop of 24px, moving 30px up
                // gives -30 and starts a pull-up, but only when the content cannot scroll further
                // down.
                if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    pullingUp = true;
                    // Returning true takes the rest of the gesture, and its events now arrive in
                    // onTouchEvent.
                    return true;
                }
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    pullingDown = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullingUp && !pullingDown) {
            return super.onTouchEvent(ev);
        }
        View content = content();
        float dy = ev.getY() - downY;
        // Distance pulled in the claimed direction over loadMoreHeight: never negative, with no
        // upper cap. With loadMoreHeight 165, pulling up 330px gives 2, and moving back below the
        // start point gives 0.
        float fraction = Math.max(0, pullingUp ? -dy : dy) / loadMoreHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingUp) {
                    // Holds the shift between -2×loadMoreHeight and 0: with 165, dy -400 becomes
                    // -330.
                    float offset = Math.min(0, Math.max(dy, -2 * loadMoreHeight));
                    content.setTranslationY(offset);
                    if (bottomView != null) {
                        bottomView.getView().setVisibility(VISIBLE);
                        // The bottom view gets the shift as a multiple of loadMoreHeight, from 0
                        // down to -2, plus the threshold and the maximum.
                        bottomView.onPullingUp(offset / loadMoreHeight, loadMoreHeight, 2 * loadMoreHeight);
                    }
                    if (pullListener != null) {
                        pullListener.onPullingUp(this, fraction);
                    }
                } else {
                    // A pull-down shifts the content between 0 and twice loadMoreHeight.
                    content.setTranslationY(Math.max(0, Math.min(dy, 2 * loadMoreHeight)));
                    if (pullListener != null) {
                        pullListener.onPullingDown(this, fraction);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never starts a refresh or a load, however far the pull went.
                boolean reached = fraction >= 1 && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullingUp) {
                    if (bottomView != null) {
                        // Unlike onPullingUp, this ratio is not capped: dy -400 with 165 gives
                        // about -2.42.
                        bottomView.onPullReleasing(dy / loadMoreHeight, loadMoreHeight, 2 * loadMoreHeight);
                    }
                    if (pullListener != null) {
                        pullListener.onPullUpReleasing(this, fraction);
                    }
                    if (reached) {
                        // No reset here: the content stays shifted and the bottom view stays shown
                        // until finishLoadmore.
                        loadingMore = true;
                        if (bottomView != null) {
                            bottomView.startAnim(loadMoreHeight, loadMoreHeight);
                        }
                        if (pullListener != null) {
                            pullListener.onLoadMore(this);
                        }
                    } else {
                        // A short pull-up snaps back at once.
                        resetContent();
                        if (pullListener != null) {
                            pullListener.onLoadmoreCanceled();
                        }
                    }
                } else {
                    if (pullListener != null) {
                        pullListener.onPullDownReleasing(this, fraction);
                    }
                    if (reached) {
                        // The content stays shifted down until finishRefreshing.
                        refreshing = true;
                        if (pullListener != null) {
                            pullListener.onRefresh(this);
                        }
                    } else {
                        resetContent();
                        if (pullListener != null) {
                            pullListener.onRefreshCanceled();
                        }
                    }
                }
                return true;
            default:
                // Other actions are consumed unchanged while a pull is claimed.
                return true;
        }
    }
}
