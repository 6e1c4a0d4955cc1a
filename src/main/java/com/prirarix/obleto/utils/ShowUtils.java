/*
 * Formats string resources with a value for display; getLabelAndValue substitutes
 * R.string.null_value when the value is null, empty or "NULL".
 */
package com.prirarix.obleto.utils;

import android.content.Context;

import com.prirarix.obleto.R;

public class ShowUtils {
	public static String getMoneyText(Context ctx, double money) {
		return getLabelAndValue(ctx, R.string.show_money, CommonTools.doubleToString(2, money));
	}
	
	public static String getCommissionText(Context ctx, double rate) {
		// rate is passed as a double, so the resource's format specifier must accept one.
		return String.format(ctx.getResources().getString(R.string.show_commission), rate);
	}
	
	public static String getLabelAndValue(Context ctx, int resId, String value) {
		if (StringUtils.isEmpty(value)) {
			value = ctx.getString(R.string.null_value);
		}
		return String.format(ctx.getResources().getString(resId), value);
	}
	
	public static String getLabelAndValue2(Context ctx, int resId, Object ... args) {
		return String.format(ctx.getResources().getString(resId), args);
	}
}
