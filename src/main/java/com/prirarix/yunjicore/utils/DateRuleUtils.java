package com.prirarix.yunjicore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of posts, comments, chats and tasks as the lists show them: how long ago, or the date.
 * A time is epoch milliseconds; a text that is no number, or 0, gives "".
 */
public final class DateRuleUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateRuleUtils() {
    }

    private static long parse(String time) {
        try {
            return time == null ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "刚刚" within two hours, the time of day today, else the date. */
    public static String formatSmartDate(long time) {
        return DateUtils.formatSmartRecent(time);
    }

    public static String formatSmartDate(String time) {
        return formatSmartDate(parse(time));
    }

    /** "刚刚", "X分钟前", "X小时前", then the full date and time. */
    public static String formatTime(long time) {
        return time <= 0 ? "" : DateUtils.formatTimeAgo(time);
    }

    public static String formatTime(String time) {
        return formatTime(parse(time));
    }

    /** As formatTime, then "X天前" for a month, then the date. */
    public static String getTimeFormatDD(long time) {
        if (time <= 0) {
            return "";
        }
        long ago = System.currentTimeMillis() - time;
        if (ago < DAY) {
            return DateUtils.formatTimeAgo(time);
        }
        if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String getTimeFormatDD(String time) {
        return getTimeFormatDD(parse(time));
    }

    /**
     * How long ago within a day; before that the month, day and time, with the year and the
     * seconds where asked.
     */
    public static String formatRelativeTime(long time, boolean showYear, boolean showSeconds) {
        if (time <= 0) {
            return "";
        }
        if (System.currentTimeMillis() - time < DAY) {
            return DateUtils.formatTimeAgo(time);
        }
        String pattern = (showYear ? "yyyy-" : "") + "MM-dd HH:mm" + (showSeconds ? ":ss" : "");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatRelativeTime(String time, boolean showYear, boolean showSeconds) {
        return formatRelativeTime(parse(time), showYear, showSeconds);
    }

    /** "yyyy.MM.dd HH:mm-yyyy.MM.dd HH:mm". */
    public static String formatTimeRange(long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return format.format(new Date(start)) + "-" + format.format(new Date(end));
    }

    public static String formatTimeRange(String start, String end) {
        return formatTimeRange(parse(start), parse(end));
    }
}
