package com.prirarix.utils.hook;

/**
 * Looks for the runtime's finalizer watchdog thread.
 */
public final class WatchDogKiller {

    private WatchDogKiller() {
    }

    public static boolean checkWatchDogAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("FinalizerWatchdogDaemon".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
