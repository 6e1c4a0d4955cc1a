/*
 * Classifies runtime and I/O failures into integer codes, most of them negative values near -6800,
 * and isIoError accepts exactly the eleven values toErrorCode can return. The instanceof chain
 * runs from specific to general, so a subclass must be tested before its parent or it falls into
 * the parent's code.
 */
package com.obleto.prirarix.bsnet.Exception;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.RejectedExecutionException;

public class IoExceptionCode implements IExceptionCode {
    @Override
    public int toErrorCode(Throwable throwable) {
        // 空指针异常
        if (throwable instanceof NullPointerException) {
            return(-6801);
        } else if (throwable instanceof IllegalStateException) {
            return(-6802);
        } else if (throwable instanceof IllegalArgumentException) {
            return(-6803);
        } else if(throwable instanceof RejectedExecutionException) {
            // RejectedExecutionException is a RuntimeException, so it must be tested before the
            // generic RuntimeException branch that returns -6804.
            return(-6806);
        } else if(throwable instanceof RuntimeException){
            return(-6804);
        } else if (throwable instanceof SocketTimeoutException) {
            // SocketTimeoutException extends InterruptedIOException, so this branch must come
            // first or timeouts would yield -6807.
            return(-6808);
        } else if (throwable instanceof InterruptedIOException) { // 该异常的父类是IOException，需要放在IOException的前面
            return (-6807);
        } else if (throwable instanceof AssertionError) {
            return(-6805);
        }else if(throwable instanceof ConnectException){
            // ConnectException is an IOException, so it is tested before the generic IOException
            // branch.
            return(6809);
        }else if (throwable instanceof IOException) {
            return (-6800);
        }
        // Anything unmatched, including a null throwable because instanceof is false for null,
        // yields 6810.
        return (6810);
    }

    public static boolean isIoError(int code) {
        if (code == -6801 ||
                code == -6802 ||
                code == -6808 ||
                code == -6800 ||
                code == -6805 ||
                code == 6810 ||
                code == -6803 ||
                code == -6806 ||
                code == -6804 ||
                code == -6807 ||
                code == 6809) {
            return true;
        }
        return false;
    }
}
