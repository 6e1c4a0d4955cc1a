/*
 * Draws a banner page indicator as a filled circle with the text "current/total" centred in it.
 * The view always measures as a square twice the radius in size. The radius, circle colour and
 * text size are plain fields read at measure or draw time.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.CommonTools;
import com.zhpan.bannerview.indicator.BaseIndicatorView;

/**
 * Desc 图片-数字指示器
 **/
public class FigureIndicatorView extends BaseIndicatorView {

    private int radius = CommonTools.dpToPx(20);
    /**
     * Colour of the drawn circle, transparent by default.
     */
    private int backgroundColor = Color.parseColor("#00000000");
    private int textSize = CommonTools.dpToPx(12);

    public FigureIndicatorView(Context context) {
        this(context, (AttributeSet)null);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint shared from the base class is recoloured for the circle and then for the text
        // on every draw.
        mPaint.setColor(backgroundColor);
        canvas.drawCircle((float)(this.getWidth() >> 1), (float)(this.getHeight() >> 1), (float)this.radius, this.mPaint);
        mPaint.setColor(-1);
        mPaint.setTextSize(textSize);
        // Addition runs left to right, so the zero-based position gains 1 before joining the
        // string; position 0 of 5 pages gives "1/5".
        String text = getCurrentPosition() + 1 + "/" + getPageSize();
        int textWidth = (int)mPaint.measureText(text);
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Baseline that centres the text vertically; with a height of 80, top -30 and bottom 8 it
        // gives (80 - 8 - 30) / 2 + 30 = 51.
        int distance = (this.getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // This is the x start that centres the text horizontally.
        int textStartX = (this.getWidth() - textWidth >> 1);
        canvas.drawText(text, (float)textStartX, (float)distance, this.mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs from the parent are ignored and the size is always 2 × radius on each
        // side.
        this.setMeasuredDimension(2 * this.radius, 2 * this.radius);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Stores the colour for the drawn circle only and does not call super, so the view's own
        // background is not changed.
        this.backgroundColor = color;
    }

    public void setRadius(int radius) {
        // The setters only store values and do not invalidate, so they take effect on the next
        // measure or draw.
        this.radius = radius;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
