package com.obleto.prirarix.order.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The scroll bar under a horizontal grid of row x column cells (the customer service categories):
 * a track for all the columns and a thumb as wide as the visible share, moved as the grid scrolls.
 */
public class GridIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int itemCount;
    private int row = 1;
    private int column = 1;
    private int itemWidth;
    private int scrolled;

    public GridIndicator(Context context) {
        super(context);
    }

    public GridIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        invalidate();
    }

    public void setRow(int row) {
        this.row = Math.max(1, row);
        invalidate();
    }

    public void setColumn(int column) {
        this.column = Math.max(1, column);
        invalidate();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        invalidate();
    }

    /** The grid moved by dx pixels. */
    public void updateScroll(int dx) {
        scrolled += dx;
        invalidate();
    }

    /** How many columns the cells fill. */
    private int columns() {
        return (itemCount + row - 1) / row;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columns = columns();
        // One page or less: nothing to scroll, no bar.
        if (columns <= column || itemWidth <= 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        paint.setColor(Color.parseColor("#E6E6E6"));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float thumb = width * column / columns;
        float range = (float) (columns - column) * itemWidth;
        float offset = range <= 0 ? 0 : Math.max(0, Math.min(1, scrolled / range)) * (width - thumb);
        paint.setColor(Color.parseColor("#F10D3B"));
        rect.set(offset, 0, offset + thumb, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
