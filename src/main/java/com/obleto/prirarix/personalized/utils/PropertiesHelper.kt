/*
 * Fetches a string map from getUrl on an IO thread and saves it through YJPersonalizedPreference.
 * A null response or a null map is dropped by the filter, so nothing is saved. Errors are only
 * printed and logged.
 */
package com.obleto.prirarix.personalized.utils

import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.isNotNull
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import rx.Observable
import rx.schedulers.Schedulers

class PropertiesHelper {
    companion object {

        @JvmStatic
        fun getProperties() {
            // Nothing runs until subscribe below, and each call sends a new request; getAsync
            // receives the subscriber and emits the parsed PropertiesBo to it.
            Observable.create(Observable.OnSubscribe<PropertiesBo> { subscriber ->
                YJApiNetTools.getInstance().getAsync(getUrl, subscriber, PropertiesBo::class.java)
            })
                .subscribeOn(Schedulers.io())
                .filter { bo -> bo.isNotNull() && bo.data.isNotNull() }
                .map { bo -> bo.data }
                .subscribe({
                    YJPersonalizedPreference.getInstance().saveProperties(it)
                }, {
                    (it as java.lang.Throwable).printStackTrace()
                    KLog.d("PropertiesHelper", "getProperties ${it.message}")
                })
        }
    }
}
