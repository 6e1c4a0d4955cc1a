/*
 * Gates debug logging behind a static flag that is off by default; debug writes under the
 * LFCardDetector tag only while the flag is enabled.
 */
package cn.welvarex.utils;

import android.util.Log;

public class LogDebug{
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogDebug.enabled = enabled;
    }

    public static void debug(String msg) {
        log("LFCardDetector", msg);
    }

    public static void log(String TAG, String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
