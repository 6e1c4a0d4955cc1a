// Stand-in for the CalendarView library's calendar widget (com.haibin:calendarview, not served by the registry): shows one month in the given MonthView, with the marked days and a selection callback.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private MonthView monthView;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private boolean monthViewScrollable = true;
    private int year;
    private int month;
    private int day;

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, since it keeps no date range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        day = now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Day of month of the device's today. */
    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setMonthView(Class<? extends MonthView> cls) {
        try {
            MonthView view = cls.getConstructor(Context.class).newInstance(getContext());
            removeAllViews();
            monthView = view;
            monthView.parent = this;
            addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rebuild();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls + " needs a (Context) constructor", e);
        }
    }

    /**
     * The flag is only stored. This stub shows a single month with no paging, unlike the library,
     * where the flag turns swiping between months on or off.
     */
    public void setMonthViewScrollable(boolean scrollable) {
        monthViewScrollable = scrollable;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the month of the given day (month is 1-based) and selects that day. */
    public void scrollToCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        rebuild();
        if (monthView != null && listener != null) {
            listener.onCalendarSelect(monthView.selected, false);
        }
    }

    /** Marks days: each entry's schemes go on the day its key (yyyyMMdd) names. */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
        rebuild();
    }

    void onDaySelected(Calendar calendar) {
        if (listener != null) {
            listener.onCalendarSelect(calendar, true);
        }
    }

    private void rebuild() {
        if (monthView == null) {
            return;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        int todayYear = c.get(java.util.Calendar.YEAR);
        int todayMonth = c.get(java.util.Calendar.MONTH) + 1;
        int today = c.get(java.util.Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        List<Calendar> items = new ArrayList<>();
        Calendar selected = null;
        // Only days of the shown month are built, each flagged as current month. The library's
        // month view also fills its grid with days of the neighbouring months, flagged as not
        // current.
        for (int d = 1; d <= days; d++) {
            Calendar item = new Calendar();
            item.setYear(year);
            item.setMonth(month);
            item.setDay(d);
            item.setCurrentMonth(true);
            item.setCurrentDay(year == todayYear && month == todayMonth && d == today);
            Calendar marked = schemes.get(item.toString());
            if (marked != null) {
                item.setSchemes(marked.getSchemes());
            }
            if (d == day) {
                selected = item;
            }
            items.add(item);
        }
        monthView.items = items;
        monthView.firstColumn = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        monthView.selected = selected;
        monthView.requestLayout();
        monthView.invalidate();
    }
}
