/*
 * A single eagerly created instance opens the system accessibility settings screen, and does
 * nothing when given a null context.
 */
package com.obleto.prirarix.personalized.accessibility;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's accessibility settings, where the user turns the app's accessibility service
 * on.
 */
public class AccessibilityUtils {

    private static final AccessibilityUtils INSTANCE = new AccessibilityUtils();

    public static AccessibilityUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so the eager INSTANCE is the only one.
     */
    private AccessibilityUtils() {
    }

    public void openAccessibilitySettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
