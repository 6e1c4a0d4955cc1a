package com.lanvelix.cbframework.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交到主线程执行
 */
public class CBInvokeLater
{
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis)
    {
        handler.postDelayed(runnable, delayMillis);
    }
}
