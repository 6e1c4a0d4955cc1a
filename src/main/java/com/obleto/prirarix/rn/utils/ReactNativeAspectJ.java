/*
 * Wraps a set of React Native and netinfo methods in AspectJ advice so that failures they throw
 * are caught and printed instead of reaching the caller. The register and unregister advices also
 * log the exception, and getChildDrawingOrder falls back to 0. The packager-status callback logs
 * its first argument before proceeding. Two advices change objects as they are created: each new
 * ReactTextView gets the default typeface, and on MIUI 12 or later each text shadow node gets an
 * empty font family.
 */
package com.obleto.prirarix.rn.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.facebook.react.views.text.ReactTextShadowNode;
import com.gyf.immersionbar.OSUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.obleto.prirarix.log.YjLog;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ReactNativeAspectJ {
    private static final String TAG = "ReactNativeAspectJ";


    private volatile int count = 0;

    /**
     * Only Exception is caught here, so an Error still propagates through the declared throws
     * Throwable.
     */
    @Around("execution(* com.reactnativecommunity.netinfo.NetworkCallbackConnectivityReceiver.register(..))")
    public void addRegisterException(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("RN-Log-register", e.toString() + ";" + e.getMessage());
        }
    }

    @Around("execution(* com.reactnativecommunity.netinfo.NetworkCallbackConnectivityReceiver.unregister(..))")
    public void addUnRegisterException(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("RN-Log-register-un", e.toString() + ";" + e.getMessage());
        }
    }

    /**
     * This advice and the void advices after it catch every Throwable, Errors included, print it
     * and return normally. The intercepted method's caller therefore sees no failure.
     */
    @Around("execution(* com.facebook.react.modules.network.NetworkingModule" +
            ".sendRequestInternal(..))")
    public void requestException(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }
    }

    @Around("execution(* com.facebook.react.uimanager.LayoutShadowNode.setPositionValues(..))")
    public void shouldPositionValues(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }
    }

    @Around("execution(* com.facebook.react.uimanager.NativeViewHierarchyManager.manageChildren(..))")
    public void shouldManageChildren(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }
    }

    @Around("execution(* com.facebook.react.views.view.ReactViewGroup.dispatchDraw(..))")
    public void requestDispatchDraw(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }

    }

    /**
     * A failure while reporting a JS exception is swallowed as well, so it ends with only a
     * printed stack trace.
     */
    @Around("execution(* com.facebook.react.modules.core.ExceptionsManagerModule.reportException(..))")
    public void shouldCatchJSExceptionPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }
    }

    public static class TooManyRequests2Exception extends RuntimeException {
    }


    /**
     * Returns the original drawing index when the call succeeds. On any Throwable the result is 0,
     * so the caller gets child index 0 for that drawing position.
     */
    @Around("execution(* com.facebook.react.uimanager.ViewGroupDrawingOrderHelper.getChildDrawingOrder(..))")
    public Object viewGroupPoint(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            return proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            return 0;
        }
    }

    @Around("execution(* com.facebook.react.devsupport.interfaces.PackagerStatusCallback" +
            ".onPackagerStatusFetched(..))")
    public void afterPackagerStatusCallback(ProceedingJoinPoint joinPoint) {
        try {
            if (joinPoint.getArgs().length > 0) {
                // The first argument is unboxed as a Boolean. A null or non-Boolean value throws,
                // the catch below swallows it, and proceed is skipped in that case.
                boolean packagerIsRunning = (Boolean) joinPoint.getArgs()[0];
                YjLog.appInfoLog(TAG, "packagerIsRunning=" + packagerIsRunning);
                YjLog.appInfoLog(TAG, "url-packagerIsRunning=" + packagerIsRunning);
            }
            joinPoint.proceed();

        } catch (Throwable e) {
            //noinspection CatchMayIgnoreException
            e.printStackTrace();
        }
    }


    @Pointcut("execution(com.facebook.react.views.text.ReactTextView.new(..))")
    public void constructorAfter() {
    }

    /**
     * Resets the typeface of every newly constructed ReactTextView to the default one.
     */
    @After("constructorAfter()")
    public void beforeSetText(JoinPoint joinPoint) throws Throwable {
        // After a constructor join point, getTarget() is the constructed view. The instanceof test
        // also rejects a null target.
        if (null != joinPoint) {
            if (joinPoint.getTarget() instanceof TextView) {
                ((TextView) joinPoint.getTarget()).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Around("execution(* com.facebook.react.views.text.ReactTextViewManager.createShadowNodeInstance())")
    public Object aroundCreateShadowNodeInstance(ProceedingJoinPoint joinPoint) throws Throwable {
        // The original instance is always created first and is returned unchanged on non-MIUI
        // systems.
        Object temp = joinPoint.proceed();
        // on MIUI 12 and later the font family of the created shadow node is cleared
        if(OSUtils.isMIUI()){
            String version = OSUtils.getMIUIVersion();
            // For example, "V12" is cut to "12", which must parse to at least 12. A version of one
            // character or fewer skips the change.
            if (version.length() > 1 && ExtensionsKt.parseIntOrZero(version.substring(1)) >= 12) {
                try {
                    ReactTextShadowNode reactTextViewManager = (ReactTextShadowNode)temp;
                    // mFontFamily is looked up only on the direct superclass of the node's runtime
                    // class. A missing field or a failed cast throws, the exception is caught and
                    // printed, and the node is still returned.
                    Class cls = reactTextViewManager.getClass().getSuperclass();
                    if(cls != null) {
                        Field field = cls.getDeclaredField("mFontFamily");
                        field.setAccessible(true);
                        field.set(reactTextViewManager, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return temp;
    }

}
