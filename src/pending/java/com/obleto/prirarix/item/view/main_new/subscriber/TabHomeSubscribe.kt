/*
 * Turns results of home-tab module requests into doNext or doNextError calls; both are empty here,
 * so subclasses supply the handling. onNext forwards responses whose errorCode is 0 and maps the
 * rest to a code chosen by response type. onError maps exceptions to codes and blanks their
 * messages outside debug builds.
 */
package com.obleto.prirarix.item.view.main_new.subscriber

import com.prirarix.utils.Cxt
import com.prirarix.utils.log.LogUtils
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

open class TabHomeSubscribe : BaseYJSubscriber<BaseYJBo>() {

    override fun onError(e: Throwable?) {
        // A null throwable is rethrown as a NullPointerException rather than reported.
        if(e == null) {
            throw NullPointerException();
        }

        var errorMsg = e?.message;
        if(!Cxt.isDebug()) {
            errorMsg = "";
        }

        // Exceptions thrown from a subclass's doNextError are caught here, printed and logged, so
        // they do not escape onError.
        try {
            when(e) {
                is ServiceException ->  // 根据后台code返回自己的观察者回调方法doNextError
                    doNextError(e.code, errorMsg);
                is IllegalStateException -> doNextError(101, "获取首页列表失败");
                else ->
                    doNextError(6600, errorMsg);
            }
        } catch (e: Exception) {
            e.printStackTrace();
            LogUtils.setLog(e);
        }
    }

    override fun onNext(bo: BaseYJBo?) {
        if (bo != null) {
            if(bo.errorCode == 0) {
                doNext(bo)
            } else {
                doNextError(errorCodeOf(bo), bo.errorMessage);
            }
        } else {
            // A null response is reported with code -1.
            doNextError(-1, "callback data is null");
        }
    }

    /**
     * Example: a failed PageModuleTabPitResponse yields 107. Any type not listed, or null, yields
     * 100.
     */
    fun errorCodeOf(bo: BaseYJBo?) : Int =
        when(bo){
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

    override fun doNext(bo: BaseYJBo?) {}

    override fun doNextError(errorCode: Int, errorMessage: String?) {}

    companion object
}
