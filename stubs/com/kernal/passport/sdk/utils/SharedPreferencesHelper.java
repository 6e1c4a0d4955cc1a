// Stand-in for the passport OCR SDK's settings store (vendor SDK, not served): int settings kept in the SDK's shared preferences.
package com.kernal.passport.sdk.utils;

import android.content.Context;

public class SharedPreferencesHelper {
    private static final String NAME = "kernal_ocr_settings";

    /** The int stored under key, or defValue when none is. */
    public static int a(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
