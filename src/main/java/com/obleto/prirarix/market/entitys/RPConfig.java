/*
 * Red packet configuration whose timestamps arrive as strings. Each parse uses the pattern
 * yyyy-MM-dd HH:mm:ss in the default locale. getRPStart picks the start time whose day of month
 * matches redPocketNow and caches it, and the year, month, day, hour and minute getters all read
 * that cached calendar. getScope turns the duration into whole hours, and hasSnathc reports
 * missing start times or the isSnatch value 2.
 */
package com.obleto.prirarix.market.entitys;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @describe：红包配置数据
 */

public class RPConfig {
    public int errorCode;
    /**
     * Defaults to 2, which on its own makes hasSnathc return true.
     */
    public int isSnatch = 2;
    public int periodOfRed; // 红包持续时间（秒）
    public String redPocketNow;
    public String redPocketStart1;
    public String redPocketStart2;
    public String redPocketStart3;

    /**
     * On a missing or malformed string, the exception is printed and the Calendar keeps the
     * current device time, so a bad start string behaves like now.
     */
    public Calendar getCalendar(String date) {

        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date d = format.parse(date);
            calendar.setTime(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Falls back to the device's current time when redPocketNow is missing or cannot be parsed,
     * and getNowDate below does the same.
     */
    public long getNowTime() {
        Date d = new Date();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            d = format.parse(redPocketNow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d.getTime();
    }

    public Date getNowDate() {
        Date d = new Date();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            d = format.parse(redPocketNow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Computed once by getRPStart, so later changes to the string fields do not affect it.
     */
    private Calendar mStartCalendar = null;

    public Calendar getRPStart() {
        if (mStartCalendar == null) {
            // Only the day of month is compared, not month or year, and the first match wins. For
            // example, now on day 15 with start1 on day 14 and start2 on day 15 picks start2. When
            // none match, start1 is used.
            int day = getCalendar(redPocketNow).get(Calendar.DAY_OF_MONTH);
            Calendar calendar1 = getCalendar(redPocketStart1);
            Calendar calendar2 = getCalendar(redPocketStart2);
            Calendar calendar3 = getCalendar(redPocketStart3);

            if (day == calendar1.get(Calendar.DAY_OF_MONTH)) {
                mStartCalendar = calendar1;
            } else if (day == calendar2.get(Calendar.DAY_OF_MONTH)) {
                mStartCalendar = calendar2;
            } else if (day == calendar3.get(Calendar.DAY_OF_MONTH)) {
                mStartCalendar = calendar3;
            } else {
                mStartCalendar = calendar1;
            }
        }
        return mStartCalendar;
    }

    public int getYear() {
        return getRPStart().get(Calendar.YEAR);
    }

    public int getMonth() {
        return getRPStart().get(Calendar.MONTH);
    }

    public int getDay() {
        return getRPStart().get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return getRPStart().get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return getRPStart().get(Calendar.MINUTE);
    }

    public int getScope() {
        // Integer division truncates, e.g. 5400 seconds gives 1 and anything under 3600 gives 0.
        return periodOfRed / 3600;
    }

    public boolean hasSnathc() {
        // True if any of the three start strings is null or empty, or if isSnatch is 2.
        return isEmpty(redPocketStart1, redPocketStart2, redPocketStart3) || isSnatch == 2;
    }

    /**
     * Returns true at the first null or empty argument, and false when called with no arguments.
     */
    public boolean isEmpty(String... strings) {
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

}
