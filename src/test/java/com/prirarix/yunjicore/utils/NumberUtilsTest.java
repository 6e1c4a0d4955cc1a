/*
 * Checks NumberUtils' Chinese numerals and DateUtils' duration strings. Zeros inside a number read
 * as 零 (1005 gives 一千零五), trailing zeros are dropped (1200 gives 一千二百), and 15 leaves out the
 * leading 一.
 */
package com.prirarix.yunjicore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void numbersReadAsChineseNumerals() {
        assertEquals("零", NumberUtils.numberToChinese(0));
        assertEquals("十五", NumberUtils.numberToChinese(15));
        assertEquals("二十", NumberUtils.numberToChinese(20));
        assertEquals("二百一十五", NumberUtils.numberToChinese(215));
        assertEquals("一千零五", NumberUtils.numberToChinese(1005));
        assertEquals("一千二百", NumberUtils.numberToChinese(1200));
    }

    @Test
    public void durationsFormatWithoutWrappingTheLargestUnit() {
        // 3725 s is 62 minutes and 5 seconds; the minutes are not wrapped into hours.
        assertEquals("62:05", DateUtils.formatMinuteSecond(3725));
        assertEquals("00:00", DateUtils.formatMinuteSecond(0));
        // 90,061,000 ms is 90,061 s, which is 25×3600 + 60 + 1, so 25 hours stay as hours rather
        // than becoming a day.
        assertEquals("25 时 01 分 01 秒", DateUtils.formatDurationDhms(90_061_000L));
        // A zero duration gives null, not a string of zeros.
        assertNull(DateUtils.formatDurationDhms(0));
    }
}
