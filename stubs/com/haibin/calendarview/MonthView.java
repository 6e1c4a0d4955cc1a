// Stand-in for the CalendarView library's month grid (com.haibin:calendarview, not served by the registry): lays the month's days out seven a row and hands each cell to the subclass's draw hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View implements View.OnClickListener {
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    List<Calendar> items = new ArrayList<>();
    /** Column of the month's first day (0 = Sunday). */
    int firstColumn;
    Calendar selected;
    CalendarView parent;
    private float touchX = -1;
    private float touchY = -1;

    public MonthView(Context context) {
        super(context);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);
    }

    /** Called once the cell size is known, before the cells are drawn. */
    protected abstract void onPreviewHook();

    protected abstract void onLoopStart(int x, int y);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    int rows() {
        return (firstColumn + items.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(1, width / 7);
        setMeasuredDimension(width, cell * Math.max(1, rows()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = Math.max(1, getWidth() / 7);
        // Cells are square here, their height copied from the width; the library takes the item
        // height from the CalendarView's own setting instead.
        mItemHeight = mItemWidth;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            int cell = firstColumn + i;
            int x = (cell % 7) * mItemWidth;
            int y = (cell / 7) * mItemHeight;
            Calendar calendar = items.get(i);
            onLoopStart(x, y);
            boolean hasScheme = calendar.getSchemes() != null && !calendar.getSchemes().isEmpty();
            boolean isSelected = calendar.sameDay(selected);
            if (isSelected) {
                // The returned value is ignored in this stub, so a selected day's scheme is always
                // drawn; in the library, a selected day's scheme is drawn only when onDrawSelected
                // returns true.
                onDrawSelected(canvas, calendar, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The day under the last touch, or null outside the month's cells. */
    protected Calendar getIndex() {
        if (touchX < 0 || touchY < 0 || mItemWidth <= 0) {
            return null;
        }
        int cell = (int) (touchY / mItemHeight) * 7 + (int) (touchX / mItemWidth) - firstColumn;
        return cell >= 0 && cell < items.size() ? items.get(cell) : null;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = getIndex();
        if (calendar == null) {
            return;
        }
        selected = calendar;
        invalidate();
        if (parent != null) {
            parent.onDaySelected(calendar);
        }
    }
}
