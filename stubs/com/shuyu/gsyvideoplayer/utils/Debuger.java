// Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer is not on Maven Central): the player's log, silent until enabled.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    private static boolean debugTag = false;

    public static void enable() {
        debugTag = true;
    }

    public static void disable() {
        debugTag = false;
    }

    public static void printfLog(String log) {
        if (debugTag && log != null) {
            Log.i(TAG, log);
        }
    }

    public static void printfError(String log) {
        if (debugTag && log != null) {
            Log.e(TAG, log);
        }
    }
}
