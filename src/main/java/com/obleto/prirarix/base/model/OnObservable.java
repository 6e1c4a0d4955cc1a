/*
 * Callback that pushes results for a URL into an Rx emitter.
 */
package com.obleto.prirarix.base.model;

import io.reactivex.rxjava3.core.ObservableEmitter;

public interface OnObservable {

    void emit(String url, ObservableEmitter e);
}
