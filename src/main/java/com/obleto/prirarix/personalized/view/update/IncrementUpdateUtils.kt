/*
 * Requests increment information for an app from a client CDN endpoint. The request is posted as
 * JSON on the IO scheduler, and the result is delivered to an IncrementCallBack on the main
 * thread. The callback receives true and the response only when the response has non-null data.
 * Otherwise, or on error, it receives false and null.
 */
package com.obleto.prirarix.personalized.view.update

import android.text.TextUtils

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.log.YjLog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class IncrementUpdateUtils {
    private val apiUrl = "https://api.example/appupdate/admin/common/clientcdn"

    fun incrementInfo4Net(appCode: String, channelCode: String?, minorVersion: String, dev: Boolean, callBack: IncrementCallBack) {
        // No request without a channel code
        if (TextUtils.isEmpty(channelCode)) {
            return
        }
        Observable.create { emitter: ObservableEmitter<IncrementBo> ->
            val env = if (dev) "test" else "release"
            // For example, appCode "a", channelCode "c", minorVersion "1" and dev false produce
            // {"appCode":"a","channelCode":"c","minorVersion":"1","env":"release"}.
            val jsonStr =
                "{\"appCode\":\"" + appCode + "\",\"channelCode\":\"" + channelCode + "\",\"minorVersion\":\"" + minorVersion + "\",\"env\":\"" + env + "\"}"
            YjLog.appInfoLog("IncrementUpdateUtils", jsonStr)
            // The emitter is handed to the network helper, which is given IncrementBo as the type
            // to parse the response into.
            YJApiNetTools.getInstance().postStringAsync(apiUrl, jsonStr, emitter, IncrementBo::class.java)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<IncrementBo>() {
                override fun doNext(t: IncrementBo?) {
                    if (t?.data != null) {
                        callBack.onResult(true, t)
                    } else {
                        callBack.onResult(false, null)
                    }

                }

                // Errors are reported exactly like a response without data.
                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    	callBack.onResult(false, null)
                }

            })
    }

    companion object
}
