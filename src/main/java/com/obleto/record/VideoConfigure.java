/*
 * Shared, writable static recording limits: 30000 maximum, 3000 minimum and 3000 countdown, each
 * written as n * 1000.
 */
package com.obleto.record;

public class VideoConfigure {
    /**
     * 最大录制时间 默认为30000
     */
    public static int maxRecordDuration = 30 *1000;
    //最小录制时间
    public static int minRecordDuration = 3 *1000;
    //倒计时时间默认是3000
    public static int countdownDuration = 3 *    1000;

}
