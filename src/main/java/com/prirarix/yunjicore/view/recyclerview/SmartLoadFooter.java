/*
 * Footer view for a SmartRefresh layout's pull-up load: a centered text label and a progress view
 * whose text follows the layout's refresh states and its finish and no-more-data calls.
 * onStateChanged and onFinish change the view only while noMoreData is false, so after
 * setNoMoreData(true) shows the end text, it stays until setNoMoreData(false) brings back the
 * pull-up text and arrow. The label strings are static and are read at each state change, so
 * changing one affects every instance from then on.
 */
package com.prirarix.yunjicore.view.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartLoadFooter extends RelativeLayout implements RefreshFooter {
    /**
     * Returned unchanged by getSpinnerStyle.
     */
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    public static String pullUpText = "上拉加载更多";
    public static String releaseText = "释放加载更多";
    public static String loadingText = "正在加载中..";
    public static String refreshingText = "正在加载中..";
    public static String loadCompleteText = "加载完成";
    public static String loadFailedText = "加载失败";
    public static String noMoreDataText = "没有更多了";

    public TextView textView;
    public View rootView;
    public View progressView;
    /**
     * Read only in onInitialized, so a value set after the layout has initialized the footer is
     * not applied.
     */
    public int backgroundColor;
    /**
     * Milliseconds returned from onFinish: how long the layout keeps showing the completion or
     * failure text before it finishes.
     */
    public int finishDelay = 40;
    public RefreshKernel refreshKernel;
    /**
     * Pixel paddings applied in onMeasure only when the height is not fixed by the parent.
     */
    public int paddingTopPx = 20;
    public int paddingBottomPx = 20;
    public boolean noMoreData = false;

    public SmartLoadFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SmartLoadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SmartLoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public final void clearIcon(){
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with attachToRoot false and then added with WRAP_CONTENT params centered in
        // this layout, which replaces any size the layout's root declares.
        rootView = LayoutInflater.from(context).inflate(R.layout.sample_common_list_footer_loading, this, false);
        progressView = rootView.findViewById(R.id.loading_progress);
        textView = (TextView) rootView.findViewById(R.id.loading_text);
        textView.setText(pullUpText);
        // Leaves a 5dp gap between the arrow icon and the label.
        textView.setCompoundDrawablePadding(SmartUtil.dp2px(5));
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootView, rootParams);
    }

    public final void showArrow(boolean isShow){
        // true selects arrow_up and false selects arrow_down; the drawable is placed to the left
        // of the text.
        int resId = isShow ? R.drawable.arrow_up : R.drawable.arrow_down;
        Drawable drawable = Cxt.getRes().getDrawable(resId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        refreshKernel = kernel;
        // Asks the kernel to paint backgroundColor behind the footer the layout reports, which is
        // expected to be this view.
        kernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshFooter(), backgroundColor);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data, the end text stays and 0 is returned so finishing is not delayed.
        if(!noMoreData) {
            progressView.setVisibility(GONE);
            if (success) {
                textView.setText(loadCompleteText);
            } else {
                textView.setText(loadFailedText);
            }
            return finishDelay;
        }
        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the layout removes the vertical padding so the label fits it.
        // Otherwise 20px is added above and below, so a 40px label measures 80px.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
        } else {
            this.setPadding(this.getPaddingLeft(), this.paddingTopPx, this.getPaddingRight(), this.paddingBottomPx);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if(!noMoreData) {
            // The progress view is hidden first and shown again only for the loading,
            // load-released and refreshing states; any other state keeps the current text with the
            // progress hidden.
            progressView.setVisibility(GONE);
            switch (newState) {
                case None:
                case PullUpToLoad:
                    textView.setText(pullUpText);
                    break;
                case Loading:
                case LoadReleased:
                    progressView.setVisibility(VISIBLE);
                    textView.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    textView.setText(releaseText);
                    break;
                case Refreshing:
                    progressView.setVisibility(VISIBLE);
                    textView.setText(refreshingText);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the value changes, so repeated calls with the same value do nothing; it
        // returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                progressView.setVisibility(GONE);
                textView.setText(noMoreDataText);
                clearIcon();
            } else {
                progressView.setVisibility(GONE);
                textView.setText(pullUpText);
                // Restores the pull-up arrow that clearIcon removed when no-more-data was set.
                showArrow(true);
            }
        }
        return true;
    }

}
