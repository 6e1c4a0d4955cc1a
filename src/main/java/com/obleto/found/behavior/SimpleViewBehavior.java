/*
 * Drives a CoordinatorLayout child's translation, scale, alpha, background color and rotation from
 * the movement or resizing of one dependency view chosen by id. On the first dependency change,
 * captureStartState records the starting values of both views. After that, each change or child
 * layout turns the dependency's position or size into a progress between 0 and 1, and
 * applyProgress moves each configured property toward its target by that amount. Targets left
 * unset in XML keep Integer.MAX_VALUE or Float.MAX_VALUE and are skipped. When an animation
 * resource is given, progress instead scrubs the first 100 ms of that animation.
 */
package com.obleto.found.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.found.R;

public class SimpleViewBehavior extends CoordinatorLayout.Behavior<View> {
    private int dependOnId = 0;
    /**
     * Selects which dependency measure drives progress: 0 height, 1 width, 2 x, 3 y (the default);
     * any other value leaves progress at 0.
     */
    private int dependType = 3;
    private int animationResId = 0;

    /*间隔依赖*/
    private int dependStartX;
    /**
     * Integer.MAX_VALUE here and in the target fields below marks a target not set in XML; each
     * use checks for it before interpolating.
     */
    private int dependTargetX = Integer.MAX_VALUE;
    private int dependStartY;
    private int dependTargetY = Integer.MAX_VALUE;

    private int dependWidth;
    private int dependTargetWidth = Integer.MAX_VALUE;
    private int dependHeight;
    private int dependTargetHeight = Integer.MAX_VALUE;

    /*起始参数*/
    private int startX;
    private int targetX = Integer.MAX_VALUE;
    private int startY;
    private int targetY = Integer.MAX_VALUE;

    private int startWidth;
    private int targetWidth = Integer.MAX_VALUE;
    private int startHeight;
    private int targetHeight = Integer.MAX_VALUE;

    /**
     * Stays 0 unless the child's background is a ColorDrawable, and a 0 start color turns off
     * color blending.
     */
    private int startBackgroundColor;
    private int targetBackgroundColor = Integer.MAX_VALUE;

    private float startAlpha;
    private float targetAlpha = Float.MAX_VALUE;

    private float startRotationX, startRotationY;
    private float targetRotateX = Float.MAX_VALUE;
    private float targetRotateY = Float.MAX_VALUE;

    private Animation animation;
    /**
     * Set once captureStartState has run, so start values are captured only once and targetY gets
     * the status-bar height added only once.
     */
    private boolean initialized;

    public SimpleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An attribute missing from XML keeps the field's current default, so unset targets stay
        // at their sentinel; dimensions are read as whole pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleViewBehavior);
        dependOnId = a.getResourceId(R.styleable.SimpleViewBehavior_svb_dependOn, dependOnId);
        dependType = a.getInt(R.styleable.SimpleViewBehavior_svb_dependType, dependType);
        dependTargetX = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetX, dependTargetX);
        dependTargetY = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetY, dependTargetY);
        dependTargetWidth = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetWidth, dependTargetWidth);
        dependTargetHeight = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetHeight, dependTargetHeight);
        targetX = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetX, targetX);
        targetY = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetY, targetY);
        targetWidth = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetWidth, targetWidth);
        targetHeight = a.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetHeight, targetHeight);
        targetBackgroundColor = a.getColor(R.styleable.SimpleViewBehavior_svb_targetBackgroundColor, targetBackgroundColor);
        targetAlpha = a.getFloat(R.styleable.SimpleViewBehavior_svb_targetAlpha, targetAlpha);
        targetRotateX = a.getFloat(R.styleable.SimpleViewBehavior_svb_targetRotateX, targetRotateX);
        targetRotateY = a.getFloat(R.styleable.SimpleViewBehavior_svb_targetRotateY, targetRotateY);
        animationResId = a.getResourceId(R.styleable.SimpleViewBehavior_svb_animation, animationResId);
        a.recycle();
    }

    /**
     * Start values come from the views as they are at the first dependency change, not from XML,
     * and all progress and interpolation is measured against them.
     */
    private void captureStartState(CoordinatorLayout parent, View child, View dependency) {
        dependStartX = (int) dependency.getX();
        dependStartY = (int) dependency.getY();
        dependWidth = dependency.getWidth();
        dependHeight = dependency.getHeight();

        startX = (int) child.getX();
        startY = (int) child.getY();
        startWidth = child.getWidth();
        startHeight = child.getHeight();
        startAlpha = child.getAlpha();
        startRotationX = child.getRotationX();
        startRotationY = child.getRotationY();

        // For an AppBarLayout with no explicit dependTargetY, the target becomes its total scroll
        // range, e.g. 300 px, so progress reaches 1 after the bar has moved 300 px; the absolute
        // values in updateFromDependency make the direction of travel irrelevant.
        if (dependTargetY == Integer.MAX_VALUE && dependency instanceof AppBarLayout) {
            dependTargetY = ((AppBarLayout) dependency).getTotalScrollRange();
        }

        if (child.getBackground() instanceof ColorDrawable)
            startBackgroundColor = ((ColorDrawable) child.getBackground()).getColor();

        if (animationResId != 0) {
            animation = AnimationUtils.loadAnimation(child.getContext(), animationResId);
            // initialize gives the animation the child and parent sizes it needs to resolve
            // relative values.
            animation.initialize(child.getWidth(), child.getHeight(), parent.getWidth(), parent.getHeight());
        }

        // When the parent fits system windows, targetY is pushed down by the status-bar height so
        // the target sits below the bar.
        if (Build.VERSION.SDK_INT > 16 && parent.getFitsSystemWindows() && targetY != Integer.MAX_VALUE) {
            targetY += getStatusBarHeight(parent.getContext());
        }

        initialized = true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the view whose id equals dependOnId counts as a dependency.
        return dependency.getId() == dependOnId;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (!initialized) {
            captureStartState(parent, child, dependency);
        }
        updateFromDependency(child, dependency);
        return false;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // After the parent lays the child out, the current progress is applied again from the
        // first dependency, but only once start values exist.
        boolean layouted = super.onLayoutChild(parent, child, layoutDirection);

        if (initialized) {
            updateFromDependency(child, parent.getDependencies(child).get(0));
        }

        return layouted;
    }

    /**
     * Progress is the distance moved from the start divided by the full start-to-target distance.
     * For example, start y 0, target 300 and current y -150 give |-150-0| / |300-0| = 0.5. Values
     * past the target clamp to 1, and an unset target keeps progress at 0.
     */
    public void updateFromDependency(View child, View dependency) {
        float startProgress;
        float currentProgress	= 0;
        float targetProgress;
        float progress = 0;

        switch (dependType) {
            case 2://x轴
                startProgress = dependStartX;
                currentProgress = dependency.getX();
                targetProgress = dependTargetX;
                break;
            case 3://y轴
                startProgress = dependStartY;
                currentProgress = dependency.getY();
                targetProgress = dependTargetY;
                break;
            case 1://宽度
                startProgress = dependWidth;
                currentProgress = dependency.getWidth();
                targetProgress = dependTargetWidth;
                break;
            case 0://高度
                startProgress = dependHeight;
                currentProgress = dependency.getHeight();
                targetProgress = dependTargetHeight;
                break;
            default:
                startProgress = 0;
                targetProgress = Integer.MAX_VALUE;
        }

        if (targetProgress != Integer.MAX_VALUE) {
            progress = Math.abs(currentProgress - startProgress) / Math.abs(targetProgress - startProgress);
        }

        applyProgress(child, progress > 1 ? 1 : progress);
    }

    /**
     * Translation moves the child from its start toward its absolute target position, e.g. startY
     * 400, targetY 100 and progress 0.5 give translationY -150; unset targets leave translation at
     * 0.
     */
    public void applyProgress(View child, float progress) {
        if (animation == null) {
            float x = targetX == Integer.MAX_VALUE ? 0 : (targetX - startX) * progress;
            float y = targetY == Integer.MAX_VALUE ? 0 : (targetY - startY) * progress;

            // Size changes are made with scale, not layout size, so the laid-out size stays
            // startWidth by startHeight.
            if (targetWidth != Integer.MAX_VALUE || targetHeight != Integer.MAX_VALUE) {
                child.setScaleX(lerpScale(startWidth, targetWidth, progress));
                child.setScaleY(lerpScale(startHeight, targetHeight, progress));

                float targetChildWidth = lerp(startWidth, targetWidth, progress);
                float targetChildHeight = lerp(startHeight, targetHeight, progress);

                // keep the scaled view anchored at its top-left corner
                x -= (startWidth - targetChildWidth) / 2;
                y -= (startHeight - targetChildHeight) / 2;
            }

            child.setTranslationX(x);
            child.setTranslationY(y);

            if (targetAlpha != Float.MAX_VALUE) {
                child.setAlpha(lerp(startAlpha, targetAlpha, progress));
            }

            // Blending needs both a target color and a nonzero start color taken from a
            // ColorDrawable background.
            if (targetBackgroundColor != Integer.MAX_VALUE && startBackgroundColor != 0) {
                child.setBackgroundColor(blendColor(startBackgroundColor, targetBackgroundColor, progress));
            }

            if (targetRotateX != Float.MAX_VALUE) {
                child.setRotationX(lerp(startRotationX, targetRotateX, progress));
            }

            if (targetRotateY != Float.MAX_VALUE) {
                child.setRotationY(lerp(startRotationY, targetRotateY, progress));
            }
        } else {
            // In animation mode, progress picks a time between 0 and 100 ms in the loaded
            // animation, e.g. progress 0.25 samples it at 25 ms. The sampled transformation is
            // then held on the child by a zero-length BehaviorAnimation, and the property targets
            // are ignored.
            animation.setStartTime(0);
            animation.restrictDuration(100);
            Transformation transformation = new Transformation();
            animation.getTransformation((long) (progress * 100), transformation);
            BehaviorAnimation behaviorAnimation = new BehaviorAnimation(transformation);
            child.startAnimation(behaviorAnimation);
        }

        child.requestLayout();
    }

    /**
     * Reads the platform status_bar_height dimension and returns 0 when that resource does not
     * exist.
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * Linear interpolation, e.g. lerp(10, 30, 0.25) = 10 + 0.25 × 20 = 15; amounts above 1 go past
     * endValue.
     */
    public static float lerp(float startValue, float endValue, float amount) {
        return startValue + (amount * (endValue - startValue));
    }

    /**
     * Interpolates the alpha, red, green and blue channels separately and truncates each step
     * toward zero, e.g. a channel going from 0 to 255 at ratio 0.5 becomes 127.
     */
    public static int blendColor(int color1, int color2, float ratio) {
        int startA = color1 >> 24 & 0xff;
        int startR = color1 >> 16 & 0xff;
        int startG = color1 >> 8 & 0xff;
        int startB = color1 & 0xff;

        return (startA + (int) (((color2 >> 24 & 0xff) - startA) * ratio)) << 24
                | (startR + (int) (((color2 >> 16 & 0xff) - startR) * ratio)) << 16
                | (startG + (int) (((color2 >> 8 & 0xff) - startG) * ratio)) << 8
                | (startB + (int) (ratio * ((color2 & 0xff) - startB)));
    }

    /**
     * Returns the interpolated size as a factor of the start size, e.g. start 200, end 100 and
     * ratio 0.5 give 150 / 200 = 0.75.
     */
    public static float lerpScale(float startValue, float endValue, float ratio) {
        return lerp(startValue, endValue, ratio) / startValue;
    }

    /**
     * Replays one fixed Transformation at once; fillAfter keeps it applied after the zero duration
     * ends.
     */
    static class BehaviorAnimation extends Animation {
        private Transformation transformation;

        public BehaviorAnimation(Transformation t) {
            transformation = t;
            setDuration(0);
            setFillAfter(true);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Composes the captured transformation into the frame's transformation each time the
            // animation is applied.
            t.compose(transformation);
            super.applyTransformation(interpolatedTime, t);
        }
    }
}
