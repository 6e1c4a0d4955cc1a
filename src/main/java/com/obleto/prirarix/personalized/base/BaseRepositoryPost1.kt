/*
 * Turns a POST of a string body to one URL into an RxJava source fed by the network helper.
 */
package com.obleto.prirarix.personalized.base

import com.obleto.prirarix.bsnet.YJApiNetTools
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class BaseRepositoryPost1<T> : ObservableOnSubscribe<Any> {
    //接口
    lateinit var url: String

    //请求参数
    lateinit var body: String

    /**
     * Both url and body must be set before subscribing, or lateinit access throws.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        YJApiNetTools.getInstance().postStringAsync(url, body, emitter, Any::class.java)
    }
}
