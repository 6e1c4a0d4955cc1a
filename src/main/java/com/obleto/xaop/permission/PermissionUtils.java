package com.obleto.xaop.permission;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

/**
 * Helpers of the permission request fragment.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Takes the request fragment off its activity once the flow ends.
     */
    public static void removeFragment(Fragment fragment) {
        if (fragment == null || fragment.getFragmentManager() == null) {
            return;
        }
        try {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The permissions' names as the system shows them, joined with "、".
     */
    public static String getPermissionNames(Context context, String... permissions) {
        PackageManager pm = context.getPackageManager();
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            CharSequence label = permission;
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException ignored) {
                // unknown to the system: its raw name is shown
            }
            if (names.length() > 0) {
                names.append('、');
            }
            names.append(label);
        }
        return names.toString();
    }
}
