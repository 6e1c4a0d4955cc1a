/*
 * Starts a GET of one fixed URL when subscribed, with the network helper receiving the emitter to
 * report results.
 */
package com.obleto.prirarix.personalized.base

import com.obleto.prirarix.bsnet.YJApiNetTools
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class BaseRepositoryGetCreate1<T> : ObservableOnSubscribe<Any> {

    //url
    lateinit var url: String

    /**
     * Throws if url was never set.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        YJApiNetTools.getInstance().getAsync(url, emitter, Any::class.java)
    }

}
