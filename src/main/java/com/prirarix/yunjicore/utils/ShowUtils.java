/*
 * Builds display text by filling a string resource's format with a value, substituting the
 * null_value string when the value is null or empty.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;

import com.prirarix.yunjicore.R;

public class ShowUtils {

    public static String getFormattedString(Context context, int id, String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            value = context.getString(R.string.null_value);
        }
        String format = context.getResources().getString(id);
        return String.format(format, value);
    }


    public static String formatString(Context context, int id, Object... args) {
        return String.format(context.getResources().getString(id), args);
    }

    public static String formatMoney(Context context, double value) {
        // The amount is formatted by CommonTools with scale 2 and then passed through
        // getFormattedString into the show_money format.
        return getFormattedString(context, R.string.show_money, CommonTools.formatWithScale(2, value));
    }
}
