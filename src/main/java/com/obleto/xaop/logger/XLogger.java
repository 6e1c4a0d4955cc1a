/*
 * Writes under the tag "XAOP" only while debug is on and the call's own level, DEBUG for log and
 * ERROR for e, is at or above the priority.
 */
package com.obleto.xaop.logger;

import android.util.Log;

/**
 * The aspects' log, printed only in debug mode at or above the set priority.
 */
public final class XLogger {

    private static final String TAG = "XAOP";
    private static volatile boolean debug;
    /**
     * With priority Log.INFO, log (DEBUG, 3) prints nothing while e (ERROR, 6) still prints.
     */
    private static volatile int priority = Log.VERBOSE;

    private XLogger() {
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setPriority(int logPriority) {
        priority = logPriority;
    }

    public static void log(String msg) {
        if (debug && Log.DEBUG >= priority) {
            Log.d(TAG, msg);
        }
    }

    public static void e(Throwable throwable) {
        if (debug && Log.ERROR >= priority) {
            Log.e(TAG, "caught by aspect", throwable);
        }
    }
}
