/*
 * Sends recorder debug messages to the Android log at debug level.
 */
package com.video.mrecord.camera.util;

import android.util.Log;

public final class RecLog {

    private RecLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
