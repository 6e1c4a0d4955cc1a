/*
 * Draws a horizontal stock bar with rounded ends: a translucent track, a gradient fill whose width
 * follows the progress percent, and a label layer chosen by progress. Below MPERCENT_THRESHOLD the
 * label layer shows the stock text at the left, the percent at the right and the center text. At
 * or above the threshold it shows a sold-out or soon-sold-out image or text instead. onDraw draws
 * the track and fill inside one save/restore pair so their rounded clip does not cut the labels.
 * Corner radii are set from the height in onSizeChanged, so drawing relies on layout having run
 * first.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.R;
import com.obleto.xaop.annotation.CatchException;

/**
 * 进度条：进度低于阈值时显示库存文字和百分比，否则显示已售罄或即将售罄（文字或图片）
 */
public class ProgressBarView extends View {
    /** 最大百分比 */
    public static final int MAX_PERCENT = 100;
    /**当前进度*/
    private int mCurrentProgress = 0;
    /**
     * When true, the sold-out layer is drawn with the bundled bitmaps; otherwise it is drawn with
     * mSoldOutText or mSoldOutSoonText.
     */
    private boolean mUsePic = true;//是否使用图片显示
    /**
     * 显示已售罄和库存的阀值，默认小于90%的显示库存数量，否则显示已售罄或即将售罄以及图片
     */
    public static int MPERCENT_THRESHOLD = 90;
    /** 圆角半径 */
    protected float[] mRids;
    /**进度颜色*/
    private Paint mReachEdPaint;
    /**底色*/
    private Paint mUnReachEdPaint;
    /**文字颜色*/
    private final Paint mTextPaint;
    /**百分比文字颜色*/
    private final Paint mPercentPaint;
    /** view height */
    private int mHeight;
    /** view width */
    private int mWidth;
    /** 中心显示字 */
    private String mCenterText;
    /** 进度区域 */
    private RectF mReachRect;
    /** 底色区域 */
    private RectF mUnReachRect;
    /** 圆角裁剪路径 */
    private final Path mPath;

    /** 进度渐变颜色 */
    private int mReachStartColor,mReachEndColor;
    /** 已售罄图 */
    private Bitmap mSoldOutBitmap,mSoldOutSoonBitmap;
    /**
     * 已售罄
     */
    public static final String SOLD_OUT = "已售罄";
    /**
     * 即将售罄
     */
    public static final String SOON_SOLD_OUT = "即将售罄";
    /** 已售罄文言 */
    private String mSoldOutText,mSoldOutSoonText;
    /**
     * Left-side stock label; setSoldStockText stores it only while progress is below the
     * threshold.
     */
    private String mSoldStockText;

    /**
     * Sets the default paints, colors and 9dp text sizes; the other two constructors repeat the
     * same setup. mRids is not set here and stays null until onSizeChanged runs.
     */
    public ProgressBarView(Context context) {
        super(context);
        mReachEdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnReachEdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnReachEdPaint.setColor(Color.parseColor("#EFB675"));
        // setAlpha must come after setColor, because setColor replaces the alpha with the color's
        // own; 51 of 255 gives the track about 20% opacity.
        mUnReachEdPaint.setAlpha(51);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#B38147"));
        mTextPaint.setTextSize(PhoneUtils.dpToPx(getContext(), 9f));
        mPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentPaint.setColor(Color.parseColor("#B38147"));
        mPercentPaint.setTextSize(PhoneUtils.dpToPx(getContext(), 9f));
        mReachRect = new RectF();
        mUnReachRect = new RectF();
        mPath = new Path();
        mReachStartColor = Color.parseColor("#FFCB76");
        mReachEndColor = Color.parseColor("#FFD899");
    }

    /**
     * Centers mCenterText horizontally on the vertically centered baseline; empty text is skipped.
     */
    private void drawCenterText(Canvas canvas){
        if (StringUtils.isNotEmptyObject(mCenterText)){
            float baseLineY = getBaseLineY(mTextPaint);
            float centertext = mTextPaint.measureText(mCenterText);
            canvas.drawText(mCenterText,getWidth()/2-(centertext/2), baseLineY, mTextPaint);
        }
    }

    /**
     * Right-aligns the percent label against the right padding, e.g. width 200, padding 8 and a
     * 20px-wide "45%" give x = 172; negative progress draws nothing.
     */
    private void drawPercentText(Canvas canvas){
        if(mCurrentProgress < 0) return;
        float rightText = mPercentPaint.measureText(mCurrentProgress + "%");
        float baseLineY1 = getBaseLineY(mPercentPaint);
        canvas.drawText(mCurrentProgress + "%", mWidth - getPaddingRight() - rightText, baseLineY1, mPercentPaint);
    }

    private void drawReached(Canvas canvas){
        if(mCurrentProgress < 0) return;
        mReachRect.top = 0;
        mReachRect.bottom = mHeight;
        mReachRect.left = 0;
        // Fill width scales with progress, e.g. width 200 and progress 45 give right = 90; the
        // gradient is rebuilt on each draw because its end point follows this width.
        float right = mWidth * (mCurrentProgress / (float) MAX_PERCENT);
        mReachRect.right = right;
        // With stops 0.2 and 0.8, the start color is solid over the first fifth of the fill and
        // the end color over the last fifth, blending in between.
        Shader mShader = new LinearGradient(0, 0, mReachRect.right, 0, new int[]{mReachStartColor, mReachEndColor}, new float[]{0.2f, 0.8f}, Shader.TileMode.CLAMP);
        mReachEdPaint.setShader(mShader);
        mPath.reset();
        // 矩形圆角
        mPath.addRoundRect(mReachRect, mRids, Path.Direction.CW);
        // This clip intersects the track clip set in drawUnReached, so the fill keeps the track's
        // rounded left end and also gets a rounded right end of its own.
        canvas.clipPath(mPath);
        canvas.drawRect(mReachRect, mReachEdPaint);
    }

    /**
     * Falls back to the default strings when no custom text was set. Exactly 100 shows the
     * sold-out text and any other value reaching here shows the soon-sold-out text, e.g. progress
     * 95 with the default threshold of 90 shows SOON_SOLD_OUT.
     */
    private void drawSellOutText(Canvas canvas){
        if(mCurrentProgress < 0) return;
        if(StringUtils.isNullOrEmpty(mSoldOutText)) mSoldOutText = SOLD_OUT;
        if(StringUtils.isNullOrEmpty(mSoldOutSoonText)) mSoldOutSoonText = SOON_SOLD_OUT;
        if(mCurrentProgress == 100){
            canvas.drawText(mSoldOutText, getCenterText(mSoldOutText, mTextPaint), getBaseLineY(mTextPaint), mTextPaint);
        } else {
            canvas.drawText(mSoldOutSoonText, getCenterText(mSoldOutSoonText, mTextPaint), getBaseLineY(mTextPaint), mTextPaint);
        }
    }

    /**
     * Decodes both bitmaps on first use and keeps them for later draws. The horizontal center uses
     * mUnReachRect, which drawUnReached fills earlier in the same onDraw. The vertical offset uses
     * integer division, e.g. height 30 and a 15px bitmap give 7.
     */
    private void drawStockBitmap(Canvas canvas){
        if(mCurrentProgress < 0) return;
        if(mSoldOutBitmap == null){
            mSoldOutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_sold_out);
        }
        if(mSoldOutSoonBitmap == null){
            mSoldOutSoonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_sold_out_soon);
        }
        if(mCurrentProgress == 100){
            canvas.drawBitmap(mSoldOutBitmap, mUnReachRect.width() / 2 - mSoldOutBitmap.getWidth() / 2, (getHeight() - mSoldOutBitmap.getHeight()) / 2, null);
        } else {
            canvas.drawBitmap(mSoldOutSoonBitmap, mUnReachRect.width() / 2 - mSoldOutSoonBitmap.getWidth() / 2, (getHeight()-mSoldOutSoonBitmap.getHeight()) / 2, null);
        }
    }

    /**
     * Draws the stock text left-aligned at the left padding, on the shared centered baseline;
     * empty text is skipped.
     */
    private void drawStockTest(Canvas canvas){
        //中间显示剩余库存文字
        if (StringUtils.isNotEmptyObject(mSoldStockText)){
            float baseLineY = getBaseLineY(mTextPaint);
            canvas.drawText(mSoldStockText,getPaddingLeft(), baseLineY, mTextPaint);
        }
    }

    /**
     * The track spans the full measured size, and its rounded clip stays in force for drawReached
     * until onDraw restores the canvas.
     */
    private void drawUnReached(Canvas canvas){
        mUnReachRect.left = 0;
        mUnReachRect.right = mWidth;
        mUnReachRect.top = 0;
        mUnReachRect.bottom = mHeight;
        mPath.reset();
        // 矩形圆角
        mPath.addRoundRect(mUnReachRect, mRids, Path.Direction.CW);
        canvas.clipPath(mPath);
        canvas.drawRect(mUnReachRect, mUnReachEdPaint);
    }

    private float getBaseLineY(Paint p){
        Paint.FontMetrics fm = p.getFontMetrics();
        // Centers the text box vertically as half the height plus half the font height minus the
        // descent, e.g. height 20, ascent -8 and descent 2 give 10 + 5 - 2 = 13.
        float mWidth = (mHeight * 1f/2) + (fm.descent - fm.ascent)*(1f/2) - fm.descent;
        return mWidth;
    }

    /**
     * 获取字符串在控件中居中的x坐标
     *
     * @param string    当前字符串
     * @param textpaint 画笔对象
     */
    private float getCenterText(String string, Paint textpaint) {
        float centertext = textpaint.measureText(string);
        // getWidth()/2 is integer division, e.g. width 101 and text width 30 give 50 - 15 = 35.
        return getWidth() / 2 - (centertext / 2);
    }

    /**
     * True when progress is below MPERCENT_THRESHOLD, e.g. 89 shows stock and percent while 90
     * switches to the sold-out layer; negative values also count as below.
     */
    private boolean isShowStockAndPercent(){
        boolean isShow = false;
        if(mCurrentProgress < MPERCENT_THRESHOLD){
            isShow = true;
        } else {
            isShow = false;
        }
        return isShow;
    }

    /**
     * The value goes through PhoneUtils.dpToPx and is copied into all eight slots, an x and a y
     * radius for each of the four corners, as Path.addRoundRect expects.
     */
    private void setRids(int rids){
        int ridsPx = PhoneUtils.dpToPx(getContext(), rids);
        mRids = new float[]{ ridsPx,ridsPx,ridsPx,ridsPx,ridsPx,ridsPx,ridsPx,ridsPx };
    }

    @Override
    @CatchException
    public void onDraw(Canvas canvas) {
        canvas.save();
        drawUnReached(canvas);
        drawReached(canvas);
        canvas.restore();
        // Second save/restore pair: the labels are drawn free of the bar's rounded clip.
        canvas.save();
        // At or above the threshold, the sold-out layer replaces the stock text, percent and
        // center text.
        if(isShowStockAndPercent() == false){
            if(mUsePic){
                drawStockBitmap(canvas);
            } else {
                drawSellOutText(canvas);
            }
        } else {
            drawStockTest(canvas);
            drawPercentText(canvas);
            drawCenterText(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, and mWidth and mHeight feed all the drawing
        // math, so with wrap_content the view takes the full size the parent allows.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the new height is handed to setRids as the corner radius value.
        setRids(h /2);
    }

    public void setCenterText(String centerText) {
        this.mCenterText = centerText;
    }

    public void setPercentTextColor(@ColorInt int color){
        mPercentPaint.setColor(color);
    }

    public void setPercentTextStyle(Typeface tf) {
        mPercentPaint.setTypeface(tf);
    }

    public void setProgress(int progress) {
        this.mCurrentProgress = progress;
        // Only values above 100 are clamped. A negative value is stored as is, and the fill,
        // percent and sold-out drawing then skip. The view invalidates so the new value shows at
        // once.
        if (mCurrentProgress > MAX_PERCENT) {
            mCurrentProgress = MAX_PERCENT;
        }
        invalidate();
    }

    /**
     * Does not invalidate; the new colors show on the next draw, since drawReached rebuilds the
     * shader each time.
     */
    public void setReachColor(@ColorInt int startColor,@ColorInt int endColor){
        mReachStartColor = startColor;
        mReachEndColor = endColor;
    }

    /**
     * Stores the text only while the current progress is below the threshold, so setProgress must
     * be called first; otherwise any earlier text is kept.
     */
    public void setSoldStockText(String stockText){
        if(isShowStockAndPercent() == true){
            mSoldStockText = stockText;
        }
    }

    /**
     * Passing false leaves the current bold setting unchanged.
     */
    public void setTextBold(boolean bold) {
        if (bold) {
            mTextPaint.setFakeBoldText(true);
        }
    }

    public void setTextColor(@ColorInt int color) {
        mTextPaint.setColor(color);
    }

    /**
     * The given color's alpha replaces the default 51, since setColor sets the alpha too.
     */
    public void setUnReachEdColor(@ColorInt int color) {
        mUnReachEdPaint.setColor(color);
    }

    public void setmSoldOutSoonText(String soldOutSoonText) {
        this.mSoldOutSoonText = soldOutSoonText;
    }

    public void setmSoldOutText(String soldOutText) {
        this.mSoldOutText = soldOutText;
    }

    public void setmUsePic(boolean usePic) {
        this.mUsePic = usePic;
    }

    /**
     * Same default setup as the one-argument constructor; attrs are passed only to the View
     * superclass.
     */
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachEdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnReachEdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnReachEdPaint.setColor(Color.parseColor("#EFB675"));
        mUnReachEdPaint.setAlpha(51);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#B38147"));
        mTextPaint.setTextSize(PhoneUtils.dpToPx(getContext(), 9f));
        mPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentPaint.setColor(Color.parseColor("#B38147"));
        mPercentPaint.setTextSize(PhoneUtils.dpToPx(getContext(), 9f));
        mReachRect = new RectF();
        mUnReachRect = new RectF();
        mPath = new Path();
        mReachStartColor = Color.parseColor("#FFCB76");
        mReachEndColor = Color.parseColor("#FFD899");
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReachEdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnReachEdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnReachEdPaint.setColor(Color.parseColor("#EFB675"));
        mUnReachEdPaint.setAlpha(51);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#B38147"));
        mTextPaint.setTextSize(PhoneUtils.dpToPx(getContext(), 9f));
        mPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentPaint.setColor(Color.parseColor("#B38147"));
        mPercentPaint.setTextSize(PhoneUtils.dpToPx(getContext(), 9f));
        mReachRect = new RectF();
        mUnReachRect = new RectF();
        mPath = new Path();
        mReachStartColor = Color.parseColor("#FFCB76");
        mReachEndColor = Color.parseColor("#FFD899");
    }
}
