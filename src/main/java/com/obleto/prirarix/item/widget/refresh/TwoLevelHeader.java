/*
 * A SmartRefresh pull-down header for a layout with a "second floor" stage, showing one status
 * text line pinned to the bottom of the header. The layout calls onInitialized with its kernel,
 * which the header keeps for later remeasure requests. onStateChanged then swaps the text as the
 * gesture moves through refresh states. onFinish sets a success or failure text and returns how
 * long the layout waits before springing back. Text size and color can be changed afterwards, and
 * a size change asks the kernel to remeasure the header.
 */
package com.obleto.prirarix.item.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.obleto.prirarix.item.R;

@SuppressLint("RestrictedApi")
public class TwoLevelHeader extends RelativeLayout implements RefreshHeader{

    //<editor-fold desc="属性">
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected ProgressDrawable mProgressDrawable;
    /**
     * Set in onInitialized and null until then, so the text-size setters check it before asking
     * for a remeasure.
     */
    protected RefreshKernel mRefreshKernel;

    /**
     * Applied by onMeasure only when the parent does not fix the height exactly.
     */
    protected int mPaddingTop = 0;
    protected int mPaddingBottom = 0;
    protected int mBackgroundColor;
    protected Integer mAccentColor;
    protected Integer mPrimaryColor;
    /**
     * Milliseconds returned from onFinish; the layout keeps the finished text visible this long
     * before retracting, 200 by default.
     */
    protected int mFinishDuration = 200;
    protected TextView mTitleText;

    /**
     * These are public, static and not final, so assigning one changes the text for every header
     * at its next state change.
     */
    public static String REFRESH_HEADER_PULLDOWN = "继续下拉，进入示例二楼";
    public static String REFRESH_HEADER_REFRESHING = "正在揭秘...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "松手... 进入示例二楼";
    public static String REFRESH_HEADER_FINISH = "";
    public static String REFRESH_HEADER_FAILED = "失败";
    public static String REFRESH_HEADER_SECOND_FLOOR = "释放进入二楼";

    public TwoLevelHeader(Context context) {
        super(context);
        this.initView(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TwoLevelHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context, attrs);
    }

    /**
     * Shared by all four constructors; attrs is accepted but not read. The label is full width,
     * 50dp high and aligned to the bottom, so when the header is pulled taller than 50dp the extra
     * space opens above the text.
     */
    private void initView(Context context, AttributeSet attrs){
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_HEADER_PULLDOWN);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(12);
        mTitleText.setBackgroundResource(R.drawable.two_level_fram);
        mTitleText.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.dpToPx(50));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        this.addView(mTitleText, layoutParams);
        // In the layout editor preview the refreshing text is shown instead of the pull-down text.
        if (isInEditMode()) {
            mTitleText.setText(REFRESH_HEADER_REFRESHING);
        }
    }

    //</editor-fold>

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The finish text is empty, so a successful refresh clears the label during the finish
        // delay, while a failure shows the failed text.
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        return mFinishDuration;//延迟指定时长之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Asks the layout to paint mBackgroundColor behind the header, looking the header up
        // through the layout instead of passing this.
        mRefreshKernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshHeader(),mBackgroundColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the vertical padding is dropped so the label keeps the whole
        // height; otherwise the stored padding is applied. For example, wrap_content with
        // mPaddingTop of 10 leaves 10px above the content before RelativeLayout measures.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
    public void onStateChanged(RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None shares the pull-down text so the label resets when the layout returns to rest; any
        // state not listed leaves the text as it is, so the text set by onFinish stays until a
        // listed state follows.
        switch (newState) {
            case None:
            case PullDownToRefresh://下拉刷新开始
                mTitleText.setText(REFRESH_HEADER_PULLDOWN);
                break;
            case Refreshing://正在刷新中
            case RefreshReleased://释放时紧接着的一个状态
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case ReleaseToRefresh://下拉到可以释放刷新的状态
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case ReleaseToTwoLevel://下拉到可以释放进入二楼的状态
                mTitleText.setText(REFRESH_HEADER_SECOND_FLOOR);
                break;
            case Loading://正在加载
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        //底色，不用设置
    }

    public TwoLevelHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    /**
     * Recolors the label text and, when present, the progress drawable; returns this so calls can
     * be chained.
     */
    public TwoLevelHeader setAccentColor(@ColorInt int accentColor) {
        mAccentColor = accentColor;

        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(accentColor);
        }
        mTitleText.setTextColor(accentColor);
        return this;
    }

    public TwoLevelHeader setTextSizeTitle(float size) {
        // Size uses the scaled-pixel unit of TextView.setTextSize(float); the remeasure lets the
        // layout recompute the header height and is skipped before onInitialized, when there is no
        // kernel yet.
        mTitleText.setTextSize(size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightFor(mRefreshKernel.getRefreshLayout().getRefreshHeader());
        }
        return this;
    }

    /**
     * Same as the overload above, but unit is a TypedValue complex unit such as COMPLEX_UNIT_DIP.
     */
    public TwoLevelHeader setTextSizeTitle(int unit, float size) {
        mTitleText.setTextSize(unit, size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightFor(mRefreshKernel.getRefreshLayout().getRefreshHeader());
        }
        return this;
    }
}
