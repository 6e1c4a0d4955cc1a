/*
 * Presenter for a followed-items screen that turns model Observables into view callbacks. Each
 * public method gets the PayAttentionModel through getModel2, asks it for an Observable for one
 * request, and subscribes through subscribe2 with a BaseYJSubscriber. Four of the five
 * subscriptions are also passed to addDisposable. A null response, or a response whose data is
 * null, is sent into doNextError(-1, "") so that it reaches the same view callback as a real
 * failure. Results go to IPayAttentionView, ICollectRanking or IFavoriteStoreView, and each view
 * is looked up by presenterId.
 */
package com.obleto.prirarix.item.view.attention.net

import android.content.Context

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.CollectRankingBo
import com.obleto.prirarix.item.bo.PayAttentionGoodsBo
import com.obleto.prirarix.item.bo.PayFavoriteStore
import com.obleto.prirarix.item.comm.URIConstants

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * 购买的关注
 */
class PayAttentionPresenter(context: Context?, contractAction: Int) : PayAttentionContract.PayAttentionPrenter(context, contractAction) {

    init {
        // Registers the model under the contractAction key; every request method reads it back
        // through getModel2 with presenterId.
        putModel(contractAction, PayAttentionModel())
    }

    fun deleteAttention(itemIds: String?) {
        // The itemIds string is passed as given to fetchAttentionStatus, and subscribeBo handles
        // the outcome.
        val fetchAttentionStatus =
            getModel2<PayAttentionModel>(presenterId, PayAttentionModel::class.java).fetchAttentionStatus(itemIds)

        subscribeBo(fetchAttentionStatus)
    }

    /**
     * The outcome goes to showCancelAttentionResult, and any failure to showAttentionEmpty.
     */
    fun updateTopStatus(itemId: Int, topStatus: Int) {
        val fetchAttentionStatus =
            getModel2<PayAttentionModel>(presenterId, PayAttentionModel::class.java).fetchAttentionList(itemId, topStatus)

        subscribeTopStatus(fetchAttentionStatus)
    }

    /**
     * Uses the same null check as subscribeBo, but both failure paths end in showAttentionEmpty
     * instead of showAttentionLoading.
     */
    private fun subscribeTopStatus(call: Observable<BaseYJBo>) {
        addDisposable(subscribe2(call,object : BaseYJSubscriber<BaseYJBo>() {
            override fun doNext(bean: BaseYJBo?) {
                if (bean != null) {
                    getView<PayAttentionContract.IPayAttentionView>(presenterId,PayAttentionContract.IPayAttentionView::class.java).showCancelAttentionResult(bean)
                } else {
                    doNextError(-1, "")
                }
            }

            override fun doNextError(errorCode: Int, errorMessage: String) {
                getView<PayAttentionContract.IPayAttentionView>(presenterId,PayAttentionContract.IPayAttentionView::class.java).showAttentionEmpty()
            }

            override fun onError(e: Throwable) {
                getView<PayAttentionContract.IPayAttentionView>(presenterId,PayAttentionContract.IPayAttentionView::class.java).showAttentionEmpty()
            }
        }))
    }

    /**
     * Handles the outcome of deleteAttention: a non-null bean goes to showAttentionResult, while a
     * null bean, a doNextError call and onError all end in showAttentionLoading.
     */
    private fun subscribeBo(call: Observable<BaseYJBo>) {
        addDisposable(subscribe2(call,object : BaseYJSubscriber<BaseYJBo>() {
            override fun doNext(bean: BaseYJBo?) {
                if (bean != null) {
                    getView<PayAttentionContract.IPayAttentionView>(presenterId,PayAttentionContract.IPayAttentionView::class.java).showAttentionResult(bean)
                } else {
                    doNextError(-1, "")
                }
            }

            override fun doNextError(errorCode: Int, errorMessage: String) {
                getView<PayAttentionContract.IPayAttentionView>(presenterId, PayAttentionContract.IPayAttentionView::class.java).showAttentionLoading()
            }

            override fun onError(e: Throwable) {
                getView<PayAttentionContract.IPayAttentionView>(presenterId, PayAttentionContract.IPayAttentionView::class.java).showAttentionLoading()
            }
        }))
    }

    /**
     * Requests one page of goods filtered by selectType; pageIndex is passed through unchanged, so
     * the caller keeps track of which page comes next.
     */
    fun loadAttentionGoods(selectType: Int, pageIndex: Int) {
        val fetchAttentionGoods =
            getModel2<PayAttentionModel>(presenterId,PayAttentionModel::class.java).getPayAttentionGoods(
                    selectType,
                    pageIndex
            )

        subscribeGoods(fetchAttentionGoods)
    }

    private fun subscribeGoods(call: Observable<PayAttentionGoodsBo>) {
        addDisposable(subscribe2(call,object : BaseYJSubscriber<PayAttentionGoodsBo>() {
            override fun doNext(bean: PayAttentionGoodsBo?) {
                // Only the data part reaches showAttentionData; a missing bean or null data falls
                // through the elvis into doNextError, so an empty payload also shows
                // showAttentionError.
                bean?.data?.let {
                    getView<PayAttentionContract.IPayAttentionView>(presenterId, PayAttentionContract.IPayAttentionView::class.java).showAttentionData(it)
                } ?: doNextError(-1, "")
            }

            override fun doNextError(errorCode: Int, errorMessage: String) {
                getView<PayAttentionContract.IPayAttentionView>(presenterId, PayAttentionContract.IPayAttentionView::class.java).showAttentionError()
            }

            override fun onError(e: Throwable) {
                getView<PayAttentionContract.IPayAttentionView>(presenterId, PayAttentionContract.IPayAttentionView::class.java).showAttentionError()
            }
        }))
    }

    /**
     * Builds its Observable from the shared requestCollectRanking source rather than from the
     * model, and overrides only doNextError, so onError keeps BaseYJSubscriber's own handling.
     */
    fun loadCollectRanking() {
        subscribe2(Observable.create(requestCollectRanking), object : BaseYJSubscriber<CollectRankingBo?>() {
            override fun doNext(bean: CollectRankingBo?) {
                // A null bean or null data goes through doNextError to showCollectRankingEmpty.
                bean?.data?.let {
                    getView<PayAttentionContract.ICollectRanking>(presenterId, PayAttentionContract.ICollectRanking::class.java).showCollectRanking(it)
                } ?: doNextError(-1, "")

            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                getView<PayAttentionContract.ICollectRanking>(presenterId, PayAttentionContract.ICollectRanking::class.java).showCollectRankingEmpty()
            }

        })
    }

    fun loadFavoriteStores(pageIndex: Int) {
        // The page index is built into the URL itself, and createObservable parses the response as
        // PayFavoriteStore.
        val url = URIConstants.buildFavoriteStoresUrl(pageIndex)
        addDisposable(subscribe2(getModel2<PayAttentionModel>(presenterId,PayAttentionModel::class.java).createObservable(url,PayFavoriteStore::class.java),object: BaseYJSubscriber<PayFavoriteStore?>(){
            override fun doNext(bean: PayFavoriteStore?) {
                // Data is only checked for null here; showFavoriteStore receives the whole bean,
                // not its data.
                bean?.data?.let {
                    getView<PayAttentionContract.IFavoriteStoreView>(presenterId, PayAttentionContract.IFavoriteStoreView::class.java).showFavoriteStore(bean)
                } ?: doNextError(-1, "")

            }

            override fun doNextError(errorCode: Int, errorMessage: String) {
                // Failures are forwarded with -1 as the first argument; a null body arrives here
                // as errorCode -1 with an empty message, which gives onError(-1, -1, "").
                getView<PayAttentionContract.IFavoriteStoreView>(presenterId, PayAttentionContract.IFavoriteStoreView::class.java).onError(-1,errorCode,errorMessage)
            }

        }))
    }

    companion object {
        /**
         * A single source kept in the companion and reused by every subscription; the URL is built
         * inside the lambda, so each subscribe calls buildCollectRankingUrl again and passes its
         * emitter to getAsync with CollectRankingBo as the target type.
         */
        private val requestCollectRanking=ObservableOnSubscribe<CollectRankingBo> {
            val url = URIConstants.buildCollectRankingUrl()
            YJApiNetTools.getInstance().getAsync(
                    url,
                    it,
                    CollectRankingBo::class.java
            )
        }
    }

}
