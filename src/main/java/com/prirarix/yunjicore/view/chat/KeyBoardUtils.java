/*
 * Keeps the keyboard height and display size in static fields shared by every caller, backed by a
 * default-preferences integer under "DEF_KEYBOARDHEIGHT". getKeyboardHeight seeds a fallback from
 * getScreenWidth, then lets a positive stored value override it through saveKeyboardHeight.
 * Display metrics are loaded lazily by initScreenMetrics.
 */
package com.prirarix.yunjicore.view.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class KeyBoardUtils {
    /**
     * 0 means not yet known. These statics persist for the life of the process.
     */
    public static int keyboardHeight;
    public static int screenWidth;
    public static int screenHeight;

    public static int getKeyboardHeight(Context context) {
        if (keyboardHeight == 0) {
            // default guess until a measured height is stored
            keyboardHeight = getScreenWidth(context) * 3 / 7;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int keyboardHeightPref = sp.getInt("DEF_KEYBOARDHEIGHT", 0);
        // Example: the fallback gives 600 and the stored value is 800, so saveKeyboardHeight sets
        // the cache to 800 and 800 is returned. A stored 0 leaves the fallback in place.
        if (keyboardHeightPref > 0 && keyboardHeight != keyboardHeightPref)
            saveKeyboardHeight(context, keyboardHeightPref);
        return keyboardHeight;
    }

    public static int getScreenWidth(Context context) {
        if (context == null)
            return -1;
        // Metrics load only while screenHeight is still 0. If no WindowManager is available, the
        // fields stay 0 and each later call tries again.
        if (screenHeight == 0) {
            initScreenMetrics(context);
        }
        return screenHeight;
    }

    public static void initScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public static void saveKeyboardHeight(Context context, int height) {
        if (keyboardHeight != height)
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("DEF_KEYBOARDHEIGHT", height).apply();
        keyboardHeight = height;
    }
}
