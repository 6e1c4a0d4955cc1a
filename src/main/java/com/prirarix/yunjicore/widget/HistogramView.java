/*
 * Draws a bar chart of labelled values along a horizontal axis, with each value's formatted number
 * beside its bar and the label texts in a band next to the axis. setData stores the lists and
 * requests layout. onMeasure then fills labelWidths by measuring each label and picks a size.
 * onDraw reads those widths to space the labels evenly across the content width and to center each
 * bar on its label. onDraw picks one of four layouts: no values, all negative, all zero or
 * positive, or mixed signs split around two axis lines.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 柱状图
 */

public class HistogramView extends View {
    public List<String> labels = new ArrayList<>();//下方标签
    public List<Float> values = new ArrayList<>();//对应值
    /**
     * One width per label, allocated in setData and filled in onMeasure; onDraw also indexes it by
     * value position, so values may not outnumber labels.
     */
    public float labelWidths[];//标签宽度
    /**
     * Shortens the gap between a positive bar's top and its number's baseline to valueGap -
     * textPadding, i.e. 8dp.
     */
    public final float textPadding = dpToPx(12);//文字上下间距
    /**
     * Distance from the axis line to the label baseline; onDraw declares a local labelGap for
     * label spacing, so it reads this field as this.labelGap.
     */
    public final float labelGap = dpToPx(18);//标签上边距
    public float valueGap = dpToPx(20);//数值文字间距
    /**
     * Height of the band that holds the label row: below the axis when values are positive, above
     * it when all are negative.
     */
    public float axisHeight = dpToPx(28);//x轴高度
    public float axisThickness = dpToPx(0.5f);//x轴宽度
    public float barWidth = dpToPx(10);//柱状图宽度
    public Paint positivePaint;// 值画笔
    public Paint negativePaint;// 负值画笔
    public Paint labelPaint;// 标签画笔

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the paints exist before any measure or draw.
     */
    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Multiplies by the display density, e.g. 12dp at density 3 gives 36px; the field initializers
     * above use it too.
     */
    public final float dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * 画笔初始化
     */
    public final void initPaints() {
        // 12sp converted with the display metrics, so the text follows the user's font scale.
        float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        positivePaint = new Paint();
        positivePaint.setTextSize(fontSize);
        positivePaint.setAntiAlias(true);
        positivePaint.setStyle(Paint.Style.FILL);
        // Besides positive bars and numbers, this paint draws the axis line in the empty and
        // all-positive layouts.
        positivePaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_F10D38));

        negativePaint = new Paint();
        negativePaint.setTextSize(fontSize);
        negativePaint.setStyle(Paint.Style.FILL);
        negativePaint.setAntiAlias(true);
        negativePaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_3B9869));

        labelPaint = new Paint();
        labelPaint.setTextSize(fontSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_808080));
    }

    /**
     * 设置数据
     */
    public void setData(List<String> labels, List<Float> values) {
        this.labels = labels;
        this.values = values;
        // Widths start at zero and are only filled by the next onMeasure, which requestLayout
        // schedules.
        labelWidths = new float[labels.size()];
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without labels nothing is drawn, not even the axis.
        if (labels.isEmpty()) {
            return;
        }

        //内容区域宽度
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int measuredHeight = getMeasuredHeight();
        float totalTexWidth = 0f;//文本总宽度
        // Sums the label widths; the space left is split into equal gaps, e.g. 300px content and
        // labels of 40, 60 and 50px give (300 - 150) / 2 = 75px per gap.
        for (float width : labelWidths) {
            totalTexWidth += width;
        }
        //标签间距
        float labelGap = (contentWidth - totalTexWidth) / (labels.size() - 1);

        // Baseline of the label row, set by whichever layout branch runs; the labels are drawn
        // last.
        float labelY = 0;// 下方标签y坐标(baseLine)
        if (values.isEmpty()) {//无值
            // With no values the axis sits axisHeight above the bottom and the labels sit labelGap
            // below it, 10dp above the bottom edge.
            labelY = measuredHeight - (axisHeight - this.labelGap);
            canvas.drawRect(getPaddingLeft(), measuredHeight - axisHeight, getPaddingLeft() + contentWidth, measuredHeight - (axisHeight - axisThickness), positivePaint);
        } else if (Collections.max(values) < 0) {// 全部负值
            // All negative: the axis line lies at the bottom of the top band, labels sit in that
            // band, and bars hang down from axisHeight.
            canvas.drawRect(getPaddingLeft(), axisHeight - axisThickness, getPaddingLeft() + contentWidth, axisHeight, negativePaint);
            labelY = this.labelGap;
            float maxHeight = measuredHeight - valueGap - axisHeight;//最大高度
            float min = Collections.min(values);// 最小值
            //第一个标签中心线
            float labelCenterLine = getPaddingLeft() + labelWidths[0] / 2;
            float labelLeft = getPaddingLeft();
            for (int i = 0; i < values.size(); i++) {
                float value = values.get(i);
                // value / min is positive because both are negative, e.g. values -2 and -8 with
                // maxHeight 100 give heights 25 and 100.
                float height = value * maxHeight / min;
                canvas.drawRect(labelCenterLine - barWidth / 2, axisHeight, labelCenterLine + barWidth / 2, axisHeight + height, negativePaint);
                String number = CommonTools.formatDecimal(value);
                // Measured with positivePaint though drawn with negativePaint; both use the same
                // text size.
                float textWidth = positivePaint.measureText(number);
                //左边补齐 居中
                canvas.drawText(number, labelLeft + (labelWidths[i] - textWidth) / 2, axisHeight + height + valueGap, negativePaint);
                if (i < values.size() - 1) {
                    // Moves from the middle of label i to the middle of label i + 1 (half of i,
                    // the gap, half of i + 1); the guard keeps i + 1 inside the array.
                    labelCenterLine = labelCenterLine + labelWidths[i] / 2 + labelGap + labelWidths[i + 1] / 2;
                    labelLeft = labelLeft + labelWidths[i] + labelGap;
                }

            }
        } else if (Collections.min(values) >= 0) {// 全部正值
            // Y of the axis line, axisHeight above the bottom edge.
            float x_y = measuredHeight - axisHeight;
            canvas.drawRect(getPaddingLeft(), x_y, getPaddingLeft() + contentWidth, x_y + axisThickness, positivePaint);
            labelY = measuredHeight - (axisHeight - this.labelGap);
            float maxHeight = measuredHeight - axisHeight - valueGap;
            float max = Collections.max(values); //最大值
            float labelCenterLine = getPaddingLeft() + labelWidths[0] / 2;// 第一个标签中心线
            float labelLeft = getPaddingLeft();
            for (int i = 0; i < values.size(); i++) {
                float value = values.get(i);
                // If every value is zero, the max == 0 test gives zero-height bars instead of a 0
                // / 0 result; otherwise values 3 and 6 with maxHeight 100 give 50 and 100.
                float height = max == 0 ? 0 : value * maxHeight / max;
                canvas.drawRect(labelCenterLine - barWidth / 2, x_y - height, labelCenterLine + barWidth / 2, x_y, positivePaint);
                String number = CommonTools.formatDecimal(value);
                float textWidth = positivePaint.measureText(number);
                canvas.drawText(number, labelLeft + (labelWidths[i] - textWidth) / 2, x_y - height - (valueGap - textPadding), positivePaint);

                if (i < values.size() - 1) {
                    labelCenterLine = labelCenterLine + labelWidths[i] / 2 + labelGap + labelWidths[i + 1] / 2;
                    labelLeft = labelLeft + labelWidths[i] + labelGap;
                }
            }
        } else { // 有正有负值

            float max = Collections.max(values); //最大值
            float min = Collections.min(values);// 最小值
            float absMax = Math.abs(max);// 绝对值
            float absMin = Math.abs(min);
            // Height shared by both sides after reserving the axis band and one valueGap at the
            // top and bottom for the numbers.
            float height_1 = measuredHeight - axisHeight - valueGap * 2;//最大高度
            //较小绝对值与较大绝对值之比加1
            float scale = Math.min(absMax, absMin) / Math.max(absMax, absMin) + 1;
            float heightX = height_1 / scale;// 绝对值较大一侧的柱状图最大高度
            float centerLine = 0;//中心线

            if (absMax > absMin) {// 正值绝对值较大
                // Positive side larger: the tallest positive bar spans the whole heightX above the
                // axis, ending valueGap below the top.
                centerLine = heightX;
                // Positive bars stand on the upper line, negative bars hang from the lower line,
                // and the labels sit in the axisHeight band between them.
                canvas.drawRect(getPaddingLeft(), centerLine + valueGap, getPaddingLeft() + contentWidth, centerLine + valueGap + axisThickness, positivePaint);
                canvas.drawRect(getPaddingLeft(), centerLine + valueGap + axisHeight - axisThickness, getPaddingLeft() + contentWidth, centerLine + valueGap + axisHeight, negativePaint);
                labelY = centerLine + valueGap + this.labelGap;
                float labelCenterLine = getPaddingLeft() + labelWidths[0] / 2;// 第一个标签中心线
                float labelLeft = getPaddingLeft();
                for (int i = 0; i < values.size(); i++) {
                    float value = values.get(i);
                    String number = CommonTools.formatDecimal(value);
                    float textWidth = positivePaint.measureText(number);
                    if (value >= 0) {
                        // Both sides share one scale, the larger absolute value, so bar lengths
                        // stay comparable across the axis.
                        float height = value * heightX / Math.max(absMax, absMin);
                        canvas.drawRect(labelCenterLine - barWidth / 2, centerLine - height + valueGap, labelCenterLine + barWidth / 2, centerLine + valueGap, positivePaint);
                        canvas.drawText(number, labelLeft + (labelWidths[i] - textWidth) / 2, centerLine - height + valueGap - (valueGap - textPadding), positivePaint);
                    } else {
                        float height = Math.abs(value) * heightX / Math.max(absMax, absMin);
                        canvas.drawRect(labelCenterLine - barWidth / 2, centerLine + valueGap + axisHeight, labelCenterLine + barWidth / 2, centerLine + valueGap + axisHeight + height, negativePaint);
                        canvas.drawText(number, labelLeft + (labelWidths[i] - textWidth) / 2, centerLine + valueGap + axisHeight + height + valueGap, negativePaint);
                    }
                    if (i < values.size() - 1) {
                        labelCenterLine = labelCenterLine + labelWidths[i] / 2 + labelGap + labelWidths[i + 1] / 2;
                        labelLeft = labelLeft + labelWidths[i] + labelGap;
                    }
                }
            } else {//负值绝对值较大
                // Negative side larger: the positive side needs only absMax / absMin of heightX,
                // e.g. max 5, min -10, heightX 200 gives centerLine 100.
                centerLine = absMax * heightX / absMin;
                canvas.drawRect(getPaddingLeft(), centerLine + valueGap, getPaddingLeft() + contentWidth, centerLine + valueGap + axisThickness, positivePaint);
                canvas.drawRect(getPaddingLeft(), centerLine + valueGap + axisHeight - axisThickness, getPaddingLeft() + contentWidth, centerLine + valueGap + axisHeight, negativePaint);
                labelY = centerLine + valueGap + this.labelGap;
                float labelCenterLine = getPaddingLeft() + labelWidths[0] / 2;// 第一个标签中心线
                float labelLeft = getPaddingLeft();
                for (int i = 0; i < values.size(); i++) {
                    float value = values.get(i);
                    String number = CommonTools.formatDecimal(value);
                    float textWidth = positivePaint.measureText(number);
                    if (value >= 0) {
                        float height = value * heightX / Math.max(absMax, absMin);
                        canvas.drawRect(labelCenterLine - barWidth / 2, centerLine - height + valueGap, labelCenterLine + barWidth / 2, centerLine + valueGap, positivePaint);
                        canvas.drawText(number, labelLeft + (labelWidths[i] - textWidth) / 2, centerLine - height + valueGap - (valueGap - textPadding), positivePaint);
                    } else {
                        float height = Math.abs(value) * heightX / Math.max(absMax, absMin);
                        canvas.drawRect(labelCenterLine - barWidth / 2, centerLine + valueGap + axisHeight, labelCenterLine + barWidth / 2, centerLine + valueGap + axisHeight + height, negativePaint);
                        canvas.drawText(number, labelLeft + (labelWidths[i] - textWidth) / 2, centerLine + valueGap + axisHeight + height + valueGap, negativePaint);
                    }
                    if (i < values.size() - 1) {
                        labelCenterLine = labelCenterLine + labelWidths[i] / 2 + labelGap + labelWidths[i + 1] / 2;
                        labelLeft = labelLeft + labelWidths[i] + labelGap;
                    }
                }
            }

        }

        float labelLeft = getPaddingLeft();
        // Labels are drawn from their left edges with a gap after each, so the last one ends at
        // the right content edge.
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), labelLeft, labelY, labelPaint);
            labelLeft += labelWidths[i] + labelGap;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Label widths are measured in both branches because onDraw depends on them; without an
        // exact width the view takes 300dp with no labels, else 245dp, with the + 0.5f rounding to
        // the nearest pixel.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (labels.isEmpty()) {
                widthSize = (int) (dpToPx(300) + 0.5f);
            } else {
                widthSize = (int) (dpToPx(245) + 0.5f);
                for (int i = 0; i < labels.size(); i++) {
                    labelWidths[i] = labelPaint.measureText(labels.get(i));
                }
            }
        } else {
            for (int i = 0; i < labels.size(); i++) {
                labelWidths[i] = labelPaint.measureText(labels.get(i));
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (values.isEmpty()) {
                heightSize = (int) (dpToPx(148) + 0.5f);
            } else {
                float max = Collections.max(values);//最大值
                float min = Collections.min(values);//最小值
                if (min < 0) {
                    // For mixed signs the height grows with the smaller side's share: 168dp plus
                    // 100dp × smaller / larger, e.g. max 5, min -10 gives 218dp; when all are
                    // negative, max is clamped to 0, so absMin is 0 and the height is 168dp.
                    float absMax = Math.max(max, Math.abs(min));
                    float absMin = Math.min(Math.max(max, 0), Math.abs(min));
                    heightSize = (int) (dpToPx(168) + absMin * dpToPx(100) / absMax);
                } else {
                    heightSize = (int) (dpToPx(148) + 0.5f);
                }
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

}
