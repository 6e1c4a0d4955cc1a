/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service,
 * and does nothing when that service is null.
 */
package com.prirarix.yunjicore.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 */
@SuppressLint("MissingPermission")
public class VibrateUtil {

    /**
     * 震动milliseconds毫秒
     */
    public static void vibrate(Context context, int milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
