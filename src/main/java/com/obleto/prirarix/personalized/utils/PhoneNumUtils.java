/*
 * Adds, removes and masks a leading 86 country code on phone numbers, and checks passwords against
 * RegexConstants.REGEX_PWD. Validity comes from StringUtils.isPhoneNumber, and numbers it rejects
 * come back as an empty string.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;

import java.util.regex.Pattern;

public class PhoneNumUtils {

	/**
	 * 格式化手机号码，并且做有效性验证
	 */
	public static String formatPhoneNumber(Context context, String phoneNum, boolean create) {
		if (StringUtils.isNullOrEmpty(phoneNum)) {
			CommonTools.showToastNow(context, context.getString(R.string.smssdk_write_mobile_phone));
			return "";
		} else if (!StringUtils.isPhoneNumber(phoneNum)) {
			CommonTools.showToastNow(context, context.getString(R.string.smssdk_write_right_mobile_phone));
			return "";
		}
		if (StringUtils.isPhoneNumber(phoneNum)) {
			if (phoneNum.indexOf("86") == 0) {
				return create ? phoneNum : phoneNum.substring(2, phoneNum.length());
			} else {
				return create ? "86" + phoneNum : phoneNum;
			}
		}
		return "";
	}

	/**
	 * 按需给手机号码加入或去掉86
	 */
	public static String formatWithCountryCode(String phoneNum, boolean create) {
		if (StringUtils.isPhoneNumber(phoneNum)) {
			if (phoneNum.indexOf("86") == 0) {
				return create ? phoneNum : phoneNum.substring(2, phoneNum.length());
			} else {
				return create ? "86" + phoneNum : phoneNum;
			}
		}
		return "";
	}

	public static boolean matchesPattern(String pattern, CharSequence input) {
		// Null or empty input is false without running the pattern; Pattern.matches needs the
		// whole input to match.
		return !(null == input || input.length() <= 0) && Pattern.matches(pattern, input);
	}

	public static boolean isValidPassword(CharSequence password) {
		return matchesPattern(RegexConstants.REGEX_PWD, password);
	}
	/**
	 * 隐藏字符串中的一部分（例如手机号码）
	 */
	public static String maskPhoneNumber(String str) {
		if (StringUtils.isNullOrEmpty(str)) {
			return "";
		}
		if (str.indexOf("86") == 0) {
			str = str.substring(2, str.length());
		}
		int length = str.length();
		// Only strings of 11 or more characters are masked, hiding the four characters before the
		// last four, so "8613912345678" becomes "139****5678".
		if (str.length() >= 11) {
			str = str.substring(0, length - 8) + "****" + str.substring(length - 4);
		}
		return str;
	}

	/**
	 * 隐藏字符串中的一部分（例如手机号码）
	 */
	public static String maskPhoneNumberWithCode(String str, boolean create) {
		if (StringUtils.isNullOrEmpty(str)) {
			return "";
		}
		if (str.indexOf("86") == 0) {
			str = str.substring(2, str.length());
		}
		int length = str.length();
		if (str.length() >= 11) {
			String masked = str.substring(0, length - 8) + "****" + str.substring(length - 4);
			// The stripped 86 is put back only when create is true and the string was long enough
			// to mask.
			if (create) {
				str = "86" + masked;
			} else {
				str = masked;
			}
		}
		return str;
	}

}
