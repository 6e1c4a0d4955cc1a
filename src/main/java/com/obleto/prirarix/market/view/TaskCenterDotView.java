/*
 * Draws a row of small filled dots across the vertical middle of the view, with a 6dp circle
 * centered on each side edge. The dot count and spacing are recomputed from the measured width on
 * every draw.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obleto.prirarix.market.R;

public class TaskCenterDotView extends View {

    public Paint paint;

    public TaskCenterDotView(Context context) {
        this(context, null);
    }

    public TaskCenterDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCenterDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context,R.color.bg_f2f2f2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public final float dpToPx(float dp){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return dp * metrics.density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        float dotSize = dpToPx(4);
        float margin = dpToPx(6);
        // Example at density 2: dotSize 8, margin 12 and width 300 give floor(276 / 16) = 17 dots
        // and a gap of (300 - 136 - 24) / 18 ≈ 7.78px.
        int dotCount = (int) Math.floor((width - margin * 2.0) / (dotSize * 2) );
        float averageDistance = (width - dotSize * dotCount - margin * 2) * 1.0f / (dotCount + 1);
        // Integer division, so an odd height puts the row half a pixel above the true center.
        float medium = height / 2;

        // These circles are centered on the left and right edges, so only their inner halves fall
        // inside the view's bounds.
        canvas.drawCircle(0, medium, dpToPx(6), paint);
        canvas.drawCircle(width, medium, dpToPx(6), paint);

        for (int index = 0; index < dotCount ; index++ ){
            // Each dot's x is the center of its 4dp slot after the margin, with averageDistance
            // before every slot; the 2dp radius fills the slot.
            canvas.drawCircle((index + 1) * averageDistance + margin + index * dotSize + dotSize / 2f , medium , dpToPx(2) , paint );
        }

    }
}
