package com.obleto.xaop.checker;

/**
 * Handles an exception caught by an aspect; its return value stands for the intercepted method's
 * result.
 */
public interface IThrowableHandler {
    Object handleThrowable(String flag, Throwable throwable);
}
