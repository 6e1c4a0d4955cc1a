/*
 * Routes otherwise-unhandled RxJava errors to a stack-trace-and-log routine. For failures reported
 * through IThrowableHandler, it rethrows them wrapped in debug builds and only logs them
 * otherwise.
 */
package com.prirarix.obleto;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.log.YjLog;
import com.obleto.xaop.checker.IThrowableHandler;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class ErrorHandler implements IThrowableHandler {
    public ErrorHandler() {
        // The handler is process-wide, and each new instance replaces whatever handler was
        // installed before it.
        RxJavaPlugins.setErrorHandler(throwable -> logError(throwable));
    }

    public static void logError(Throwable e) throws Throwable{
        e.printStackTrace();
        YjLog.appInfoLog("ErrorHandler",e);
    }

    @Override
    public Object handleThrowable(String target, Throwable throwable) {
        if(Cxt.isDebug()){
            // In debug the failure propagates wrapped in a RuntimeException; in release it is
            // logged and the caller receives null.
            throw new RuntimeException(throwable);
        }else{
            YjLog.appInfoLog("ErrorHandler",throwable);
            return null;
        }

    }
}
