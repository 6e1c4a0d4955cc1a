/*
 * Binds an observable to a context owner's destruction; a non-owner or null context leaves it
 * unbound.
 */
package com.obleto.prirarix.rxlife

import android.content.Context
import io.reactivex.rxjava3.core.Observable

inline fun <T> Observable<T>.bindToContext(context: Context?): Observable<T> {
    return this.compose(RxLife.bindOnDestroyByContext(context))
}
