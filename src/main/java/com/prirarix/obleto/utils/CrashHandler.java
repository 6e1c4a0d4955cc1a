package com.prirarix.obleto.utils;

/**
 * The app's handler of uncaught exceptions: a crash goes to the monitor first, which records it,
 * then on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Thread.UncaughtExceptionHandler mMonitorHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the monitor and installs this handler as the default one (once).
     */
    public void setMonitorHandler(Thread.UncaughtExceptionHandler monitorHandler) {
        mMonitorHandler = monitorHandler;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (mMonitorHandler != null) {
                mMonitorHandler.uncaughtException(thread, ex);
            }
        } finally {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }
}
