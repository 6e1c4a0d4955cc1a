/*
 * Turns a GET into an RxJava source whose URL is computed again on each subscription.
 */
package com.obleto.prirarix.personalized.base

import com.obleto.prirarix.bsnet.YJApiNetTools
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class BaseRepositoryGet2<T> : ObservableOnSubscribe<Any> {
    /**
     * Read only inside subscribe, so each new subscription can request a different URL; it must be
     * assigned first.
     */
    lateinit var urlProvider: () -> String

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        YJApiNetTools.getInstance().getAsync(urlProvider(), emitter, Any::class.java)
    }
}
