/*
 * Wraps every execution of ARTShapeShadowNode.draw in around advice that proceeds and catches any
 * Throwable. The failure's stack trace is printed, and the drawing failure never reaches the
 * caller.
 */
package com.obleto.prirarix.rn.utils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AnrAspectJ {

    @Around("execution(* com.facebook.react.views.art.ARTShapeShadowNode.draw(..))")
    public void handleARTShapeShadowNodeDraw(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }
    }
}
