/*
 * Builds one wheel for each calendar field that the chosen Type shows, in year-to-second order,
 * and keeps the fields and wheels lists aligned by index. fillWheels gives each wheel an adapter
 * of plain numbers over that field's range and moves it to the value in date. pickedDate reads the
 * wheels back into a copy of date, clamps the day to the month's length and clamps the result to
 * the range; fields the Type hides keep date's values. Any button dismisses, and the one tagged
 * "submit" first passes pickedDate to the listener.
 */
package com.prirarix.yunjicore.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.pickerview.adapter.WheelAdapter;
import com.prirarix.yunjicore.pickerview.lib.WheelView;
import com.prirarix.yunjicore.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date or time on one wheel a field (the fields of its type); confirm hands the picked
 * moment to the listener. A date range bounds the years and clamps what is picked.
 */
public class TimePickerView extends BasePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MIN, HOURS_MIN_SECONDS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] ALL_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    /**
     * Holds the moment the wheels start from; pickedDate takes fields that have no wheel from it.
     */
    private final Calendar date = Calendar.getInstance();
    private final List<Integer> fields = new ArrayList<>();
    private final List<WheelView> wheels = new ArrayList<>();

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        // Only the millis are copied, so later changes to the builder's calendar do not reach the
        // picker.
        if (builder.date != null) date.setTimeInMillis(builder.date.getTimeInMillis());
        // Walking ALL_FIELDS keeps the wheels in year, month, day, hour, minute, second order
        // whatever the Type.
        for (int field : ALL_FIELDS) {
            if (shows(builder.type, field)) {
                fields.add(field);
                WheelView wheel = new WheelView(context);
                wheels.add(wheel);
                wheelsContainer.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        fillWheels();
        if (builder.titleColor != null) titleView.setTextColor(builder.titleColor);
        if (builder.submitColor != null) submitButton.setTextColor(builder.submitColor);
        if (builder.cancelColor != null) cancelButton.setTextColor(builder.cancelColor);
        // The title's parent is coloured only when it is a View.
        if (builder.titleBgColor != null && titleView.getParent() instanceof android.view.View) {
            ((android.view.View) titleView.getParent()).setBackgroundColor(builder.titleBgColor);
        }
        if (builder.bgColor != null) wheelsContainer.setBackgroundColor(builder.bgColor);
        setOnButtonClick(v -> {
            if ("submit".equals(v.getTag()) && listener != null) {
                listener.onTimeSelect(pickedDate(), v);
            }
            dismiss();
        });
    }

    private static boolean shows(Type type, int field) {
        // Type ALL falls to default and shows all six fields.
        switch (type) {
            case YEAR_MONTH_DAY:
                return field == Calendar.YEAR || field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH;
            case YEAR_MONTH_DAY_HOUR_MIN:
                return field != Calendar.SECOND;
            case YEAR_MONTH:
                return field == Calendar.YEAR || field == Calendar.MONTH;
            case MONTH_DAY_HOUR_MIN:
                return field != Calendar.YEAR && field != Calendar.SECOND;
            case HOURS_MIN:
                return field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE;
            case HOURS_MIN_SECONDS:
                return field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE || field == Calendar.SECOND;
            default:
                return true;
        }
    }

    /**
     * Null is ignored; otherwise every adapter and wheel position is rebuilt from the new date.
     */
    public void setDate(Calendar calendar) {
        if (calendar != null) {
            date.setTimeInMillis(calendar.getTimeInMillis());
            fillWheels();
        }
    }

    private void fillWheels() {
        for (int i = 0; i < fields.size(); i++) {
            final int field = fields.get(i);
            // Years come from the range's calendars, or 1900 to 2100 without them; a range from
            // 2020 to 2025 gives six items.
            final int min = field == Calendar.YEAR ? (start != null ? start.get(Calendar.YEAR) : 1900)
                    : date.getActualMinimum(field);
            final int max = field == Calendar.YEAR ? (end != null ? end.get(Calendar.YEAR) : 2100)
                    : (field == Calendar.DAY_OF_MONTH ? date.getMaximum(field) : date.getActualMaximum(field));
            wheels.get(i).setAdapter(new WheelAdapter<Integer>() {
                @Override
                public int getItemsCount() {
                    return max - min + 1;
                }

                @Override
                public Integer getItem(int index) {
                    // Calendar months run from 0 to 11, so the month wheel shows 1 to 12 and
                    // indexOf subtracts the 1 back.
                    return field == Calendar.MONTH ? min + index + 1 : min + index;
                }

                @Override
                public int indexOf(Integer o) {
                    return (field == Calendar.MONTH ? o - 1 : o) - min;
                }
            });
            // The wheel index is the field value minus min; year 2022 with min 2020 is index 2.
            wheels.get(i).setCurrentItem(date.get(field) - min);
        }
    }

    /** The moment the wheels show, kept inside the range when one is set. */
    public Date pickedDate() {
        Calendar picked = (Calendar) date.clone();
        // Day 1 is set before month and year so a day past the new month's end cannot roll the
        // date over. Otherwise 31 January moved to February would land in March.
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < fields.size(); i++) {
            int field = fields.get(i);
            // The day is left for below, once the year and month are known.
            if (field == Calendar.DAY_OF_MONTH) continue;
            picked.set(field, (Integer) wheels.get(i).getAdapter().getItem(wheels.get(i).getCurrentItem()) - (field == Calendar.MONTH ? 1 : 0));
        }
        int dayIndex = fields.indexOf(Calendar.DAY_OF_MONTH);
        int day = dayIndex < 0 ? date.get(Calendar.DAY_OF_MONTH)
                : (Integer) wheels.get(dayIndex).getAdapter().getItem(wheels.get(dayIndex).getCurrentItem());
        // For example, day 31 in February 2023 is clamped to 28.
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Outside the range, the range calendar's own moment is returned, time of day included.
        if (start != null && picked.before(start)) return start.getTime();
        if (end != null && picked.after(end)) return end.getTime();
        return picked.getTime();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * YEAR_MONTH_DAY unless setType is called.
         */
        private Type type = Type.YEAR_MONTH_DAY;
        private Calendar start;
        private Calendar end;
        private Calendar date;
        private Integer titleColor;
        private Integer submitColor;
        private Integer cancelColor;
        private Integer titleBgColor;
        private Integer bgColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setRangeDate(Calendar start, Calendar end) {
            // The range calendars are kept, not copied, so later changes to them move the bounds.
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Text size of the wheels; the platform wheel keeps its own. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /** Background of the bar holding the title and the two buttons. */
        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        /** Background of the wheels. */
        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        /** Colour of the wheels' unselected rows; the platform wheel keeps its own. */
        public Builder setTextColorOut(int color) {
            return this;
        }

        /** Colour of the wheels' selected row; the platform wheel keeps its own. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Gravity of the wheels' text; the platform wheel centres it. */
        public Builder setGravity(int gravity) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
