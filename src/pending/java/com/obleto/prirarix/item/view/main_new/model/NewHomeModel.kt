/*
 * Fetches the data for each home-page module. Every query builds its URL from NewHomeConstant,
 * loads it through getData into the matching response class and passes it through wrapRequest. On
 * any error it logs a debug line and emits that response class built with null. Callers therefore
 * never receive onError from these queries and must treat a response holding null as a failed
 * load. None of the methods reads or writes fields of this class. The tab query takes no
 * arguments; the others are keyed by module id and, for some, by tab id and paging.
 */
package com.obleto.prirarix.item.view.main_new.model

import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.wrapRequest
import com.obleto.prirarix.base.model.BaseYJModel
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.item.view.main_new.constants.NewHomeConstant
import rx.Observable

class NewHomeModel : BaseYJModel() {

    fun queryPageModuleTab(): Observable<PageModuleTabResponse> {
        // onErrorReturn comes after wrapRequest, so it also catches errors raised inside
        // wrapRequest, not only those from getData.
        return getData(NewHomeConstant.pageModuleTabUrl(), PageModuleTabResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    KLog.d("NewHomeModel", "queryPageModuleTab error")
                    PageModuleTabResponse(null)
                }
    }

    fun queryPageModuleTabSpecialSale(tabId: Int, moduleId: Int, pageNo: Int, pageSize: Int): Observable<PageModuleTabSpecialSaleResponse> {
        // pageNo and pageSize go into the URL unchanged; what paging scheme they follow is decided
        // by NewHomeConstant.specialSaleUrl.
        return getData(NewHomeConstant.specialSaleUrl(tabId, moduleId, pageNo, pageSize), PageModuleTabSpecialSaleResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    KLog.d("NewHomeModel", "queryPageModuleTabSpecialSale error")
                    PageModuleTabSpecialSaleResponse(null)
                }
    }

    // 查询 NewGoods
    fun queryPageModuleTabNewGoods(tabId: Int, moduleId: Int, pageNo: Int, pageSize: Int): Observable<PageModuleTabNewGoodsResponse> {
        return getData(NewHomeConstant.newGoodsUrl(tabId, moduleId, pageNo, pageSize), PageModuleTabNewGoodsResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    // Unlike the other log lines, this one has no word error, which matters when
                    // searching logs for a failed NewGoods load.
                    KLog.d("NewHomeModel", "queryPageModuleTabNewGoods ")
                    PageModuleTabNewGoodsResponse(null)
                }
    }

    // 查询 Banner
    fun queryPageModuleTabBannerData(moduleId: Int): Observable<PageModuleTabBannerResponse> {
        // Banner and Pit are keyed by module id alone; no tab id goes into their URLs.
        return getData(NewHomeConstant.bannerUrl(moduleId), PageModuleTabBannerResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    KLog.d("NewHomeModel", "queryPageModuleTabBannerData error")
                    PageModuleTabBannerResponse(null)
                }
    }

    // 查询 Pit
    fun queryPageModuleTabPitData(moduleId: Int): Observable<PageModuleTabPitResponse> {
        return getData(NewHomeConstant.pitUrl(moduleId), PageModuleTabPitResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    KLog.d("NewHomeModel", "queryPageModuleTabPitData error ")
                    PageModuleTabPitResponse(null)
                }
    }

    // 查询 Recommendation
    fun queryPageModuleTabRecommendationData(tabId: Int, moduleId: Int): Observable<PageModuleTabRecommendationResponse> {
        return getData(NewHomeConstant.recommendationUrl(tabId, moduleId), PageModuleTabRecommendationResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    KLog.d("NewHomeModel", "queryPageModuleTabRecommendationData error ")
                    PageModuleTabRecommendationResponse(null)
                }
    }

    // 查询 Cta
    fun queryModuleTabCtaBo(moduleId: Int): Observable<PageModuleTabCtaResponse> {
        return getData(NewHomeConstant.ctaUrl(moduleId), PageModuleTabCtaResponse::class.java)
                .wrapRequest()
                .onErrorReturn {
                    // The log text names queryPageModuleTabCtaData rather than this method, so
                    // search logs for that string.
                    KLog.d("NewHomeModel", "queryPageModuleTabCtaData error ")
                    PageModuleTabCtaResponse(null)
                }
    }

}
