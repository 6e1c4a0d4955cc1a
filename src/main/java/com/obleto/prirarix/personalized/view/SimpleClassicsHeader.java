/*
 * A pull-to-refresh header built on SmartRefresh's ClassicsHeader that shows only the progress
 * icon; the title, arrow and last-update views are removed and kept hidden. While the header
 * moves, onMoving turns the icon four degrees per pixel of offset. When a target view has been
 * set, it also grows that view's height by the same offset above the height captured in setTarget.
 * onFinish resets the icon after a delay and returns that delay to the refresh layout.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 下拉刷新头部
 */
public class SimpleClassicsHeader extends ClassicsHeader {
    /**
     * 控制header刷新图标的宽和高
     */
    public int refreshIconSize;
    /**
     * 目标view
     */
    public View targetView;
    /**
     * targetView实际高度
     */
    public int targetHeight;

    /**
     * 下拉刷新的最大高度，targetView未测得高度时作为默认高度
     */
    public int maxPullHeight;


    public SimpleClassicsHeader(Context context) {
        this(context, true);
    }

    /**
     * Passing false removes the progress view, and the parent checks in onMoving then skip the
     * rotation.
     */
    public SimpleClassicsHeader(Context context, boolean addProgressView) {
        this(context, null);
        if (!addProgressView) {
            removeView(mProgressView);
        }
    }

    public SimpleClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Both sizes are converted from dp to px with the screen density; maxPullHeight is the
        // fallback height that setTarget uses.
        refreshIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        maxPullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getResources().getDisplayMetrics());
        mProgressDrawable.setColor(Color.WHITE);
        mProgressView.setScaleType(ImageView.ScaleType.CENTER);
        // These views are detached from the layout and also set to GONE, and onStateChanged keeps
        // them GONE after every state change.
        removeView(mLastUpdateText);
        removeView(mTitleText);
        removeView(mArrowView);
        mTitleText.setVisibility(GONE);
        mArrowView.setVisibility(GONE);
        mLastUpdateText.setVisibility(GONE);
        addLayoutListener();
    }

    /**
     * Writes the size into the progress view's existing layout params; when it has no params, only
     * the field changes.
     */
    private void setRefreshIconSize(int refreshIconSize) {
        this.refreshIconSize = refreshIconSize;
        ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = refreshIconSize;
            layoutParams.height = refreshIconSize;
            mProgressView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据当前偏移调整目标view的高度
     */
    public final void applyPullOffset(int offset) {
        // targetHeight is the base, so an offset of 0 restores the captured height; for example,
        // targetHeight 300 and offset 60 give 360. targetView must be non-null, which onMoving
        // checks before calling.
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.height = targetHeight + offset;
        targetView.setLayoutParams(layoutParams);
    }


    /**
     * 监听layout,调整刷新控件位置
     */
    public final void addLayoutListener() {
        mProgressView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width stays 0 until the first real layout. Waiting for it lets the left
                // margin equal the measured width: a 40 px wide icon gets a 40 px left margin.
                if (mProgressView.getWidth() != 0) {
                    ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = mProgressView.getWidth();
                        mProgressView.requestLayout();
                    }
                    // Removed after one adjustment, because the requestLayout above would
                    // otherwise run this listener again on later layouts.
                    mProgressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The reset runs 500 ms later, and only when mProgressDrawable is set. If the drawable is
        // Animatable it is stopped; otherwise the view is rotated back to 0 over 300 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDrawable != null) {
                    Drawable drawable = mProgressView.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).stop();
                    } else {
                        mProgressView.animate().rotation(0).setDuration(300);
                    }
                }
            }
        }, 500);
        return 500;//延迟500毫秒之后再弹回
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (isDragging) {
            if (mProgressView.getParent() != null) {
                // The rotation is offset times 4 degrees, so a 45 px pull gives a half turn of 180
                // degrees; the parent check skips a view removed by the two-argument constructor.
                mProgressView.setRotation(offset * 4);
            }
            if (targetView != null) {
                applyPullOffset(offset);
            }
        } else {
            if (mProgressView.getParent() != null) {
                mProgressView.setRotation(offset * 4);
            }
            if (targetView != null) {
                applyPullOffset(offset);
            }
        }
    }


    /**
     * 刷新状态的监听
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The progress view is made visible in every state.
        mProgressView.setVisibility(View.VISIBLE);
        switch (newState) {
            // None has no break and falls through into the PullDownToRefresh case.
            case None:
                mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                mArrowView.setVisibility(VISIBLE);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                mProgressView.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                mArrowView.animate().rotation(180);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(REFRESH_HEADER_SECONDARY);
                mArrowView.animate().rotation(0);
                break;
            case Loading:
                mArrowView.setVisibility(GONE);
                mLastUpdateText.setVisibility(mEnableLastTime ? View.INVISIBLE : View.GONE);
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }
        // These three lines override whatever visibility the switch chose, so only the title text
        // set above survives, and it sits on a hidden view.
        mTitleText.setVisibility(GONE);
        mArrowView.setVisibility(GONE);
        mLastUpdateText.setVisibility(GONE);
    }


    /**
     * 设置刷新目标view,用于同步header偏移
     */
    public void setTarget(@Nullable View targetView) {
        // A null argument is ignored, and any earlier target stays in use.
        if (targetView == null) return;
        this.targetView = targetView;
        //等targetView布局完成后再取其高度
        targetView.post(new Runnable() {
            @Override
            public void run() {
                // Read in a posted task, after layout; a measured height of 0 falls back to
                // maxPullHeight, which is 170dp.
                targetHeight = targetView.getMeasuredHeight();
                if (targetHeight == 0) {
                    targetHeight = maxPullHeight;
                }
            }
        });
    }

    /**
     * Overrides the captured base height; if this is called before setTarget's posted task runs,
     * that task replaces the value.
     */
    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }
}
