/*
 * Sends debug messages to Logcat under the LFLivenessDetector tag, or a caller's tag, only while
 * the public enabled switch is true.
 */
package cn.welvarex.liveness.utils;

import android.util.Log;

public class LogDebug {

    public static boolean enabled = true;

    public static void debug(String message) {
        debugWithTag("LFLivenessDetector", message);
    }

    public static void debugWithTag(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

}
