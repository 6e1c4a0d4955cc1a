/*
 * Captures the main thread's stack on a background handler thread whenever a dump posted by
 * scheduleDump() is not cancelled within 10 ms, then logs it and stores it through
 * MonitorDataManager.
 */
package com.obleto.report.monitor.apm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obleto.prirarix.log.YjLog;
import com.obleto.report.monitor.db.MonitorDataManager;

class LogMonitor {

    public static LogMonitor instance = new LogMonitor();
    public Handler handler;
    public HandlerThread thread;

    public LogMonitor() {
        thread = new HandlerThread("log");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LogMonitor getInstance() {
        return instance;
    }


    /**
     * One shared Runnable, so removeCallbacks in cancelDump() matches exactly what scheduleDump()
     * posted.
     */
    public static Runnable stackDumpTask = new Runnable() {
        @Override
        public void run() {
            try {
                StringBuilder logBuilder = new StringBuilder();
                StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                for (StackTraceElement stackTraceElement : stackTrace) {
                    logBuilder.append(stackTraceElement.toString() + "\n");
                }

                YjLog.appInfoLog("LogMonitor",logBuilder.toString());
                MonitorDataManager.saveApmBlock(logBuilder.toString());
            }catch (Throwable throwable){
                // Catching Throwable keeps capture or save failures from escaping into the log
                // handler thread.
                throwable.printStackTrace();
            }
        }
    };

    public void cancelDump(){
        handler.removeCallbacks(stackDumpTask);
    }

    public void scheduleDump(){
        // Each call posts another delayed dump; one cancelDump() removes all pending ones.
        handler.postDelayed(stackDumpTask, 10);
    }
}
