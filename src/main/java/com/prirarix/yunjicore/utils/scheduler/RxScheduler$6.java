/*
 * Forwards the throwable to onError of the action field, which must be set before accept.
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.functions.Consumer;

class RxScheduler$6 implements Consumer<Throwable> {

    public RxAction action;

    @Override
    public void accept(Throwable throwable)
            throws Exception {
        this.action.onError(throwable);
    }
}
