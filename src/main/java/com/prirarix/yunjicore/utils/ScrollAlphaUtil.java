package com.prirarix.yunjicore.utils;

/**
 * Private constructor: only its static members are used.
 */
public class  ScrollAlphaUtil {


    private ScrollAlphaUtil() {
    }

    /** The left shade of a horizontal strip: clear while its first cell shows whole, else opaque. */
    public static float getLeftShadeAlpha(androidx.recyclerview.widget.LinearLayoutManager manager) {
        return manager.findFirstCompletelyVisibleItemPosition() == 0 ? 0f : 1f;
    }

    /** The right shade: clear once its last cell shows whole, else opaque. */
    public static float getRightShadeAlpha(androidx.recyclerview.widget.LinearLayoutManager manager) {
        return manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1 ? 0f : 1f;
    }
}
