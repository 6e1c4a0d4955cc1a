/*
 * A follow-style button that runs a short animation sequence around a request made by its caller.
 * A click checks the network, passes the click to the listener, then squeezes the label into a
 * square of the view's height while a spinner runs. The caller ends the sequence with showResult:
 * success draws a check mark and then shrinks the view to GONE, while failure brings the label
 * back. The isRequesting flag blocks further clicks until one of those endings clears it, or until
 * resetState or detaching clears it.
 */
package com.obleto.foundlib.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.obleto.foundlib.R;

public class AttentionBtnView extends RelativeLayout implements View.OnClickListener {
    public float density;
    public Context context;
    public int strokeWidth;
    // width minus height; used as the maximum horizontal padding while loading
    public int spareWidth;
    public int viewWidth;
    public int viewHeight;

    public int scaleStartDelay;
    public int animDuration;
    public int checkDuration;
    public int scaleDuration;

    public Paint strokePaint;
    public RectF bounds;
    /**
     * Fraction from 0 to 1 of the check-mark path that dispatchDraw strokes, driven by
     * checkAnimator.
     */
    public float progress;
    /**
     * Current scale value from scaleOutAnimator; reaching 0 hides the view.
     */
    public float scale;

    public ImageView loadingView;

    public ValueAnimator loadingAnimator;
    public ValueAnimator textRestoreAnimator;
    public ValueAnimator checkAnimator;
    public ValueAnimator scaleOutAnimator;
    public AnimatorSet animatorSet;

    public TextView textView;
    /**
     * True from an accepted click until the restore or scale-out animation ends, or until
     * resetState runs; onClick ignores clicks while it is set.
     */
    public boolean isRequesting;
    public boolean isCompleted;
    /**
     * Only while this is true does dispatchDraw draw the check mark over the children;
     * showResult(true) sets it and resetState clears it.
     */
    public boolean showCheck;

    public Path checkPath;
    public Path segmentPath;
    public PathMeasure pathMeasure;
    public ProgressDrawable progressDrawable;
    public int backgroundResId;
    public String text;

    public OnAttentionBtnClickListener clickListener;

    public interface OnAttentionBtnClickListener {
        void onClick(View view);
    }

    public AttentionBtnView(Context context) {
        this(context, null);
    }

    public AttentionBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both attributes are optional: the background falls back to a bundled drawable and a
        // missing text falls back to the default label in setText.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.yj_market_atten_btn);
        backgroundResId = attributes
                .getResourceId(R.styleable.yj_market_atten_btn_yj_market_background_resource,
                        R.drawable.bg_e65050_circle_no);
        text = attributes
                .getString(R.styleable.yj_market_atten_btn_yj_market_text);
        attributes.recycle();
        initView();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public final void initView() {
        // Uses the system display density rather than this view's context resources, so dpToPx
        // gives physical pixels for the device screen.
        density = Resources.getSystem().getDisplayMetrics().density;
        strokeWidth = dpToPx(2);
        initDurations();
        textView = new TextView(context);
        setText(text);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(backgroundResId);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        if(textView.getParent() != null){
            ((ViewGroup)textView.getParent()).removeView(textView);
        }
        addView(textView,params);

        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(Color.WHITE);
        loadingView = new ImageView(context);
        loadingView.setImageDrawable(progressDrawable);
        // The spinner view is created here but is only added as a child on the first layout, when
        // the height it is sized from is known.
        loadingView.setVisibility(INVISIBLE);
        loadingView.animate().setInterpolator(new BounceInterpolator());

        setupLayoutListener();

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        strokePaint = new Paint(mPaint);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        bounds = new RectF();

        checkPath = new Path();
        segmentPath = new Path();
        pathMeasure = new PathMeasure();
        loadingAnimator = ValueAnimator.ofFloat(0, 1);
        loadingAnimator.setDuration(animDuration);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Example: width 200 and height 60 give spareWidth 140; at fraction 1 each side
                // gets 70px of padding, so the full-size label shrinks to a 60x60 square while its
                // text fades to alpha 0.
                int padding = (int) (fraction * spareWidth);
                textView.setTextColor(Color.argb((int)(255-fraction*255),255,255,255));
                setPadding(padding / 2, 0, padding / 2, 0);
            }
        });
        textRestoreAnimator = ValueAnimator.ofFloat(1, 0);
        textRestoreAnimator.setDuration(animDuration);
        textRestoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                int padding = (int) (fraction * spareWidth);
                textView.setTextColor(Color.argb((int)(255-fraction*255),255,255,255));
                setPadding(padding / 2, 0, padding / 2, 0);
                // Only the final value is exactly 0, so the button accepts clicks again once the
                // label is fully restored.
                if (fraction == 0) {
                    isRequesting = false;
                }
            }
        });
        textRestoreAnimator.setInterpolator(new DecelerateInterpolator(0.5f));

        checkAnimator = ValueAnimator.ofFloat(0, 1);
        checkAnimator.setDuration(checkDuration);
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        checkAnimator.setInterpolator(new DecelerateInterpolator(0.5f));

        scaleOutAnimator = ValueAnimator.ofFloat(1, 0);
        scaleOutAnimator.setDuration(scaleDuration);
        scaleOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
                // AnticipateInterpolator first pushes the value a little above 1 and then down to
                // exactly 0 at the end, which is when the view is removed from layout and
                // unlocked.
                if (scale == 0) {
                    setVisibility(GONE);
                    isRequesting = false;
                }
            }
        });
        // The delay keeps the finished check mark on screen before the shrink starts. Inside the
        // set it follows the 200 ms check, so the success sequence takes about 800 ms.
        scaleOutAnimator.setStartDelay(scaleStartDelay);
        scaleOutAnimator.setInterpolator(new AnticipateInterpolator());

        animatorSet = new AnimatorSet();
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example 2dp at density 2.75 is 5.5 + 0.5, which
        // truncates to 6.
        return (int) (dp * density + 0.5f);
    }

    public final void initDurations() {
        animDuration = 300;
        checkDuration = 200;
        scaleDuration = 300;
        scaleStartDelay = 300;
    }

    public final void setupLayoutListener() {
        setOnClickListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for a layout with a real height, since bounds.bottom holds the height
                // measured in onMeasure. A height of 60 gives a 36px square spinner, 3/5 of it.
                if (getHeight() > 0) {
                    viewWidth = getMeasuredWidth();
                    viewHeight = getMeasuredHeight();
                    LayoutParams  params = new LayoutParams((int)(bounds.bottom * 3 / 5f),(int) (bounds.bottom * 3 / 5f));
                    params.addRule(CENTER_IN_PARENT);
                    if(loadingView.getParent() != null){
                        ((ViewGroup)loadingView.getParent()).removeView(loadingView);
                    }
                    addView(loadingView, params);
                    // Unregistering after the first valid layout keeps the spinner from being
                    // re-added on later layout passes.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With no connection a toast is shown and nothing else happens, so no lock is taken and no
        // animation starts.
        if (!CommonTools.isNetworkConnected(context)) {
            CommonTools.showToastMessage(context,Cxt.getStr(R.string.network_failure));
            return;
        }
        if (isRequesting) return;
        isRequesting = true;
        // The listener is called before the loading animation starts; the caller must later call
        // showResult or resetState to release the lock.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        loadingView.setVisibility(VISIBLE);
        progressDrawable.start();
        loadingAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressDrawable.stop();
        // If the view is detached mid-restore or mid-success, those animations will no longer
        // reach the end values that release the lock, so it is released here instead.
        if (textRestoreAnimator.isStarted() || animatorSet.isStarted()) {
            isRequesting = false;
        }
        cancelAnimators(loadingAnimator, textRestoreAnimator, checkAnimator, scaleOutAnimator, animatorSet);
    }

    public final void cancelAnimators(Animator... animators) {
        // Null entries are skipped, so callers may pass animators that were never created.
        for (Animator anim : animators) {
            if (anim != null) {
                anim.cancel();
                anim.removeAllListeners();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the check mark on top of the squeezed label's background.
        super.dispatchDraw(canvas);
        if (!showCheck) return;
        // draws the check mark progressively according to progress
        checkPath.moveTo(getWidth() / 2 - viewHeight * 0.5f / 2, viewHeight / 2);
        checkPath.lineTo(getWidth() / 2 - viewHeight * 0.125f / 2, viewHeight * 0.65f);
        checkPath.lineTo(getWidth() / 2 + viewHeight * 0.5f / 2, viewHeight * 0.3f);
        pathMeasure.setPath(checkPath, false);
        // getSegment with startWithMoveTo true appends the visible prefix of the path to
        // segmentPath. showResult resets segmentPath so that a new run starts from an empty
        // stroke.
        pathMeasure.getSegment(0, progress * pathMeasure.getLength(), segmentPath, true);
        canvas.drawPath(segmentPath, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bounds.top = 0;
        bounds.left = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;
        // Recomputed on every measure, so the loading padding always uses the current size; a view
        // narrower than it is tall gives a negative value.
        spareWidth = viewWidth - viewHeight;
    }

    public void showResult(boolean success) {
        if (success) {
            showCheck = true;
            isCompleted = false;
            segmentPath.reset();
            progressDrawable.stop();
            loadingView.setVisibility(GONE);
            // The old runs are cancelled before the set is rebuilt, so a repeated success call
            // starts the check again from 0.
            checkAnimator.cancel();
            scaleOutAnimator.cancel();
            animatorSet.cancel();
            // Chains the animators so that the shrink runs only after the check mark is fully
            // drawn.
            animatorSet.play(scaleOutAnimator).after(checkAnimator);
            animatorSet.start();
        } else {
            progressDrawable.stop();
            loadingView.setVisibility(GONE);
            // The lock is released when this animation reaches 0, not when this call returns.
            textRestoreAnimator.start();
        }
    }

    /**
     * Returns to the idle look: visible, no check, full scale and alpha, no padding, and the last
     * measured width.
     */
    public void resetState() {
        // Every animator is cancelled before the visual values are set, so no update callback runs
        // afterwards and overwrites the restored padding, colour or scale.
        isRequesting = false;
        isCompleted = true;
        showCheck = false;
        animatorSet.cancel();
        checkAnimator.cancel();
        scaleOutAnimator.cancel();
        textRestoreAnimator.cancel();
        loadingAnimator.cancel();
        invalidate();
        textView.setTextColor(Color.argb(255,255,255,255));
        setPadding(0, 0, 0, 0);
        progressDrawable.stop();
        loadingView.setVisibility(GONE);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setVisibility(VISIBLE);
        if(getLayoutParams() != null){
            // viewWidth is the last width measured by onMeasure, so the view keeps the size it had
            // before the loading sequence.
            getLayoutParams().width = viewWidth;
            requestLayout();
        }
    }

    public void setBgForTextView(@DrawableRes int resId){
        // The value -1 is treated as "no resource" and leaves the current background unchanged.
        if(resId == -1)
            return;
        textView.setBackgroundResource(resId);
    }

    public void setOnAttentionBtnClickListener(OnAttentionBtnClickListener listener) {
        this.clickListener = listener;
    }

    public void setText(String text){
        // Null and empty text both fall back to a fixed default label, so the button always shows
        // some text.
        if(TextUtils.isEmpty(text))
            text = "关注";
        textView.setText(text);
    }

    public void setTvBgResource(Drawable background){
        // Replaces the background set from the attribute or from setBgForTextView; it applies only
        // to the label, not to the container.
        textView.setBackground(background);
    }
}
