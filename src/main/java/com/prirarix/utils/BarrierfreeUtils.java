package com.prirarix.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility (screen reader) helpers.
 */
public final class BarrierfreeUtils {

    private BarrierfreeUtils() {
    }

    /**
     * Whether the screen reader stops on the view.
     */
    public static void setAccessibilityFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setImportantForAccessibility(focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public static void setAccessibilityDesc(View view, String desc) {
        if (view != null) {
            view.setContentDescription(desc);
        }
    }

    /**
     * Moves the screen reader's focus to the view, when a screen reader is on.
     */
    public static void obtainBlindModeFocusable(final View view) {
        if (view == null) {
            return;
        }
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isTouchExplorationEnabled()) {
            return;
        }
        view.post(() -> view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
    }
}
