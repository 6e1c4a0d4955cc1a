/*
 * RxJava Action whose runInBackground is called by RxScheduler.runIo on Schedulers.io().
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.functions.Action;

public interface RxIOAction<T> extends Action {
    void runInBackground();
}
