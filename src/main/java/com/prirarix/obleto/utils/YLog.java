package com.prirarix.obleto.utils;

import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;

/**
 * Log lines of the app's older requests and push registration.
 */
public final class YLog {

    private static final String TAG = "YLog";

    private YLog() {
    }

    /** Into the app's log file. */
    public static void f(String msg) {
        LogUtils.setLog(msg);
    }

    /** A server's reply, to logcat. */
    public static void rs(String msg) {
        KLog.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        KLog.i(tag, msg);
    }
}
