package com.obleto.xaop;

import android.app.Application;

import com.obleto.xaop.checker.IThrowableHandler;
import com.obleto.xaop.logger.XLogger;

/**
 * Set-up of the aspects: the application, the debug log and the handler of caught exceptions.
 */
public final class XAOP {

    private static Application context;
    private static IThrowableHandler errorHandler;

    private XAOP() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static Application getContext() {
        return context;
    }

    public static void debug(boolean isDebug) {
        XLogger.debug(isDebug);
    }

    /**
     * The lowest android.util.Log priority that the aspects' log prints.
     */
    public static void setPriority(int priority) {
        XLogger.setPriority(priority);
    }

    public static void setErrorHandler(IThrowableHandler handler) {
        errorHandler = handler;
    }

    public static IThrowableHandler getErrorHandler() {
        return errorHandler;
    }
}
