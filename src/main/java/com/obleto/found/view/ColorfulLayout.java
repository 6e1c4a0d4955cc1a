/*
 * Draws a rounded background panel behind its children and can paint one of three overlays on top:
 * a progress fill, a horizontal shimmer band or a gradient pulse that fades in. The state field
 * decides which overlay onDraw paints. The set and start methods post their work to the view's
 * queue; when it runs, each builds a LinearGradient from the current width, stores it in that
 * overlay's paint and changes the state. onSizeChanged supplies the rectangles and the corner
 * radius that every draw uses.
 */
package com.obleto.found.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ColorfulLayout extends FrameLayout {

    /**
     * ARGB colour of the background layer; it is final, so every instance uses the same one.
     */
    private final int backgroundColor = 0x80333333;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint shimmerPaint;

    private Paint pulsePaint;

    /**
     * Half the view width, set in onSizeChanged; it serves as both the x and y corner radius of
     * every rounded rectangle drawn.
     */
    private int cornerRadius;

    /**
     * Full-size rectangle rebuilt on each size change; the background, pulse and shimmer layers
     * all fill it.
     */
    private RectF backgroundRect;

    /**
     * Rectangle for the progress fill; updateProgress rebuilds it at full size and then moves one
     * edge so only the filled part is covered.
     */
    private RectF progressRect;
    /**
     * Inclusive upper bound for progress and the divisor that turns it into a width; it is static,
     * so every instance shares it.
     */
    private static int maxProgress=100;
    private float progress = 0;

    /**
     * Holds only the most recent progress animation; each animated update replaces it with a new
     * animator.
     */
    ValueAnimator animator;

    /**
     * Overlay modes; for STATE_NONE onDraw paints only the background.
     */
    public static final int
            STATE_PROGRESS = 2,
            STATE_SHIMMER = 1,
            STATE_PULSE = 3,
            STATE_NONE = 0;

    /**
     * Lets lint flag ints other than the four STATE constants where ColorState is used; with
     * SOURCE retention it has no effect at run time.
     */
    @IntDef({STATE_NONE, STATE_PROGRESS, STATE_SHIMMER, STATE_PULSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorState {}

    @ColorState
    private int state = STATE_NONE;

    /**
     * Each constructor ends in initPaints, so all four paints exist before any draw or effect
     * call.
     */
    public ColorfulLayout(Context context) {
        super(context);
        initPaints();
    }

    public ColorfulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ColorfulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Every paint fills and antialiases. Only backgroundPaint gets a fixed colour here; the other
     * three get their shaders when their mode starts. The layout paints itself, so it must not
     * skip onDraw even without a background.
     */
    private void initPaints() {
        setWillNotDraw(false);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        shimmerPaint = new Paint();
        shimmerPaint.setAntiAlias(true);
        shimmerPaint.setStyle(Paint.Style.FILL);
        pulsePaint = new Paint();
        pulsePaint.setAntiAlias(true);
        pulsePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // progressRect is reset to the full size here; the filled width is recomputed only by the
        // next updateProgress call.
        backgroundRect = new RectF(0, 0, getWidth(), getHeight());
        progressRect = new RectF(0, 0, getWidth(), getHeight());
        // For example, a 600-pixel-wide view gets a radius of 300.
        cornerRadius = getWidth() / 2;
    }

    public int getState() {
        return state;
    }

    /**
     * The new state is applied in a posted runnable, so getState() keeps returning the old value
     * until work already queued on the view has run.
     */
    public void setState( @ColorState int state) {
        post(new Runnable() {
            @Override
            public void run() {
                ColorfulLayout.this.state = state;
                invalidate();
            }
        });
    }

    /**
     * The shimmer shader is refreshed on every call, but the state switches to shimmer only from
     * STATE_NONE, so an active progress or pulse overlay is never replaced.
     */
    public void startShimmer() {
        post(new Runnable() {
            @Override
            public void run() {
                // Any exception while building the shader or switching state is swallowed.
                try {
                    final int startColor = 0x00333333;
                    final int endColor = 0x22EEEEEE;
                    // The same colour at both ends, with the other colour at position .5, gives a
                    // band that is strongest in the middle and fades toward both edges.
                    int[] shimmerColors = {startColor, endColor, startColor};
                    float[] positions = {0, .5f, 1};

                    Shader shader = new LinearGradient(0, 0, getWidth(), 0, shimmerColors, positions, Shader.TileMode.CLAMP);
                    shimmerPaint.setShader(shader);
                    if (state == STATE_NONE) {
                        state = STATE_SHIMMER;
                        invalidate();
                    }
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Switches to the pulse overlay unconditionally, replacing any other, then animates the paint
     * alpha from 0 to 255 over 2000 ms and redraws on every frame.
     */
    public void startPulse () {
        post(new Runnable() {
            @Override
            public void run() {
                final int startColor = 0x57D23587;
                final int centerColor = 0x00404040;
                final int endColor = 0x57484DCC;

                int[] pulseColors = {startColor, centerColor, endColor};

                // With null positions the three colours are spread evenly, which puts the centre
                // colour at half the width.
                Shader shader = new LinearGradient(0, 0, getWidth(), 0, pulseColors, null, Shader.TileMode.CLAMP);
                pulsePaint.setShader(shader);

                state = STATE_PULSE;

                ValueAnimator va = ValueAnimator.ofInt(0, 255);
                va.setDuration(2000);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Paint alpha scales the shader's colours, so at 0 the layer is invisible;
                        // after the last frame the alpha stays at 255.
                        pulsePaint.setAlpha((Integer) animation.getAnimatedValue());
                        invalidate();
                    }
                });
                va.start();
            }
        });
    }

    /**
     * Goes through setProgressDelayed, which posts again, so updateProgress runs two queue hops
     * later and always fills from the left.
     */
    public void setProgress(final float progress) {
        post(new Runnable() {
            @Override
            public void run() {
                setProgressDelayed(progress, 0, 0);
            }
        });
    }

    /**
     * directional true makes the fill grow from the right edge and gives it a different gradient.
     */
    public void setProgressDirectional(final float progress, final boolean directional){
        post(new Runnable() {
            @Override
            public void run() {
                updateProgress(progress, 0, 0,directional);
            }
        });
    }

    /**
     * Animates the fill from the left over 500 ms, with no start delay.
     */
    public void setProgressAnimated(final float progress) {
        post(new Runnable() {
            @Override
            public void run() {
                setProgressDelayed(progress, 500 , 0);
            }
        });
    }

    public void setProgressAnimatedDirectional(final float progress, final boolean directional){
        post(new Runnable() {
            @Override
            public void run() {
                updateProgress(progress, 500, 0,directional);
            }
        });
    }

    /**
     * The range checks in updateProgress run only when this runnable does, not at call time.
     */
    public void setProgressDelayed(final float progress, final long animationDuration, final long animationDelay) {
        post(new Runnable() {
            @Override
            public void run() {
                ColorfulLayout.this.updateProgress(progress, animationDuration, animationDelay,false);
            }
        });
    }

    /**
     * This method does not post, so it changes the paint and the rectangle on whichever thread
     * calls it; the wrapper methods above call it from posted runnables.
     */
    public void updateProgress(final float progress, final long animationDuration, final long animationDelay,final boolean directional) {
        // Both bounds are inclusive: 0 and maxProgress pass, while -1 or 101 throws.
        if (progress < 0 || progress > maxProgress) {
            throw new IllegalArgumentException("progress params not illegal");
        }
        if (animationDuration < 0 || animationDelay < 0 ) {
            throw new IllegalArgumentException("progress params not illegal");
        }

        this.progress = progress;
        // Fill width in pixels; for example, progress 25 on a 400-pixel view gives 25 / 100 * 400
        // = 100.
        final float width = this.progress / maxProgress * getWidth();
        // A fresh full-size rectangle, so the edge that is not moved below sits on the view's
        // border.
        this.progressRect = new RectF(0, 0, getWidth(), getHeight());

        Shader shader = null;
        if (directional){
            final int startColor = 0xFF2A50F0;
            final int endColor = 0xFF8189FF;
            // The gradient runs leftward from the right edge over exactly the fill width, matching
            // a fill anchored on the right.
            shader = new LinearGradient(progressRect.right, 0, progressRect.right-width, 0, startColor , endColor, Shader.TileMode.CLAMP);

        }else{
            final int startColor = 0xFFFA3C3C;
            final int endColor = 0xFFFF69AF;
            // progressRect.top is 0 here, so this gradient is horizontal, from x = 0 to the fill
            // width.
            shader = new LinearGradient(0, 0, width, progressRect.top, startColor, endColor, Shader.TileMode.CLAMP);
        }

        progressPaint.setShader(shader);

        if (animationDuration > 0) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(animationDuration);
            animator.setStartDelay(animationDelay);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The state becomes progress only on the first frame, which comes after the
                    // start delay, so the earlier overlay stays in place during the delay.
                    state = STATE_PROGRESS;
                    if(directional){
                        // With width 100 on a 400-pixel view, left moves from 400 toward 300.
                        progressRect.left = progressRect.right - width * (Float) animation.getAnimatedValue();
                    }else{
                        progressRect.right = width * (Float) animation.getAnimatedValue();
                    }
                    ColorfulLayout.this.invalidate();
                }
            });
            animator.start();
        } else {
            // Without animation the edge jumps straight to the target, for example right = 100 in
            // the 25 percent case.
            state = STATE_PROGRESS;
            if(directional){
                progressRect.left = progressRect.right - width ;
            }else{
                progressRect.right = width;
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is always drawn first, and at most one overlay follows it.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);


        if (state == STATE_PROGRESS) {
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        } else if (state == STATE_PULSE) {
            // Pulse and shimmer cover the full background rectangle, while progress uses the
            // partial progressRect.
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, pulsePaint);

        } else if (state == STATE_SHIMMER) {
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, shimmerPaint);
        }
    }
}
