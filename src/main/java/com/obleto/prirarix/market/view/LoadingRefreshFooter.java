/*
 * Provides a SmartRefreshLayout load-more footer: a centered, inflated layout that holds a
 * progress view and a hint TextView whose text follows the layout's states. The layout drives it
 * through onInitialized, onStateChanged, onFinish and setNoMoreData. The noMoreData flag is the
 * shared state: once it is set, the footer keeps showing noMoreText, and onStateChanged and
 * onFinish leave the views alone. The fluent setters return this and adjust text, color, size,
 * boldness, clicks and progressEnabled.
 */
package com.obleto.prirarix.market.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import butterknife.internal.DebouncingOnClickListener;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.prirarix.market.R;

@SuppressLint("RestrictedApi")
public class LoadingRefreshFooter extends RelativeLayout implements RefreshFooter {

    /**
     * The static defaults are read only when an instance's fields are initialised, so changing one
     * affects footers created afterwards, not existing ones.
     */
    public static String defaultPullUpText = "上拉加载更多";
    public static String defaultReleaseText = "释放加载更多";
    public static String defaultLoadingText = "正在加载中..";
    public static String defaultReleasedLoadingText = "正在加载中..";
    public static String defaultFinishText = "加载完成";
    public static String defaultFailedText = "加载失败";
    public static String defaultNoMoreText = "没有更多了";

    public View footerView;
    public TextView loadingTextView;
    public View loadingProgress;

    public String pullUpText = defaultPullUpText;
    public String releaseText = defaultReleaseText;
    public String loadingText = defaultLoadingText;
    public String releasedLoadingText = defaultReleasedLoadingText;
    public String finishText = defaultFinishText;
    public String failedText = defaultFailedText;
    public String noMoreText = defaultNoMoreText;

    /**
     * Stays 0 unless assigned; onInitialized hands it to the kernel as the footer background, so
     * it must be set before the layout initialises the footer.
     */
    public int backgroundColor;
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    public RefreshKernel refreshKernel;

    /**
     * Returned by onFinish while noMoreData is false; SmartRefreshLayout reads that return value
     * as the finish duration in milliseconds.
     */
    public int footerHeight = 40;
    /**
     * paddingTop and paddingBottom are raw pixels, applied by onMeasure only when the height spec
     * is not EXACTLY.
     */
    public int paddingTop = 20;
    public int paddingBottom = 20;
    public boolean noMoreData = false;
    /**
     * When true, onFinish hides the progress and shows finishText or failedText; when false,
     * onFinish leaves the views untouched and the LoadFinish state shows the progress again.
     */
    public boolean progressEnabled = true;

    public LoadingRefreshFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LoadingRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LoadingRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with a null root, so the XML root's layout params are dropped and replaced by
        // the centered WRAP_CONTENT params below.
        footerView = LayoutInflater.from(context).inflate(R.layout.sample_common_list_footer_loading, null, false);
        loadingProgress = footerView.findViewById(R.id.loading_progress);
        loadingTextView = footerView.findViewById(R.id.loading_text);
        // initView runs inside the constructor, before any setter can run, so this is always the
        // field's initial value.
        loadingTextView.setText(pullUpText);
        loadingTextView.setCompoundDrawablePadding(CommonTools.dpToPx(5));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(footerView, layoutParams);
    }

    /**
     * A null listener is ignored instead of clearing one that is already set.
     */
    public LoadingRefreshFooter setFooterClickListener(DebouncingOnClickListener listener){
        if(listener == null){
            return this;
        }
        if (footerView != null) {
            footerView.setOnClickListener(listener);
        }
        return this;
    }


    /**
     * Only stores the text; the TextView shows it the next time setNoMoreData changes from false
     * to true, so call this before that happens.
     */
    public LoadingRefreshFooter setNoMoreText(String text){
        if(StringUtils.isNullOrEmpty(text)){
            return this;
        }
        this.noMoreText = text;
        return this;
    }

    public LoadingRefreshFooter setLoadingTextColor(@ColorInt int color){
        if (loadingTextView != null) {
            loadingTextView.setTextColor(color);
        }
        return this;
    }

    public LoadingRefreshFooter setHintBold(boolean bold){
        if (loadingTextView != null) {
            loadingTextView.getPaint().setFakeBoldText(bold);
        }
        return this;
    }

    public LoadingRefreshFooter setLoadingTextSize(int size){
        if (loadingTextView != null) {
            loadingTextView.setTextSize(size);
        }
        return this;
    }


    /**
     * Read only by onFinish and by the LoadFinish branch of onStateChanged.
     */
    public LoadingRefreshFooter setProgressEnabled(boolean enable){
        progressEnabled = enable;
        return this;
    }

    /**
     * Uses GONE, so the inner view gives up its space while this container stays in place.
     */
    public void setFooterVisible(boolean visible){
        if (footerView != null){
            footerView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
    // <editor-fold desc="RefreshFooter">
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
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

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        refreshKernel = kernel;
        // Asks the kernel to paint backgroundColor behind the footer the layout currently holds.
        kernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshFooter(), backgroundColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the layout fixes the height, the vertical padding is dropped so the content centers
        // in that exact height; otherwise 20px is added above and below the wrapped content. This
        // runs before super.onMeasure because measuring reads the padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(),0, getPaddingRight(),0);
        }else {
            setPadding(getPaddingLeft(),paddingTop, getPaddingRight(),paddingBottom);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 while noMoreData is set keeps noMoreText on screen and skips the finish
        // text.
        if (noMoreData) {
            return 0;
        }
        if (progressEnabled) {
            // Example: a failed load with progressEnabled true hides the progress, shows
            // failedText and returns 40.
            loadingProgress.setVisibility(GONE);
            if (success) {
                loadingTextView.setText(finishText);
            } else {
                loadingTextView.setText(failedText);
            }
        }
        return footerHeight;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change has an effect. Setting false leaves noMoreText visible until the next
        // onStateChanged rewrites it. It always returns true, telling the layout the footer
        // handled the flag.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                loadingProgress.setVisibility(GONE);
                loadingTextView.setText(noMoreText);
            }
        }
        return true;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            return;
        }
        // Hidden first so that only Loading, LoadReleased, Refreshing, and LoadFinish with
        // progress disabled make it visible again.
        loadingProgress.setVisibility(GONE);
        switch (newState) {
            case None:
            case PullUpToLoad:
                loadingTextView.setText(pullUpText);
                break;
            case Loading:
            case LoadReleased:
                loadingProgress.setVisibility(VISIBLE);
                loadingTextView.setText(loadingText);
                break;
            case ReleaseToLoad:
                loadingTextView.setText(releaseText);
                break;
            case Refreshing:
                loadingProgress.setVisibility(VISIBLE);
                loadingTextView.setText(releasedLoadingText);
                break;
            case LoadFinish:
                // With progressEnabled false, onFinish changes nothing, so the progress stays
                // visible through the finish state.
                if (!progressEnabled) {
                    loadingProgress.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }
    // </editor-fold>
}
