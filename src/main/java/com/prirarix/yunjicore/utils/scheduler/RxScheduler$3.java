/*
 * Consumer that ignores its argument and calls runOnMain on the uiAction field, which must be set
 * first.
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.functions.Consumer;

class RxScheduler$3 implements Consumer<RxUIAction<Object>> {

    public RxUIAction uiAction;

    @Override
    public void accept(RxUIAction<Object> action)
            throws Exception {
        this.uiAction.runOnMain();
    }
}
