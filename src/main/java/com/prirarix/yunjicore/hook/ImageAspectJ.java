/*
 * Wraps Glide and image-loading calls so their failures do not crash the app, and logs where GIF
 * requests are recycled. Most advice proceeds with the original call and turns a thrown exception
 * into a fallback value, either a constant or whatever AopErrorHandler.errorHandler returns. The
 * recycle hook reads private fields of ThumbnailRequestCoordinator and SingleRequest by
 * reflection, so it depends on those field names.
 */
package com.prirarix.yunjicore.hook;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.obleto.prirarix.log.YjLog;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ImageAspectJ {

    private static final String TAG = "ImageAspectJ";

    private static final ImageAspectJ INSTANCE = new ImageAspectJ();

    /**
     * The one instance that the woven calls hand their join points to.
     */
    public static ImageAspectJ aspectOf() {
        return INSTANCE;
    }

    @Around("execution(* com.github.penfeizhou.animation.FrameAnimationDrawable.getMemorySize(..))")
    public Object aroundGetMemorySize(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            // A failed size computation reports 1 instead of throwing.
            return 1;
        }
    }

    /**
     * Covers every method of ImageLoaderUtils; when no XAOP error handler is set, the caller gets
     * null.
     */
    @Around("execution(* com.prirarix.yunjicore.image.loader.ImageLoaderUtils.**(..))")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * 记录gif图片回收时的链接
     */
    @Before("execution(* com.bumptech.glide.request.ThumbnailRequestCoordinator.recycle(..))")
    public void loggerRecycledPoint(JoinPoint joinPoint) throws Throwable {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            ThumbnailRequestCoordinator coord = (ThumbnailRequestCoordinator) joinPoint.getThis();
            Class<?> cardClass = coord.getClass();
            Field fullRequestField = cardClass.getDeclaredField("full");
            Field thumbRequestField = cardClass.getDeclaredField("thumb");
            fullRequestField.setAccessible(true);
            thumbRequestField.setAccessible(true);

            // A null or non-SingleRequest value in full or thumb, or a missing field, raises an
            // exception that the catch below swallows, so nothing is logged.
            SingleRequest fullRequest = (SingleRequest) fullRequestField.get(coord);
            SingleRequest thumbRequest = (SingleRequest) thumbRequestField.get(coord);
            append(stringBuffer, fullRequest);
            append(stringBuffer, thumbRequest);
            // Logging happens only when either request's model text contains ".gif"; other
            // recycles pass silently.
            if (stringBuffer.indexOf(".gif") != -1) {
                stringBuffer.append("栈堆:");
                StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
                // Entries before index 3 of the current thread's stack are left out of the logged
                // trace.
                for (int i = 3; i < stackTraces.length; i++) {
                    stringBuffer.append(stackTraces[i].toString());
                    stringBuffer.append("\r\n");
                }
                YjLog.appInfoLog(TAG, "Glide回收:" + stringBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截SingleRequest.begin抛出的异常
     */
    @Around("execution(* com.bumptech.glide.request.SingleRequest.begin(..))")
    public Object throwIfRecycledPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return AopErrorHandler.errorHandler(e);
        }
    }

    /**
     * Appends the request's model and its complete, cleared and running flags. The request must be
     * non-null, or getClass throws.
     */
    private void append(StringBuffer sb, SingleRequest request) throws NoSuchFieldException, IllegalAccessException {
        Field modelField = request.getClass().getDeclaredField("model");
        modelField.setAccessible(true);
        Object value = modelField.get(request);
        sb.append("链接:");
        sb.append(value);
        sb.append("\n");
        sb.append("状态:");
        sb.append("isComplete ");
        sb.append(request.isComplete());
        sb.append(",isCleared ");
        sb.append(request.isCleared());
        sb.append(",isRunning ");
        sb.append(request.isRunning());
        sb.append("\n");
    }
}
