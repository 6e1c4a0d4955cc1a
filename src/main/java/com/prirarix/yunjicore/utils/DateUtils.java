/*
 * Turns millisecond timestamps, durations in seconds or milliseconds, and date strings into
 * display text for Chinese-language screens, and also answers a few same-day and ordering
 * questions. Most timestamp formatters return an empty string for zero or negative input and then
 * delegate to formatDate. formatDate builds a fresh SimpleDateFormat in the default locale and
 * zone; on any exception it reports a static join point to TryCatchAspect and returns an empty
 * string. The Raw formatters, and several other methods, call SimpleDateFormat directly with no
 * guard, so zero formats as the epoch and exceptions propagate. Duration formatters peel off days,
 * hours, minutes and seconds by repeated division, and each picks its own padding, separators and
 * result for non-positive input. The static initializer fills every join-point field once at class
 * load, before any catch block reads them.
 */
package com.prirarix.yunjicore.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 日期转换类
 */
public class DateUtils {
    /**
     * Static join points that each describe one catch clause; a catch block wraps its exception
     * with Factory.makeJP using one of these and hands the result to TryCatchAspect. isAfterDate
     * reads this one.
     */
    public static JoinPoint.StaticPart parseAfterPoint;
    public static JoinPoint.StaticPart catchPointLine149;
    public static JoinPoint.StaticPart catchPointLine149Second;
    public static JoinPoint.StaticPart catchPointLine149Third;
    public static JoinPoint.StaticPart catchPointLine149Fourth;
    public static JoinPoint.StaticPart catchPointLine149Fifth;
    public static JoinPoint.StaticPart catchPointLine149Sixth;
    /**
     * Read by the catch block in formatDate, so it is the point reported whenever a wrapper that
     * delegates to formatDate fails.
     */
    public static JoinPoint.StaticPart formatDatePoint;
    /**
     * Read by the catch block in formatTodayTomorrowTime.
     */
    public static JoinPoint.StaticPart formatRecentPoint;
    /**
     * Read by the catch block in formatTodayTomorrowBuy.
     */
    public static JoinPoint.StaticPart todayTomorrowPoint;
    /**
     * Read by getNowMillis when reparsing its own formatted time throws ParseException.
     */
    public static JoinPoint.StaticPart parseChineseDatePoint;
    /**
     * Read by convertChineseDateToIso when its input does not parse.
     */
    public static JoinPoint.StaticPart chineseDatePoint;
    /**
     * Read by the catch block in isSameDayTimestamps.
     */
    public static JoinPoint.StaticPart formatMonthDayPoint;
    /**
     * Read by the catch block in formatChineseMonthDayPadded.
     */
    public static JoinPoint.StaticPart sameDayPoint;

    static {
        // Runs once when the class is loaded, so every join-point field is assigned before any
        // catch block passes it to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * 初始化各个 catch 块对应的切点信息
     */
    public static void initJoinPoints() {
        // The factory records the source file name and the owning class. Each makeSJP call below
        // pairs the kind "exception-handler" with a catch-clause signature that names this class,
        // the caught exception type and the variable name e.
        Factory factory = new Factory("DateUtils.java", DateUtils.class);
        parseAfterPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 105);
        catchPointLine149 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 149);
        // This point and chineseDatePoint describe handlers for java.text.ParseException; the
        // other points built here describe handlers for java.lang.Exception.
        parseChineseDatePoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.text.ParseException", "e"),
                702);
        chineseDatePoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.text.ParseException", "e"),
                745);
        formatMonthDayPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 1757);
        sameDayPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 1781);
        catchPointLine149Second = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 149);
        catchPointLine149Third = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 149);
        catchPointLine149Fourth = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 149);
        catchPointLine149Fifth = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 149);
        catchPointLine149Sixth = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 149);
        formatDatePoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 208);
        formatRecentPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 616);
        todayTomorrowPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.DateUtils", "java.lang.Exception", "e"), 661);
    }

    /**
     * 格式化时间或者日期
     *
     * @param timeStamp 毫秒时间戳
     * @return String: 距当前较远的格式化为月日时分，其余格式化为具体时间
     */
    public static String formatTimeOrDate(long timeStamp) {
        // Zero or negative timestamps give an empty string rather than an epoch date.
        if (timeStamp <= 0) {
            return "";
        }
        long currentTime = System.currentTimeMillis();
        // The window is one hour in either direction, so past and future times are treated alike.
        // For example, 30 minutes ahead gives plain HH:mm, while 61 minutes ago gives the MM月dd日
        // HH:mm form from formatMonthDayTime.
        if (Math.abs(timeStamp - currentTime) > 3600 * 1000) {
            return formatMonthDayTime(timeStamp);
        } else {
            return formatDate(new Date(timeStamp), "HH:mm");
        }
    }

    /**
     * 将秒数转换成分:秒
     *
     * @param duration 秒
     */
    public static String formatMinuteSecond(long duration) {
        // Zero or negative seconds short-circuit to 00:00, so the digits below are never negative.
        if (duration <= 0) {
            return "00:00";
        }
        StringBuffer sb = new StringBuffer();
        // Minutes are not wrapped at 60: 3725 seconds gives 62 minutes and 5 seconds, shown as
        // 62:05.
        long minute = duration / 60;
        long second = duration % 60;
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        return sb.append(minuteStr).append(":").append(secondStr).toString();
    }

    /**
     * 获取更新时间
     *
     * @param updateTime 毫秒
     * @return String
     */
    public static String formatUpdateTime(long updateTime) {
        // Chinese characters in a SimpleDateFormat pattern are not pattern letters, so they are
        // copied through unquoted. The result is 更新于 followed by the padded month, day and time,
        // or an empty string if formatDate fails.
        if (updateTime <= 0L) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(updateTime), "更新于MM月dd日 HH:mm");
        return timeText;
    }

    /**
     * 将毫秒时长格式化为 HH 时 mm 分 ss 秒（天数折算为小时）
     *
     * @param timeStamp 毫秒
     * @return String
     */
    public static String formatDurationDhms(long timeStamp) {
        StringBuffer sb = new StringBuffer();
        // Returns null, not an empty string, for zero or negative input, so callers must check the
        // result before appending it.
        if (timeStamp <= 0) {
            return null;
        }
        long day, hour, minute, second;
        long surplus;
        // Whole days are split off first so the remainder can be broken into hours, minutes and
        // seconds. 24*3600*1000 fits in an int, and because day is a long the product day * 24 *
        // 3600 * 1000 is computed in long.
        day = timeStamp / (24 * 3600 * 1000);

        surplus = timeStamp - day * 24 * 3600 * 1000;

        hour = surplus / (3600 * 1000);

        surplus = surplus - hour * 3600 * 1000;

        minute = surplus / (60 * 1000);

        // Days are folded back into the hour count. 90061000 ms (1 day, 1 h, 1 min, 1 s) prints as
        // 25 时 01 分 01 秒, and the hour only gains a leading zero below 10.
        hour = day * 24 + hour;

        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        second = (surplus - minute * 60 * 1000) / 1000;

        String secondStr = second < 10 ? "0" + second : second + "";

        return sb.append(hourStr).append(" 时 ").append(minuteStr).append(" 分 ")
                .append(secondStr).append(" 秒").toString();
    }

    /**
     * 格式化毫秒为[05/02]这样的月份day样式
     */
    public static String formatMonthDaySlash(long ms) {
        // Reuses the yyyy-MM-dd text and keeps its month and day pieces. The split must give
        // exactly three pieces; any other count falls through to an empty string.
        String dateStr = formatDateHyphenRaw(ms);
        String dateArr[] = null;
        if (!TextUtils.isEmpty(dateStr)) {
            dateArr = dateStr.split("-");
            if (dateArr.length == 3) {
                return new StringBuffer().append(dateArr[1]).append("/").append(dateArr[2]).toString();
            }
        }

        return "";
    }

    /**
     * 根据时间戳返回格式天hh:mm:ss
     *
     * @param timeStamp 毫秒表示的时间
     * @return 格式为 hh:mm:ss，不足一天时不带天数
     */
    public static String formatDurationDayHms(long timeStamp) {
        StringBuffer sb = new StringBuffer();
        // Null for zero or negative input, as in formatDurationDhms.
        if (timeStamp <= 0) {
            return null;
        }
        long day, hour, minute, second;
        long surplus;
        // Whole days are kept apart here instead of being folded into hours, so the hour field
        // stays within 00 to 23.
        day = timeStamp / (24 * 3600 * 1000);

        surplus = timeStamp - day * 24 * 3600 * 1000;

        hour = surplus / (3600 * 1000);

        String hourStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }

        surplus = surplus - hour * 3600 * 1000;
        minute = surplus / (60 * 1000);

        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }

        second = (surplus - minute * 60 * 1000) / 1000;

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }

        // With no whole day the prefix is dropped: 3723000 ms gives 01:02:03, while 90061000 ms
        // gives 1天01:01:01, with an unpadded day count.
        if (day <= 0) {
            sb.append(hourStr).append(":").append(minuteStr).append(":")
                    .append(secondStr);
        } else {
            sb.append(day).append("天").append(hourStr).append(":")
                    .append(minuteStr).append(":").append(secondStr);
        }

        return sb.toString();
    }

    /**
     * 格式化日期与时间(带秒):2013/06/13 13:30:40
     *
     * @return String
     */
    public static String formatDateTimeSlashSecond(long milliseconds) {
        // Slash-separated date with seconds; non-positive input gives an empty string before
        // formatDate is reached.
        if (milliseconds <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(milliseconds), "yyyy/MM/dd HH:mm:ss");
        return timeText;
    }

    /**
     * 格式时长:hh:mm:ss.ms
     *
     * @param duration ms
     * @return String
     */
    public static String formatDurationWithMillis(long duration) {
        if (duration <= 0) {
            // Null rather than an empty string for non-positive durations.
            return null;
        }
        long hour, minute, second, millisecond;
        long surplus;

        // Dividing by 100 turns the value into tenths of a second. Every later step works in
        // tenths, and the last part printed is a single digit.
        duration = duration / 100;

        // Worked case: 3723456 ms becomes 37234 tenths, and hours are 37234 / 3600 / 10 = 1. The
        // whole seconds, 3723, give 62 % 60 = 2 minutes and 3 seconds, and 37234 % 10 = 4, so the
        // output is 01:02:03.4.
        hour = duration / (60 * 60) / 10;

        surplus = duration / 10;

        minute = surplus / 60 % 60;

        second = surplus % 60;

        millisecond = duration % 10;

        String hourStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }

        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }

        String millisecondStr;
        millisecondStr = millisecond + "";

        StringBuffer sb = new StringBuffer();
        sb.append(hourStr).append(":").append(minuteStr).append(":")
                .append(secondStr).append(".").append(millisecondStr);

        return sb.toString();
    }

    /**
     * 格式化日期与时间(不带秒):2012-02-06 13:30
     *
     * @return String
     */
    public static String formatDateTimeMinute(long timeStamp) {
        // Same pattern and guard as formatDateTimeMinuteHyphen.
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy-MM-dd HH:mm");
        return timeText;
    }

    /**
     * 获取date: 2016-05-31
     */
    public static String formatDateHyphenRaw(long milliseconds) {
        // No non-positive guard: zero formats as the epoch day in the default zone.
        // SimpleDateFormat.format accepts the boxed long as a Number of milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(milliseconds);
    }

    /**
     * 格式化日期与时间(不带秒):2012-02-06   13:30
     *
     * @return String
     */
    public static String formatDateTimeMinuteSpaced(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        // The three spaces between date and time are part of the pattern and appear literally in
        // the output.
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy-MM-dd   HH:mm");
        return timeText;
    }

    /**
     * 输入yyyy-MM-dd 输出MM-dd
     *
     * @throws ParseException
     */
    public static String convertDateToMonthDay(String time)
            throws ParseException {
        // Parse failures are thrown to the caller, not reported through the aspect.
        // DateFormat.parse reads from the start of the string and may stop early, so text after
        // the date is ignored. For example, 2016-05-31 gives 05-31.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(time);
        sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date.getTime());
    }

    /**
     * 输入yyyy-MM-dd HH:mm:ss 输出HH:mm
     *
     * @throws ParseException
     */
    public static String convertDateTimeToHourMinute(String time)
            throws ParseException {
        // The input must include seconds. A string without them fails to parse and the
        // ParseException propagates; an input ending in 13:30:50 gives 13:30.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(time);
        sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date.getTime());
    }

    /**
     * 格式化日期与时间(带秒):2012-02-06 13:30:50
     *
     * @return String
     */
    public static String formatDateTimeSecond(long timeStamp) {
        // Non-positive input gives an empty string; otherwise the result is the hyphenated date
        // with seconds from formatDate.
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy-MM-dd HH:mm:ss");
        return timeText;
    }


    /**
     * 格式化累计时间
     */
    public static String formatDaysAndHours(long mss) {
        StringBuilder builder = new StringBuilder();

        // The test is strictly greater than one day. Exactly 86400000 ms skips the day prefix, and
        // formatElapsedHms prints 24:00:00; 90061000 ms prints 1天01:01:01.
        if (mss > (24 * 3600 * 1000)) {
            long day = mss / (24 * 3600 * 1000);
            builder.append(day).append("天");
            mss = mss % (24 * 3600 * 1000);
        }

        builder.append(formatElapsedHms(mss));

        return builder.toString();
    }

    /**
     * 开播时间: 2016/03/04 10:00
     */
    public static String formatLiveStartTime(long milliseconds) {
        // Non-positive input gives an empty string; the 开播时间 prefix is literal pattern text.
        if (milliseconds <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(milliseconds), "开播时间 yyyy/MM/dd HH:mm");
        return timeText;
    }

    /**
     * 格式化时、分、秒
     */
    public static String formatElapsedHms(long mss) {
        StringBuilder builder = new StringBuilder();

        // Hours are not capped at 24, so when called directly 90061000 ms gives 25:01:01. There is
        // no guard for zero, which gives 00:00:00.
        long hour = mss / (60 * 60 * 1000);
        if (hour >= 10) {
            builder.append(hour).append(":");
        } else {
            builder.append("0").append(hour).append(":");
        }

        // Each step strips the unit just printed with %, which keeps minutes and seconds within 0
        // to 59.
        mss = mss % (60 * 60 * 1000);
        long minute = mss / (60 * 1000);
        if (minute >= 10) {
            builder.append(minute).append(":");
        } else {
            builder.append("0").append(minute).append(":");
        }

        mss = mss % (60 * 1000);
        long second = mss / 1000;
        if (second >= 10) {
            builder.append(second);
        } else {
            builder.append("0").append(second);
        }

        return builder.toString();
    }

    /**
     * 时间日期的格式化，到分：时间 yyyy/MM/dd HH:mm
     */
    public static String formatTimeWithDate(long milliseconds) {
        // Non-positive input gives an empty string; the 时间 prefix is literal pattern text.
        if (milliseconds <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(milliseconds), "时间 yyyy/MM/dd HH:mm");
        return timeText;
    }

    /**
     * 格式化日期, 返回UTC/ISO格式的时间
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    public static String getUtcIsoTimestamp() {
        // The trailing Z is a quoted literal. It only matches the value because the next line
        // forces the zone to UTC; without that, local wall time would be labelled as UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * 格式化日期, 返回yyyy.M.d HH:mm（月和日不补零）
     */
    public static String formatDateDotNoPad(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        // M and d are single pattern letters, so month 2, day 6 prints as 2.6 with no padding,
        // while the year and time keep their full widths.
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy.M.d HH:mm");
        return timeText;
    }

    /**
     * 获取俩个时间的间隔
     *
     * @return String[天,时,分,秒]，不超过48小时时为[时,分,秒]
     */
    public static String[] getRemainingTimeParts(long nowTime, long serverTime) {
        // Returns null when the target is not strictly in the future, equal times included, so
        // callers must handle null.
        if (nowTime >= serverTime) {
            return null;
        }
        long mss = serverTime - nowTime;
        // Total whole hours, cast to int. This is also the value shown when the gap is 48 hours or
        // less.
        int hour = (int) (mss / (60 * 60 * 1000));//小时部分
        int time_hour = hour % 24;
        int day = 0;
        String day_ = "";
        String hour_ = "";
        String minute_ = "";
        String second_ = "";
        String[] strings;
        // The layout depends on whether hours exceed 48. Larger gaps get four parts with a day
        // count; others get three parts whose first is the full hour count. Example: 50 h 5 min 3
        // s gives day 2 and hour 50 % 24 = 2, so [2, 02, 05, 03]; exactly 48 h gives [48, 00, 00].
        if (hour > 48) {
            day = hour / 24;
            strings = new String[4];
        } else {
            strings = new String[3];
        }
        // Minutes and seconds come from the remainder after the full hour count, so they are the
        // same in both layouts. 1000L keeps the hour product in long.
        int minute = (int) ((mss - hour * 1000L * 60 * 60) / (60 * 1000));//减去小时的毫秒数，剩下的毫秒数/60*1000得到分钟部分
        int second = (int) ((mss - hour * 1000L * 60 * 60 - minute * 1000 * 60) / 1000);//减去小时，分钟的毫秒数，剩下的毫秒数/1000得到秒数部分
        if (hour > 48) {
            // The day string is not zero-padded, unlike the other parts.
            day_ = day + "";
            strings[0] = day_;
        }

        if (hour > 48) {
            if (time_hour >= 10) {
                hour_ = time_hour + "";
            } else {
                hour_ = "0" + time_hour;
            }
            strings[1] = hour_;
        } else {
            if (hour >= 10) {
                hour_ = hour + "";
            } else {
                hour_ = "0" + hour;
            }
            strings[0] = hour_;
        }

        if (hour > 48) {
            if (minute >= 10) {
                minute_ = minute + "";
            } else {
                minute_ = "0" + minute;
            }
            strings[2] = minute_;
        } else {
            if (minute >= 10) {
                minute_ = minute + "";
            } else {
                minute_ = "0" + minute;
            }
            strings[1] = minute_;
        }

        if (hour > 48) {
            if (second >= 10) {
                second_ = second + "";
            } else {
                second_ = "0" + second;
            }
            strings[3] = second_;
        } else {
            if (second >= 10) {
                second_ = second + "";
            } else {
                second_ = "0" + second;
            }
            strings[2] = second_;
        }
        return strings;
    }

    /**
     * 格式化月日:M.d
     *
     * @param timeStamp 毫秒数
     * @return String
     */
    public static String formatMonthDayShort(long timeStamp) {
        // Unpadded month and day, so 2.6 rather than 02.06; non-positive input gives an empty
        // string.
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "M.d");
        return timeText;
    }

    /**
     * 格式化日期与时间(不带秒):2012.02.06 13:30
     *
     * @return String
     */
    public static String formatDateDotMinute(long timeStamp) {
        // Non-positive input gives an empty string; otherwise the dotted date with minutes.
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy.MM.dd HH:mm");
        return timeText;
    }

    /**
     * 格式化日期转换成中文日期 -> 2012年02月06日 13:30:50
     *
     * @param timeStamp 毫秒数
     * @return yyyy年MM月dd日 HH:mm:ss
     */
    public static String formatChineseDateTimeSecond(long timeStamp) {
        // Non-positive input gives an empty string. formatTimeAgo also uses this form for anything
        // a day or more old.
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "yyyy年MM月dd日 HH:mm:ss");
        return time;
    }

    /**
     * 格式化日期:2012-02-06
     *
     * @param timeStamp 毫秒数
     */
    public static String formatDateHyphen(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy-MM-dd");
        return timeText;
    }

    /**
     * 格式化日期:2012.02.06
     *
     * @param timeStamp 毫秒数
     */
    public static String formatDateDot(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy.MM.dd");
        return timeText;
    }

    /**
     * 格式化时间转换成日期+时间 -> 25日15:30
     *
     * @param milliseconds 毫秒数
     * @return 日HH:mm
     */
    public static String formatDayTime(long milliseconds) {
        if (milliseconds <= 0) {
            return "";
        }
        return formatDate(new Date(milliseconds), "dd日HH:mm");
    }

    /**
     * 格式化日期转换成月 -> 02月06日 13:30
     *
     * @param timeStamp 毫秒数
     * @return MM月dd日 HH:mm
     */
    public static String formatMonthDayTime(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "MM月dd日 HH:mm");
        return time;
    }

    /**
     * 秒数转换成压缩式 -> 1:26:29或48:29
     *
     * @param seconds 秒数
     */
    public static String formatColonDuration(long seconds) {
        // Non-positive seconds give 00:00.
        if (seconds <= 0) {
            return "00:00";
        }
        long tempSeconds = seconds % 60;
        long tempMinutes = seconds / 60 % 60;
        // Hours are not wrapped, so the leading field can pass 24. 5309 s is 1 h 28 min 29 s and
        // shows 1:28:29, while 2909 s has no hour and shows 48:29.
        long tempHours = seconds / 3600;
        StringBuilder tempBuilder = new StringBuilder();
        // The Formatter writes into tempBuilder; each branch formats once and returns, so the
        // builder never holds two results.
        Formatter tempFormatter = new Formatter(tempBuilder, Locale.getDefault());
        if (tempHours > 0) {
            String time = tempFormatter.format("%d:%02d:%02d", tempHours, tempMinutes, tempSeconds).toString();
            return time;
        } else {
            String time = tempFormatter.format("%02d:%02d", tempMinutes, tempSeconds).toString();
            return time;
        }
    }

    /**
     * 格式化日期转换成中文月日 -> 2月6日
     *
     * @return M月d日
     */
    public static String formatChineseMonthDay(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "M月d日");
        return time;
    }

    /**
     * 格式化时间 -> 09:05
     *
     * @param timeStamp 毫秒数
     */
    public static String formatTimeOfDay(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "HH:mm");
        return time;
    }

    /**
     * 格式化时间,距离当前时间 -> X分钟前，X小时前
     *
     * @param timeStamp 毫秒值
     */
    public static String formatTimeAgo(long timeStamp) {

        // A future timestamp gives a negative difference, which is below 60 seconds and so also
        // reads 刚刚.
        long time = System.currentTimeMillis() - timeStamp;

        StringBuffer sb = new StringBuffer();
        // Thresholds: under 60 s gives 刚刚, under 60 min gives N分钟前, under 24 h gives N小时前, and
        // anything older gives the full Chinese date-time. Example: 3 h 20 min ago has min = 200,
        // h = 3, giving 3小时前.
        int second = (int) (time / 1000);

        if (second < 60) {
            sb.append("刚刚");
        } else {

            int min = second / 60;

            if (min >= 60) {
                int h = min / 60;

                if (h >= 24) {
                    sb.append(formatChineseDateTimeSecond(timeStamp));
                } else {
                    sb.append(h).append("小时前");
                }
            } else {
                sb.append(min).append("分钟前");
            }
        }
        return sb.toString();
    }

    /**
     * 将给定毫秒数转换成天,小时,分,秒
     */
    public static long[] splitDurationMillis(long timeStamp) {
        // Only zero returns null. Negative input is split too, and because Java division truncates
        // toward zero, every part then comes out zero or negative.
        if (timeStamp == 0) {
            return null;
        }
        long[] duration = new long[4];

        // Returned as [days, hours, minutes, seconds]; 90061000 ms gives [1, 1, 1, 1].
        // Milliseconds below a whole second are dropped.
        duration[0] = timeStamp / (24 * 3600 * 1000);

        timeStamp = timeStamp - duration[0] * 24 * 3600 * 1000;

        duration[1] = timeStamp / (3600 * 1000);

        timeStamp = timeStamp - duration[1] * 3600 * 1000;

        duration[2] = timeStamp / (60 * 1000);

        duration[3] = (timeStamp - duration[2] * 60 * 1000) / 1000;
        return duration;

    }

    /**
     * 获取前七天的月,日
     */
    public static List<String> getLastSevenDaysMonthDay() {
        List<String> list = new ArrayList<String>();
        // Index 0 is today and each later entry is one day earlier. A fresh Calendar each round
        // lets Calendar.add roll back across month and year ends.
        for (int i = 0; i < 7; i++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DATE, -i);
            // Calendar.MONTH is zero-based, hence the +1 before padding.
            int month = date.get(Calendar.MONTH) + 1;
            String month_;
            if (month < 10) {
                month_ = "0" + month;
            } else {
                month_ = month + "";
            }
            int day = date.get(Calendar.DAY_OF_MONTH);
            String day_;
            if (day < 10) {
                day_ = "0" + day;
            } else {
                day_ = day + "";
            }
            String time = month_ + "-" + day_;
            list.add(time);
        }
        return list;
    }

    /**
     * 获取前七天完整的时间，年，月，日
     */
    public static List<String> getLastSevenDaysFullDate() {
        List<String> list = new ArrayList<String>();
        // Same walk as getLastSevenDaysMonthDay with the year prepended, giving yyyy-MM-dd strings
        // with the newest first.
        for (int i = 0; i < 7; i++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DATE, -i);
            int month = date.get(Calendar.MONTH) + 1;
            String month_;
            if (month < 10) {
                month_ = "0" + month;
            } else {
                month_ = month + "";
            }
            int day = date.get(Calendar.DAY_OF_MONTH);
            String day_;
            if (day < 10) {
                day_ = "0" + day;
            } else {
                day_ = day + "";
            }
            String time = date.get(Calendar.YEAR) + "-" + month_ + "-" + day_;
            list.add(time);
        }
        return list;
    }

    /**
     * 获取当前时间的毫秒数（经 yyyy-MM-dd HH:mm:ss SSS 格式转换）
     */
    public static long getNowMillis() {

        // Round-trips the current time through a pattern that keeps milliseconds. On success the
        // result matches the moment of formatting to the millisecond, read in the default zone.
        String nowtime = formatDate(new Date(), "yyyy-MM-dd HH:mm:ss SSS");

        // Created before the try, so if parsing fails the Calendar still holds the time it was
        // created at, and that value is returned.
        Calendar now = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

            Date currentDate = sdf.parse(nowtime); //将字符串型时间 转成 date型时间

            now.setTime(currentDate);
        } catch (ParseException e) {
            // Reported with parseChineseDatePoint, then printed; control then falls through to the
            // return below.
            JoinPoint point = Factory.makeJP(parseChineseDatePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }

        return now.getTimeInMillis();
    }

    /**
     * 获取今日时间:20130719
     *
     * @return yyyyMMdd
     */
    public static String getTodayCompact() {
        String todayTime = formatDate(new Date(System.currentTimeMillis()),
                "yyyyMMdd");
        return todayTime;
    }

    /**
     * 获取昨日时间:20130719
     *
     * @return yyyyMMdd
     */
    public static String getYesterdayCompact() {
        // Yesterday is taken as exactly 24 hours before now, then formatted as yyyyMMdd; 1000l
        // keeps the product in long.
        String todayTime = formatDate(new Date(System.currentTimeMillis() - 1000l * 60 * 60 * 24),
                "yyyyMMdd");
        return todayTime;
    }

    /**
     * 获取当月时间:201307
     *
     * @return yyyyMM
     */
    public static String getCurrentMonthCompact() {
        String todayTime = formatDate(new Date(System.currentTimeMillis()),
                "yyyyMM");
        return todayTime;
    }

    /**
     * 获取前一个月时间:201306
     *
     * @return yyyyMM
     */
    public static String getLastMonthCompact() {

        // These deprecated Date setters work in local time. Setting the day to 1 first keeps the
        // month change from overflowing: on the 31st, moving to a 30-day month would otherwise
        // roll forward into the following month.
        Date date = new Date();
        date.setDate(1);
        // A month of -1 from January is accepted leniently and becomes December of the previous
        // year, so the yyyyMM result also moves back a year.
        date.setMonth(new Date().getMonth() - 1);

        String todayTime = formatDate(new Date(date.getTime()),
                "yyyyMM");
        return todayTime;
    }

    /**
     * 获取指定格式的日期
     *
     * @param date    日期
     * @param formats 格式 如：yyyyMMdd yyyy-MM-dd
     */
    public static String formatDate(Date date, String formats) {
        // Starts as an empty string so that any failure below leaves "" as the result.
        String dateString = "";
        try {
            // A fresh instance per call means no SimpleDateFormat, which is not thread-safe, is
            // shared between threads. It uses the default locale and zone. An invalid pattern
            // throws IllegalArgumentException, which the catch reports with formatDatePoint
            // instead of rethrowing.
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            dateString = sdf.format(date);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(formatDatePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
        }

        return dateString;
    }

    /**
     * 获取当前时间的紧凑格式字符串
     */
    public static String getCurrentCompactStamp() {

        Calendar xCalendar = Calendar.getInstance();
        int year = xCalendar.get(Calendar.YEAR);
        int month = xCalendar.get(Calendar.MONTH) + 1;
        int day = xCalendar.get(Calendar.DAY_OF_MONTH);

        int hour = xCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = xCalendar.get(Calendar.MINUTE);

        // The leading empty string makes + concatenate rather than add the ints. Fields are not
        // padded, so values of different widths can run together: month 1, day 12 and month 11,
        // day 2 both put 112 after the year.
        String time = year + "" + month + day + hour + minute;

        return time;
    }

    /**
     * 获取指定时间的年份
     */
    public static int getYear(long timeStamp) {

        Calendar xCalendar = Calendar.getInstance();
        // Read in the default time zone; getMonthOfYear and getDayOfMonth follow the same steps.
        xCalendar.setTime(new Date(timeStamp));
        return xCalendar.get(Calendar.YEAR);
    }

    /**
     * 获取指定时间的月份
     */
    public static int getMonthOfYear(long timeStamp) {

        Calendar xCalendar = Calendar.getInstance();
        xCalendar.setTime(new Date(timeStamp));
        // The +1 converts Calendar's zero-based month to 1 to 12.
        return xCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取指定时间的day
     */
    public static int getDayOfMonth(long timeStamp) {

        Calendar xCalendar = Calendar.getInstance();
        xCalendar.setTime(new Date(timeStamp));
        return xCalendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 判断是否是同一年
     */
    public static boolean isSameYearAsNow(long timeStamp) {
        Date now = new Date();
        // Get Calendar object set to the date and time of the given Date object
        Calendar sysCal = Calendar.getInstance();
        sysCal.setTime(now);

        Date cssData = new Date(timeStamp);
        Calendar cssDataCal = Calendar.getInstance();
        cssDataCal.setTime(cssData);

        // Only the YEAR field is compared, in the default zone.
        return sysCal.get(Calendar.YEAR) == cssDataCal.get(Calendar.YEAR);
    }

    /**
     * 获取月日时分 MM-dd HH:mm
     */
    public static String formatMonthDayTimeRaw(long timeStamp) {
        // No guard: zero formats as the epoch in the default zone, and exceptions from format
        // propagate.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM-dd HH:mm");
        return dateFormat.format(timeStamp);
    }

    /**
     * 获取年月日时分秒 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTimeSecondRaw(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(timeStamp);
    }

    /**
     * 获取年月日时分 yyyy-MM-dd HH:mm
     */
    public static String formatDateTimeMinuteRaw(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return dateFormat.format(timeStamp);
    }

    /**
     * 获取 yyyy.MM.dd HH:mm:ss
     */
    public static String formatDotDateTimeSecond(long timeStamp) {
        // Same output as formatDotDateTimeSecondStrict, which goes through a Date first; neither
        // guards zero or negative input.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy.MM.dd HH:mm:ss");
        return dateFormat.format(timeStamp);
    }

    /**
     * 获取 yyyy.MM.dd HH:mm:ss
     */
    public static String formatDotDateTimeSecondStrict(long timeStamp) {

        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return sdf.format(date);

    }

    /**
     * 获取 MM月dd日 HH:mm:ss
     */
    public static String formatChineseMonthDayTimeSeconds(long timeStamp) {
        // Exceptions from format propagate here, unlike formatChineseMonthDayFullTime, which goes
        // through formatDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM月dd日 HH:mm:ss");
        return dateFormat.format(timeStamp);
    }

    /**
     * 获取 MM月dd日 HH:mm:ss，格式化失败时返回空串
     */
    public static String formatChineseMonthDayFullTime(long timeStamp) {
        // No non-positive guard, so zero formats as the epoch in the default zone; only exceptions
        // map to an empty string.
        return formatDate(new Date(timeStamp), "MM月dd日 HH:mm:ss");
    }

    /**
     * 获取 MM月dd日 HH:mm
     */
    public static String formatChineseMonthDayTimeMinute(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM月dd日 HH:mm");
        return dateFormat.format(timeStamp);
    }

    /**
     * 计算差值
     *
     * @return 小于0时直接返回0
     */
    public static long subtractNonNegative(long minuend, long subtraend) {
        // Example: 5 minus 8 gives 0, and 8 minus 5 gives 3.
        long difference = minuend - subtraend;
        return difference < 0 ? 0 : difference;
    }

    /**
     * 两个millisecond是否"在同一天"
     */
    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        // Both values go through isSameDate, so days are judged in the default time zone.
        return isSameDate(new Date(ms1), new Date(ms2));
    }

    /**
     * 这两个日期是否"在同一天"
     */
    public static boolean isSameDate(Date date1, Date date2) {
        // A null on either side gives false rather than throwing.
        if (date1 == null || date2 == null) return false;
        Calendar cal1 = Calendar.getInstance();
        // The year, month and day comparison is symmetric, so which Calendar receives which date
        // does not change the answer.
        cal1.setTime(date2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date1);
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 两个日期是否在同一天
     */
    public static boolean isSameDay(java.util.Date date1, java.util.Date date2) {
        // Expects both dates to be non-null; there is no null check before setTime. Fields are
        // read in the default zone.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date1);
        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTime(date2);
        return (cal.get(java.util.Calendar.YEAR) == cal2.get(java.util.Calendar.YEAR))
                && (cal.get(java.util.Calendar.MONTH) == cal2.get(java.util.Calendar.MONTH))
                && (cal.get(java.util.Calendar.DAY_OF_MONTH) == cal2.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Parses both strings as yyyy-MM-dd and returns true when referDate falls on a strictly later
     * day than compareDate; equal days give false. Any parse failure is reported with
     * parseAfterPoint and printed, and false is returned.
     */
    public static boolean isAfterDate(String compareDate, String referDate) {
        try {

            SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd");

            // The first string parsed is compareDate, stored as referTime; the second is
            // referDate, stored as compareTime. The after call below therefore asks whether
            // referDate is later.
            java.util.Date referTime = simpleDateFormat.parse(compareDate);
            java.util.Date compareTime = simpleDateFormat.parse(referDate);

            return compareTime.after(referTime);

        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(parseAfterPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Treats both strings as decimal millisecond timestamps and says whether they fall on the same
     * day of the same era and year in the default zone. A non-numeric string throws
     * NumberFormatException, which the catch reports with formatMonthDayPoint, and the answer is
     * false.
     */
    public static boolean isSameDayTimestamps(String start, String end) {

        try {

            java.util.Calendar startTimer = java.util.Calendar.getInstance();
            java.util.Calendar endTimer = java.util.Calendar.getInstance();

            SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd  HH:mm:ss");

            SimpleDateFormat sdf2 = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd  HH:mm:ss");

            // new Long(String) parses the decimal text; the boxed value is then formatted as a
            // Number of milliseconds.
            Long longStart = new Long(start);
            Long longEnd = new Long(end);

            // Formatting and reparsing with a seconds pattern drops the millisecond part. The day
            // is the same before and after this step.
            String time1 = sdf1.format(longStart);

            String time2 = sdf2.format(longEnd);

            java.util.Date startDate = sdf1.parse(time1);
            java.util.Date endDate = sdf2.parse(time2);

            startTimer.setTime(startDate);
            endTimer.setTime(endDate);

            return isSameDayOfYear(startTimer, endTimer);
        } catch (Exception e) {

            JoinPoint point = Factory.makeJP(formatMonthDayPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null on either side gives false. ERA, YEAR and DAY_OF_YEAR together identify one calendar
     * day, each read in its own Calendar's zone.
     */
    public static boolean isSameDayOfYear(Calendar cal1, Calendar cal2) {

        return (cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));

    }

    /**
     * Labels a timestamp against the current day: 今天 HH:mm for today, 明天 HH:mm for tomorrow, and
     * MM月dd日 HH:mm for anything else. Zero or negative times land in the fallback, whose formatter
     * returns an empty string.
     */
    public static String formatTodayTomorrowTime(long time) {
        String day = "";
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();

        Date date = null;
        try {
            date = new Date(time);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(formatRecentPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        calendar.setTime(date);

        // Day-of-year is compared only inside the same calendar year. A timestamp early in the
        // next year is therefore not labelled tomorrow and falls through to the month-day form.
        if (calendar.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR)) {

            int diffDay = calendar.get(Calendar.DAY_OF_YEAR)
                    - dayCalendar.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                day = "今天";

            } else if (diffDay == 1) {
                day = "明天";

            }
        }

        // An empty label means neither today nor tomorrow matched.
        if (TextUtils.isEmpty(day)) {
            day = DateUtils.formatMonthDayTime(time);
        } else {
            day += " " + DateUtils.formatHourMinute(time);
        }
        return day;
    }

    /**
     * Builds sale-start text. Today gives HH:mm开抢 with no day word, tomorrow gives 明日HH:mm开抢, and
     * other days give the month-day time with its space removed, such as 02月06日13:30.
     */
    public static String formatTodayTomorrowBuy(long time) {
        String day = "";
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();

        Date date = null;
        try {
            date = new Date(time);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(todayTomorrowPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        calendar.setTime(date);

        if (calendar.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR)) {

            int diffDay = calendar.get(Calendar.DAY_OF_YEAR)
                    - dayCalendar.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                day = "今日";

            } else if (diffDay == 1) {
                day = "明日";

            }
        }

        if (TextUtils.isEmpty(day)) {
            day = DateUtils.formatMonthDayTime(time).replace(" ", "");
        } else {
            // 今日 is replaced rather than prefixed, so only tomorrow keeps its day word.
            if (day.equals("明日")) {
                day += DateUtils.formatHourMinute(time) + "开抢";
            } else {
                day = DateUtils.formatHourMinute(time) + "开抢";
            }
        }
        return day;
    }

    /**
     * Same output as formatTimeOfDay: HH:mm, or an empty string for non-positive input.
     */
    public static String formatHourMinute(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "HH:mm");
        return time;
    }

    /**
     * Sets year, month, day, hour of day, minute and second. The millisecond field is not part of
     * this set call and keeps the value read from the current clock.
     */
    public static Calendar getStartOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return today;
    }

    /**
     * Zero gives an empty string. Anything from the last two hours gives 刚刚, and so does any
     * future time, since the difference is then negative. Older times on today's date show HH:mm,
     * and earlier days show yyyy-M-d without padding.
     */
    public static String formatSmartRecent(long mis) {
        if (mis == 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (now - mis <= 2 * 60 * 60 * 1000) {
            return "刚刚";
        }
        Date paramDate = new Date(mis);
        Date nowDate = new Date(now);

        if (isSameDate(paramDate, nowDate)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(paramDate);
        } else {
            return new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(paramDate);
        }

    }


    /**
     * Compares two timestamps by calendar day in the default zone and returns 1, 0 or -1. With
     * four-digit years, yyyy-MM-dd strings sort lexically in date order because each field has a
     * fixed width, so two times on the same day give 0 even if hours apart.
     */
    public static int compareDates(long fstTime, long secTime) {
        Date dateA = new Date(fstTime);
        Date dateB = new Date(secTime);
        int result = 0;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String timeA = df.format(dateA);
        String timeB = df.format(dateB);
        if (timeA.compareTo(timeB) > 0) {
            result = 1;
        } else if (timeA.compareTo(timeB) == 0) {
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Identical pattern and guard to formatDateTimeMinute.
     */
    public static String formatDateTimeMinuteHyphen(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "yyyy-MM-dd HH:mm");
        return time;
    }

    /**
     * Zero-padded MM-dd from a timestamp; non-positive input gives an empty string.
     */
    public static String formatMonthDayHyphen(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "MM-dd");
        return time;
    }

    /**
     * date must be non-null. Hyphens are stripped first and then the eight-character check in
     * formatDateWithSeparators applies, so yyyy-MM-dd and yyyyMMdd both become yyyy年MM月dd日, and
     * any other length gives an empty string.
     */
    public static String formatChineseDateFromCompact(String date) {
        date = date.replaceAll("-", "");
        date = formatDateWithSeparators(date, "年", "月", "日");
        return date;
    }

    public static String formatDateWithSeparators(String date, String separatorA,
                                                  String separatorB, String separatorC) {
        // Only the length is checked. Characters are sliced as four, two and two without checking
        // that they are digits, and separatorC is appended after the day.
        if (TextUtils.isEmpty(date) || date.length() != 8)
            return "";
        StringBuffer sb = new StringBuffer(20);
        return sb.append(date.subSequence(0, 4)).append(separatorA)
                .append(date.subSequence(4, 6)).append(separatorB)
                .append(date.subSequence(6, 8)).append(separatorC).toString();
    }

    /**
     * 输入yyyyMMdd 输出MM-dd
     */
    public static String formatCompactDateToMonthDay(String date) {
        // Same length rule; characters 4 to 7 of yyyyMMdd become MM-dd.
        if (TextUtils.isEmpty(date) || date.length() != 8)
            return "";
        StringBuffer sb = new StringBuffer(20);
        return sb.append(date.subSequence(4, 6)).append("-")
                .append(date.subSequence(6, 8)).toString();
    }

    /**
     * Converts yyyy年MM月dd日 text to yyyy-MM-dd. Only ParseException is caught: it is reported with
     * chineseDatePoint and printed, and an empty string is returned.
     */
    public static String convertChineseDateToIso(String chineseDate) {
        SimpleDateFormat chineseSdf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat isoSdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = chineseSdf.parse(chineseDate);
            return isoSdf.format(date);
        } catch (ParseException e) {
            JoinPoint point = Factory.makeJP(chineseDatePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将毫秒时长中不足一小时的部分格式化为 mm:ss（取绝对值）
     */
    public static String formatAbsDurationMinuteSecond(long mis) {
        StringBuffer sb = new StringBuffer();

        long day, hour, minute, second;
        long surplus = 0;
        // Whole days and hours are subtracted and never shown, so only the part under one hour is
        // printed. Example: 3725000 ms is 1 h 2 min 5 s, which gives 02:05.
        day = mis / (24 * 3600 * 1000);
        surplus = mis - day * 24 * 3600 * 1000;

        hour = surplus / (3600 * 1000);
        hour = Math.abs(hour);
        surplus = surplus - hour * 3600 * 1000;
        minute = surplus / (60 * 1000);
        minute = Math.abs(minute);

        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        second = (surplus - minute * 60 * 1000) / 1000;
        second = Math.abs(second);

        String secondStr = second < 10 ? "0" + second : second + "";

        return sb.append(minuteStr).append(":").append(secondStr).toString();
    }

    /**
     * 将毫秒时长格式化为 dd:HH:mm:ss，天数为0时省略天，小时也为0时只保留 mm:ss
     */
    public static String formatDurationCompact(long mis) {
        StringBuffer sb = new StringBuffer();

        long day, hour, minute, second;
        long surplus;
        // Every field is padded to two digits, and leading zero fields are dropped. 90061000 ms
        // gives 01:01:01:01, 3723000 ms gives 01:02:03, and 125000 ms gives 02:05.
        day = Math.abs(mis / (24 * 3600 * 1000));
        String dayStr = day < 10 ? "0" + day : day + "";

        surplus = mis - day * 24 * 3600 * 1000;
        hour = Math.abs(surplus / (3600 * 1000));
        String hourStr = hour < 10 ? "0" + hour : hour + "";

        surplus = surplus - hour * 3600 * 1000;
        minute = Math.abs(surplus / (60 * 1000));
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        second = Math.abs((surplus - minute * 60 * 1000) / 1000);
        String secondStr = second < 10 ? "0" + second : second + "";

        // The choice is made on the padded strings, so a zero day or hour count shows up as the
        // text 00.
        if (!dayStr.equals("00")) {
            return sb.append(dayStr).append(":").append(hourStr).append(":").append(minuteStr)
                    .append(":").append(secondStr).toString();
        } else if (!hourStr.equals("00")) {
            return sb.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr).toString();
        } else {
            return sb.append(minuteStr).append(":").append(secondStr).toString();
        }
    }

    /**
     * 将毫秒时长格式化为 dd 天 HH:mm:ss，天数为0时只保留 HH:mm:ss
     */
    public static String formatDurationWithDays(long mis) {
        StringBuffer sb = new StringBuffer();

        long day, hour, minute, second;
        long surplus;
        // Same breakdown as formatDurationCompact, but the hours are kept in both branches:
        // 90061000 ms gives 01 天 01:01:01, and 3723000 ms gives 01:02:03.
        day = Math.abs(mis / (24 * 3600 * 1000));
        String dayStr = day < 10 ? "0" + day : day + "";

        surplus = mis - day * 24 * 3600 * 1000;
        hour = Math.abs(surplus / (3600 * 1000));
        String hourStr = hour < 10 ? "0" + hour : hour + "";

        surplus = surplus - hour * 3600 * 1000;
        minute = Math.abs(surplus / (60 * 1000));
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        second = Math.abs((surplus - minute * 60 * 1000) / 1000);
        String secondStr = second < 10 ? "0" + second : second + "";

        if (!dayStr.equals("00")) {
            return sb.append(dayStr).append(" 天 ").append(hourStr).append(":").append(minuteStr)
                    .append(":").append(secondStr).toString();
        } else {
            return sb.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr).toString();
        }
    }

    /**
     * 将秒数格式化为 HH:mm:ss
     */
    public static String formatSecondsAsHms(long seconds) {
        // Hours are not wrapped at 24: 90061 s gives 25:01:01. There is no guard, and zero gives
        // 00:00:00.
        int second = (int) (seconds % 60);
        int hour = (int) (seconds / 3600);
        int minute = (int) ((seconds - hour * 3600) / 60);

        String secondStr = second < 10 ? "0" + second : second + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        return (hour < 10 ? "0" + hour : hour + "") + ":" + minuteStr + ":" + secondStr;
    }

    public static SpannableStringBuilder buildPaymentCountdown(long saleEndTime,
                                                               long orderPayTime) {
        int start = 0;
        int end = 0;
        String baseStr = "付款 ";
        // The countdown is added only when a pay time is recorded and is earlier than the sale
        // end. Otherwise the text is just 付款 plus its trailing space, with no styling.
        if (orderPayTime != 0 && orderPayTime < saleEndTime) {

            //截止时间-付款时间
            long durationMis = saleEndTime - orderPayTime;
            // The gap is shown as mm:ss by formatAbsDurationMinuteSecond, so whole hours in the
            // gap are not displayed.
            String duration = formatAbsDurationMinuteSecond(durationMis);
            baseStr = baseStr + duration;
            end = baseStr.length();
            // Index 3 is just past 付款 and the space, so the bold span covers only the digits.
            // start also acts as the flag checked below, because it stays 0 when no countdown was
            // added.
            start = 3;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(baseStr);
        if (start != 0) {
            StyleSpan bgSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later appended at the end of the builder also
            // turns bold, while text inserted at the start does not.
            ssb.setSpan(bgSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ssb;
    }

    /**
     * 格式化时、分、秒：天数折算进小时，按 H:mm:ss 显示
     */
    public static String formatHoursMinutesSeconds(long milSeconds) {
        StringBuffer sb = new StringBuffer();
        // Null for non-positive input.
        if (milSeconds <= 0) {
            return null;
        }

        long day, hour, minute, second;
        long surplus = 0;
        day = milSeconds / (24 * 3600 * 1000);
        surplus = milSeconds - day * 24 * 3600 * 1000;

        hour = surplus / (3600 * 1000);
        surplus = surplus - hour * 3600 * 1000;
        minute = surplus / (60 * 1000);

        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        second = (surplus - minute * 60 * 1000) / 1000;

        String secondStr = second < 10 ? "0" + second : second + "";

        // Days fold into hours, and the hour has no padding: 3723000 ms gives 1:02:03, and
        // 90061000 ms gives 25:01:01.
        hour = day * 24 + hour;
        return sb.append(hour).append(":").append(minuteStr).append(":")
                .append(secondStr).toString();
    }

    /**
     * 格式化时、分、秒：天数折算进小时，按 HH:mm:ss 显示
     */
    public static String formatDurationHmsPadded(long milSeconds) {
        StringBuffer sb = new StringBuffer();
        if (milSeconds <= 0) {
            return null;
        }

        long day, hour, minute, second;
        long surplus;
        day = milSeconds / (24 * 3600 * 1000);
        surplus = milSeconds - day * 24 * 3600 * 1000;

        hour = surplus / (3600 * 1000);
        surplus = surplus - hour * 3600 * 1000;
        minute = surplus / (60 * 1000);

        // Same fold as formatHoursMinutesSeconds, but the hour is padded below 10, so 3723000 ms
        // gives 01:02:03.
        hour = day * 24 + hour;

        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        second = (surplus - minute * 60 * 1000) / 1000;

        String secondStr = second < 10 ? "0" + second : second + "";

        return sb.append(hourStr).append(":").append(minuteStr).append(":")
                .append(secondStr).toString();
    }

    /**
     * 格式化时间转换成日期+时间 -> 04/25 15:30
     *
     * @param milliseconds 毫秒数
     * @return 04/25 15:30
     */
    public static String formatMonthDaySlashTime(long milliseconds) {
        if (milliseconds <= 0) {
            return "";
        }
        return formatDate(new Date(milliseconds), "MM/dd HH:mm");
    }

    /**
     * 格式化日期转换成月日时分 -> 02月06日 13:30
     *
     * @return MM月dd日 HH:mm
     */
    public static String formatMonthDayHourMinute(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        // Same pattern and guard as formatMonthDayTime.
        String time = formatDate(new Date(timeStamp), "MM月dd日 HH:mm");
        return time;
    }

    /**
     * 按指定格式格式化时间戳，时间戳无效时返回空串
     */
    public static String formatWithPattern(long timeStamp, String pattern) {
        // Any SimpleDateFormat pattern may be passed; an invalid one makes formatDate return an
        // empty string.
        if (timeStamp <= 0) {
            return "";
        }
        return formatDate(new Date(timeStamp), pattern);
    }

    /**
     * Formats MM月dd日 in the default locale, with no timestamp guard, so zero gives the epoch day.
     * Any exception is reported with sameDayPoint and printed, and an empty string is returned.
     */
    public static String formatChineseMonthDayPadded(long timeStamp) {
        String time = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            time = dateFormat.format(timeStamp);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(sameDayPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 将秒数格式化为 天：时：分：秒，例如 90061 -> 01：01：01：01
     */
    public static String formatMinutesAsDuration(Long totalSeconds) {
        // The input is in seconds. totalSeconds must be non-null for intValue, and values outside
        // the int range are narrowed by the conversion.
        int seconds = totalSeconds.intValue();

        int days = 0;
        int minutes = 0;
        int hours = 0;
        // Each unit is carried only once it reaches the next threshold, so small inputs skip the
        // divisions and stay in seconds.
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        if (hours >= 24) {
            days = hours / 24;
            hours = hours % 24;
        }

        // Fields are only padded up to two digits, so a day count of 100 or more prints with
        // three. The separators are full-width colons.
        String day = days >= 10 ? days + "" : "0" + days;
        String hour = hours >= 10 ? hours + "" : "0" + hours;
        String minute = minutes >= 10 ? minutes + "" : "0" + minutes;
        String dateStr = day + "：" + hour + "：" + minute + "：" + (seconds >= 10 ? seconds + "" : "0" + seconds);

        return dateStr;
    }


    /**
     * 格式化日期转换成中文日期 -> 2012年02月06日
     *
     * @return yyyy年MM月dd日
     */
    public static String formatChineseDate(long timeStamp) {
        // Non-positive input gives an empty string; otherwise a zero-padded Chinese date without a
        // time.
        if (timeStamp <= 0) {
            return "";
        }
        String time = formatDate(new Date(timeStamp), "yyyy年MM月dd日");
        return time;
    }

    /**
     * 格式化日期与时间(不带秒): yyyy年MM月dd日 HH:mm
     */
    public static String formatChineseDateTimeMinute(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        String timeText = DateUtils.formatDate(new Date(timeStamp), "yyyy年MM月dd日 HH:mm");
        return timeText;
    }


    /* The short names callers use for the members above. */

    public static String getCurrentTime() {
        // Short name for getTodayCompact, giving today's date as yyyyMMdd.
        return getTodayCompact();
    }








    /** mm:ss of a count-down given in millis. */
    public static String longToDataStrTimeMinutes(long millis) {
        // Only whole seconds count: 999 ms gives 00:00, and 61500 ms gives 01:01.
        return formatMinuteSecond(millis / 1000);
    }

    public static String formatTime(long timeStamp) {
        // Short name for formatTodayTomorrowTime, with the same today, tomorrow and month-day
        // labels.
        return formatTodayTomorrowTime(timeStamp);
    }



}
