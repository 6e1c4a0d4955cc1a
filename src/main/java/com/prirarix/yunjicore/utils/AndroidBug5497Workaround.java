/*
 * Listens to every global layout of the activity content's first child and, when the bottom edge
 * of the visible window area moves, sets that child's height to the edge if more than a quarter of
 * the root view lies below it, otherwise back to match parent. The last edge seen is kept so
 * layouts with no change do nothing; setEnabled switches the resizing off or on and forgets that
 * edge.
 */
package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In a full-screen activity, adjustResize does not shrink the content for the soft keyboard
 * (Android issue 5497). This sizes the content's child to the visible part of the window instead.
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;
    private boolean enabled = true;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    public static AndroidBug5497Workaround create(Activity activity) {
        return assistActivity(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // With no child in the content view no listener is registered and the instance never
        // resizes anything.
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent == null ? null : childOfContent.getLayoutParams();
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    /** While disabled the content keeps whatever height it has. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Forgetting the last edge makes the first layout after re-enabling apply a height even if
        // the edge has not moved.
        usableHeightPrevious = 0;
    }

    private void possiblyResizeChildOfContent() {
        if (!enabled || layoutParams == null) return;
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The frame's bottom edge, not its height, is compared, so space above the visible frame
        // still counts as usable.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeightNow;
            // Example: root 2000 px and visible bottom 1200 leave 800 below, more than 500, so the
            // child becomes 1200 px tall; bottom 1900 leaves 100, so it returns to match parent.
            layoutParams.height = keyboardHeight > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
