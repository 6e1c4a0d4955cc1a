/*
 * Draws a text-only footer for a SmartRefreshLayout: one centered TextView whose left drawable is
 * an up arrow, a down arrow or nothing. Each kernel state change picks one of two string sets,
 * chosen by isLoadComplete: a set for switching to the next session and a set for loading more
 * data. Once setNoMoreData(true) is called, state changes and finish calls leave the all-loaded
 * text in place until it is set back to false. The footer keeps the kernel only to ask it to draw
 * the background.
 */
package com.obleto.prirarix.item.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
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
 * 自定义上拉加载刷新类
 */
@SuppressLint("RestrictedApi")
public class TwoLevelFooter extends RelativeLayout implements RefreshFooter {

    /**
     * Strings used when isLoadComplete is true; the *_DATA group below is used when it is false.
     */
    public static String REFRESH_FOOTER_PULLUP         = "上拉切换到下一场次";
    public static String REFRESH_FOOTER_RELEASE        = "释放切换到下一场次";
    public static String REFRESH_FOOTER_LOADING        = "正在切换到下一场次";
    public static String REFRESH_FOOTER_REFRESHING     = "正在切换到下一场次";
    public static String REFRESH_FOOTER_FINISH         = "切换完成";
    public static String REFRESH_FOOTER_FAILED         = "切换失败";
    public static String REFRESH_FOOTER_ALLLOADED      = "没有更多数据了";

    public static String REFRESH_FOOTER_PULLUP_DATA         = "上拉可以加载更多";
    public static String REFRESH_FOOTER_RELEASE_DATA        = "松开立即加载更多";
    public static String REFRESH_FOOTER_LOADING_DATA        = "加载中...";
    public static String REFRESH_FOOTER_REFRESHING_DATA     = "加载中...";
    public static String REFRESH_FOOTER_FINISH_DATA         = "加载完成";
    public static String REFRESH_FOOTER_FAILED_DATA         = "加载更多失败";

    /**
     * Returned as is by getSpinnerStyle, which the layout requires to be non-null.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;      //不能为null
    protected TextView mTitleText;       //第一楼和二楼切换的时候才用这个
    protected RefreshKernel mRefreshKernel;  //用于操作整体刷新

    protected int mPaddingTop=20;//上下padding
    protected int mPaddingBottom=20;
    /**
     * Milliseconds returned from onFinish so the layout waits before collapsing, giving the finish
     * text time to show.
     */
    protected int mFinishDuration = 100;    //结束时延时，设置延时可用于动画未完成就被结束
    protected int mBackgroundColor;         //背景颜色
    /**
     * When true, onStateChanged and onFinish skip all text updates and onFinish returns 0, so the
     * all-loaded text stays.
     */
    protected boolean mNoMoreData = false;

    //<editor-fold desc="构着函数">
    public TwoLevelFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TwoLevelFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TwoLevelFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }
    //</editor-fold>

    //<editor-fold desc="初始化">
    private void initView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        mTitleText = new TextView(context);
        mTitleText.setId(android.R.id.widget_frame);
        mTitleText.setTextColor(0xff4c4c4c);
        mTitleText.setText(REFRESH_FOOTER_PULLUP);
        mTitleText.setCompoundDrawablePadding(SmartUtil.dp2px(5));
        // Starts with the up arrow, matching the initial pull-up text.
        showArrow(true);
        RelativeLayout.LayoutParams lpHeaderText = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpHeaderText.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mTitleText, lpHeaderText);
    }
    //</editor-fold>

    @NonNull
    @Override
    public View getView() {
        return this;
    }//真实的视图就是自己，不能写错
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }//不能null
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        mRefreshKernel = kernel;
        // Asks the layout to paint the footer's background with mBackgroundColor, which stays at
        // its default 0 unless set elsewhere.
        mRefreshKernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshFooter(),mBackgroundColor);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Shows the success or failure text from the current string set and holds it for
        // mFinishDuration; with no more data it returns 0 and changes nothing.
        if(!mNoMoreData){
            if(success){
                mTitleText.setText(isLoadComplete?REFRESH_FOOTER_FINISH:REFRESH_FOOTER_FINISH_DATA);
            }else{
                mTitleText.setText(isLoadComplete?REFRESH_FOOTER_FAILED:REFRESH_FOOTER_FAILED_DATA);
            }
            return mFinishDuration;
        }

        return 0;
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Arrow rules: pull states show the up arrow, the release state shows the down arrow, and
        // loading or refreshing states remove it.
        if (!mNoMoreData) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                    mTitleText.setText(isLoadComplete?REFRESH_FOOTER_PULLUP:REFRESH_FOOTER_PULLUP_DATA);
                    showArrow(true);
                    break;
                case Loading:
                case LoadReleased:
                    mTitleText.setText(isLoadComplete?REFRESH_FOOTER_LOADING:REFRESH_FOOTER_LOADING_DATA);
                    disArrow();
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(isLoadComplete?REFRESH_FOOTER_RELEASE:REFRESH_FOOTER_RELEASE_DATA);
                    showArrow(false);
                    break;
                case Refreshing:
                    mTitleText.setText(isLoadComplete?REFRESH_FOOTER_REFRESHING:REFRESH_FOOTER_REFRESHING_DATA);
                    disArrow();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 设置是切换完成还是加载数据完成
     */
    private boolean isLoadComplete;
    /**
     * Switches the string set and immediately resets the label to that set's pull-up text; the
     * arrow drawable is left as it is.
     */
    public void setLoadComplete(boolean isLoadComplete){
        this.isLoadComplete = isLoadComplete;
        if(mTitleText!=null){
            mTitleText.setText(isLoadComplete?REFRESH_FOOTER_PULLUP:REFRESH_FOOTER_PULLUP_DATA);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs every time, unlike the header: an exact height drops vertical padding, and any
        // other mode adds 20px top and bottom.
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//高度为确定值时不加上下padding
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void disArrow(){
        // Clearing all four compound drawables removes the arrow while the text stays centered.
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

    }
    //region 显示上拉加载时上拉或者 释放点击
    private void showArrow(boolean isUp){
        // The drawable is placed on the left of the text at its intrinsic size, and is loaded
        // through Cxt.getRes without a theme.
        final int resId = isUp?R.drawable.arrow_up:R.drawable.arrow_down;
        Drawable drawable = Cxt.getRes().getDrawable(resId);
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    //endregion

    /**
     * 设置是否开启全部加载完毕
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the value changes, so repeated calls do not reset the text; true shows
        // the all-loaded text without an arrow, and false restores the pull-up text and up arrow.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
                disArrow();
            } else {
                mTitleText.setText(isLoadComplete?REFRESH_FOOTER_PULLUP:REFRESH_FOOTER_PULLUP_DATA);
                showArrow(true);
            }
        }
        // Returns true whether or not the value changed.
        return true;
    }

}
