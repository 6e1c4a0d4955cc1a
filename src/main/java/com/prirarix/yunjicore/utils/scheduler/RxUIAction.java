/*
 * Action whose runOnMain and onError are called by RxScheduler$3 and $4.
 */
package com.prirarix.yunjicore.utils.scheduler;

import io.reactivex.rxjava3.functions.Action;

public interface RxUIAction<T> extends Action {
    void runOnMain();
    void onError(Throwable error);
}
