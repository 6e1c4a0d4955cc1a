/*
 * Runs each @IOThread method on a background executor from AppExecutors: Single picks the shared
 * single-thread executor, and any other value, Fixed included, the cached pool. The caller gets
 * null back at once, and anything the method throws is only logged.
 */
package com.obleto.xaop.aspectj;

import com.obleto.xaop.annotation.IOThread;
import com.obleto.xaop.enums.ThreadType;
import com.obleto.xaop.logger.XLogger;
import com.obleto.xaop.util.AppExecutors;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.concurrent.Executor;

/**
 * Runs an @IOThread method on the pool its annotation names; the caller goes on at once.
 */
@Aspect
public class IOThreadAspectJ {

    private static final IOThreadAspectJ INSTANCE = new IOThreadAspectJ();

    public static IOThreadAspectJ aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@com.obleto.xaop.annotation.IOThread * *(..)) && @annotation(ioThread)")
    public Object aroundIOThread(final ProceedingJoinPoint joinPoint, IOThread ioThread) {
        Executor executor = ioThread != null && ioThread.value() == ThreadType.Single
                ? AppExecutors.getInstance().singleExecutor()
                : AppExecutors.getInstance().cachedExecutor();
        // The join point proceeds later on a pool thread, so its return value is dropped.
        executor.execute(() -> {
            try {
                joinPoint.proceed();
            } catch (Throwable e) {
                XLogger.e(e);
            }
        });
        return null;
    }
}
