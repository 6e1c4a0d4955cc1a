/*
 * Keeps the coupon-center address that the app opens, fetched from the marketing config endpoint.
 * requestExchangeUrl runs the fetch on an IO thread and hands a good response to storeExchangeUrl
 * on the main thread. getCouponCenterUrl returns the stored value, or a built-in address picked by
 * AppUrlConfig.pendingRequestCount while nothing has been stored.
 */
package com.obleto.prirarix.market.utils

import androidx.lifecycle.LifecycleOwner
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.market.comm.Constants
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.bo.YjMapBo
import com.obleto.prirarix.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

object ExchangeCenterUtil {
    /**
     * Empty until a response with the key arrives; only storeExchangeUrl writes it.
     */
    private var exchangeUrl = ""

    /**
     * 兑换中心url，未请求到时按环境返回默认地址
     */
    @JvmStatic
    fun getCouponCenterUrl(): String {
        if (exchangeUrl.isEmpty()){
            // Example: a count of 5 gives the second address, and 0 and 6 give the same one. Any
            // other count, such as 3, falls to the else branch.
            return when(AppUrlConfig.pendingRequestCount){
                0 -> "https://m.shop.example/buyer/coupon-center"
                5 -> "https://m-ga.shop.example/buyer/coupon-center"
                6 -> "https://m.shop.example/buyer/coupon-center"
                else -> {
                    "https://t-do-dev.shop.example/buyer/coupon-center"
                }
            }
        }
        return exchangeUrl
    }


    /**
     * 请求兑换中心url
     */
    @JvmStatic
    fun requestExchangeUrl(lifecycleOwner: LifecycleOwner) {
        // The request runs on Schedulers.io() and the result is stored on the main thread. The
        // chain is bound to lifecycleOwner's destroy, so a response arriving later is dropped.
        Observable.create<YjMapBo> { emitter -> requestExchangeData(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLife.bindOnDestroy(lifecycleOwner))
            .subscribe({ bo: YjMapBo ->storeExchangeUrl(bo) }){
                      // On error storeExchangeUrl is not called, so exchangeUrl keeps whatever it
                      // held before.
                      e -> handleError(e)
            }
    }

    /**
     * 请求兑换中心url数据
     */
    private fun requestExchangeData(emitter: ObservableEmitter<*>) {
        val u = Constants.myMarketingConfigUrl()
        // The response is parsed as YjMapBo, the type the chain in requestExchangeUrl expects.
        YJApiNetTools.getInstance().getAsync(u, emitter, YjMapBo::class.java)
    }

    /**
     * 存储兑换中心url
     */
    private fun storeExchangeUrl(bo: YjMapBo) {
        val data = bo.data
        // A response whose key is absent stores "", so getCouponCenterUrl goes back to its
        // fallback addresses.
        if (bo.noException() && data != null) {
            this.exchangeUrl = data["exhcangeUrl"] ?: ""
        }
    }

    /**
     * 处理结果错误
     */
    private fun handleError(e: Throwable) {
    }
}
