/*
 * Keeps the runtime's finalizer watchdog from crashing the app when a finalizer runs too long.
 * kill installs a default uncaught-exception handler that drops the watchdog thread's
 * TimeoutException and passes everything else to the previous handler. Below API 28 it then reads
 * the watchdog timeout by reflection. If that is under 30 seconds, it starts a thread that
 * detaches or stops the watchdog until WatchDogKiller.checkWatchDogAlive reports it gone.
 */
package com.prirarix.yunjicore.hook;

import android.os.Build;

import com.prirarix.utils.hook.WatchDogKiller;
import com.obleto.prirarix.log.YjLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeoutException;

public class FinalizerWatchdogDaemonKiller {

    private static final int MAX_RETRY_TIMES = 10;
    private static final long THREAD_SLEEP_TIME = 5 * 1000;
    private static final String TAG = "FinalizerWatchdogDaemonKiller";

    /**
     * Reads the static MAX_FINALIZE_NANOS field of java.lang.Daemons and returns 0 when reflection
     * fails. kill treats that 0 as a short timeout and goes on to stop the watchdog.
     */
    public static long getDaemonsTime() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons");
            Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            return field.getLong(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static boolean isFinalizerWatchdogDaemonExists() {
        return WatchDogKiller.checkWatchDogAlive();
    }

    public static void kill() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only a TimeoutException on the thread named FinalizerWatchdogDaemon is
                // swallowed; any other thread or exception type reaches the handler captured
                // above.
                if(!t.getName().equals("FinalizerWatchdogDaemon") ||
                    !(e instanceof TimeoutException)) {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            }
        });
        
        // From API 28 on only the handler above stays in effect, and no attempt is made to stop
        // the thread.
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }

        long timeRemaining = getDaemonsTime();
        
        YjLog.appInfoLog(TAG,"watchdog time:" + timeRemaining);
        
        // 30L * 1000000000L nanoseconds is 30 seconds, so a timeout of that length or more is left
        // alone.
        if(timeRemaining >= (30L * 1000000000L)) {
            YjLog.appInfoLog(TAG,"FinalizerWatchdogDaemon's time so long, don't worry");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                int retryTimes = 0;

                // There are at most MAX_RETRY_TIMES passes with a THREAD_SLEEP_TIME pause each, so
                // the loop ends within about 10 × 5 s = 50 s even if the watchdog never goes away.
                while (isFinalizerWatchdogDaemonExists() &&
                        retryTimes < MAX_RETRY_TIMES) {
                    try {
                        Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                        Field field = clazz.getDeclaredField("INSTANCE");
                        field.setAccessible(true);
                        Object watchdog = field.get(null);

                        try {
                            // Nulling the thread field declared in the watchdog's superclass is
                            // tried first, and invoking that superclass's stop method is the
                            // fallback; if both fail, the loop ends.
                            Field threadField = clazz.getSuperclass().getDeclaredField("thread");
                            threadField.setAccessible(true);
                            threadField.set(watchdog, null);

                        } catch (Throwable t) {
                            YjLog.appInfoLog(TAG, "Clearing reference of thread `FinalizerWatchdogDaemon` failed: "+ t);
                            try {
                                Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                                stopMethod.setAccessible(true);
                                stopMethod.invoke(watchdog);
                            } catch (Throwable e) {
                                YjLog.appInfoLog(TAG, "Interrupting thread `FinalizerWatchdogDaemon` failed: "+ e);
                                break;
                            }
                        }

                        try {
                            Thread.sleep(THREAD_SLEEP_TIME);
                        } catch (InterruptedException ignored) {
                        }

                        retryTimes++;
                    } catch (Throwable e) {
                        // Failing to find the watchdog class or its INSTANCE field ends the loop,
                        // but the check below still logs the outcome.
                        YjLog.appInfoLog(TAG, "Killing thread `FinalizerWatchdogDaemon` failed: "+ e);
                        break;
                    }
                }

                if (WatchDogKiller.checkWatchDogAlive()) {
                    YjLog.appInfoLog(TAG, "Killing thread `FinalizerWatchdogDaemon` failed");
                } else {
                    YjLog.appInfoLog(TAG, "Thread `FinalizerWatchdogDaemon` does not exist");
                }
            }
        }, "FinalizerWatchdogDaemonKiller").start();
    }
}
