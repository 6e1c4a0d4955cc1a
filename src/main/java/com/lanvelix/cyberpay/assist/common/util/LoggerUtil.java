package com.lanvelix.cyberpay.assist.common.util;

import android.util.Log;

/** 用于移动应用日志调试 */
public class LoggerUtil {

	/**
	 * Gates all output. While it is false, both methods do nothing.
	 */
	private static boolean debug;

	/**
	 * 打印调试日志
	 * 
	 * @MethodName logDebug
	 * @param tag
	 * @param text
	 */
	public static void logDebug(String tag, String text) {
		if (debug) {
			Log.w(tag, "------>> " + text);
		}
	}
	/**
	 * 抓取异常
	 * 
	 * @MethodName logException
	 * @param e
	 */
	public static void logException(Exception e) {
		if (debug && e != null) {
			e.printStackTrace();
		}
	}
}
