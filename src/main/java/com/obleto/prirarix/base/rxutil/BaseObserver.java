package com.obleto.prirarix.base.rxutil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer that keeps the Disposable it is handed on subscribe, so the caller can read it after
 * subscribing and dispose it later.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
