/*
 * A load-more footer for a SmartRefreshLayout: one centered TextView whose text and left arrow
 * icon follow the states the layout reports. onStateChanged swaps text and arrow direction as the
 * user pulls up, releases and loads, and onFinish shows the result. setNoMoreData freezes the
 * footer on the all-loaded text, because the state and finish handlers do nothing while
 * mNoMoreData is true. onMeasure picks the vertical padding by whether the layout fixes the
 * height.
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

@SuppressLint("RestrictedApi")
public class MaterialFooter extends RelativeLayout implements RefreshFooter {
    protected TextView mTitleText;
    protected RefreshKernel mRefreshKernel;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Milliseconds returned from onFinish, so the layout keeps the success or failure text visible
     * that long.
     */
    protected int mFinishDuration = 100;
    /**
     * These texts are public, static and not final, so every footer instance shares them and a
     * change shows up at each footer's next state change.
     */
    public static String REFRESH_FOOTER_PULLUP_DATA = "继续上滑切换至下一个频道";
    public static String REFRESH_FOOTER_RELEASE_DATA = "松开切换至下一个频道";
    public static String REFRESH_FOOTER_LOADING_DATA = "切换中...";
    public static String REFRESH_FOOTER_REFRESHING_DATA = "切换中...";
    public static String REFRESH_FOOTER_FINISH_DATA = "切换完成";
    public static String REFRESH_FOOTER_FAILED_DATA = "切换失败";
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多了,快去上架更多内容吧！";

    protected int mBackgroundColor;
    /**
     * Pixels, applied only when the height is not measured EXACTLY.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected boolean mNoMoreData = false;

    public MaterialFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MaterialFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MaterialFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor ends here; the footer starts on the pull-up text with the up arrow.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mTitleText = new TextView(context);
        mTitleText.setId(android.R.id.widget_frame);
        mTitleText.setTextColor(0xff4c4c4c);
        mTitleText.setText(REFRESH_FOOTER_PULLUP_DATA);
        mTitleText.setCompoundDrawablePadding(SmartUtil.dp2px(5));
        showArrow(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mTitleText, params);
    }

    private void disArrow(){
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(null , null , null , null);
    }

    /**
     * up true picks arrow_up and false picks arrow_down; the 5dp compound padding set in initView
     * spaces it from the text.
     */
    private void showArrow(boolean up) {
        int id = up ? R.drawable.arrow_up : R.drawable.arrow_down;
        Drawable drawableLeft =Cxt.getRes().getDrawable(id);
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft , null , null , null);
    }
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    /**
     * Keeps the kernel and asks it to paint this footer's background in mBackgroundColor.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int extendHeight) {
        mRefreshKernel = refreshKernel;
        refreshKernel.requestDrawBackgroundFor(refreshKernel.getRefreshLayout().getRefreshFooter(), mBackgroundColor);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * While no-more-data is shown the text is left alone and 0 is returned, so there is no finish
     * delay; otherwise the result text stays for mFinishDuration ms.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (!mNoMoreData) {
            if (success) {
                mTitleText.setText(REFRESH_FOOTER_FINISH_DATA);
            } else {
                mTitleText.setText(REFRESH_FOOTER_FAILED_DATA);
            }
            return mFinishDuration;
        }
        return 0;
    }

    /**
     * States not matched, such as None, keep the last text and arrow; Loading and LoadReleased
     * share the loading text, and the arrow is removed in every loading state.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mNoMoreData) {
            switch (newState) {
                case ReleaseToLoad:
                    mTitleText.setText(REFRESH_FOOTER_RELEASE_DATA);
                    showArrow(false);
                    break;
                case PullUpToLoad:
                    mTitleText.setText(REFRESH_FOOTER_PULLUP_DATA);
                    showArrow(true);
                    break;
                case Loading:
                    mTitleText.setText(REFRESH_FOOTER_LOADING_DATA);
                    disArrow();
                    break;
                case LoadReleased:
                    mTitleText.setText(REFRESH_FOOTER_LOADING_DATA);
                    disArrow();
                    break;
                case Refreshing:
                    mTitleText.setText(REFRESH_FOOTER_REFRESHING_DATA);
                    disArrow();
                    break;
            }
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * 设置没有更多的内容
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the flag changes, so repeated calls do not reset the text, and the layout
        // always gets true back. Turning it off restores the pull-up text and up arrow.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
                disArrow();
            } else {
                mTitleText.setText(REFRESH_FOOTER_PULLUP_DATA);
                showArrow(true);
            }
        }
        return true;
    }

    /**
     * Restores only the pull-up text; the arrow drawable is left as it is.
     */
    public void setLoadComplete(){
        if (mTitleText!=null){
            mTitleText.setText(REFRESH_FOOTER_PULLUP_DATA);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an EXACTLY height the vertical padding becomes 0; otherwise mPaddingTop and
        // mPaddingBottom add to the wrapped height. Padding is set before super.onMeasure so the
        // measured size includes it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(),0,getPaddingRight(),0);
        } else {
            setPadding(getPaddingLeft(),mPaddingTop,getPaddingRight(),mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
