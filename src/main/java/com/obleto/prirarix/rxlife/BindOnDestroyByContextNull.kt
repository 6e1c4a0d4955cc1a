/*
 * Returned by bindOnDestroyByContext for a null context; the stream passes through unchanged.
 */
package com.obleto.prirarix.rxlife

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

internal class BindOnDestroyByContextNull<T> : ObservableTransformer<T, T> {
    override fun apply(observable: Observable<T>): Observable<T> = observable
}
