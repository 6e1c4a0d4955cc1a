/*
 * Returned for a non-null context that is no LifecycleOwner; the stream passes through unchanged
 * and unbound.
 */
package com.obleto.prirarix.rxlife

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

internal class BindOnDestroyByContextFallback<T> : ObservableTransformer<T, T> {
    override fun apply(observable: Observable<T>): Observable<T> = observable
}
