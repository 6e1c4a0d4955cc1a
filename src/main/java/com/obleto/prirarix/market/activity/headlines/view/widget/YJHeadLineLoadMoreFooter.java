/*
 * A load-more footer for a SmartRefreshLayout that shows an up arrow and a hint line beneath the
 * list. The constructor loads the two hint strings and then inflates the layout, so every later
 * callback can use the views and texts. While the user drags, onMoving swaps between the pull hint
 * with the arrow and the release hint without it. onStateChanged restores the pull hint when the
 * layout returns to idle, starts pulling or finishes loading.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.found.aspectj.HeadLineAutoPlayAspectj;
import com.obleto.prirarix.market.R;

@SuppressLint("RestrictedApi")
public class YJHeadLineLoadMoreFooter extends RelativeLayout implements RefreshFooter
{

    public View footerView;
    public ImageView arrowImage;
    public TextView contentText;
    /** 向上箭头 */
    public Drawable arrowDrawable;
    /**
     * Shown whenever the drag is at or under the threshold in onMoving, and on the None,
     * PullUpToLoad and LoadFinish states.
     */
    public String pullUpHint;
    /** 释放提示 */
    public String releaseHint;

    public YJHeadLineLoadMoreFooter(Context context)
    {
        this(context, null);
    }
    public YJHeadLineLoadMoreFooter(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public YJHeadLineLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both hints are set before initView, so they are ready before any drag or state callback
        // can display them.
        pullUpHint = Cxt.getStr(R.string.yj_market_pull_up_to_next_session);
        releaseHint = Cxt.getStr(R.string.yj_market_release_to_switch);
        initView();
    }

    @HeadLineAutoPlayAspectj.HeadLineAutoAjInject
    public final void initView() {
        // With this footer as the root, View.inflate attaches the layout's children here and
        // returns the root, so footerView is the footer itself.
        footerView = View.inflate(getContext(), R.layout.yj_market_head_line_footer,this);
        arrowImage = footerView.findViewById(R.id.iv_pull_arrow);
        contentText = footerView.findViewById(R.id.tv_pull_content);
        arrowDrawable = Cxt.getRes().getDrawable(R.drawable.ic_arrow_up);
        arrowImage.setImageDrawable(arrowDrawable);
    }

    /**
     * Left empty because isSupportHorizontalDrag returns false.
     */
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success)
    {   return 0;//延迟时间
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能null
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        //SmartRefreshLayout在配置刷新器完毕之后，会回调这个方法，而高度则是SmartRefreshLayout的最大拖动高度
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // 拖动的百分比(0-1),超过1之后percent不再变化
        // 拖动的像素偏移量 > 0
        // 尾部指示器的高度
        if (isDragging) {
            // The hint only changes while a finger is dragging, so the text shown at release stays
            // during the rebound. For example, percent 0.9 hides the arrow and shows the release
            // hint, while 0.5 or exactly 0.8 shows the arrow and the pull hint.
            if (percent > 0.8f) {
                arrowImage.setVisibility(GONE);
                contentText.setText(releaseHint);
            } else {
                arrowImage.setVisibility(VISIBLE);
                contentText.setText(pullUpHint);
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        //刷新状态的改变
        switch (newState) {
            // None falls through to PullUpToLoad, and LoadFinish sets the same arrow and text. Any
            // other state, such as Loading, leaves the views as they were.
            case None:
            case PullUpToLoad:
                //上拉状态
                arrowImage.setVisibility(VISIBLE);
                contentText.setText(pullUpHint);
                break;
            case LoadFinish:
                arrowImage.setVisibility(VISIBLE);
                contentText.setText(pullUpHint);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns true for either argument and changes no view, so a no-more-data state shows
        // nothing different.
        return true;
    }

}
