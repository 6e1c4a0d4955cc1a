/*
 * Shows or hides the soft keyboard for a view through the input method manager of that view's
 * context, either at once or after a delay posted on the view. A null view is ignored throughout.
 * A separate method clears the manager's hidden view fields that still point at views of a context
 * that is closing.
 */
package com.prirarix.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Shows and hides the soft keyboard.
 */
public final class IMEUtils {

    private IMEUtils() {
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showInput(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first so that the keyboard opens for this view.
        view.requestFocus();
        InputMethodManager imm = imm(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view);
        if (imm != null) {
            // The window token names the window the keyboard is hidden from; a view not attached
            // to a window has no token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputDelay(final View view, long delayMillis) {
        if (view != null) {
            // The view is captured now, and showInput runs on the view's thread only after
            // delayMillis.
            view.postDelayed(() -> showInput(view), delayMillis);
        }
    }

    public static void hideInputDelay(final View view, long delayMillis) {
        if (view != null) {
            view.postDelayed(() -> hideInput(view), delayMillis);
        }
    }

    /**
     * Drops the input method manager's references to views of a context that is going away, so
     * the context can be collected.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is tried on its own, so a field this platform lacks skips only that one.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(imm);
                // Identity comparison: a held view is cleared only when its context is this very
                // context, so views of other screens stay in place.
                if (held instanceof View && ((View) held).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field is absent or hidden on this platform version
            }
        }
    }
}
