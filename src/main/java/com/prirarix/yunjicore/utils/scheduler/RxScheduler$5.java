/*
 * Ignores the emitted item and calls onSuccess on the action field, which must be set first.
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.functions.Consumer;

class RxScheduler$5 implements Consumer<Object> {

    public RxAction action;

    @Override
    public void accept(Object o) throws Exception {
        this.action.onSuccess();
    }
}
