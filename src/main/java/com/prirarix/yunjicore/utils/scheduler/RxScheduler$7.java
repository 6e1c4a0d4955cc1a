/*
 * Observable source that runs the action's prepare, then emits its value and completes.
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class RxScheduler$7 implements ObservableOnSubscribe<Object> {

    public RxAction action;

    @Override
    public void subscribe(ObservableEmitter<Object> e)
          throws Exception {
        this.action.prepare();
        // A null value makes RxJava signal a NullPointerException to onError instead.
        e.onNext(action.getValue());
        e.onComplete();
    }
}
