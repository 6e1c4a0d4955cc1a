/*
 * Runs each item through ErrorHandleWrap, so a null item becomes an error, then replaces any error
 * with a single fallback value instead of letting it reach subscribers.
 */
package com.obleto.prirarix.item.view.main_new.model

import com.obleto.prirarix.bsnet.BaseYJBo
import rx.Observable

class ErrorHandleTransformer(private val errorCode: Int) : Observable.Transformer<Any?, Any?> {

    /**
     * onErrorReturn emits the fallback and then completes, so items after a failure are never
     * delivered.
     */
    override fun call(observable: Observable<Any?>): Observable<Any?> {

        // on error, emit a fresh instance carrying the error code
        return observable.flatMap (ErrorHandleWrap).onErrorReturn {
            val result = Any::class.java.newInstance()
            if(result is BaseYJBo?) {
                result?.errorCode = errorCode
            }
            result
        }

    }

}
