package com.obleto.report.monitor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The last known position, for reports that carry where they were made. Nothing is requested:
 * without the permission or a fix there is none.
 */
public final class MonitorLocationUtils {

    private static final MonitorLocationUtils INSTANCE = new MonitorLocationUtils();

    private MonitorLocationUtils() {
    }

    public static MonitorLocationUtils getInstance() {
        return INSTANCE;
    }

    /** {longitude, latitude} of the newest fix of any provider, or null. */
    public double[] getLocation(Context context) {
        if (context == null
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest == null ? null : new double[]{newest.getLongitude(), newest.getLatitude()};
    }
}
