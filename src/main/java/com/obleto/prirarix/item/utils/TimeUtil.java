/*
 * Computes hour boundaries for the current day with Calendar in the default time zone and checks
 * timestamps against them. getTodayAtHour builds each boundary from the current moment. The window
 * checks and the hour accessors call it afresh on every use, while the three static Date fields
 * are filled once at class load. All range checks exclude both ends. A saved service time is read
 * from AppPreference.
 */
package com.obleto.prirarix.item.utils;

import com.obleto.prirarix.personalized.AppPreference;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述：时间工具
 */
public class TimeUtil {

    /**
     * These are computed once when the class loads; the accessors and window checks below
     * compute the current day's hours on each call.
     */
    private static Date midnightDate;
    private static Date eightOclockDate;
    private static Date nineOclockDate;
    static {
        midnightDate = getTodayAtHour(0);
        eightOclockDate = getTodayAtHour(8);
        nineOclockDate = getTodayAtHour(9);
    }

    /**
     * 获取当天0点时间戳
     */
    public static long getMidnightTime() {
        return getTodayAtHour(0).getTime();

    }

    /**
     * 获取当天九点时间戳
     */
    public static long getNineOclockTime() {
        return getTodayAtHour(9).getTime();
    }

    public static Date getTodayAtHour(int hour) {
        Calendar todayStart = Calendar.getInstance();
        // Milliseconds are kept from the current moment, so hour 9 read at 14:35:27.418 gives
        // 09:00:00.418 today; under the default lenient Calendar, hour 25 rolls to 01:00 tomorrow.
        todayStart.set(Calendar.HOUR_OF_DAY, hour);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTime();
    }

    public static boolean isInMidnightToNineWindow(long current) {
        // Both ends are excluded, so a time equal to either boundary counts as outside the window.
        return isBetween(new Date(current), getTodayAtHour(0), getTodayAtHour(9));
    }

    public static boolean isInEightToNineWindow(long current) {
        return isBetween(new Date(current), getTodayAtHour(8), getTodayAtHour(9));
    }

    private static boolean isBetween(Date current, Date start, Date end) {
        // Any null argument yields false rather than an exception.
        if (current == null || start == null || end == null) {
            return false;
        }

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(current);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);

        return currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar);
    }

    /**
     * Both ends are excluded, so when start is at or after end the result is false for any current
     * value.
     */
    public static boolean isBetween(long current, long start, long end) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(current);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        return currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar);
    }

    public static long getSavedTime() {
        // Delegates to the stored service time in AppPreference.
        return AppPreference.getInstance().getServiceTime();
    }

    public static long shiftHoursBack(long time, int hours) {
        Calendar calendar =  Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A lenient Calendar borrows from the previous day: 03:40 shifted back 5 hours sets hour
        // -2 and gives 22:00 the day before; minutes and seconds are zeroed but milliseconds are
        // kept.
        calendar.set(Calendar.HOUR_OF_DAY,calendar.get(Calendar.HOUR_OF_DAY) - hours);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }

    public static boolean isBefore(long time, long before) {
        Calendar timeCalendar =  Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);

        Calendar beforeCalendar =  Calendar.getInstance();
        beforeCalendar.setTimeInMillis(before);
        // A strict comparison, so equal times give false.
        return timeCalendar.before(beforeCalendar);
    }

    public static boolean isAfter(long time, long after) {
        Calendar timeCalendar =  Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);

        Calendar afterCalendar =  Calendar.getInstance();
        afterCalendar.setTimeInMillis(after);
        // A strict comparison, so equal times give false.
        return timeCalendar.after(afterCalendar);
    }
}
