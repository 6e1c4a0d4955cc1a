/*
 * Wraps one private SharedPreferences file, named in the constructor, and stores and reads values
 * by their runtime type.
 */
package com.obleto.record.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in one preferences file: a value comes back in the type of its default.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Boolean, Integer, Long and Float keep their types. Anything else, a Double included, is
        // stored as its toString text, so 1.5d becomes the string "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background and reports no failure.
        editor.apply();
    }

    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // The default's type decides which getter runs, so it must match how the key was stored.
        // Reading a key saved as an int with a String default makes Android throw
        // ClassCastException.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
