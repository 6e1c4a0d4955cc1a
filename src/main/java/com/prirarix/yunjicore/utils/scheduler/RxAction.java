/*
 * RxScheduler$7 calls prepare and then emits getValue(); RxScheduler$5 and $6 route the outcome to
 * onSuccess or onError.
 */
package com.prirarix.yunjicore.utils.scheduler;

public abstract class RxAction<T> {

    public T value;

    public abstract void prepare();

    public T getValue() {
        return value;
    }
    public abstract void onSuccess();
    public abstract void onError(Throwable throwable);

}
