/*
 * Builds the home page's network requests: each query method formats a URL through
 * NewHomeConstant, passes it to createObservable with the response class, and applies the toIO
 * extension. Every query except querySimilarRecommend ends in onErrorReturn, so a failure is
 * logged under TAG and turned into a response built with null. The subscriber receives that
 * response as a normal item. Errors from the similar-recommend query reach the subscriber as
 * errors. The companion's handlers hold no state.
 */
package com.obleto.prirarix.item.view.main.model

import com.prirarix.yunjicore.kt.toIO
import com.obleto.prirarix.base.model.BaseYJModel
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.item.view.main.constants.NewHomeConstant
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.SimilarRecommendResponse
import io.reactivex.rxjava3.core.Observable

class NewHomeModel : BaseYJModel() {
    /**
     * There is no onErrorReturn here, so callers must handle onError themselves.
     */
    fun querySimilarRecommend(itemId: Int): Observable<SimilarRecommendResponse> {
        return createObservable(NewHomeConstant.getSimilarProductUrl(itemId), SimilarRecommendResponse::class.java).toIO()
    }

    fun queryCtaData(tabId: Int): Observable<PageModuleTabCtaResponse?> {
        // onErrorReturn emits the fallback as the last item and then completes, so subscribers see
        // PageModuleTabCtaResponse(null) rather than an error.
        return createObservable(NewHomeConstant.getModuleTabCtaUrl(tabId), PageModuleTabCtaResponse::class.java).toIO().onErrorReturn {
            onCtaError(it)
        }
    }

    /**
     * Takes no tab id; the tab list URL comes from NewHomeConstant with no arguments.
     */
    fun queryTabs(): Observable<PageModuleTabResponse?> {
        return createObservable(NewHomeConstant.getPageModuleTabUrl(), PageModuleTabResponse::class.java).toIO().onErrorReturn {
            onTabError(it)
        }
    }

    fun queryBannerData(tabId: Int): Observable<PageModuleTabBannerResponse?> {
        return createObservable(NewHomeConstant.getTabResourceImgType1Url(tabId), PageModuleTabBannerResponse::class.java).toIO().onErrorReturn {
            onBannerError(it)
        }
    }

    /**
     * reqType, page and pageSize are passed unchanged to the URL builder without checks.
     */
    fun queryNewGoods(tabId: Int, reqType: Int, page: Int, pageSize: Int): Observable<PageModuleTabNewGoodsResponse?> {
        return createObservable(NewHomeConstant.getTabItemPolymerType2Url(tabId, reqType, page, pageSize), PageModuleTabNewGoodsResponse::class.java).toIO().onErrorReturn {
            onNewGoodsError(it)
        }
    }

    /**
     * Uses the type-2 resource image URL, where queryBannerData uses type 1.
     */
    fun queryPitData(tabId: Int): Observable<PageModuleTabPitResponse?> {
        return createObservable(NewHomeConstant.getTabResourceImgType2Url(tabId), PageModuleTabPitResponse::class.java).toIO().onErrorReturn {
            onPitError(it)
        }
    }

    /**
     * Unlike the polymer queries, paging here takes only a page number.
     */
    fun queryRecommendation(tabId: Int, page: Int): Observable<PageModuleTabRecommendationResponse?> {
        return createObservable(NewHomeConstant.getRecommendTabUrl(tabId, page), PageModuleTabRecommendationResponse::class.java).toIO().onErrorReturn {
            onRecommendationError(it)
        }
    }

    /**
     * Takes the same parameters as queryNewGoods but uses the type-1 polymer URL and the
     * special-sale response class.
     */
    fun querySpecialSale(tabId: Int, reqType: Int, page: Int, pageSize: Int): Observable<PageModuleTabSpecialSaleResponse?> {
        return createObservable(NewHomeConstant.getTabItemPolymerType1Url(tabId, reqType, page, pageSize), PageModuleTabSpecialSaleResponse::class.java).toIO().onErrorReturn {
            onSpecialSaleError(it)
        }
    }

    companion object {
        private const val TAG = "NewHomeModel"
        /**
         * Each handler logs only a fixed message under TAG, ignoring the throwable, and returns a
         * response constructed with null; callers must treat that as the empty result.
         */
        private fun onTabError(it: Throwable): PageModuleTabResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTab error")
            return PageModuleTabResponse(null)
        }

        private fun onBannerError(it: Throwable): PageModuleTabBannerResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTabBannerData error")
            return PageModuleTabBannerResponse(null)
        }

        private fun onPitError(it: Throwable): PageModuleTabPitResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTabPitData error ")
            return PageModuleTabPitResponse(null)
        }

        private fun onCtaError(it: Throwable): PageModuleTabCtaResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTabCtaData error ")
            return PageModuleTabCtaResponse(null)
        }

        private fun onRecommendationError(it: Throwable): PageModuleTabRecommendationResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTabRecommendationData error ")
            return PageModuleTabRecommendationResponse(null)
        }

        private fun onNewGoodsError(it: Throwable): PageModuleTabNewGoodsResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTabNewGoods ")
            return PageModuleTabNewGoodsResponse(null)
        }

        private fun onSpecialSaleError(it: Throwable): PageModuleTabSpecialSaleResponse {
            YjLog.appInfoLog(TAG, "queryPageModuleTabSpecialSale error")
            return PageModuleTabSpecialSaleResponse(null)
        }
    }
}
