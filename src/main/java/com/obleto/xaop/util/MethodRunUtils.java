package com.obleto.xaop.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells repeated clicks apart: a click within the interval after the last one on any view is fast.
 */
public final class MethodRunUtils {

    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    private MethodRunUtils() {
    }

    /**
     * True for a click on any view within intervalMillis of the last accepted click.
     */
    public static synchronized boolean isFastClick(View view, long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        lastViewId = view == null ? View.NO_ID : view.getId();
        return false;
    }

    /**
     * True for a second click on the same view within intervalMillis.
     */
    public static synchronized boolean isFastDoubleClick(View view, long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        if (id == lastViewId && lastClickTime > 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        lastViewId = id;
        return false;
    }
}
