/*
 * Progress bar fixed to a 0 to 100 range that can animate from empty up to a stored target when
 * its window becomes visible. setCurrentProgress clamps and stores the target and blanks the bar.
 * About 150 ms after each window visibility change, executeAnim either animates to the target or
 * sets it directly, depending on the animation flag, the target's size and the external execute
 * mark.
 */
package com.obleto.prirarix.item.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class YJProgressBar extends ProgressBar {
    public static final int PROGRESS_MAX = 100;

    private ValueAnimator mAnimator;
    private boolean                mIsAnim = false;//是否播放动画
    /**
     * Set only from outside through markExecute; when true, the target is shown directly instead
     * of animated.
     */
    private boolean                mIsExecute;
    /**
     * Target value in 0..100; getProgress reports this, not the value currently drawn.
     */
    private int                    mProgress;
    private OnAnimListener         mOnAnimListener;

    public interface OnAnimListener {
        void onAnim();
    }

    public YJProgressBar(Context context) {
        this(context, null);
    }

    public YJProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setMax(PROGRESS_MAX);
    }

    public void setOnAnimListener(OnAnimListener onAnimListener) {
        mOnAnimListener = onAnimListener;
    }

    /**
     * Clamps to 0..100: 150 becomes 100 and -5 becomes 0.
     */
    private int correct(int progress) {
        if (progress > PROGRESS_MAX) {
            progress = PROGRESS_MAX;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    @Override
    public synchronized void setMax(int max) {
        // The argument is ignored, so the maximum stays 100 even if a layout or caller asks for
        // another.
        super.setMax(PROGRESS_MAX);
    }

    public void setIsAnim(boolean isAnim) {
        mIsAnim = isAnim;
    }

    public void setCurrentProgress(int currentProgress) {
        mProgress = correct(currentProgress);
        // The bar is blanked and filled again only by executeAnim, so with animation off or the
        // window not visible, this class does not draw the stored value.
        setProgress(0);
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    public void markExecute(boolean execute) {//外部设置isExecute，核对是否要重绘
        mIsExecute = execute;
    }

    @Override
    public void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The delayed run uses the visibility value captured at the time of the change, not the
        // current one.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                executeAnim(visibility);
            }
        }, 150);
    }

    private void executeAnim(int visibility) {
        if (mIsAnim && visibility == VISIBLE) {
            final int progress = mProgress;
            // Targets below 20, or a run already marked as executed, skip the animation and jump
            // straight to the target; for example, 15 is drawn at once.
            if (progress >= 20 && !mIsExecute) {
                // Animates from 0 to the target over one second. Nothing here sets mIsExecute
                // afterwards, so the animation replays on each change to a visible window unless
                // the caller marks it.
                mAnimator = ValueAnimator.ofInt(0, progress);
                mAnimator.setDuration(1000);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int step = (int) animation.getAnimatedValue();
                        YJProgressBar.this.setProgress(step);
                        // Compares against the current field, so the listener fires on steps that
                        // reach the stored target.
                        if (step >= mProgress) {
                            if (mOnAnimListener != null) {
                                mOnAnimListener.onAnim();
                            }
                        }
                    }
                });
                mAnimator.start();
            } else {
                YJProgressBar.this.setProgress(progress);
            }
        }
    }
}
