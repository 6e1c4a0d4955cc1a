/*
 * Each subscription starts an asynchronous GET of url through YJApiNetTools, which drives the
 * emitter, with the response requested as String.
 */
package com.obleto.prirarix.item.view.selfstore.presenter

import com.obleto.prirarix.bsnet.YJApiNetTools
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class AttentionStoreOnSubscribe<T>(@JvmField var url: String) : ObservableOnSubscribe<T> {

    override fun subscribe(e: ObservableEmitter<T>) {
        YJApiNetTools.getInstance().getAsync(url, e, String::class.java)
    }
}
