/*
 * Returns the fallback for null or whitespace-only strings, e.g. valueOrDefault("  ", "null")
 * gives "null".
 */
package com.dalnevel.android.tracking.common;

public class DefaultTools {

    public static String valueOrDefault(String value, String defaultValue) {
        return isBlank(value) ? defaultValue : value;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().length() <= 0;
    }
}
