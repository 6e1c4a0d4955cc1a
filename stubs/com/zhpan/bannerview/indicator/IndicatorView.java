// Stand-in for BannerViewPager's IndicatorView (com.zhpan.bannerview is not on Maven Central): one dot per page in a row, the current one in the checked colour.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Draws only circles, ignoring mStyle and mSlideMode. The library's IndicatorView also draws
 * dashes and rounded rectangles and moves the checked mark while scrolling.
 */
public class IndicatorView extends BaseIndicatorView {

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxRadius = Math.max(mNormalRadius, mCheckedRadius);
        int count = getPageSize();
        int width = count <= 0 ? 0 : count * 2 * maxRadius + (count - 1) * mGap;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(2 * maxRadius, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageSize();
        if (count <= 1) {
            return;
        }
        int maxRadius = Math.max(mNormalRadius, mCheckedRadius);
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean checked = i == getCurrentPosition();
            mPaint.setColor(checked ? mCheckedColor : mNormalColor);
            float cx = maxRadius + i * (2 * maxRadius + mGap);
            canvas.drawCircle(cx, cy, checked ? mCheckedRadius : mNormalRadius, mPaint);
        }
    }
}
