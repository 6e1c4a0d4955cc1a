/*
 * An AspectJ around advice that adds an appCont query parameter to URL arguments containing the
 * shop-circle base URL. The static block creates the single aspect instance. If that creation
 * fails, getInstance throws NoAspectBoundException with the stored cause.
 */
package com.obleto.foundlib.utils;

import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class UrlConfig {
    public static UrlConfig instance;
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    public static UrlConfig getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NoAspectBoundException("com.obleto.foundlib.utils.UrlConfig", initError);
    }

    public static void createInstance() {
        instance = new UrlConfig();
    }

    /**
     * Only args[0] is examined. An existing appCont is left alone; otherwise the parameter is
     * added with ? or &, e.g. "x" becomes "x?appCont=3" and "x?a=1" becomes "x?a=1&appCont=3".
     */
    @Around("setUrl()")
    public Object appendAppCont(ProceedingJoinPoint joinPoint) throws Throwable {
        boolean proceeding = false;
        try {
            if (isShopCircleUrl(joinPoint)) {
                Object[] args = joinPoint.getArgs();
                if (args[0].toString().contains("appCont")) {
                    proceeding = true;
                    return joinPoint.proceed();
                }
                int appCont = Authentication.getInstance().getVipAppCont();
                if (args[0].toString().contains("?")) {
                    args[0] = args[0] + "&appCont=" + appCont;
                } else {
                    args[0] = args[0] + "?appCont=" + appCont;
                }
                proceeding = true;
                return joinPoint.proceed(args);
            } else {
                proceeding = true;
                return joinPoint.proceed();
            }
        } catch (final Exception e) {
            // The flag separates the two failure cases. Exceptions from the intercepted call are
            // rethrown. Failures before it, such as a null args[0], are printed, and the call then
            // proceeds with the original arguments.
            if (proceeding) {
                throw e;
            }
            e.printStackTrace();
            return joinPoint.proceed();
        }
    }

    public final boolean isShopCircleUrl(ProceedingJoinPoint joinPoint) {
        if (joinPoint == null) {
            return false;
        }
        Object[] args = joinPoint.getArgs();
        return args != null && args.length > 0 && args[0].toString().contains(IBaseUrl.BASE_SHOPCIRCLE_URL);
    }
}
