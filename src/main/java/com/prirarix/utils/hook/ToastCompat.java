package com.prirarix.utils.hook;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Gives a toast's view another context (a ToastContext), through which the toast reaches the
 * window manager.
 */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static void setContextCompat(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
