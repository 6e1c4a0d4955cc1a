/*
 * A text footer for SmartRefreshLayout that shows one centered TextView with an arrow on its left
 * and changes the text as the layout reports pull-up states. The per-instance isLoadComplete flag
 * chooses between fixed channel-switch texts and load-more texts; setLoadComplete sets the flag
 * and refreshes the prompt. setNoMoreData swaps in a no-more-data message, which
 * setNoMoreDataString can customise, and freezes state-driven text until it is cleared. onFinish
 * never asks for a delay, since mFinishDuration is 0 and the no-more-data branch also returns 0.
 */
package com.obleto.prirarix.item.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.obleto.prirarix.item.R;

/**
 * 上拉刷新效果
 */

@SuppressLint("RestrictedApi")
public class TwoLevelFooter3 extends RelativeLayout implements RefreshFooter {

    /**
     * Public static and reassignable. A new value is shared by all instances and shows up only at
     * the next text update.
     */
    public static String REFRESH_FOOTER_PULLUP = "继续上滑 切换至下一频道";

    public static String REFRESH_FOOTER_RELEASE = "释放切换至下一频道";
    public static String REFRESH_FOOTER_LOADING = "正在切换至下一频道";
    public static String REFRESH_FOOTER_REFRESHING = "正在切换至下一频道";
    public static String REFRESH_FOOTER_FINISH = "切换完成";
    public static String REFRESH_FOOTER_FAILED = "切换失败";
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";

    /**
     * Shown while isLoadComplete is false. initView starts with the first of these.
     */
    public static String REFRESH_FOOTER_PULLUP_DATA = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE_DATA = "松开加载更多";
    public static String REFRESH_FOOTER_LOADING_DATA = "加载中...";
    public static String REFRESH_FOOTER_REFRESHING_DATA = "加载中...";
    public static String REFRESH_FOOTER_FINISH_DATA = "加载完成";
    public static String REFRESH_FOOTER_FAILED_DATA = "加载更多失败";

    /**
     * false until setLoadComplete(true) is called. true selects the channel-switch texts.
     */
    private boolean isLoadComplete;

    protected TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    protected int mBackgroundColor;
    /**
     * Zero, so onFinish returns no delay whether or not no more data is set.
     */
    protected int mFinishDuration = 0;
    /**
     * Measured in pixels, not dp. onMeasure uses it only when the height is not exact.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected RefreshKernel mRefreshKernel;
    protected boolean mNoMoreData = false;
    /**
     * Optional custom no-more-data text. When null or empty, REFRESH_FOOTER_ALLLOADED is used
     * instead.
     */
    private String noMoreDataStr;

    public TwoLevelFooter3(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TwoLevelFooter3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TwoLevelFooter3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mTitleText = new TextView(context);
        mTitleText.setId(android.R.id.widget_frame);
        mTitleText.setTextColor(0xff4c4c4c);
        // Starts with the load-more prompt because isLoadComplete is still false.
        mTitleText.setText(REFRESH_FOOTER_PULLUP_DATA);
        mTitleText.setCompoundDrawablePadding(SmartUtil.dp2px(5.0F));
        // Needs mTitleText to exist, because showArrow sets its left drawable.
        showArrow(true);

        LayoutParams lpTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Finish text is written only while more data may come, so it does not replace the
        // no-more-data text.
        if (!mNoMoreData) {
            if (success) {
                mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FINISH_DATA);
            } else {
                mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_FAILED : REFRESH_FOOTER_FAILED_DATA);
            }
        } else {
            return 0;
        }
        return mFinishDuration;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Requests that the footer background be painted with mBackgroundColor, which holds the
        // int default 0 unless assigned.
        kernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshFooter(), mBackgroundColor);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Ignored entirely once no more data is set.
        if (!mNoMoreData) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                    // None and PullUpToLoad go back to the up arrow. For example, after
                    // setLoadComplete(true) this shows REFRESH_FOOTER_PULLUP.
                    mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_PULLUP : REFRESH_FOOTER_PULLUP_DATA);
                    showArrow(true);
                    break;
                case Loading:
                case LoadReleased:
                    mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_LOADING_DATA);
                    // The arrow is removed while loading.
                    disArrow();
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_RELEASE_DATA);
                    // The arrow flips to ic_arror_down once releasing would start loading.
                    showArrow(false);
                    break;
                case Refreshing:
                    mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_REFRESHING : REFRESH_FOOTER_REFRESHING_DATA);
                    disArrow();
                    break;
                // Other states leave the text and the arrow unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * Shows the pull-up prompt of the chosen set right away. Later state texts follow the new
     * flag.
     */
    public void setLoadComplete(boolean complete){
        this.isLoadComplete = complete;
        if (mTitleText!=null)
            mTitleText.setText(complete ? REFRESH_FOOTER_PULLUP : REFRESH_FOOTER_PULLUP_DATA);
    }

    /**
     * 箭头消失
     */
    private void disArrow(){
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }

    /**
     * 箭头出现
     */
    private void showArrow(boolean up){
        // true picks ic_arror_up for pulling and false picks ic_arror_down for the release state.
        // The drawable is shown to the left of the text.
        int drawable = up ? R.drawable.ic_arror_up : R.drawable.ic_arror_down;
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(Cxt.getRes().getDrawable(drawable),null,null,null);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a change of value rewrites the view, so repeated calls keep the current text.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                // Reads the custom string at this moment. Setting it later does not update a
                // message already on screen.
                mTitleText.setText(getNoMoreDataString());
                disArrow();
            } else {
                // Clearing the state restores the pull-up prompt of the active set, with the up
                // arrow.
                mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_PULLUP : REFRESH_FOOTER_PULLUP_DATA);
                showArrow(true);
            }
        }
        // Returns true in every case, which tells the layout that this footer handles the
        // no-more-data state itself.
        return true;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height there is no vertical padding, so the centered text fills that
        // height. Otherwise there are 20 px on each side; for example, a 30 px text line gives a
        // wrapped height of 70 px.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String getNoMoreDataString(){
        // Any non-empty custom text takes priority over the default message.
        return TextUtils.isEmpty(noMoreDataStr)?REFRESH_FOOTER_ALLLOADED : noMoreDataStr;
    }

    public void setNoMoreDataString(String str){
        this.noMoreDataStr = str;
    }

    /**
     * Lets callers see which text set is active, as chosen by the last setLoadComplete call.
     */
    public boolean isLoadComplete(){
        return isLoadComplete;
    }
}
