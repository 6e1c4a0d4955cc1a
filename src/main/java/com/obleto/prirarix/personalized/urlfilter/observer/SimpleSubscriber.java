/*
 * Gives Observer implementations a no-op onComplete and an onError that only logs; subclasses
 * still supply onSubscribe and onNext.
 */
package com.obleto.prirarix.personalized.urlfilter.observer;

import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.core.Observer;

public abstract class SimpleSubscriber<T> implements Observer<T> {
    public static final String TAG = SimpleSubscriber.class.getSimpleName();

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Only the message is logged, which may be null, and the error goes no further.
        YjLog.appInfoLog(TAG, e.getMessage());
    }
}
