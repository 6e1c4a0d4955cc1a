/*
 * A custom View that draws up to seven day labels in a middle band, with positive values as white
 * bars rising above the band and negative values as yellow bars hanging below it. setData or
 * setListDate stores the arrays and posts a redraw. Each onDraw then recomputes every y position
 * from the current size, calls arrangeValueData for the extremes, and derives one pixels-per-unit
 * scale. The label loop fills valueX and the value loop reads it by the same index, so value j is
 * drawn in label j's column. onMeasure forces the width to the screen width.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.PhoneUtil;

import java.util.List;

/**
 * 我的 自定义柱状图
 *
 */
public class ObleToBarChart extends View {

    /**
     * Centre x of each column, written while drawing labels and read while drawing values; a value
     * whose label was not drawn keeps the x from an earlier draw, or 0.
     */
    private float[] valueX = new float[7];//每一天柱状的 x 坐标

    //颜色
    private String negatiColor = "#FFCC09";
    private String positiveColor = "#FFFFFF";
    private String defaultColor = "#66FFFFFF";
    //画笔
    private Paint mLightPaint;//光线笔
    private Paint mWhitePaint;//正值笔
    private Paint mYellowPaint;//负值笔
    private Paint mBoldPaint;//x 星期中间的画笔
    private Paint mFontPaint;//字体画笔

    private String[] mDays;
    private float[] mValues;

    //参数
    private float mMiddleDaysHeight = 63;
    /**
     * These starting numbers are replaced in the constructor by dp-converted sizes, so only the
     * constructor's values reach onDraw.
     */
    private float mMiddleXHeight = 6;

    private float mMarginTopHeight = 60;
    private float mMarginTxt =15;

    /**
     * Set by arrangeValueData only when values exist; otherwise they keep their previous values,
     * which start at 0.
     */
    private float mMaxValue = 0;
    private float mMinValue = 0;

    /**
     * Pixels per unit of value, shared by the upper and lower bars; when the largest magnitude is
     * 0 it is not recomputed and keeps its last value.
     */
    private float mDivHeight = 0;

    /**
     * Inner edges of the two thin bars around the label band; upper bars grow up from mYTopToX and
     * lower bars grow down from mYBottomToX.
     */
    private float mYTopToX = 0;
    private float mYBottomToX = 0;

    /**
     * Outer limits that the largest magnitude reaches: a margin from the top and from the bottom
     * of the view.
     */
    private float mYTopEnd = 0;
    private float mYBottomEnd = 0;
    private Context mContext;
    private Rect mBound;//边框

    /**
     * The other two constructors delegate here, so every instance gets the same paints and sizes.
     */
    public ObleToBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mLightPaint = new Paint();
        mWhitePaint = new Paint();
        mYellowPaint = new Paint();
        mBoldPaint = new Paint();
        mFontPaint = new Paint();

        mFontPaint.setColor(Color.parseColor(positiveColor));
        mFontPaint.setTextSize(PhoneUtil.sp2px(mContext,9));
        mBoldPaint.setColor(Color.parseColor(defaultColor));
        mLightPaint.setColor(Color.parseColor(defaultColor));
        mLightPaint.setStrokeWidth(1);
        mWhitePaint.setColor(Color.parseColor(positiveColor));
        mYellowPaint.setColor(Color.parseColor(negatiColor));

        // Converts the layout sizes to pixels: the label band is 21dp tall, each line beside it is
        // 2dp thick, the top and bottom margins are 20dp, and the gap between a marker and its
        // number is 5dp.
        mMiddleDaysHeight = PhoneUtil.dip2px(mContext,21);//星期的高度
        mMiddleXHeight = PhoneUtil.dip2px(mContext,2);//xy轴距离
        mMarginTopHeight = PhoneUtil.dip2px(mContext,20);//顶部和底部距离
        mMarginTxt = PhoneUtil.dip2px(mContext,5);//头部和数值距离
    }


    public ObleToBarChart(Context context) {
        this(context, null);
    }

    public ObleToBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到长宽
        float width = this.getWidth();
        float height = this.getHeight();
        // Despite its name this is one full column width. For a 1080 px view it is about 154.3, so
        // column 0 is centred at 154.3 - 77.1 = 77.1.
        float halfw = width / 7;
        float halfH = height / 2;
        //画星期
        if (mDays != null && mDays.length>0) {
            for (int i = 0; i < mDays.length; i++) {
                float x = halfw * (i + 1) - (halfw / 2);
                valueX[i] = x;
                //画底部标签
                mBound = new Rect();
                mFontPaint.getTextBounds(mDays[i],0,mDays[i].length(),mBound);
                // drawText takes the left end of the baseline, so the text is shifted by half its
                // measured width and moved down by half its height to centre it on (x, halfH).
                canvas.drawText(mDays[i], x-mBound.width()/2, halfH+mBound.height()/2, mFontPaint);
            }
        }

        //画中间线
         mYTopToX = (halfH - mMiddleDaysHeight/2) - mMiddleXHeight;
         mYBottomToX = halfH + mMiddleDaysHeight/2 + mMiddleXHeight;
        canvas.drawRect(0, mYTopToX, width, halfH - mMiddleDaysHeight/2,mBoldPaint);
        canvas.drawRect(0, halfH + mMiddleDaysHeight/2, width, mYBottomToX,mBoldPaint);

        //画顶部和底部结束线
        mYTopEnd= mMarginTopHeight;
        // Because the bottom end is the same distance from the bottom as the top end is from the
        // top, both bar directions have equal room around the centred band.
        mYBottomEnd = height - mMarginTopHeight;
        canvas.drawLine(0,mYTopEnd ,width,mYTopEnd,mLightPaint);
        canvas.drawLine(0,mYBottomEnd,width,mYBottomEnd,mLightPaint);

        //画标签
        String title = "\u4e03\u65e5\u6536\u76ca\u67f1\u72b6\u56fe";
        Rect mTBound = new Rect();
        mFontPaint.getTextBounds(title,0,title.length(),mTBound);
        // The title is centred horizontally and placed midway in the bottom margin, between the
        // bottom end line and the view's edge.
        canvas.drawText(title, (width / 2)-mTBound.width()/2,height-mMarginTopHeight/2+mTBound.height()/2, mFontPaint);

        //得到最大最小值
        arrangeValueData();
        //根据最大最小值算出 底下 顶部的高度
        float v = Math.max(Math.abs(mMinValue),Math.abs(mMaxValue));
        if(v != 0){
            mDivHeight = (mYTopToX - mYTopEnd) / v;
        }

        if (mValues != null && mValues.length>0) {
            if (mMaxValue<=0 && mMinValue<0) {

            }else if (mMaxValue>0 && mMinValue>=0) {

            }else if (mMaxValue>0 && mMinValue<0) {

            }

            // The marker images are decoded again on every draw and are centred on the tip of each
            // bar.
            Bitmap topC = BitmapFactory.decodeResource(getResources(), R.drawable.icon_top_end);
            Bitmap bottomC = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bottom_end);

            for (int j = 0; j < mValues.length; j++) {
                float result = mValues[j];
                // The label is the float's default string form, so 3 shows as "3.0" and 2.5 as
                // "2.5".
                String txt = "" + result;
                // A zero value draws no bar, only a faint guide line in the upper area of its
                // column.
                if (result == 0) {
                    canvas.drawLine(valueX[j],mYTopEnd,valueX[j],mYTopToX,mLightPaint);
                }

                // The first column also gets the lower guide line, whether its value is zero or
                // positive.
                if (j == 0 && result == 0) {
                    canvas.drawLine(valueX[j],mYBottomToX,valueX[j],mYBottomEnd,mLightPaint);
                }

                if (result != 0) {//0 不画
                    if (result > 0) {//正值
                        // The bar runs from startY down to the upper band; the number sits above
                        // the marker, separated by mMarginTxt.
                        float startY = mYTopToX - mDivHeight * result;
                        canvas.drawLine(valueX[j],startY,valueX[j],mYTopToX,mWhitePaint);
                        canvas.drawBitmap(topC,valueX[j] - topC.getWidth()/2, startY - topC.getHeight()/2, mWhitePaint);
                        //画txt
                        Rect txtBound = new Rect();
                        mFontPaint.getTextBounds(txt,0,txt.length(),txtBound);
                        canvas.drawText(txt, valueX[j]-txtBound.width()/2, startY - topC.getHeight()/2 - mMarginTxt, mFontPaint);

                        if (j == 0) {
                            canvas.drawLine(valueX[j],mYBottomToX,valueX[j],mYBottomEnd,mLightPaint);
                        }
                        
                    } else {//负值
                        // A negative bar runs down from the lower band. drawText positions by
                        // baseline, so the text height is added to put the number fully below the
                        // marker. The upper guide line is then drawn in the empty upper area.
                        float stopY = mYBottomToX + mDivHeight * Math.abs(result);
                        canvas.drawLine(valueX[j],mYBottomToX,valueX[j],stopY,mYellowPaint);
                        canvas.drawBitmap(bottomC,valueX[j] - bottomC.getWidth()/2, stopY - bottomC.getHeight()/2, mYellowPaint);
                        //画txt
                        Rect txtBound = new Rect();
                        mFontPaint.getTextBounds(txt,0,txt.length(),txtBound);
                        canvas.drawText(txt, valueX[j]-txtBound.width()/2, stopY + bottomC.getHeight()/2 + mMarginTxt + txtBound.height(), mFontPaint);
                        canvas.drawLine(valueX[j],mYTopEnd,valueX[j],mYTopToX,mLightPaint);
                    }
                }
            }
        }
    }

    /**
     * Sorts a copy in descending order with a pairwise swap pass, leaving mValues untouched. The
     * first and last elements become the extremes: [1, -2, 3] sorts to [3, 1, -2], giving max 3
     * and min -2.
     */
    private void arrangeValueData() {
        if (mValues != null && mValues.length>0) {
            float[] vvalue = new float[mValues.length];
            for (int h = 0; h < mValues.length; h++) {
                vvalue[h] = mValues[h];
            }

            for (int i = 0; i < vvalue.length; i++) {
                for (int j = i+1; j < vvalue.length; j++) {
                    if (vvalue[i] < vvalue[j]) {
                        float temp = vvalue[i];
                        vvalue[i] = vvalue[j];
                        vvalue[j] =temp;
                    }
                }
            }
            mMaxValue = vvalue[0];
            mMinValue = vvalue[vvalue.length-1];
        }
    }

    /**
     * The caller's arrays are stored as given. postInvalidate only schedules a redraw, so this may
     * be called from a non-UI thread.
     */
    public void setData(String[] day,float[] values){
        mDays = day;
        mValues = values;
        postInvalidate();
    }
    
    
    /**
     * Copies the lists into arrays; a null Float element throws NullPointerException when it is
     * unboxed.
     */
    public void setListDate(List<String> days, List<Float> values){
        mDays = days.toArray(new String[days.size()]);
        mValues = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            mValues[i] = values.get(i);
        }
        postInvalidate();
    }

    /**
     * Height is the spec's size in every mode. Width ignores the spec and is the screen width
     * reported by PhoneUtil.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = heightSize;
        }
        int width = PhoneUtil.getScreenWidth(mContext);
        setMeasuredDimension(width, height);
    }

}
