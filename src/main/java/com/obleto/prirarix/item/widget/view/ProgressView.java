/*
 * Draws a rounded progress bar clipped to mRids: a solid background, a two-color gradient fill
 * whose width follows mProgressValue out of 100, and an optional percent label. mProgress holds
 * the clamped target and mProgressValue the value actually drawn. setProgress sets both, while the
 * optional animation moves only the drawn value. With animation enabled, each time the window
 * becomes visible a one-second count-up from 0 to the target runs, unless the target is under 20
 * or markExecute(true) was called. OnAnimListener is told when the count-up reaches the target.
 */
package com.obleto.prirarix.item.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ProgressView extends View {

    private int mWidth;
    private int mHeight;

    /** 动画属性 */
    private ValueAnimator mAnimator;
    /**
     * Percent actually drawn, 0 to 100; the animator steps it while mProgress keeps the target.
     */
    private float mProgressValue = 0;
    /** 动画监听 */
    private OnAnimListener mOnAnimListener;
    /**
     * Only markExecute sets this; when true, a visibility change shows the target without
     * animating.
     */
    private boolean mIsExecute;

    private Paint mBgPaint,mPrPaint;
    /**背景颜色*/
    private int mBgColor;
    /**
     * Gradient start and end colors; 0 means unset and is replaced by the defaults on the first
     * draw.
     */
    private int mPrOneColor,mPrTwoColor;
    private float mProgress;
    private Shader mShader;

    /**是否显示百分比*/
    private boolean mIsShowText = true;
    /**字体颜色*/
    private int mTextColor;
    /**是否动画*/
    private boolean mIsAnim = false;
    /**圆角大小*/
    protected float[] mRids = { 15,15,15,15,15,15,15,15 };
    /**
     * Reused on each draw to build the rounded clip.
     */
    protected Path mPath;
    /**左间距*/
    private int mTextSpacing;

    public ProgressView(Context context) {
        super(context);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mPrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        // mTextSpacing is still 0 here, so this always sets the 8dp default.
        if(mTextSpacing<=0){
            mTextSpacing = dp2px(8f);
        }
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mPrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        if(mTextSpacing<=0){
            mTextSpacing = dp2px(8f);
        }
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mPrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        if(mTextSpacing<=0){
            mTextSpacing = dp2px(8f);
        }
    }

    public void markExecute(boolean isExecute){
        this.mIsExecute = isExecute;
    }

    private int dp2px(float dpVal) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density and rounds to the nearest pixel, e.g. 8dp at density 3
        // gives 24 + 0.5, truncated to 24.
        return (int) (dpVal * scale + 0.5f);
    }

    private void onDrawBackground(Canvas canvas){
        RectF rectF = new RectF(0, 0, mWidth,mHeight);
        // A color of 0 counts as unset and is replaced by the grey default.
        if(mBgColor==0){
            mBgColor = Color.parseColor("#CCCCCC");
        }
        mBgPaint.setColor(mBgColor);
        canvas.drawRect(rectF, mBgPaint);
    }

    private void onDrawProgressRate(Canvas canvas){
        if (mProgressValue>0) {
            // Fill width is width/100 times the drawn value, e.g. width 300 and value 40 give
            // 120px; a value of zero draws no fill.
            float mProgressRate = (mWidth/100f)* mProgressValue;
            if(mPrOneColor==0){
                mPrOneColor = Color.parseColor("#FF7C70");
            }
            if(mPrTwoColor==0){
                mPrTwoColor = Color.parseColor("#FF305A");
            }
            mShader = new LinearGradient(0,0,mProgressRate,0,new int[]{mPrOneColor, mPrTwoColor},new float[]{0.2f,0.8f}, Shader.TileMode.CLAMP);
            mPrPaint.setShader(mShader);
            canvas.drawRect(new RectF(0,0, mProgressRate,mHeight), mPrPaint);
        }
    }

    private void onDrawText(Canvas canvas){
        if (mIsShowText) {
            String progressText = (int)mProgressValue+"%";
            // The background paint is reused for text, so its size and color are set on every
            // draw; onDrawBackground sets the color back on the next draw.
            mBgPaint.setTextSize(dp2px(8f));
            if(mTextColor==0){
                mTextColor = Color.parseColor("#FFFFFF");
            }
            mBgPaint.setColor(mTextColor);
            Rect bounds = new Rect();
            mBgPaint.getTextBounds(progressText,0,progressText.length(),bounds);
            // bounds.top is negative, so this is half the space left around the text plus 1, e.g.
            // height 30 with bounds -12..0 gives 10, putting the baseline at 20.
            float baseY=(mHeight-bounds.bottom+bounds.top)/2f+1f;
            canvas.drawText(progressText,mTextSpacing, mHeight - baseY,mBgPaint);
        }
    }
    /**
     *获取进度
     * */
    public float getProgress() {
        // Returns the clamped target, not the animated drawn value.
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //剪裁整个画布画布
        canvas.save();
        RectF rectF = new RectF(0, 0, mWidth,mHeight);
        mPath.reset();
        mPath.addRoundRect(rectF,mRids,Path.Direction.CW);
        // Clipping the whole canvas to the rounded rect rounds the corners of background and fill
        // alike; mRids are raw pixels, 15 by default.
        canvas.clipPath(mPath);
        onDrawBackground(canvas);
        onDrawProgressRate(canvas);
        onDrawText(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Drawing uses these spec sizes rather than the measured size chosen by super.onMeasure.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Acts only when animation is enabled and the window becomes visible; any running animator
        // is cancelled before a new one starts.
        if(mIsAnim && visibility == VISIBLE){
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (mProgress>=20.0f && !mIsExecute) {
                // The target is truncated to an int, e.g. 57.8 animates up to 57; a target under
                // 20, or a marked execution, skips animation and shows mProgress at once.
                final int target = (int) mProgress;
                mAnimator = ValueAnimator.ofInt(0, target);
                mAnimator.setDuration(1000);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        // Each frame updates only the drawn value; the stored target is kept.
                        mProgressValue = value;
                        postInvalidate();
                        // The listener fires on the frame whose value reaches the target.
                        if (value >=  target) {
                            if (mOnAnimListener != null) {
                                mOnAnimListener.onAnim();
                            }
                        }
                    }
                });
                mAnimator.start();
            } else {
                setProgress(mProgress);
            }
        }
    }

    /**
     * 设置背景颜色
     * @param bgColor 背景颜色
     */
    public void setBgColor(@ColorRes int bgColor){
        // Takes a color resource id and resolves it now; no redraw is requested.
        mBgColor = ContextCompat.getColor(getContext(), bgColor);
    }

    /**
     * 设置进度条颜色
     * @param  prColorOne 进度条开始颜色
     * @param  prColorTwo 进度条结束颜色
     */
    public void setPrColor(@ColorRes int prColorOne, @ColorRes int prColorTwo){
        mPrOneColor = ContextCompat.getColor(getContext(), prColorOne);
        mPrTwoColor = ContextCompat.getColor(getContext(), prColorTwo);
    }

    /**
     * 设置圆角
     * @param rullRid 圆角值
     */
    public void setFillet(int rullRid){
        // The radius is used as raw pixels for all four corners and applies on the next draw.
        mRids = new float[]{rullRid,rullRid,rullRid,rullRid,rullRid,rullRid,rullRid,rullRid};
    }

    /**
     * 输入值为0到100
     * @param progress 进度值
     */
    public void setProgress(float progress) {
        setProgress(progress,true);
    }

    public void setIsShowText(boolean isShowText){
        mIsShowText = isShowText;
    }

    public void setTextColor(int textColor){
        mTextColor = textColor;
    }

    /**
     * 是否开启动画---默认不开启
     * */
    public void setIsAnim(boolean isAnim){
        mIsAnim = isAnim;
    }

    public void setProgress(float progress,boolean animate) {
        if (progress  > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        // Clamps to 0..100 before storing. With animate true the drawn value jumps to the target;
        // with false it becomes 0, leaving the fill empty until something sets mProgressValue
        // again, such as the visibility animation.
        mProgress = progress;
        mProgressValue = animate?mProgress:0f;
        postInvalidate();
    }

    /*间距*/
    public void setTextSpacing(int tSpacing){
        // Takes dp and stores pixels.
        mTextSpacing = dp2px(tSpacing);
    }

    public void setOnAnimListener(OnAnimListener listener) {
        this.mOnAnimListener = listener;
    }

    public interface OnAnimListener {
        void onAnim();
    }
}
