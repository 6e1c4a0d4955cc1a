package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;

/**
 * An io Scheduler whose workers all run on the one shared pool of RxJavaHelpers.
 */
public class IoScheduler2 extends Scheduler {

    private static final RxThreadFactory THREAD_FACTORY = new RxThreadFactory("RxIoScheduler2-", Thread.NORM_PRIORITY);

    @Override
    @NonNull
    public Worker createWorker() {
        return new NewThreadWorker(THREAD_FACTORY);
    }
}
