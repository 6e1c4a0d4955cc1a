/*
 * Loads the modules of a home tab and hands each response to the view contract registered under
 * contractAction for its type. loadTab fetches the tab layout first, passes it to the tab
 * contract, and then merges six module queries into one stream whose items are routed by response
 * class on the main thread. loadRecommendations fetches one more recommendation page on its own.
 * Errors reach the subscribers as numeric codes, and each code selects which contract receives its
 * finished callback.
 */
package com.obleto.prirarix.item.view.main_new.presenter

import android.content.Context

import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.isNull
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabBannerContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabCtaContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabNewGoodsContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabPitContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabRecommendationContract
import com.obleto.prirarix.item.view.main_new.contract.NewHomeContract.QueryPageModuleTabSpecialSaleContract
import com.obleto.prirarix.item.view.main_new.model.NewHomeModel
import com.obleto.prirarix.item.view.main_new.subscriber.TabHomeSubscribe

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class NewHomePresenter
constructor(context: Context, contractAction: Int)
    : NewHomeContract.AbstractNewHomeContract(context, contractAction) {
    // One model serves every query, and init attaches it to the base contract before any load can
    // start.
    private val model: NewHomeModel = NewHomeModel()

    init {
        attachModel(model)
    }

    fun refresh() {
        // This only clears the subscription manager and fetches nothing, so a reload needs a
        // further loadTab call.
        subscriptionManager().clear()
    }

    // The tab query and the six module queries form one chain passed to a single addSubscription
    // call together with one subscriber.
    fun loadTab(tabId: Int) {
        // The flatMap body, including the tab contract call, runs before observeOn, so it executes
        // on whatever thread the tab query emits on, not necessarily the main thread.
        addSubscription(model.queryPageModuleTab()
                .flatMap { response: PageModuleTabResponse ->
                    if (response.isNull() || response.data.isNull()) {
                        // A null response or null data ends the chain with an error before any
                        // module query starts, and the tab contract receives no loaded callback.
                        return@flatMap Observable.error<BaseYJBo>(IllegalStateException("获取首页数据失败"))
                    } else {
                        (findView(contractAction
                                , QueryPageModuleTabContract::class.java) as QueryPageModuleTabContract).onPageModuleTabLoaded(response)
                        // once the tab layout is known, load all of its modules together
                        return@flatMap Observable.merge(
                                model.queryCta(tabId),
                                model.querySpecialSale(tabId, 1, 0, 20),
                                model.queryNewGoods(tabId, 1, 0, 10),
                                model.queryBanner(tabId),
                                model.queryPit(tabId),
                                model.queryRecommendation(tabId, 0)
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()),
                object : TabHomeSubscribe() {
                    // Merge passes responses on in arrival order, so each one is routed by its
                    // class, and a response of any other class is dropped silently. For example, a
                    // PageModuleTabPitResponse that arrives first still goes only to the pit
                    // contract.
                    override fun doNext(bo: BaseYJBo?) {
                        // A view lookup that fails its cast throws here; the catch logs the
                        // exception and skips only this item, so doNext returns normally for the
                        // next module.
                        try {
                            if (bo is PageModuleTabSpecialSaleResponse) {
                                (findView(contractAction
                                        , QueryPageModuleTabSpecialSaleContract::class.java) as QueryPageModuleTabSpecialSaleContract)
                                        .onSpecialSaleLoaded(bo)
                            } else if (bo is PageModuleTabNewGoodsResponse) {
                                (findView(contractAction
                                        , QueryPageModuleTabNewGoodsContract::class.java) as QueryPageModuleTabNewGoodsContract)
                                        .onNewGoodsLoaded(bo)
                            } else if (bo is PageModuleTabBannerResponse) {
                                (findView(contractAction
                                        , QueryPageModuleTabBannerContract::class.java) as QueryPageModuleTabBannerContract)
                                        .onBannerLoaded(bo)
                            } else if (bo is PageModuleTabPitResponse) {
                                (findView(contractAction
                                        , QueryPageModuleTabPitContract::class.java) as QueryPageModuleTabPitContract)
                                        .onPitLoaded(bo)
                            } else if (bo is PageModuleTabRecommendationResponse) {
                                (findView(contractAction
                                        , QueryPageModuleTabRecommendationContract::class.java) as QueryPageModuleTabRecommendationContract)
                                        .onRecommendationLoaded(bo)
                            } else if (bo is PageModuleTabCtaResponse) {
                                (findView(contractAction
                                        , QueryPageModuleTabCtaContract::class.java) as QueryPageModuleTabCtaContract)
                                        .onCtaLoaded(bo)
                            }
                        } catch (e: Exception) {
                            KLog.e("NewHomePresenter", "doNext 设置数据发生异常 " + e.message)
                        }

                    }

                    // Codes map one to one onto contracts: 101 tab, 103 special sale, 104 new
                    // goods, 106 banner, 107 pit, 108 recommendation, 109 Cta. Any other code is
                    // only logged.
                    override fun doNextError(errorCode: Int, errorMsg: String?) {
                        KLog.d("NewHomePresenter", "doNextError " + errorMsg)
                        try {
                            // Observable.merge stops at its first error, so one failing module
                            // ends the whole merged stream. For example, a 107 error calls
                            // onPitFinished, and modules that had not yet emitted deliver nothing.
                            when (errorCode) {
                                101 -> (findView(contractAction
                                        , QueryPageModuleTabContract::class.java) as QueryPageModuleTabContract).onPageModuleTabFinished()
                                103 -> (findView(contractAction
                                        , QueryPageModuleTabSpecialSaleContract::class.java) as QueryPageModuleTabSpecialSaleContract).onSpecialSaleFinished()
                                104 -> (findView(contractAction
                                        , QueryPageModuleTabNewGoodsContract::class.java) as QueryPageModuleTabNewGoodsContract).onNewGoodsFinished()
                                106 -> (findView(contractAction
                                        , QueryPageModuleTabBannerContract::class.java) as QueryPageModuleTabBannerContract).onBannerFinished()
                                107 -> (findView(contractAction
                                        , QueryPageModuleTabPitContract::class.java) as QueryPageModuleTabPitContract).onPitFinished()
                                108 -> (findView(contractAction
                                        , QueryPageModuleTabRecommendationContract::class.java) as QueryPageModuleTabRecommendationContract).onRecommendationFinished()
                                109 -> (findView(contractAction
                                        , QueryPageModuleTabCtaContract::class.java) as QueryPageModuleTabCtaContract).onCtaFinished()
                            }
                        } catch (e: Exception) {
                            KLog.e("NewHomePresenter", "doNextError error " + e.message)
                        }

                    }
                })
    }

    // Loads one recommendation page for tabId as a separate subscription, without the tab-layout
    // query; pageNumber goes straight to the model, while loadTab always asks for page 0.
    fun loadRecommendations(tabId: Int, pageNumber: Int) {
        addSubscription(model.queryRecommendation(tabId, pageNumber)
                .observeOn(AndroidSchedulers.mainThread()),
                object : TabHomeSubscribe() {
                    override fun doNext(bo: BaseYJBo?) {
                        // Only recommendation responses are forwarded; anything else is ignored.
                        if (bo is PageModuleTabRecommendationResponse) {
                            (findView(contractAction
                                    , QueryPageModuleTabRecommendationContract::class.java) as QueryPageModuleTabRecommendationContract)
                                    .onRecommendationLoaded(bo)
                        }


                    }

                    override fun doNextError(errorCode: Int, errorMsg: String?) {
                        KLog.d("NewHomePresenter", "doNextError " + errorMsg)
                        // Only code 108 reaches the view, and other codes are only logged. The
                        // view is looked up by class alone, without contractAction.
                        when (errorCode) {
                            108 -> (findView(QueryPageModuleTabRecommendationContract::class.java) as QueryPageModuleTabRecommendationContract)
                                    .onRecommendationFinished()

                        }
                    }
                })
    }

}
