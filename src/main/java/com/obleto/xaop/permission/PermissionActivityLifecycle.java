package com.obleto.xaop.permission;

import android.app.Activity;

public final class PermissionActivityLifecycle {

    private PermissionActivityLifecycle() {
    }

    /**
     * True while the activity can still show a dialog.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
