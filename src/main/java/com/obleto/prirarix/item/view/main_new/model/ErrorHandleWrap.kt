/*
 * Turns each non-null item into a one-item Observable and each null into a ServiceException error,
 * for use with flatMap.
 */
package com.obleto.prirarix.item.view.main_new.model

import com.obleto.prirarix.bsnet.Exception.ServiceException
import rx.Observable
import rx.functions.Func1

object ErrorHandleWrap : Func1<Any?, Observable<Any?>> {

    override fun call(t: Any?): Observable<Any?> {
        if(t == null) {
            return Observable.error(ServiceException(-1, ""))
        }
        return Observable.just(t)
    }

}
