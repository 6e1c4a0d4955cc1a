package com.obleto.prirarix.base.sharedpreferenceimpl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the SharedPreferences file that a preference store reads before it moves to MMKV.
 */
public final class SharedPreferencesHelper {

    private SharedPreferencesHelper() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
