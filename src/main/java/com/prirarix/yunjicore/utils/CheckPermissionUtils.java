/*
 * Checks single runtime permissions through one helper that tolerates a null context, asks for
 * calendar read and write together, and counts refusals in a permission result. The request that
 * requestCalendarPermission sends carries REQUEST_CALENDAR, and the activity's result callback
 * then hands its arrays to verifyPermissionResults.
 */
package com.prirarix.yunjicore.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions the reminders and the location check need.
 */
public final class CheckPermissionUtils {

    /** The request code of the calendar request; onRequestPermissionsResult sees it. */
    public static final int REQUEST_CALENDAR = 12;

    private CheckPermissionUtils() {
    }

    /**
     * A null context counts as not granted, so each check returns false instead of throwing.
     */
    private static boolean granted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCalendarReadPermission(Context context) {
        return granted(context, Manifest.permission.READ_CALENDAR);
    }

    public static boolean hasCalendarWritePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_CALENDAR);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location is enough to pass.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestCalendarPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // Both calendar permissions go in one request, so a single result callback reports both.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, REQUEST_CALENDAR);
    }

    /** 0 when every permission was granted, else the number refused. */
    public static int verifyPermissionResults(Activity activity, String[] permissions, int[] grantResults) {
        // An empty result array counts every asked permission as refused; if permissions is null
        // as well, the count is 0.
        if (grantResults == null || grantResults.length == 0) {
            return permissions == null ? 0 : permissions.length;
        }
        int refused = 0;
        // For example, results of granted and denied give 1.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                refused++;
            }
        }
        return refused;
    }
}
