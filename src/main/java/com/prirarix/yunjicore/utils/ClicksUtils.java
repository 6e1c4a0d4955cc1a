package com.prirarix.yunjicore.utils;

import android.os.SystemClock;

/**
 * Tells a click that follows the previous one too soon, so that a jump runs once.
 */
public class ClicksUtils {
    private static final int DEFAULT_INTERVAL = 800;
    private static long lastClickTime;

    /** True when this click came within 800 ms of the last one. */
    public static boolean isFastClick() {
        return isFastClickView(DEFAULT_INTERVAL);
    }

    /** True when this click came within intervalMs of the last one. */
    public static synchronized boolean isFastClickView(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        lastClickTime = now;
        return gap >= 0 && gap < intervalMs;
    }
}
