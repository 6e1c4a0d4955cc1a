/*
 * A text footer for SmartRefreshLayout that shows one centered TextView with an arrow icon on its
 * left and rewrites that text as the layout reports pull-up states. Each instance chooses between
 * two text sets through isLoadComplete: plain load-more texts, or switch texts made of a prefix
 * followed by the static currentNameDec. setLoadComplete sets both the flag and currentNameDec,
 * and onStateChanged, onFinish and setNoMoreData then choose their text from them. Once
 * setNoMoreData(true) takes effect, state changes no longer touch the text, so the all-loaded
 * message stays until setNoMoreData(false).
 */
package com.obleto.prirarix.item.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class TwoLevelFooter2 extends RelativeLayout implements RefreshFooter {

    /**
     * Static, so one value serves every instance. The getters below append it directly to a prefix
     * with no separator, for example REFRESH_FOOTER_PULLUP followed by NAME_NEXT. It starts empty,
     * which leaves just the bare prefix.
     */
    public static String currentNameDec = "";
    /**
     * These public static texts can be reassigned at run time. A new value appears only when a
     * later state change or setter rewrites the text.
     */
    public static String REFRESH_FOOTER_PULLUP = "上拉切换至";
    public static String NAME_HOUSE = "选品仓";
    public static String NAME_HOUSE_VIP = "更多推荐";
    public static String NAME_NEXT = "下一个推荐";

    public static String REFRESH_FOOTER_RELEASE = "释放上拉切换至";
    public static String REFRESH_FOOTER_LOADING = "正在上拉切换至";
    public static String REFRESH_FOOTER_REFRESHING = "正在上拉切换至";
    public static String REFRESH_FOOTER_FINISH = "切换完成";
    public static String REFRESH_FOOTER_FAILED = "切换失败";
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";

    /**
     * Used while isLoadComplete is false. None of these texts include currentNameDec.
     */
    public static String REFRESH_FOOTER_PULLUP_DATA = "上拉可以加载更多";
    public static String REFRESH_FOOTER_RELEASE_DATA = "松开立即加载更多";
    public static String REFRESH_FOOTER_LOADING_DATA = "加载中...";
    public static String REFRESH_FOOTER_REFRESHING_DATA = "加载中...";
    public static String REFRESH_FOOTER_FINISH_DATA = "加载完成";
    public static String REFRESH_FOOTER_FAILED_DATA = "加载更多失败";

    /**
     * Chooses the text set: true selects the switch texts ending in currentNameDec, false the
     * load-more texts. It stays false until setLoadComplete is called.
     */
    private boolean isLoadComplete;

    protected TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    protected int mBackgroundColor;
    /**
     * onFinish returns this as its finish delay (100 here), except when no more data is set, where
     * it returns 0.
     */
    protected int mFinishDuration = 100;
    /**
     * Vertical padding in pixels, not dp. onMeasure applies it only when the height is not fixed.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected RefreshKernel mRefreshKernel;
    protected boolean mNoMoreData = false;

    /**
     * Each getter builds its text at call time, so when any instance changes currentNameDec, the
     * next text set by every instance reflects it.
     */
    public static String getRefreshFooterLoading(){
        return REFRESH_FOOTER_LOADING + currentNameDec;
    }

    public static String getRefreshFooterPullUp(){
        return REFRESH_FOOTER_PULLUP + currentNameDec;
    }

    public static String getRefreshFooterRelease(){
        return REFRESH_FOOTER_RELEASE + currentNameDec;
    }
    public static String getRefreshFooterRefreshing(){
        return REFRESH_FOOTER_REFRESHING + currentNameDec;
    }

    public TwoLevelFooter2(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TwoLevelFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TwoLevelFooter2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mTitleText = new TextView(context);
        mTitleText.setId(android.R.id.widget_frame);
        mTitleText.setTextColor(0xff4c4c4c);
        // Starts with the switch prompt, built from currentNameDec as it stands at construction.
        mTitleText.setText(getRefreshFooterPullUp());
        mTitleText.setCompoundDrawablePadding(SmartUtil.dp2px(5.0F));
        // Must run after mTitleText is created, because showArrow sets its left compound drawable.
        showArrow(true);

        LayoutParams lpTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Finish text is written only while more data may come. Otherwise the all-loaded text set
        // by setNoMoreData stays visible.
        if (!mNoMoreData) {
            if (success) {
                mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FINISH_DATA);
            } else {
                mTitleText.setText(isLoadComplete ? REFRESH_FOOTER_FAILED : REFRESH_FOOTER_FAILED_DATA);
            }
        } else {
            // No finish delay when no more data remains.
            return 0;
        }
        return mFinishDuration;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Asks the kernel to paint the footer background with mBackgroundColor, which holds the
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
        // Every state is ignored once no more data is set, which keeps the all-loaded text
        // visible.
        if (!mNoMoreData) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                    // None and PullUpToLoad share the up arrow and the pull-up prompt. For
                    // example, with isLoadComplete true and currentNameDec set to NAME_HOUSE, this
                    // shows REFRESH_FOOTER_PULLUP followed by NAME_HOUSE.
                    mTitleText.setText(isLoadComplete ? getRefreshFooterPullUp() : REFRESH_FOOTER_PULLUP_DATA);
                    showArrow(true);
                    break;
                case Loading:
                case LoadReleased:
                    mTitleText.setText(isLoadComplete ? getRefreshFooterLoading() : REFRESH_FOOTER_LOADING_DATA);
                    // While loading, the arrow is removed and only the text remains.
                    disArrow();
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(isLoadComplete ? getRefreshFooterRelease() : REFRESH_FOOTER_RELEASE_DATA);
                    // Past the release point the arrow flips to arrow_down.
                    showArrow(false);
                    break;
                case Refreshing:
                    mTitleText.setText(isLoadComplete ? getRefreshFooterRefreshing() : REFRESH_FOOTER_REFRESHING_DATA);
                    disArrow();
                    break;
                // Other states, such as the pull-down ones, leave the text and arrow as they are.
                default:
                    break;
            }
        }
    }

    /**
     * Switches the text set, replaces the shared currentNameDec, then resets this view to the
     * pull-up prompt of the chosen set. Other instances keep their shown text until their own next
     * update.
     */
    public void setLoadComplete(boolean complete ,String nameDec){
        this.isLoadComplete = complete;
        currentNameDec = nameDec;
        if (mTitleText!=null)
            mTitleText.setText(complete ? getRefreshFooterPullUp() : REFRESH_FOOTER_PULLUP_DATA);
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
        // true picks arrow_up for pulling and false picks arrow_down for the release state. The
        // drawable goes to the left of the text.
        int drawable = up ? R.drawable.arrow_up : R.drawable.arrow_down;
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(Cxt.getRes().getDrawable(drawable),null,null,null);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on an actual change, so repeated calls with the same value do not reset the
        // text or the arrow.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
                disArrow();
            } else {
                // Leaving the no-more-data state restores the pull-up prompt of the active text
                // set.
                mTitleText.setText(isLoadComplete ? getRefreshFooterPullUp() : REFRESH_FOOTER_PULLUP_DATA);
                showArrow(true);
            }
        }
        // Returns true in every case, which tells the layout that this footer handles the
        // no-more-data state.
        return true;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the vertical padding is dropped so the centered text uses the given
        // height. Otherwise 20 px top and bottom make the wrapped height equal to the text height
        // plus 40 px.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
