/*
 * Turns a GET of VIP user info into an RxJava source whose reply is parsed as VipNewUserInfoEntity
 * and handed to the emitter.
 */
package com.prirarix.obleto.activity.main.mine

import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.vipperson.bo.VipNewUserInfoEntity
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * 获取vip用户信息
 */
class ClickPreLoadVipUserInfoSource<T> : ObservableOnSubscribe<T> {
    /**
     * Must be assigned before subscribing.
     */
    open lateinit var url: String

    override fun subscribe(emitter: ObservableEmitter<T>) {
        YJApiNetTools.getInstance().getAsync(url, emitter, VipNewUserInfoEntity::class.java)
    }

}
