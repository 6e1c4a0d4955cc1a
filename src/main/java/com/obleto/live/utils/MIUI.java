package com.obleto.live.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Xiaomi's MIUI: whether the phone runs it, and its own screen for an app's permissions (where the
 * floating-window permission is granted below API 23).
 */
public class MIUI {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(Rom.getSystemProp("ro.miui.ui.version.name"));
    }

    /** Opens MIUI's permission editor for this app, else the app's system settings. */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (!Rom.canHandleIntent(intent, activity)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Asks for the floating-window permission, which MIUI grants on its permission editor. */
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        openPermissionSettings(activity, requestCode);
    }
}
