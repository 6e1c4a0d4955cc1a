/*
 * Forwards an error to onError of the uiAction field, which must be set before accept.
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.functions.Consumer;

class RxScheduler$4 implements Consumer<Throwable> {

    public RxUIAction uiAction;

    @Override
    public void accept(Throwable error) throws Exception {
        this.uiAction.onError(error);
    }
}
