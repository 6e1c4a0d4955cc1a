/*
 * Converts between Unix seconds, millisecond timestamps, Date and Calendar values and display
 * strings. Some helpers slice fixed-width digit strings such as "20140925" by character position;
 * the rest format through SimpleDateFormat, mostly by way of dateToString. Some methods take
 * seconds (UnixTime2Date, formatFullDateTime, formatShortDateTimeNoSec) and others take
 * milliseconds (the formatTime family, formatShortDateTime(long), the long-to-string helpers), so
 * callers must pass the unit each method expects. Relative-time and duration helpers split a
 * millisecond count into days, hours, minutes and seconds and build Chinese text from it. No state
 * is shared between calls, and every SimpleDateFormat is created per call in the default time
 * zone.
 */
package com.prirarix.obleto.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.prirarix.obleto.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Has no fields, and every member is a static method, so nothing here depends on an instance or on
 * call order.
 */
public class DateUtils {
    /**
     * Multiplies in long arithmetic to turn seconds into the milliseconds Date expects; for
     * example, 1411603200 becomes 1411603200000.
     */
    public static Date UnixTime2Date(long unixtime) {
        return new Date(unixtime * 1000);
    }

    /**
     * Integer division drops the millisecond remainder, so 1999 ms gives 1. A null date returns 0,
     * which cannot be told apart from the epoch.
     */
    public static long Date2UnixTime(Date date) {
        if (null == date) {
            return 0;
        }
        return date.getTime() / 1000;
    }

    /**
     * 20140925 ---> 2014年09月25日
     *
     * @param srcStr
     * @return
     */
    public static String formatDate2(String srcStr) {
        // Removes the dashes so "2014-09-25" becomes the eight-character "20140925" that
        // formatDate requires; input of any other length after stripping gives "".
        String dStr = srcStr.replaceAll("-", "");
        return formatDate(dStr, "年", "月", "日");
    }

    /**
     * Parses the Chinese year/month/day form and re-emits it as yyyy-MM-dd. On unparsable text it
     * prints the stack trace and returns "" instead of throwing.
     */
    public static String formatDate1(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(time);
            time = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return time;
    }

    /**
     * 20140925 ---> 2014年09月25日
     *
     * @param srcStr
     * @return
     */
    public static String formatDate(String srcStr, String suffixYear,
                                    String suffixMonth, String suffixDay) {
        String dstStr = "";
        // Only input of exactly 8 characters is handled. Positions 0-4, 4-6 and 6-8 are copied
        // without checking that they are digits, and anything else returns "". With "-", "-", ""
        // the input "20140925" becomes "2014-09-25".
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 8) {
            StringBuffer sbuf = new StringBuffer(20);
            sbuf.append(srcStr.subSequence(0, 4)).append(suffixYear);// 加入年
            sbuf.append(srcStr.subSequence(4, 6)).append(suffixMonth);// 加入月
            sbuf.append(srcStr.subSequence(6, 8)).append(suffixDay);// 加入日
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    /**
     * 20140925 ---> 09月25日
     *
     * @param srcStr
     * @return
     */
    public static String formatDate_MMDD(String srcStr, Context context) {
        // Same slicing as formatDate, but drops the year and takes the month and day suffixes from
        // string resources, so a Context is required.
        String dstStr = "";
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 8) {
            StringBuffer sbuf = new StringBuffer(20);
            sbuf.append(srcStr.subSequence(4, 6)).append(
                    context.getString(R.string.suffix_month));// 加入月
            sbuf.append(srcStr.subSequence(6, 8)).append(
                    context.getString(R.string.suffix_day));// 加入日
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    /**
     * 20140925 ---> 2014年09月25日
     *
     * @param srcStr
     * @return
     */
    public static String formatDate_YYYYMMDD(String srcStr, Context context) {
        // Four-digit year plus month and day, each followed by its resource suffix; any length
        // other than 8 returns "".
        String dstStr = "";
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 8) {
            StringBuffer sbuf = new StringBuffer(20);
            sbuf.append(srcStr.subSequence(0, 4)).append(
                    context.getString(R.string.suffix_year));// 加入年
            sbuf.append(srcStr.subSequence(4, 6)).append(
                    context.getString(R.string.suffix_month));// 加入月
            sbuf.append(srcStr.subSequence(6, 8)).append(
                    context.getString(R.string.suffix_day));// 加入日
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    /**
     * 20140925 ---> 9月25日
     *
     * @param srcStr
     * @return
     */
    public static String formatDate(String srcStr, String suffixMonth, String suffixDay) {
        String dstStr = "";
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 8) {
            StringBuffer sbuf = new StringBuffer(20);
            // Strips a single leading zero from month and day. For "20140905", month "09" becomes
            // "9" and day "05" becomes "5", giving "9", suffixMonth, "5", suffixDay.
            if (srcStr.subSequence(4, 5).equals("0")) {
                sbuf.append(srcStr.subSequence(5, 6)).append(suffixMonth);
            } else {
                sbuf.append(srcStr.subSequence(4, 6)).append(suffixMonth);// 加入月
            }
            if (srcStr.subSequence(6, 7).equals("0")) {
                sbuf.append(srcStr.subSequence(7, 8)).append(suffixDay);
            } else {
                sbuf.append(srcStr.subSequence(6, 8)).append(suffixDay);// 加入日
            }
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    /**
     * 20140925 ---> 2014-09-25
     *
     * @param srcStr
     * @return
     */
    public static String formatDate(String srcStr) {
        // The empty day suffix keeps a trailing separator off the result.
        return formatDate(srcStr, "-", "-", "");
    }

    /**
     * 20141230081616 ---> 2014-12-30 08:16:16
     *
     * @param srcStr
     * @return
     */
    public static String formatDateTime(String srcStr) {
        String dstStr = "";
        // Requires exactly 14 characters. "20141230081616" becomes "2014-12-30 08:16:16".
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 14) {
            StringBuffer sbuf = new StringBuffer(30);
            sbuf.append(srcStr.subSequence(0, 4)).append("-");// 加入年
            sbuf.append(srcStr.subSequence(4, 6)).append("-");// 加入月
            sbuf.append(srcStr.subSequence(6, 8)).append(" ");// 加入日
            sbuf.append(srcStr.subSequence(8, 10)).append(":");// 加入时
            sbuf.append(srcStr.subSequence(10, 12)).append(":");// 加入分
            sbuf.append(srcStr.subSequence(12, 14));// 加入秒

            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    /**
     * 20141230081616 ---> 2014年12月30日 08:16
     *
     * @param srcStr
     * @return
     */
    public static String formatDateTime(String srcStr, String suffixYear,
                                        String suffixMonth, String suffixDay) {
        String dstStr = "";
        // Only characters 8-12 of the time part are copied, so the seconds are dropped:
        // "20141230081616" ends in "08:16".
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 14) {
            StringBuffer sbuf = new StringBuffer(30);
            sbuf.append(srcStr.subSequence(0, 4)).append(suffixYear);// 加入年
            sbuf.append(srcStr.subSequence(4, 6)).append(suffixMonth);// 加入月
            sbuf.append(srcStr.subSequence(6, 8)).append(suffixDay); // 加入日
            sbuf.append(" ");
            sbuf.append(srcStr.subSequence(8, 10)).append(":");// 加入时
            sbuf.append(srcStr.subSequence(10, 12));// 加入分
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    public static String formatDateTimeAsYMD(long dateTime) {
        // Input is in seconds because it goes through UnixTime2Date, whereas formatTime6 produces
        // the same pattern from milliseconds.
        Date date = UnixTime2Date(dateTime);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date, "yyyy-MM-dd");
        return yyyy_MM_dd_HH_mm;
    }

    public static String formatFullDateTime(long dateTime) {
        Date date = UnixTime2Date(dateTime);
        // Takes seconds; formatTime2 gives the same pattern from milliseconds.
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 2014-12-30 08:16:16 --> 12-30 08:16
     *
     * @param srcStr
     * @return
     */
    public static String formatShortDateTime(String srcStr) {
        String dstStr = "";
        // Expects the 19-character "yyyy-MM-dd HH:mm:ss" form. Characters 5 to 16 keep "12-30
        // 08:16" from "2014-12-30 08:16:16".
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 19) {
            StringBuffer sbuf = new StringBuffer(30);
            sbuf.append(srcStr.subSequence(5, 16));// 例如：12-30 08:16
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    /**
     * 2014-12-30 08:16:16 --> 20141230 08:16
     *
     * @param srcStr
     * @return
     */
    public static String formatShortDateTime2(String srcStr) {
        String dstStr = "";
        if (!TextUtils.isEmpty(srcStr) && srcStr.length() == 19) {
            StringBuffer sbuf = new StringBuffer(30);
            // Joins the year, month and day digits, then appends characters 10-16, which begin
            // with the space: "2014-12-30 08:16:16" becomes "20141230 08:16".
            sbuf.append(srcStr.subSequence(0, 4)).append(srcStr.subSequence(5, 7)).append(srcStr.subSequence(8, 10))
                    .append(srcStr.subSequence(10, 16));
            dstStr = sbuf.toString();
        }
        return dstStr;
    }

    public static String formatShortDateTime(long dateTime) {
        // This overload takes milliseconds directly, unlike formatShortDateTimeNoSec, which takes
        // seconds.
        Date date = new Date(dateTime);
        String mm_dd_HH_mm = DateUtils.dateToString(date, "MM-dd HH:mm");
        return mm_dd_HH_mm;
    }

    public static String formatShortDateTimeNoSec(long unixtime) {
        // Seconds are scaled to milliseconds here before formatting.
        Date date = new Date(unixtime * 1000);
        String mm_dd_HH_mm = DateUtils.dateToString(date, "MM-dd HH:mm");
        return mm_dd_HH_mm;
    }

    public static String formatLongDateTimeNoSec(long unixtime) {
        Date date = new Date(unixtime * 1000);
        // Seconds are scaled to milliseconds, and the output holds only the date with Chinese
        // year, month and day markers and no time fields.
        String mm_dd_HH_mm = DateUtils.dateToString(date, "yyyy年MM月dd日");
        return mm_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy年MM月dd日 HH:mm:ss
     *
     * @param timestamp
     * @return
     */
    public static String formatTime5(long timestamp) {
        // The formatTime family takes milliseconds. Zero or a negative value returns "", so an
        // unset timestamp shows nothing rather than a 1970 date.
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date,
                "yyyy年MM月dd日 HH:mm:ss");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy年MM月dd日 HH:mm
     *
     * @param timestamp
     * @return
     */
    public static String formatTime(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date,
                "yyyy年MM月dd日 HH:mm");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy-MM-dd HH:mm
     *
     * @param timestamp
     * @return
     */
    public static String formatTime2(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date,
                "yyyy-MM-dd HH:mm");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy.MM.dd HH:mm
     *
     * @param timestamp
     * @return
     */
    public static String formatTime4(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date,
                "yyyy.MM.dd HH:mm");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy.MM.dd
     *
     * @param timestamp
     * @return
     */
    public static String formatTime7(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date,
                "yyyy.MM.dd ");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp
     * @return
     */
    public static String formatTime3(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date,
                "yyyy-MM-dd HH:mm:ss");
        return yyyy_MM_dd_HH_mm;
    }

    /**
     * 获取时间 yyyy-MM-dd
     *
     * @param timestamp
     * @return
     */
    public static String formatTime6(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        Date date = new Date(timestamp);
        String yyyy_MM_dd_HH_mm = DateUtils.dateToString(date, "yyyy-MM-dd");
        return yyyy_MM_dd_HH_mm;

    }

    /**
     * 获取当前时间 yyyyMMdd
     *
     * @return
     */
    public static String getCurrentTime() {
        // Produces the eight-digit shape that the formatDate family and formatDate_MMDD accept.
        Date date = new Date(System.currentTimeMillis());
        String yyyyMMdd = DateUtils.dateToString(date, "yyyyMMdd");
        return yyyyMMdd;
    }

    /**
     * 获取当前时间 yyyyMMdd/HHmm
     *
     * @return
     */
    public static String getCurrentTime2() {
        Date date = new Date(System.currentTimeMillis());
        // A slash separates date and time, for example "20141230/0816".
        String yyyyMMddtthhmm = DateUtils.dateToString(date,
                "yyyyMMdd/HHmm");
        return yyyyMMddtthhmm;

    }

    /**
     * 将yyyy-MM-dd类型的时间串转换成对应的UinxTime
     *
     * @param ymd
     * @return UinxTime
     */
    public static long YMD2UnitTime(String ymd) throws ParseException {
        // Null or empty returns 0. Otherwise the result is midnight of that day in the default
        // time zone, in seconds. Unparsable text throws ParseException to the caller.
        if (TextUtils.isEmpty(ymd)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date _d = sdf.parse(ymd);
        return Date2UnixTime(_d);
    }

    /**
     * date转yyyy-MM-dd HH:mm:ss类型的字符串
     *
     * @param date
     * @return
     */
    public static String dateToString(Date date) {
        return dateToString(date, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 根据format格式输出date日期
     *
     * @param date
     * @param format
     * @return
     */
    public static String dateToString(Date date, String format) {
        // Any exception, such as from a bad pattern or a failed format, is swallowed and "" is
        // returned, so callers cannot tell a failure from an empty result.
        String dd = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat(format);
            dd = df.format(date);
        } catch (Exception e) {
        }
        return dd;
    }

    /**
     * Calendar转yyyy-MM-dd HH:mm:ss类型的字符串
     *
     * @param calendar
     * @return
     */
    public static String CalendarToString(Calendar calendar) {
        String dd = "";
        try {
            // A null calendar makes getTime throw; that exception is caught and gives "".
            dd = dateToString(calendar.getTime());
        } catch (Exception e) {
        }
        return dd;
    }


    /**
     * 格式化时间数据
     *
     * @param c
     * @param type 0 返回结果格式：20140602    1，返回结果格式：2014年8月21日  2，返回结果格式：8月21日
     * @return
     */
    public static String formatCalendar(Context context, Calendar c, int type) {
        // Calendar.MONTH is zero-based, hence the +1. Type 0 zero-pads month and day, so June 2
        // 2014 gives "20140602". Types 1 and 2 do not pad and use resource suffixes. Any other
        // type returns "".
        StringBuffer sbuf = new StringBuffer(15);
        if (type == 0) {
            sbuf.append(c.get(Calendar.YEAR));
            int mon = c.get(Calendar.MONTH) + 1;
            if (mon < 10) {
                sbuf.append("0" + mon);
            } else {
                sbuf.append(mon);
            }
            int day = c.get(Calendar.DAY_OF_MONTH);
            if (day < 10) {
                sbuf.append("0" + day);
            } else {
                sbuf.append(day);
            }
        } else if (type == 1) {
            // Context is used only by types 1 and 2, so type 0 works even with a null context.
            Resources res = context.getResources();

            sbuf.append(c.get(Calendar.YEAR));
            sbuf.append(res.getString(R.string.suffix_year));

            sbuf.append(c.get(Calendar.MONTH) + 1);
            sbuf.append(res.getString(R.string.suffix_month));

            sbuf.append(c.get(Calendar.DAY_OF_MONTH));
            sbuf.append(res.getString(R.string.suffix_day));
        } else if (type == 2) {
            Resources res = context.getResources();
            sbuf.append(c.get(Calendar.MONTH) + 1);
            sbuf.append(res.getString(R.string.suffix_month));
            sbuf.append(c.get(Calendar.DAY_OF_MONTH));
            sbuf.append(res.getString(R.string.suffix_day));
        }
        return sbuf.toString();
    }


    /**
     * 获取传输过来时间的差异，返回时几秒前 几分前
     *
     * @param time
     * @return
     */
    public static String getDifference(long time) {
        long newTime = System.currentTimeMillis();
        // Both values are milliseconds since the epoch; the difference is measured from the
        // current clock.
        long timeDifference = newTime - time; // 时间差值
        // A time later than now gives a negative difference, which is reported as the fixed
        // one-day text instead of being converted.
        if (timeDifference < 0) {
            return "1天前";
        }
        return conversiion(timeDifference);
    }

    /**
     * 将毫秒差值转换为 几秒前/几分钟前/几小时前/几天前
     *
     * @param time
     * @return
     */
    private static String conversiion(long time) {
        // Each unit is truncated downward, and the first threshold not reached picks the unit.
        // 5,400,000 ms is 5400 s, which is 90 minutes, which is 1 hour, so the result is "1小时前".
        StringBuffer buffer = new StringBuffer();
        // 一秒为1000毫秒，一分钟为60000，一个小时为3600000毫秒，一天为86400000毫秒
        int seconds = (int) (time / 1000);
        if (seconds >= 60) {
            int minutes = seconds / 60;
            if (minutes >= 60) {
                int hours = minutes / 60;
                if (hours >= 24) {
                    int data = hours / 24;
                    buffer.append(data).append("天前");
                } else {
                    buffer.append(hours).append("小时前");
                }
            } else {
                buffer.append(minutes).append("分钟前");
            }
        } else {
            buffer.append(seconds).append("秒前");
        }
        return buffer.toString();
    }

    /*
    获取一周的日期集合
     */
    public static List<String> getCurrentData() {
        // Entry 0 is today and entry 6 is six days ago. A fresh Calendar per step lets add() cross
        // month and year boundaries, so on March 2 the third entry is the last day of February.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {   // 获取前7天日期
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -i);
            int m = cal.get(Calendar.MONTH) + 1;   // 月份从0开始
            String month = "";
            if (m < 10) {
                month = "0" + m;
            } else {
                month = "" + m;
            }
            int d = cal.get(Calendar.DATE);
            String day = "";
            if (d < 10) {
                day = "0" + d;
            } else {
                day = "" + d;
            }
            String lastDay = month + "-" + day;
            list.add(lastDay);
        }
        return list;
    }

    /*
  long 转 字符串日期
   */
    public static String dateLongToStr(long data) {
        // DateFormat.format(Object) accepts a Number as milliseconds since the epoch, so the long
        // is formatted as an instant in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(data);
    }

    /*
  long 转 字符串
   */
    public static String longToStr(long data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(data);
    }

    /*
     *long 转 小时 分 秒
     */
    public static String longToTime(long data) {
        // Formats the clock time of an instant, not a duration, so the zone offset is included; 0
        // gives "08:00:00" in a UTC+8 zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(data);
    }

    /**
     * long 转 字符串
     *
     * @param data
     * @return
     */
    public static String longToStrTime(long data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(data);
    }

    /**
     * 将long 转成 ***天***时**分**秒
     *
     * @param date
     * @return
     */
    public static String longToDataStrTime(long date) {
        // 需要转换毫秒
        StringBuffer sb = new StringBuffer();
        // A non-positive duration returns null, not "".
        long day = 0, hour = 0, minute = 0, second = 0;
        if (date <= 0) {
            return null;
        } else {
            // Each field is what remains after the larger units. 90,061,000 ms gives day 1, hour
            // 25-24=1, minute 1501-1440-60=1 and second 90061-86400-3600-60=1, so "1天01小时01分钟01秒".
            // Under a full day the day part is left off.
            day = date / (24 * 60 * 60 * 1000);
            hour = (date / (60 * 60 * 1000) - day * 24);
            String hourStr = null;
            if (hour < 10) {
                hourStr = "0" + hour;
            } else {
                hourStr = "" + hour;
            }
            minute = ((date / (60 * 1000)) - day * 24 * 60 - hour * 60);
            String minuteStr = null;
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = "" + minute;
            }
            second = (date / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
            String secondStr = null;
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            if (day <= 0) {
                return sb.append(hourStr).append("小时").append(minuteStr)
                        .append("分钟").append(secondStr).append("秒").toString();
            }
            return sb.append(day).append("天").append(hourStr).append("小时")
                    .append(minuteStr).append("分钟").append(secondStr).append("秒")
                    .toString();
        }
    }

    /**
     * 判断是否为day的同一天
     *
     * @param mDate
     * @param day   为真是返回true,否则返回false
     * @return
     */
    public static boolean isSameDay(Date mDate, Date day) {
        // Compares year, month and day of month in the default time zone, so whether two instants
        // share a day depends on the device zone. Either argument null gives false.
        boolean b = false;
        if (mDate == null || day == null) {
            return b;
        }
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(day);
        Calendar mDateCalendar = Calendar.getInstance();
        mDateCalendar.setTime(mDate);
        if (nowCalendar.get(Calendar.YEAR) == mDateCalendar.get(Calendar.YEAR) &&
                nowCalendar.get(Calendar.MONTH) == mDateCalendar.get(Calendar.MONTH) &&
                nowCalendar.get(Calendar.DAY_OF_MONTH) == mDateCalendar.get(Calendar.DAY_OF_MONTH)) {
            b = true;
        }
        return b;
    }

    /**
     * 获取传输过来时间的差异，返回时几秒前 几分前
     *
     * @param time
     * @return
     */
    public static String getBoxTime(long time) {
        long newTime = System.currentTimeMillis();
        long timeDifference = newTime - time; // 时间差值
        StringBuffer buffer = new StringBuffer();

        // A negative difference, meaning a time in the future, yields fewer than 60 seconds and so
        // falls to "刚刚".
        int seconds = (int) (timeDifference / 1000);
        if (seconds >= 60) {
            int minutes = seconds / 60;
            if (minutes >= 60) {
                int hours = minutes / 60;
                // From a full day onward the text switches from relative to the absolute time from
                // longToStrTime.
                if (hours >= 24) {
                    buffer.append(longToStrTime(time));
                } else {
                    buffer.append(hours).append("小时前");
                }
            } else {
                buffer.append(minutes).append("分钟前");
            }
        } else {
            buffer.append("刚刚");
        }
        return buffer.toString();
    }

    /**
     * 将毫秒时长拆分为 [0]天 [1]时 [2]分 [3]秒，时长为0时返回null
     *
     * @param time 毫秒时长
     */
    public static long[] getCountDown(long time) {
        // Only exactly zero returns null. Negative durations are still split, and Java division
        // truncates toward zero, so every field comes out zero or negative. For 3,723,000 ms the
        // result is [0, 1, 2, 3].
        if (time == 0) {
            return null;
        }
        long[] timeDifference = new long[4];
        timeDifference[0] = time / (24 * 60 * 60 * 1000);
        timeDifference[1] = (time - timeDifference[0] * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        timeDifference[2] = (time - timeDifference[0] * 24 * 60 * 60 * 1000 - timeDifference[1] * 60 * 60 * 1000) / (60 * 1000);
        timeDifference[3] = (time - timeDifference[0] * 24 * 60 * 60 * 1000 - timeDifference[1] * 60 * 60 * 1000 - timeDifference[2] * 60 * 1000) / 1000;
        return timeDifference;
    }

    /**
     * 将毫秒时长转成 *天**时**分
     *
     * @param time
     * @return
     */
    public static String getCountDown2(long time) {
        StringBuffer buffer = new StringBuffer();
        long day = 0, hour = 0, minute = 0, second = 0;
        // Days keep their sign, while hour, minute and second each take Math.abs, and later fields
        // subtract the absolute values. For 93,780,000 ms: day 1, hour 26-24=2, minute
        // 1563-1440-120=3, giving "1天02时03分". The text stops at minutes.
        day = time / (24 * 60 * 60 * 1000);
        hour = (time / (60 * 60 * 1000) - day * 24);
        hour = Math.abs(hour);
        String hourStr = null;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        minute = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        minute = Math.abs(minute);
        String minuteStr = null;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        second = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
        second = Math.abs(second);
        String secondStr = null;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        return buffer.append(day).append("天").append(hourStr)
                .append("时").append(minuteStr)
                .append("分").toString();
    }


    /**
     * 判断目前时间是否已超出注册时间的当月及下个月8号之前，未超出返回false
     *
     * @return
     */
    public static boolean getOnlineTimeout(long now, long before) {
        // Both instants are read in the default time zone. The result is false while now is in the
        // same calendar month as before, or in the next month before the 8th. With before on March
        // 15, April 7 gives false and April 8 gives true.
        try {
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(now);
            Calendar mDateCalendar = Calendar.getInstance();
            mDateCalendar.setTimeInMillis(before);
            if (nowCalendar.get(Calendar.YEAR) == mDateCalendar.get(Calendar.YEAR)) {
                if ((nowCalendar.get(Calendar.MONTH) == mDateCalendar.get(Calendar.MONTH)) || (nowCalendar.get(Calendar.MONTH) == mDateCalendar.get(Calendar.MONTH) + 1 && nowCalendar.get(Calendar.DAY_OF_MONTH) < 8)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Across a year boundary, only December followed by January 1-7 is still within
                // the window; every other pair of years returns true.
                if (nowCalendar.get(Calendar.YEAR) == mDateCalendar.get(Calendar.YEAR) + 1) {
                    if ((mDateCalendar.get(Calendar.MONTH) + 1) == 12 && (nowCalendar.get(Calendar.MONTH) + 1) == 1 && (nowCalendar.get(Calendar.DAY_OF_MONTH)) < 8) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while reading the calendars counts as timed out.
            e.printStackTrace();
            return true;
        }
    }

    /*
     * 将日期前推天数
     */
    public static String dateBeforTime(String datestr, int num) {
        // Negates the day count so that dateAfterTime performs the shift backward.
        return dateAfterTime(datestr, -num);
    }

    /*
     *将日期后推天数
     */
    public static String dateAfterTime(String datestr, int num) {
        String value = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date datenow = formatter.parse(datestr);
            // The cast to long comes before the multiplication; otherwise 30 days would be
            // 2,592,000,000 ms, which overflows int. The shift uses fixed 24-hour days from
            // midnight in the default zone.
            long datel = datenow.getTime() + (long) num * 24 * 60 * 60 * 1000;
            Date date = new Date();
            // A shifted time at or before the epoch leaves date at the current time, so today's
            // date is returned. A parse failure returns "".
            if (datel > 0) {
                date.setTime(datel);
            }
            value = formatter.format(date);
        } catch (Exception e) {

        }
        return value;
    }

    // 判断结束时间在开始时间之后返回 true
    public static boolean isAfterTime(String startTime, String endTime) {
        // Compares whole days only; any time of day in the input is not part of this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            // True only when endTime is strictly later than startTime; the same day or a parse
            // failure gives false.
            return endDate.after(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 取得时间戳
    public static String dataOne(String time) {
        // Locale.CHINA fixes the locale, but the time zone is still the device default. The first
        // 10 digits of the millisecond count are kept, which equals the seconds while that count
        // has 13 digits: 1419898576000 becomes "1419898576". A parse failure returns null.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                Locale.CHINA);
        Date date;
        String times = null;
        try {
            date = sdr.parse(time);
            long l = date.getTime();
            String stf = String.valueOf(l);
            times = stf.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

}
