/*
 * Formats a remaining time in milliseconds as a day count from one full day up, otherwise as
 * zero-padded hours, minutes and seconds.
 */
package com.obleto.prirarix.order.utils;

public class TimeFormatter {

    /**
     * 功能描述: 格式化剩余时间
     * 不大于24小时，直接显示小时，分钟，秒，如：小时01，分钟19，秒29，就直接显示：01:19:29
     * 小时 或 分钟 不到10的，就左侧补零，如：小时03,分钟08,秒59,就直接显示：03:08:59
     * 大于24小时的按倒计天数显示
     */
    public static String formatRemaining(long timeDiff){
        long dayTime = 24*3600*1000L;
        long hourTime = 3600*1000L;
        long minuteTime = 60*1000L;
        long secondTime = 1000;
        long dayDiff = timeDiff/dayTime;
        StringBuilder sb = new StringBuilder();
        if(dayDiff > 0){
            // Days are shown one higher than whole days: 24 or 25 hours both give dayDiff 1 and
            // show 2.
            sb.append("仅剩").append(dayDiff + 1).append("天");
        }else{
            // Example: 3,723,000 ms gives 1 h, 2 min, 3 s, shown as 01:02:03; negative input gives
            // negative parts, which padTwoDigits turns into 00.
            long hourDiff = (timeDiff%dayTime)/hourTime;
            long minuteDiff = (timeDiff%hourTime)/minuteTime;
            long secondDiff = (timeDiff%minuteTime)/secondTime;
            String hourDiffStr = TimeFormatter.padTwoDigits(hourDiff);
            String minuteDiffStr = TimeFormatter.padTwoDigits(minuteDiff);
            String secondDiffStr = TimeFormatter.padTwoDigits(secondDiff);
            sb.append(hourDiffStr).append(":").append(minuteDiffStr).append(":").append(secondDiffStr);
        }
        return sb.toString();
    }

    public static String padTwoDigits(long num){
        String str = "";
        // Values from 1 to 9 gain a leading zero, anything below 1 becomes 00, and 10 or more is
        // left as is.
        if(num < 10 && num >= 1){
           str = "0" + num;
        }else if(num < 1){
            str = "00";
        }else{
            str = num + "";
        }
        return str;
    }
}
