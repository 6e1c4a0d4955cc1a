/*
 * Loads the home page for a tab and sends each module's result or failure to the matching view
 * contract, looked up by this presenter's id. A full load first fetches the tab list and reports
 * it to the tab view. It then subscribes to six module queries at once and, on the main thread,
 * dispatches each response by its runtime type. Separate entry points fetch later recommendation
 * pages and similar-product recommendations. Every request goes through subscribe2, and
 * refreshPage clears the inherited subscriptions collection.
 */
package com.obleto.prirarix.item.view.main.presenter

import android.content.Context
import com.prirarix.yunjicore.kt.isEmpty2
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.item.view.main.contract.ItemHomeContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.AbstractNewHomeContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabBannerContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabCtaContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabNewGoodsContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabPitContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabRecommendationContract
import com.obleto.prirarix.item.view.main.contract.NewHomeContract.QueryPageModuleTabSpecialSaleContract
import com.obleto.prirarix.item.view.main.model.NewHomeModel
import com.obleto.prirarix.item.view.main.subscriber.TabHomeSubscribe
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.SimilarRecommendResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class NewHomePresenter(context : Context, contractAction : Int) :
    AbstractNewHomeContract(context, contractAction){

    /**
     * One model instance serves every query below; init registers it with the base contract
     * through addModel.
     */
    val model = NewHomeModel()

    init {
        addModel(model)
    }

    /**
     * Only clears the inherited subscriptions collection and starts no request, so a reload needs
     * a fresh queryPageModuleTab call.
     */
    fun refreshPage(){
        subscriptions.clear()
    }

    /**
     * 获取首页数据
     */
    fun queryPageModuleTab(tabId : Int){
        // The tab list is fetched first, and flatMap turns it into the merged module stream. The
        // observeOn after it moves only the module results and errors to the main thread.
        subscribe2(model.queryTabs().flatMap {
            // buildHomeObservable calls the tab view's callback inside flatMap, before observeOn,
            // so that callback runs on whichever thread delivered the tab response.
            buildHomeObservable(this,tabId,it!!)
        }.observeOn(AndroidSchedulers.mainThread()), object : TabHomeSubscribe() {

            /**
             * success
             * @param bo
             */
            override fun doNext(bo: BaseYJBo?) {
                // A missing view or an exception thrown in a view callback is caught and only
                // logged, so it never escapes doNext.
                try {
                    // Merged sources emit in the order they complete, not the order they were
                    // listed, so the response type alone picks the target view; unknown types are
                    // dropped.
                    when (bo) {
                        is PageModuleTabSpecialSaleResponse ->
                            getView(presenterId, QueryPageModuleTabSpecialSaleContract::class.java)
                                .onPageModuleTabSpecialSaleLoaded(bo)
                        is PageModuleTabNewGoodsResponse ->
                            getView(presenterId, QueryPageModuleTabNewGoodsContract::class.java)
                                .onPageModuleTabNewGoodsLoaded(bo)
                        is PageModuleTabBannerResponse ->
                            getView(presenterId, QueryPageModuleTabBannerContract::class.java)
                                .onPageModuleTabBannerLoaded(bo)
                        is PageModuleTabPitResponse ->
                            getView(presenterId, QueryPageModuleTabPitContract::class.java)
                                .onPageModuleTabPitLoaded(bo)
                        is PageModuleTabRecommendationResponse ->
                            getView(presenterId, QueryPageModuleTabRecommendationContract::class.java)
                                .onPageModuleTabRecommendationLoaded(bo)
                        is PageModuleTabCtaResponse ->
                            getView(presenterId, QueryPageModuleTabCtaContract::class.java)
                                .onPageModuleTabCtaLoaded(bo)
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    YjLog.appInfoLog(NewHomePresenter::class.java.simpleName, "doNext 设置数据发生异常 ${e.message}")
                }
            }

            /**
             * error
             */
            override fun doNextError(errorCode : Int, errorMessage: String?) {
                YjLog.appInfoLog(NewHomePresenter::class.java.simpleName, "doNextError $errorMessage")
                try {
                    // Each error code selects one module's failure callback: for example 106
                    // reports a banner failure and 101 a tab-list failure. Any other code is only
                    // logged above.
                    when(errorCode){
                        101 ->
                            getView(presenterId, QueryPageModuleTabContract::class.java)
                                .onPageModuleTabFailed()
                        103 ->
                            getView(presenterId, QueryPageModuleTabSpecialSaleContract::class.java)
                                .onPageModuleTabSpecialSaleFailed()
                        104 ->
                            getView(presenterId, QueryPageModuleTabNewGoodsContract::class.java)
                                .onPageModuleTabNewGoodsFailed()
                        106 ->
                            getView(presenterId, QueryPageModuleTabBannerContract::class.java)
                                .onPageModuleTabBannerFailed()
                        107 ->
                            getView(presenterId, QueryPageModuleTabPitContract::class.java)
                                .onPageModuleTabPitFailed()
                        108 ->
                            getView(presenterId, QueryPageModuleTabRecommendationContract::class.java)
                                .onPageModuleTabRecommendationFailed()
                        109 ->
                            getView(presenterId, QueryPageModuleTabCtaContract::class.java)
                                .onPageModuleTabCtaFailed()
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    YjLog.appInfoLog(NewHomePresenter::class.java.simpleName, "doNextError error ${e.message}")
                }
            }
        })
    }

    /**
     * 获取递归推荐列表
     * @param tabId tab的id
     * @param page 当前页数
     */
    fun queryTabRecommendationPage(tabId : Int,page : Int){
        // Fetches one further recommendation page. The full load already requested page 0, so a
        // follow-up could pass 1. Results reuse the recommendation view callbacks of the full
        // load.
        subscribe2(model.queryRecommendation(tabId,page)
                .observeOn(AndroidSchedulers.mainThread()), object : TabHomeSubscribe() {

            /**
             * success
             * @param bo
             */
            override fun doNext(bo: BaseYJBo?) {
                // Only recommendation responses are forwarded; anything else is ignored.
                when(bo){
                    is PageModuleTabRecommendationResponse ->
                        getView(presenterId, QueryPageModuleTabRecommendationContract::class.java)
                            .onPageModuleTabRecommendationLoaded(bo)
                }
            }

            /**
             * error
             */
            override fun doNextError(errorCode : Int, errorMessage: String?) {
                YjLog.appInfoLog(NewHomePresenter::class.java.simpleName, "doNextError $errorMessage")
                when(errorCode) {
                    // Only code 108 reaches the view; other errors are just logged.
                    108 -> getView(presenterId, QueryPageModuleTabRecommendationContract::class.java)
                        .onPageModuleTabRecommendationFailed()
                }
            }
        })
    }

    /**
     * 查询相似商品推荐
     */
    fun querySimilarRecommend(itemId : Int){
        // Unlike the tab queries, no observeOn is applied here, so both callbacks run on whichever
        // thread the model's observable delivers on.
        subscribe2(model.querySimilarRecommend(itemId), object : BaseYJSubscriber<SimilarRecommendResponse>() {
            override fun doNext(response: SimilarRecommendResponse?) {
                // A null response is routed to doNextError(-1, ""), so the view shows its empty
                // state instead of staying unchanged.
                response?.let {
                    getView(presenterId,ItemHomeContract.ISimilarProductRecommendationView::class.java)
                            .showSimilarProducts(it)
                }?:doNextError(-1,"")
            }
            // Every failure, whatever its code, leads to the same empty state.
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                getView(presenterId,ItemHomeContract.ISimilarProductRecommendationView::class.java)
                        .showSimilarEmpty()
            }
        })
    }

    /**
     * 将所有的首页接口合并在一起
     */
    private fun buildHomeObservable(presenter : NewHomePresenter,tabId : Int,response : PageModuleTabResponse): ObservableSource<*> {
        // An empty tab response or empty data makes the combined stream fail at once, so no module
        // query is made and the tab view is not notified.
        return if (response.isEmpty2() || response.data.isEmpty2()) {
            Observable.error<Any>(IllegalStateException("获取首页数据失败"))
        }else{
            presenter.getView(presenter.presenterId, QueryPageModuleTabContract::class.java)
                    .onPageModuleTabLoaded(response)
            // mergeArray subscribes to all six queries together. Under RxJava's merge rules, an
            // error from any source ends the merged stream and disposes the rest, while results
            // already emitted stay delivered.
            Observable.mergeArray(
                presenter.model.queryCtaData(tabId),                                    //查询cta功能模块
                presenter.model.querySpecialSale(tabId, 1, 0, 20),  //查询特价
                presenter.model.queryNewGoods(tabId,1,0,10),        //查询新品
                presenter.model.queryBannerData(tabId),             //查询首页banner
                presenter.model.queryPitData(tabId),                //查询首页坑位
                presenter.model.queryRecommendation(tabId,0)        //查询递归推荐
            )
        }
    }

    companion object
}
