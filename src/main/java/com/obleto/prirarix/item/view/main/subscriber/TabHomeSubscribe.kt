/*
 * Base subscriber for home-page requests that routes every outcome into two hooks, doNext and
 * doNextError, which are empty here and meant for subclasses to override. onNext passes a body
 * whose errorCode is 0 to doNext; any other body goes to doNextError with a code picked by typeOf
 * from the response class. onError maps thrown exceptions to codes as well, and blanks the message
 * outside debug builds.
 */
package com.obleto.prirarix.item.view.main.subscriber

import com.prirarix.utils.Cxt
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.bsnet.Exception.ServiceException
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabBrandGroupResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.log.YjLog

/**
 * 功能：首页监听
 */

open class TabHomeSubscribe: BaseYJSubscriber<BaseYJBo>() {
    override fun doNext(t: BaseYJBo?){}

    override fun doNextError(errorCode: Int, errorMessage: String?){}

    // Error code reported for each kind of failed module response
    fun typeOf(t: BaseYJBo?): Int{
        // The is-checks run top to bottom, so a subclass of an earlier-listed type gets that
        // earlier code. A null or unlisted type falls through to 100, and no branch yields 105.
        return when(t) {
            is PageModuleTabResponse -> 101
            is PageModuleTabBrandGroupResponse -> 102
            is PageModuleTabSpecialSaleResponse -> 103
            is PageModuleTabNewGoodsResponse -> 104
            is PageModuleTabBannerResponse -> 106
            is PageModuleTabPitResponse -> 107
            is PageModuleTabRecommendationResponse -> 108
            is PageModuleTabCtaResponse -> 109
            else -> 100
        }
    }

    companion object {}

    /**
     * Failures map to doNextError codes. A ServiceException keeps its own code, an
     * IllegalStateException becomes 101 with a fixed message, and anything else becomes 6600.
     */
    override fun onError(e: Throwable)  {
        var message = e.message
        if (!Cxt.isDebug()) {
            message = ""
        }
        // Catches exceptions thrown from a subclass's doNextError so they are printed and logged
        // instead of escaping onError.
        try {
            if (e is ServiceException) {
                doNextError(e.code, message)
            } else {
                if (e is java.lang.IllegalStateException) {
                    doNextError(101, "获取首页列表失败")
                } else {
                    doNextError(6600, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YjLog.appInfoLog("TabHomeSubscribe", e)
        }
    }

    override fun onNext(t: BaseYJBo)  {
        // Example: a PageModuleTabPitResponse with errorCode 5 reaches doNextError(107, its
        // errorMessage); the body's own errorCode is not passed on.
        if (t.errorCode == 0) {
            doNext(t)
        } else {
            doNextError(typeOf(t), t.errorMessage)
        }
    }
}
