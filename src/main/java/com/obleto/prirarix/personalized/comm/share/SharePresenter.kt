/*
 * Fetches sharing configuration from the server on io threads. getShareConfig first requests the
 * WechatH5 config for ShareConfigSubscriber, then calls getSwitchShareConfig. That method maps the
 * stored share switch to a channel name and requests that channel's config for
 * SwitchShareConfigSubscriber. The two requests run independently, so their finishing order is not
 * fixed, and both write cloudSwitch.
 */
package com.obleto.prirarix.personalized.comm.share

import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.comm.Constants

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class SharePresenter {


    companion object {

        /**
         * Deferred: the network call starts only when something subscribes, as the flatMap below
         * does.
         */
        fun requestShareConfig(configType: String): ObservableSource<String> {
            return Observable.create { emitter ->
                requestConfigByType(configType, emitter)
            }
        }

        fun requestConfigByType(configType: String, emitter: ObservableEmitter<*>) {
            YJApiNetTools.getInstance().getAsync(Constants.getQueryShareConfigureUrl(configType), emitter, String::class.java)
        }

        fun requestWechatH5Config(emitter: ObservableEmitter<*>) {
            YJApiNetTools.getInstance().getAsync(Constants.getQueryShareConfigureUrl("WechatH5"), emitter, String::class.java)
        }

        @JvmStatic
        fun getShareConfig() {
            val observable = Observable.create<String> { emitter -> requestWechatH5Config(emitter) }
            observable.subscribeOn(Schedulers.io())
                    .subscribe(ShareConfigSubscriber())
            getSwitchShareConfig()
        }

        fun channelForSwitch(switchOn: Boolean): String {
            // The switch picks the channel: on gives WechatMiniProgram, off gives WechatH5. With
            // the switch off, both requests fetch the same WechatH5 config.
            return if (switchOn) "WechatMiniProgram" else "WechatH5"
        }

        @JvmStatic fun getSwitchShareConfig() {
            // The switch is read once, right here on the calling thread, not later when the io
            // work runs.
            val observable = Observable.just(AppPreference.getInstance().isShareSwitchOn())
            observable.map({ switchOn -> channelForSwitch(switchOn) })
                    .flatMap({ channel -> requestShareConfig(channel) })
                    .subscribeOn(Schedulers.io())
                    .subscribe(SwitchShareConfigSubscriber())
        }
    }
}
