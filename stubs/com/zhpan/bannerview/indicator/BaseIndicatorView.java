// Stand-in for BannerViewPager's BaseIndicatorView (com.zhpan.bannerview is not on Maven Central): a page indicator view that keeps the page count, the current page and its drawing options.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Keeps the options, page count and current page, but no scroll offset, so indicators built on it
 * can only jump from page to page. The library's BaseIndicatorView also follows onPageScrolled, so
 * the checked mark can move while the pages slide.
 */
public class BaseIndicatorView extends View implements IIndicator {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mNormalColor = 0x88FFFFFF;
    protected int mCheckedColor = 0xFFFFFFFF;
    protected int mNormalRadius;
    protected int mCheckedRadius;
    protected int mGap;
    protected int mStyle;
    protected int mSlideMode;
    private int pageSize;
    private int currentPosition;

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mNormalRadius = (int) (3 * density);
        mCheckedRadius = mNormalRadius;
        mGap = (int) (6 * density);
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    public void setIndicatorOptions(int normalColor, int checkedColor, int normalRadius, int checkedRadius, int gap, int style, int slideMode) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        mNormalRadius = normalRadius;
        mCheckedRadius = checkedRadius;
        mGap = gap;
        mStyle = style;
        mSlideMode = slideMode;
        requestLayout();
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }
}
