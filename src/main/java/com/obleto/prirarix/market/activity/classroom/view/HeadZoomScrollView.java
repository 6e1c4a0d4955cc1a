/*
 * A ScrollView that enlarges a header view while the user drags down from the top, then animates
 * it back to its base size on release. The header defaults to the first child of the first child
 * after inflation unless setZoomView supplied one. Its base size is read from its measured size at
 * the first touch that finds it non-zero. onTouchEvent turns drag distance into extra width
 * through scaleRatio, setZoom resizes the header keeping its aspect ratio and capping at maxZoom,
 * and resetZoom animates the extra width back to zero through applyZoom. Scroll changes are
 * forwarded to an optional OnScrollListener.
 */
package com.obleto.prirarix.market.activity.classroom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉伸缩的ScrollView封装
 */
public class HeadZoomScrollView extends ScrollView {
    public View zoomView;
    public float touchStartY = 0;
    public int zoomBaseWidth = 0;
    public int zoomBaseHeight = 0;
    public boolean zooming = false;

    public float scaleRatio = 0.4f;// 拉伸系数
    public float maxZoom = 2;// 最大放大倍数
    public float replyRatio = 0.5f;// 回弹时长系数

    public OnScrollListener scrollListener;// 滚动监听

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setZoom(float s) {
        // Growth past maxZoom times the base width is ignored and the last size stays; with base
        // 400 and maxZoom 2, s = 400 gives ratio 2.0 and is applied, s = 401 is dropped.
        if ((float) (zoomBaseWidth + s) / (double) zoomBaseWidth > maxZoom) {
            return;
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.width = (int) (zoomBaseWidth + s);
        // Height scales by the same ratio as width: a 400x200 header with s = 100 becomes 500x250.
        lp.height = (int) (zoomBaseHeight * ((float) (zoomBaseWidth + s) / zoomBaseWidth));
        // The header's layout params must be MarginLayoutParams or this cast throws.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
        // A negative left margin of half the added width keeps the header centred: width 500 over
        // base 400 gives a margin of -50.
        marginLayoutParams.setMargins(-(lp.width - zoomBaseWidth) / 2, 0, 0, 0);
        zoomView.setLayoutParams(lp);
    }

    public final void resetZoom() {
        // Extra width currently shown; 0 when the header is at its base size.
        float finalWidth = zoomView.getMeasuredWidth() - zoomBaseWidth;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(finalWidth, 0);
        // Duration in ms is proportional to the extra width: 100 px extra with replyRatio 0.5
        // takes 50 ms.
        valueAnimator.setDuration((long) (finalWidth * replyRatio));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame passes the current extra width to setZoom; the final value 0 restores
                // the base size and a zero margin.
                HeadZoomScrollView.applyZoom(HeadZoomScrollView.this, (Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //去除滑动到顶部或底部的阴影
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The default header is taken only when none was set before inflation finished and a first
        // child exists.
        if (zoomView == null && getChildAt(0) != null) {
            if (getChildAt(0) instanceof ViewGroup) {
                //获得HeadZoomScrollView的子View
                ViewGroup viewGroup = (ViewGroup) getChildAt(0);
                //取第一个子View作为缩放View
                if(viewGroup.getChildCount() > 0){
                    zoomView = viewGroup.getChildAt(0);
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 尚未取得尺寸时读取缩放View的测量宽高
        if (zoomView != null && (zoomBaseWidth <= 0 || zoomBaseHeight <= 0)) {
            // Measured sizes are read here, not at inflation, because they are only known after
            // layout; once both are positive they are kept for later touches.
            zoomBaseWidth = zoomView.getMeasuredWidth();
            zoomBaseHeight = zoomView.getMeasuredHeight();
        }
        // Without a header or a usable base size the view scrolls normally.
        if (zoomView == null || zoomBaseWidth <= 0 || zoomBaseHeight <= 0) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move while scrolled to the top records the start point; s is then 0,
                // so zooming turns on and later moves are measured from that point.
                if (!zooming) {
                    if (getScrollY() == 0) {
                        touchStartY = ev.getY();
                    } else {
                        break;
                    }
                }
                // A 250 px downward drag with scaleRatio 0.4 gives s = 100 px of extra width.
                int s = (int) ((ev.getY() - touchStartY) * scaleRatio);
                if (s < 0) {
                    // Dragging above the start point hands the event to normal scrolling while
                    // zooming stays on.
                    break;
                }
                zooming = true;
                setZoom(s);
                // The move is consumed so the ScrollView does not also scroll while the header
                // grows.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                // Release or cancel ends the zoom and animates back; the event then also goes to
                // the ScrollView.
                resetZoom();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setZoomView(View v) {
        zoomView = v;
    }

    public void setmReplyRatio(float ratio) {
        this.replyRatio = ratio;
    }

    public void setmScaleRatio(float ratio) {
        this.scaleRatio = ratio;
    }

    public void setmScaleTimes(int times) {
        // The int factor is stored as a float and compared against the width ratio in setZoom.
        this.maxZoom = times;
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public static void applyZoom(HeadZoomScrollView headZoomScrollView, float value) {
        // Static bridge that lets the animator listener call the private setZoom.
        headZoomScrollView.setZoom(value);
    }
}
