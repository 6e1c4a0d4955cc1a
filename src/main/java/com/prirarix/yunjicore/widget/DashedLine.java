/*
 * Draws one horizontal dashed line along the top edge of the view in the colour from the
 * dashlineColor attribute, black if unset. Paint, path and dash effect are built once in the
 * constructor, and onDraw only adds the segment and strokes it.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * 水平虚线控件
 **/
public class DashedLine extends View {
    public Paint linePaint = null;
    public Path linePath = null;
    public PathEffect dashEffect = null;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read and the TypedArray recycled before any drawing objects are made; a
        // missing attribute falls back to black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dashedline);
        int color = typedArray.getColor(R.styleable.dashedline_dashlineColor, Color.BLACK);
        typedArray.recycle();

        linePaint = new Paint();
        linePath = new Path();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setAntiAlias(true);
        // The 1 dp stroke is centred on y = 0, so only its lower half falls inside the view.
        linePaint.setStrokeWidth(PhoneUtils.dpToPx(getContext(), 1f));
        // Dashes and gaps all use the same length, PhoneUtils.dpToPx(context, 1f). The phase shifts the
        // pattern's start by that same amount.
        float[] pattern = {PhoneUtils.dpToPx(getContext(), 1f), PhoneUtils.dpToPx(getContext(), 1f), PhoneUtils.dpToPx(getContext(), 1f), PhoneUtils.dpToPx(getContext(), 1f)};
        // The phase offsets where the dash pattern starts along the path.
        dashEffect = new DashPathEffect(pattern, PhoneUtils.dpToPx(getContext(), 1f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制虚线
        linePath.moveTo(0, 0);
        // Spans the full measured width, so the line's length follows the view's width.
        linePath.lineTo(getMeasuredWidth(), 0);
        linePaint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, linePaint);
    }

}
