/*
 * Footer for a SmartRefresh layout that shows an up arrow and a prompt to pull for the next item.
 * It moves along with the content, switches its text between the pull and release prompts as the
 * layout changes state, and once marked as having no more data it shows a fixed message without
 * the arrow until that mark is cleared. Most of the other RefreshFooter callbacks are left empty.
 */
package com.obleto.prirarix.market.view.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.prirarix.personalized.R;

/**
 * @describe 时间轴刷新和加载Footer
 */
@SuppressLint("RestrictedApi")
public class TimeLineRefreshFooter extends ConstraintLayout implements RefreshFooter {

    /**
     * Arrow bounds of 16dp square in pixels, computed once when the class loads.
     */
    public static final int arrowWidth = DpUtil.dp2px(16.0F);

    public static final int arrowHeight = DpUtil.dp2px(16.0F);

    /**
     * These prompts are read from resources through Cxt when the class loads, so Cxt must be ready
     * before the class is first used.
     */
    public static String pullToNextText = Cxt.getStr(R.string.yj_head_line_pull_to_next);

    public static String releaseToNextText = Cxt.getStr(R.string.yj_head_line_pull_to_next_release);

    public static String noMoreDataText = Cxt.getStr(R.string.yj_head_line_pull_no_data);

    public Drawable arrowDrawable;

    public TextView footerText;

    public boolean noMoreData;

    public TimeLineRefreshFooter(Context context) {
        this(context, null);
    }

    public TimeLineRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimeLineRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_line_footer, this);
        footerText = findViewById(R.id.tvFooter);
        arrowDrawable = Cxt.get().getResources().getDrawable(R.drawable.arrow_up);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the arrow does not show at its intended size.
        arrowDrawable.setBounds(0, 0, arrowWidth, arrowHeight);
        footerText.setCompoundDrawables(arrowDrawable, null, null, null);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess) {
        // Returning 0 asks for no extra delay after a finish.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // In the no-more-data state its text stays. Otherwise None resets the text to the pull
        // prompt, and other states leave the current text unchanged.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                footerText.setText(pullToNextText);
                break;
            case ReleaseToLoad:
                footerText.setText(releaseToNextText);
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        this.noMoreData = noMoreData;
        if (noMoreData) {
            // The arrow is removed in this state and restored with the pull prompt when the flag
            // is cleared.
            footerText.setText(noMoreDataText);
            footerText.setCompoundDrawables(null, null, null, null);

        } else {
            footerText.setText(pullToNextText);
            footerText.setCompoundDrawables(arrowDrawable, null, null, null);
        }

        // Returning true tells the layout that the footer handles the no-more-data state itself.
        return true;
    }
}
