/*
 * Turns a GET of the logout switch state into an RxJava source whose reply is parsed as
 * LogoutSwitchBo.
 */
package com.prirarix.obleto.activity.main.mine

import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.user.activity.entitys.LogoutSwitchBo
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * 获取账号注销开关状态
 */
class ClickPreLoadLogoutSwitchSource<T> : ObservableOnSubscribe<T> {

    /**
     * Must be assigned before subscribe runs.
     */
    open lateinit var url: String

    override fun subscribe(emitter: ObservableEmitter<T>) {
        YJApiNetTools.getInstance().getAsync(url, emitter, LogoutSwitchBo::class.java)
    }
}
