/*
 * Draws a white horizontal line that grows outward from the centre of the view and fades out,
 * repeating every second while running. The animator only changes a 0 to 1 value. A static
 * listener holds the view through a weak reference and passes each value to updateAnimation, which
 * sets the line's half-length and alpha and redraws. onMeasure records the size used to find the
 * centre, and show, hide and detaching start, stop or cancel the animator.
 */
package com.obleto.found.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

/**
 * 抖音样式的加载动画
 */
public class DouyinLoadingView extends View {
    public Paint paint;
    public ValueAnimator animator;
    public Rect bounds;
    public float offset;
    public float alpha;

    public DouyinLoadingView(Context context) {
        this(context, null);
    }

    public DouyinLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DouyinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The line's thickness in pixels; the filled style does not affect a line drawn with
        // drawLine.
        paint.setStrokeWidth(4);
        bounds = new Rect();

        // The screen width, not the view width, is captured once and sets the line's full length
        // when the animation reaches its end.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        // Decelerating: the line grows fast at first and slows near its full length.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new DouyinLlAUListener(this, screenWidth));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only right and bottom are set; left and top stay 0, so half of each value is the view's
        // centre.
        bounds.right = MeasureSpec.getSize(widthMeasureSpec);
        bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha((int) (alpha * 255));
        // Draws from centre minus offset to centre plus offset along the vertical middle, so the
        // line length is 2 × offset.
        canvas.drawLine(bounds.right / 2f - offset, bounds.bottom / 2f, bounds.right / 2f + offset, bounds.bottom / 2f, paint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation when the view leaves the window, so no further updates reach
        // it.
        if (animator != null && animator.isRunning()) {
            animator.pause();
            animator.cancel();
        }
    }

    /**
     * 更新动画
     */
    public final void updateAnimation(ValueAnimator animation, int width) {
        float value = (float) animation.getAnimatedValue();
        // For a 1080 px screen, a value of 0.5 gives an offset of 270, or a 540 px line, and a
        // value of 1 gives a 1080 px line.
        offset =  value * width / 2f;
        // Fully opaque for the first half, then fading linearly to 0. For example, a value of 0.75
        // gives an alpha of 0.5, or a paint alpha of 127.
        if (value > 0.5f) {
            alpha = (1.0f - value) / 0.5f;
        } else {
            alpha = 1.0f;
        }
        invalidate();
    }

    /**
     * 展现等待图
     */
    public void show() {
        setVisibility(VISIBLE);
        if (animator != null) {
            // Starts from 0 if the animator is not running; otherwise resumes it, in case it was
            // paused.
            if (!animator.isRunning()) {
                animator.start();
            } else {
                animator.resume();
            }
        }
    }

    /**
     * 隐藏等待图
     */
    public void hide() {
        setVisibility(INVISIBLE);
        // After cancel the animator is no longer running, so the next show restarts from the
        // beginning.
        animator.cancel();
    }

    /**
     * Static and holding a weak reference, so the infinitely repeating animator does not keep the
     * view alive; updates stop once the view is collected.
     */
    public static class DouyinLlAUListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<DouyinLoadingView> viewRef;
        public int width;

        public DouyinLlAUListener(DouyinLoadingView view, int width) {
            this.viewRef = new WeakReference<>(view);
            this.width = width;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef == null) {
                return;
            }
            DouyinLoadingView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.updateAnimation(animation, width);
        }
    }

}
