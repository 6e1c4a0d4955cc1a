/*
 * Reports whether the device runs Android 10 (API 29) or newer.
 */
package com.obleto.prirarix.album.util;

import android.os.Build;

public class VersionUtil {

    public static boolean isAndroidQOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
