/*
 * A pull-down header for SmartRefreshLayout that shows an arrow and a hint line, switching between
 * a pull-down prompt and a release prompt as the user drags, or a fixed no-more text once
 * noMoreData is set. The layout is inflated once in the constructor. After that, onMoving and
 * onStateChanged both write the same arrow and text views, so whichever callback runs last decides
 * what is shown. setNoMoreData and setRefreshTextHint only store values, which are read on the
 * next callback.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.prirarix.market.R;

/**
 * desc   :头条刷新的header
 */
@SuppressLint("RestrictedApi")
public class YJHeadLineRefreshHeader extends RelativeLayout implements RefreshHeader {

    private View rootView;
    private FrameLayout contentLayout;
    private ImageView arrowView;
    private TextView contentText;
    private Drawable arrowDrawable;
    /**
     * Each hint string is resolved once per instance through Cxt when the header is built; only
     * noMoreText can be replaced later, by setRefreshTextHint.
     */
    private  String pullDownText = Cxt.getStr(R.string.yj_market_pull_down_to_next_session);
    private  String releaseText = Cxt.getStr(R.string.yj_market_release_to_switch);
    private  String noMoreText = Cxt.getStr(R.string.yj_market_pull_down_no_more_data);
    /**
     * When true, onMoving leaves the views untouched and onStateChanged always shows noMoreText
     * with the arrow gone. Setting it does not redraw anything until the next state change.
     */
    private boolean noMoreData;

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Static, so 100dp is converted once for the class and shared by every instance; it sets the
     * height of the content frame.
     */
    private static final int frameHeight = DpUtil.dp2px(100f);

    public YJHeadLineRefreshHeader(Context context) {
        this(context, null);
    }

    public YJHeadLineRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJHeadLineRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with this as root attaches the layout to this RelativeLayout, so lookups
        // through rootView or this reach the same children.
        rootView = View.inflate(getContext(), R.layout.yj_market_head_line_footer , this);
        contentLayout = findViewById(R.id.fl_content);
        // The frame already has layout params from its inflated parent, so changing their height
        // here takes effect at the first layout pass.
        contentLayout.getLayoutParams().height = frameHeight;
        arrowView = rootView.findViewById(R.id.iv_pull_arrow);
        contentText = rootView.findViewById(R.id.tv_pull_content);
        arrowDrawable = Cxt.getRes().getDrawable(R.drawable.ic_arrow_down);
        arrowView.setImageDrawable(arrowDrawable);
    }

    public boolean getNoMoreData() {
        return noMoreData;
    }

    /**
     * 主要作用：
     * 1.设置背景的转化
     * 2.设置加载头部所占据布局的高度
     * Translate：上滑到消失时背景不动
     *  Scale 放大缩小
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The value returned is the delay the layout waits before retracting the header after a
        // finish; 0 means it retracts at once.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only finger drags update the hint; while the header animates back without a finger, the
        // last text stays until onStateChanged replaces it.
        if (isDragging && !noMoreData) {
            // percent is the drag offset relative to the header height. Past 80% the arrow is
            // hidden and the release hint is shown, matching the ReleaseToRefresh branch.
            if (percent > 0.8f) {
                arrowView.setVisibility(View.GONE);
                contentText.setText(releaseText);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                contentText.setText(pullDownText);
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // noMoreData overrides every state, and the early return skips the switch, so
        // RefreshFinish cannot restore the pull-down hint.
        if (noMoreData){
            arrowView.setVisibility(View.GONE);
            contentText.setText(noMoreText);
            return;
        }
        switch (newState) {
            // When refreshing finishes, the header returns to the pull-down hint for the next drag.
            case RefreshFinish:
                arrowView.setVisibility(View.VISIBLE);
                contentText.setText(pullDownText);
                break;
            case ReleaseToRefresh:
                arrowView.setVisibility(View.GONE);
                contentText.setText(releaseText);
                break;
            default:
                break;
        }
    }

    /**
     * 设置无更多数据时提示文字
     */
    public void setRefreshTextHint(String noMoreData){
        // Null or empty input keeps the previous text, so passing "" after "No more" still leaves
        // "No more" displayed.
        if (StringUtils.isNullOrEmpty(noMoreData)){
            return;
        }
        this.noMoreText = noMoreData;
    }
}
