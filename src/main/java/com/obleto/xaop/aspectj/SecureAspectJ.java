/*
 * Wraps each @CatchException method: a normal return passes through unchanged, and a throwable
 * goes, with the method's short signature, to the handler set through XAOP.setErrorHandler; with
 * no handler it is logged through XLogger and null is returned.
 */
package com.obleto.xaop.aspectj;

import com.obleto.xaop.XAOP;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.checker.IThrowableHandler;
import com.obleto.xaop.logger.XLogger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Runs a @CatchException method and hands what it throws to XAOP's error handler, whose answer
 * becomes the method's result (null without a handler).
 */
@Aspect
public class SecureAspectJ {

    private static final SecureAspectJ INSTANCE = new SecureAspectJ();

    public static SecureAspectJ aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@com.obleto.xaop.annotation.CatchException * *(..)) && @annotation(catchException)")
    public Object aroundCatchException(ProceedingJoinPoint joinPoint, CatchException catchException) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            IThrowableHandler handler = XAOP.getErrorHandler();
            if (handler != null) {
                // Whatever the handler returns, null included, becomes the method's result; the
                // caller sees no exception unless the handler throws one.
                return handler.handleThrowable(flag(joinPoint), e);
            }
            XLogger.e(e);
            return null;
        }
    }

    private static String flag(ProceedingJoinPoint joinPoint) {
        // A short signature string such as "Foo.bar(..)"; empty when the join point has no
        // signature.
        return joinPoint.getSignature() == null ? "" : joinPoint.getSignature().toShortString();
    }
}
