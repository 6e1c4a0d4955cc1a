/*
 * Logging helpers that join strings into one message and write it through YjLog.appInfoLog. Every
 * print method builds its text with printLog. print2SD(Exception) formats the exception and routes
 * it through the annotated varargs print2SD, and print2SD_aroundBody0 has the same body for the
 * closure.
 */
package com.obleto.prirarix.rn.utils;

import com.obleto.prirarix.log.YjLog;
import com.obleto.xaop.annotation.CatchException;

import org.aspectj.lang.JoinPoint;

public class RNLogUtils {
    private static final String TAG = "RNLogUtils";
    private static final boolean LOG_ON = true;

    public static void print222SD(String methodName, String... str) {
        if (!LOG_ON) return;
        YjLog.appInfoLog(TAG, printLog(str));
    }

    public static void print22SD(String methodName, String... str) {
        YjLog.appInfoLog(TAG, printLog(str));
    }

    public static void print2SD(Exception e) {
        String msg = e.toString() + ":" + e.getMessage();
        print2SD(msg);
    }

    @CatchException
    public static void print2SD(String... str) {
        YjLog.appInfoLog(TAG, printLog(str));
    }

    public static final void print2SD_aroundBody0(String[] str, JoinPoint joinPoint) {
        YjLog.appInfoLog(TAG, printLog(str));
    }

    /**
     * Puts a newline before each string, so ("a","b") gives "\na\nb". The joined text is also
     * logged here, before the caller logs the returned copy.
     */
    public static String printLog(String... str) {
        StringBuilder builder = new StringBuilder();
        for (String s : str) {
            builder.append("\n");
            builder.append(s);
        }
        YjLog.appInfoLog(TAG, builder.toString());
        return builder.toString();
    }


}
