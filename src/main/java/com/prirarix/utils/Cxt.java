/*
 * Holds the Application passed to set in a static field and answers string, colour, resource and
 * display lookups from it, so callers need no context of their own. Those lookups dereference that
 * field, so set must have run before any of them. getActivity works apart from it, walking a given
 * context's wrapper chain instead. The debug flag and the picture and video folders are plain
 * static values that stay false and null until their setters run.
 */
package com.prirarix.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * The application context, its resources and the app-wide debug flag and media folders, set once
 * when the application starts.
 */
public final class Cxt {

    /**
     * Null until set runs; every resource getter below depends on it.
     */
    private static Application application;
    private static boolean debug;
    private static String picDir;
    private static String videoDir;

    private Cxt() {
    }

    public static void set(Application app) {
        application = app;
    }

    /**
     * Returns the same object as getApplication.
     */
    public static Application get() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Resources getRes() {
        return application.getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getRes().getDisplayMetrics();
    }

    public static String getStr(@StringRes int resId) {
        return application.getString(resId);
    }

    public static String getStr(@StringRes int resId, Object... formatArgs) {
        return application.getString(resId, formatArgs);
    }

    public static String[] getStrArray(@ArrayRes int resId) {
        return getRes().getStringArray(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(application, resId);
    }

    /**
     * The activity a view is shown in, or null when it is not in one.
     */
    @Nullable
    public static Activity getActivity(@Nullable View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        // Unwraps one layer per pass: a theme wrapper around an activity yields the activity on
        // the second pass. The application's context is a wrapper but not an activity, and its
        // base is not a wrapper, so it ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getPicDir() {
        return picDir;
    }

    public static void setPicDir(String dir) {
        picDir = dir;
    }

    public static String getVideoDir() {
        return videoDir;
    }

    public static void setVideoDir(String dir) {
        videoDir = dir;
    }
}
