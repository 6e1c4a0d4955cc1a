package com.lanvelix.cbframework.log;

import android.util.Log;

/**
 * 框架日志，输出到 Android 日志（标签 CBFramework）
 */
public class CBLogger
{
    private static final String TAG = "CBFramework";

    public static void d(String msg)
    {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg)
    {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 记录异常及其堆栈
     */
    public static void t(Throwable e)
    {
        Log.e(TAG, String.valueOf(e), e);
    }
}
