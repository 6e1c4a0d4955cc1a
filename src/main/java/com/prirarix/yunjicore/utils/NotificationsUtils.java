/*
 * Reports through NotificationManagerCompat whether the app may post notifications, and opens the
 * system page where the user can switch them on.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.prirarix.utils.Cxt;

/**
 * Whether the user lets the app notify, and the system page where that is switched on.
 */
public final class NotificationsUtils {

    private NotificationsUtils() {
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(Cxt.get()).areNotificationsEnabled();
    }

    /** The app's notification settings, or its details page where the system has none. */
    public static void openNotificationSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        // From Android O on, the system has a notification page for the app; earlier versions only
        // offer the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // A context that is not an activity needs a new task to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the first page cannot be opened, the app's details page is tried; an exception
            // from this second start reaches the caller.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    public static void openNotificationSettings(Context context) {
        openNotificationSetting(context);
    }
}
