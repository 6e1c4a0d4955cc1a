/*
 * Process-wide event bus: post pushes any object into a serialized PublishRelay, and toObservable
 * gives subscribers only the events of a given type. Each subscription's disposable is tracked in
 * a shared CompositeDisposable, so destroy can cancel all of them at once and drop the singleton.
 */
package com.prirarix.yunjicore.utils;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.rxrelay3.PublishRelay;
import com.jakewharton.rxrelay3.Relay;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

@Keep
public class RxBus {
    private static final String TAG = "RxBus";
    private static volatile RxBus instance;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final Relay<Object> mBus;

    private RxBus() {
        // toSerialized method made bus thread safe
        mBus = PublishRelay.create().toSerialized();
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance until destroy
     * clears it.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void destroy() {
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            // Clearing the field lets the next getInstance build a new bus; a second destroy on
            // the same object does nothing because its composite is already disposed.
            instance = null;
        }
    }


    public void post(Object obj) {
        // A PublishRelay reaches only current subscribers, so an event posted while no matching
        // subscriber exists is dropped.
        mBus.accept(obj);
    }

    public <T> Observable<T> toAutoLifecycleObservable(LifecycleOwner lifecycleOwner, Class<T> eventType) {
        return toObservable(eventType)
                .compose(RxLife.bindOnDestroy(lifecycleOwner));
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        final Disposable[] disposables = new Disposable[1];
        // ofType passes instances of eventType and its subtypes; each subscription is added to the
        // composite on subscribe and removed on dispose, so the composite does not keep finished
        // subscriptions.
        return mBus.ofType(eventType).doOnSubscribe(disposable -> {
            disposables[0] = disposable;
            mCompositeDisposable.add(disposable);
        }).doOnDispose(() -> {
            if (disposables[0] != null) {
                mCompositeDisposable.delete(disposables[0]);
                disposables[0] = null;
            }
        });
    }
}
