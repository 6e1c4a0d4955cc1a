/*
 * Returned by bindOnDestroy for a null owner; the stream passes through unchanged.
 */
package com.obleto.prirarix.rxlife

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

internal class BindOnDestroyIdentity<T> : ObservableTransformer<T, T> {
    override fun apply(observable: Observable<T>): Observable<T> = observable
}
