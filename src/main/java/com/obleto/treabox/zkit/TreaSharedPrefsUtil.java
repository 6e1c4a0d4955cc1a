package com.obleto.treabox.zkit;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.utils.Cxt;

/**
 * The debug toolbox's own settings, kept in a preferences file of their own.
 */
public class TreaSharedPrefsUtil {

    private static SharedPreferences prefs() {
        return Cxt.get().getSharedPreferences("treabox", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
