/*
 * Spells integers of one to four digits as Chinese numerals. numberToChinese writes the leading
 * digit with its place unit and stops if the rest is zero. It then spells the remaining digits for
 * each length, inserting 零 where a place is skipped and recursing for a three-digit remainder of a
 * four-digit number. digitName and unitName supply the single characters.
 */
package com.prirarix.yunjicore.utils;

import android.text.SpannableStringBuilder;

/**
 * 数字的统一处理方法：
 * 将阿拉伯数字转化为汉语数字
 */
public class NumberUtils {
    /**
     * pos is the digit's place counted from the right, or 0 for a units digit after a higher
     * place. A zero prints only when it is the whole number, and a one is dropped only at pos 2,
     * so 15 reads 十五.
     */
    public static String digitName(int digit, int pos) {
        switch (digit) {
            case 0:
                if (pos == 1) {
                    return "零";
                } else {
                    return "";
                }
            case 1:
                if (pos == 2) {
                    return "";
                } else {
                    return "一";
                }
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            default:
                break;
        }
        return "";
    }

    public static String unitName(int pos) {
        switch (pos) {
            case 2:
                return "十";
            case 3:
                return "百";
            case 4:
                return "千";
            default:
                break;
        }
        return "";
    }

    public static String numberToChinese(int data) {
        String Str = String.valueOf(data);
        SpannableStringBuilder chineseResultStr = new SpannableStringBuilder();
        int length = Str.length();


        if (length > 1) {
            // aim is the leading place value, for example 1000 for a four-digit number, so data /
            // aim is the leading digit.
            int aim = (int) Math.pow(10, length - 1);
            chineseResultStr.append(digitName((int) (data / aim), length)).append(unitName(length));
            // Nothing after the leading digit is non-zero, for example 300 gives 三百 and 20 gives
            // 二十.
            if (data % aim == 0) {
                return chineseResultStr.toString();
            }
        }

        if (length == 1) {
            chineseResultStr.append(digitName(data, 1));
        }


        if (length == 2) {
            chineseResultStr.append(digitName(data % 10, 0));
        }
        if (length == 3) {
            int val = data % 100;
            // Example: 305 leaves val 5, giving 三百零五, while 315 gives 三百一十五 because pos 3 keeps
            // the 一.
            if (val < 10) {
                chineseResultStr.append("零").append(digitName(val, 3));
            } else {
                chineseResultStr.append(digitName((int) (val / 10), 3)).append("十").append(digitName(data % 10, 0));
            }
        }

        if (length == 4) {
            int val = data % 1000;
            if (val < 10) {
                chineseResultStr.append("零").append(digitName(val, 3));
            } else {
                if (val < 100) {
                    // Example: 2010 gives 二千, then 零一十, with the zero units digit printing
                    // nothing.
                    chineseResultStr.append("零").append(digitName((int) (val / 10), 3)).append("十").append(digitName(data % 10, 0));
                } else {
                    // Example: 1200 recurses on 200 and appends 二百, giving 一千二百.
                    chineseResultStr.append(numberToChinese(val));
                }
            }
        }

        return chineseResultStr.toString();
    }
}
