/*
 * Turns a cached GET of one URL into an RxJava source, passing a request type along with the
 * emitter.
 */
package com.obleto.prirarix.personalized.base

import com.obleto.prirarix.bsnet.YJApiNetTools
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class BaseRepositoryGet3<T> : ObservableOnSubscribe<Any> {
    //url
    lateinit var url: String
    var requestType: Int = 0

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // The flag is derived from requestType: 0 gives true, while 1 or any other value gives
        // false.
        YJApiNetTools.getInstance().getCachedAsync(url, requestType,
                requestType == 0,
                emitter, Any::class.java)
    }
}
