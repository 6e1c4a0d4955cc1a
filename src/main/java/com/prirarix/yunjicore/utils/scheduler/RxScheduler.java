package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxScheduler {

    /**
     * Runs runInBackground on the scheduler from Schedulers.io(). Errors are only printed and are
     * never passed back to the caller.
     */
    public static <T> void runIo(final RxIOAction<T> action) {
        Observable.just(action).observeOn(Schedulers.io()).subscribe(new Consumer<RxIOAction<T>>() {
            @Override
            public void accept(RxIOAction<T> action) throws Exception {
                action.runInBackground();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

}
