/*
 * Guards calls inside third-party SDKs (JobIntentService, Lottie, OkHttp's disk cache, IM
 * networking, logging init and vlayout) against crashes. Each around advice runs the original
 * method and, if it throws, returns a fallback instead of rethrowing. Most use
 * AopErrorHandler.errorHandler's result, which is null when no XAOP handler is set.
 */
package com.prirarix.yunjicore.hook;

import java.util.NoSuchElementException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class OtherSDKAspectJ {

    /**
     * dequeueWork抛出的异常直接吞掉，返回null
     */
    @Around("execution(* androidx.core.app.JobIntentService$JobServiceEngineImpl.dequeueWork(..))")
    public Object jobIntentServicePoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            // Unlike the others, this one neither logs nor calls the error handler; any throwable
            // simply yields null.
            return joinPoint.proceed();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Matches onResult of the first anonymous class inside LottieAnimationView; lottie2Point
     * covers the second.
     */
    @Around("execution(* com.airbnb.lottie.LottieAnimationView$1.onResult(..))")
    public Object lottie1Point(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    @Around("execution(* com.airbnb.lottie.LottieAnimationView$2.onResult(..))")
    public Object lottie2Point(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    @Around("execution(* com.airbnb.lottie.model.layer.CompositionLayer.drawLayer(..))")
    public Object lottie3Point(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    @Around("execution(* okhttp3.internal.cache.DiskLruCache.trimToSize(..))")
    public Object trimToSizePoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            // Only NoSuchElementException is caught here, so any other failure in trimToSize
            // propagates to the caller.
            return joinPoint.proceed();
        } catch (NoSuchElementException e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    @Around("execution(* com.tencent.imsdk.looper.HttpClient.httpRequest(..))")
    public void txHttpRequest(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            AopErrorHandler.errorHandler(throwable);
        }
    }

    @Around("execution(* com.tencent.imsdk.session.NetConnectInfoCenter.onReceive(..))")
    public void txNetOnReceive(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            AopErrorHandler.errorHandler(throwable);
        }
    }

    @Around("execution(* com.tencent.liteav.basic.log.TXCLog.init(..))")
    public Object txcLogPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try{
            return joinPoint.proceed();
        }catch (Throwable e){
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Failures while adding child views, or when looking up an adapter by index, fall back to the
     * error handler's result.
     */
    @Around("execution(* com.alibaba.android.vlayout.VirtualLayoutManager.addChildView(..))")
    public Object vlayoutPoint( ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    @Around("execution(* com.alibaba.android.vlayout.DelegateAdapter.findAdapterByIndex(..))")
    public Object vlayoutPoint1( ProceedingJoinPoint joinPoint) throws Throwable {
        try{
            return joinPoint.proceed();
        }catch ( Throwable e){
            return AopErrorHandler.errorHandler(e);
        }
    }
}
