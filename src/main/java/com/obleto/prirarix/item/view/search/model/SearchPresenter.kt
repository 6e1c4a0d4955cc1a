/*
 * Drives the search screen's requests and sends their results to the matching `SearchContract`
 * view. Red-packet info and detail go through `subscribe2`. Item and shop search are built here as
 * chains: the request runs on the io scheduler. `flatMap` then enriches the response with a label
 * (mark) request through `SearchModel`. The chain is bound to the current top activity and
 * delivered on the main thread. A label failure falls back to the unlabelled response, so a search
 * result is still shown. A response without the needed data is turned into `doNextError(-1, "")`,
 * so the view always gets either a result or an error callback.
 */
package com.obleto.prirarix.item.view.search.model

import android.content.Context

import com.prirarix.utils.EmptyUtils
import com.obleto.prirarix.base.rxutil.BaseObserver
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.item.model.entitys.SearchRpBo
import com.obleto.prirarix.item.utils.RequestUtils
import com.obleto.prirarix.item.utils.label.LabelLoadUtils
import com.obleto.prirarix.item.view.search.bo.SearchItemBo
import com.obleto.prirarix.item.view.search.bo.kotlin.ShopSearchBo
import com.obleto.prirarix.item.view.search.element.ChannelType
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.rxlife.bindToContext

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchPresenter constructor(context: Context, contractAction: Int) : SearchContract.AbstractPresenter(context, contractAction) {

    companion object {
        /**
         * Sends the item search directly through `YJApiNetTools` rather than through
         * `SearchModel`, with the query string built from `paramsMap`.
         */
        fun requestItemSearch(paramsMap: Map<String, String>?, emitter: ObservableEmitter<SearchItemBo>) {
            val url = Constants.getSearchItemUrl(RequestUtils.buildQueryString(paramsMap))
            YJApiNetTools.getInstance().getAsync(url, emitter, SearchItemBo::class.java)
        }

        /**
         * Runs inside `flatMap` on the search response. It first copies arrival-notify data onto
         * the items. It then decides whether a label request is needed. The returned source always
         * emits the same `searchBo` it was given, or that one value after the label step.
         */
        fun buildItemSearchSource(
            searchType: ChannelType,
            presenter: SearchPresenter,
            searchBo: SearchItemBo?
        ): io.reactivex.rxjava3.core.ObservableSource<SearchItemBo?> {
            //  商品中到货通知数据
            if (searchBo?.data?.itemSearchResp != null) {
                presenter.applyArrivalNotify(searchBo.data.itemSearchResp!!)
            }

            val itemList = searchBo?.data?.itemSearchResp?.itemList
            val lockedItemList = searchBo?.data?.itemSearchResp?.appendItems
            // With no items and no appended items there is nothing to label, so the response
            // passes through unchanged.
            return if (itemList.isNullOrEmpty() && lockedItemList.isNullOrEmpty()) {
                Observable.just(searchBo)
            } else {
                // `tempList` holds the same `ItemBo` objects that `searchBo` holds, not copies.
                // Label rules applied to `tempList` therefore act on the items the view later
                // reads from `searchBo`.
                val tempList = ArrayList<ItemBo>()
                itemList?.forEach {
                    tempList.add(it)
                }
                // Appended items are only sent for labelling on the GLOBAL channel. On other
                // channels, a response that has only appended items ends with an empty `tempList`
                // and skips the request.
                if (searchType == ChannelType.GLOBAL) {
                    lockedItemList?.forEach {
                        tempList.add(it)
                    }
                }
                if (tempList.isNotEmpty()) {
                    // The `MarkAnalysis` result is only used to apply label rules to `tempList`.
                    // The map then emits the original `searchBo`, so the downstream type stays
                    // `SearchItemBo?`.
                    presenter.getModel2(presenter.presenterId, SearchModel::class.java)
                        .observeMarkAnalysis(tempList)
                        .subscribeOn(Schedulers.io())
                        .map { tempSearchBo ->
                            LabelLoadUtils.applyLabelRulesToItems(tempSearchBo, tempList)
                            searchBo
                        }
                        .onErrorReturn {
                            searchBo
                        }
                } else {
                    Observable.just(searchBo)
                }
            }
        }

        /**
         * The shop-search counterpart of `buildItemSearchSource`. It has no channel split and no
         * arrival-notify step, and it labels only the non-null entries of `itemList`.
         */
        fun buildShopSearchSource(
            presenter: SearchPresenter,
            shopSearchBo: ShopSearchBo?
        ): io.reactivex.rxjava3.core.ObservableSource<ShopSearchBo?> {
            val itemList = shopSearchBo?.data?.itemSearchResp?.itemList?.filterNotNull()
            return if (!itemList.isNullOrEmpty()) {
                presenter.getModel2(presenter.presenterId, SearchModel::class.java)
                    .observeMarkAnalysis(itemList)
                    .subscribeOn(Schedulers.io())
                    .map { tempSearchBo ->
                        LabelLoadUtils.applyLabelRulesToItems(tempSearchBo, itemList)
                        shopSearchBo
                    }
                    .onErrorReturn {
                        shopSearchBo
                    }
            } else {
                Observable.just(shopSearchBo)
            }
        }
    }

    /**
     * Copies the response-level arrival-notify settings onto every item in place. This runs only
     * when `itemArrivalNotifyFrontVo` is non-empty and `searchWay` is 2; otherwise the items are
     * left untouched.
     */
    fun applyArrivalNotify(itemSearchResp: SearchItemBo.ItemSearch) {
        if (EmptyUtils.isNotEmpty(itemSearchResp.itemArrivalNotifyFrontVo) && itemSearchResp.searchWay == 2) { // 到货通知
            val itemArrivalNotify = itemSearchResp.itemArrivalNotifyFrontVo
            // 到货通知数据
            itemSearchResp.itemList?.forEach { item ->
                item.openItemArrivalNotifySwitch = itemArrivalNotify.openItemArrivalNotifySwitch
                item.showItemArrivalNotifyCountSwitch = itemArrivalNotify.showItemArrivalNotifyCountSwitch
                // 钻石弹窗
                if (EmptyUtils.isNotEmpty(itemArrivalNotify.arrivalNotifyDiamondInfo)) {
                    val arrivalNotifyDiamondInfo = itemArrivalNotify.arrivalNotifyDiamondInfo
                    item.arrivalNotifyButtonText = arrivalNotifyDiamondInfo.arrivalNotifyButtonText
                    item.appliedArrivalNotifyButtonText = arrivalNotifyDiamondInfo.appliedArrivalNotifyButtonText
                    item.checkAppNotifyPermissionDialogInfo = arrivalNotifyDiamondInfo.clickArrivalNotifyButtonDialogInfo
                    item.clickArrivalNotifyButtonDialogInfo = arrivalNotifyDiamondInfo.clickArrivalNotifyButtonDialogInfo
                    item.clickArrivalNotifyButtonDialogFavoriteInfo = arrivalNotifyDiamondInfo.clickArrivalNotifyButtonDialogFavoriteInfo
                }
                // 商品
                if (EmptyUtils.isNotEmpty(itemArrivalNotify.itemArrivalNotifyMap)) {
                    // Per-item status is looked up by the item id as a string. An item with no
                    // entry keeps its existing `notifyStatus` and count text.
                    val status = itemArrivalNotify.itemArrivalNotifyMap[item.itemId.toString()]
                    if (EmptyUtils.isNotEmpty(status)) {
                        item.notifyStatus = status!!.notifyStatus
                        item.arrivalNotifyCountDesc = status.arrivalNotifyCountDesc
                    }
                }
            }
        }
    }

    init {
        // Registers the `SearchModel` instance that the load methods later fetch with `getModel2`.
        putModel(contractAction, SearchModel())
    }

    /**
     * 获取红包详细信息
     */
    override fun loadRpDetail(rpId: String?) {
        subscribe2(getModel2(presenterId, SearchModel::class.java).observeRpDetail(rpId),
            object : BaseYJSubscriber<SearchRpBo>() {
                override fun doNext(rpBo: SearchRpBo?) {
                    // A response without data is routed to `doNextError` with code -1. The view
                    // then receives `onRpError` instead of a result.
                    if (rpBo?.data != null) {
                        getView(
                            presenterId,
                            SearchContract.ISearchRpInfoView::class.java
                        ).onRpDetail(rpBo)
                    } else {
                        doNextError(-1, "")
                    }
                }

                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    getView(
                        presenterId,
                        SearchContract.ISearchRpInfoView::class.java
                    ).onRpError(errorCode, errorMessage)
                }
            })
    }

    /**
     * 获取红包信息
     */
    override fun loadRpInfo(rpId: String?) {
        subscribe2(getModel2(presenterId, SearchModel::class.java).observeRpInfo(rpId),
            object : BaseYJSubscriber<SearchRpBo>() {
                override fun doNext(rpBo: SearchRpBo?) {
                    if (rpBo?.data != null) {
                        getView(
                            presenterId,
                            SearchContract.ISearchRpInfoView::class.java
                        ).onRpInfo(rpBo)
                    } else {
                        doNextError(-1, "")
                    }
                }

                // Unlike `loadRpDetail`, errors here, including a response with null data, are
                // reported through `onRpLoading`.
                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    getView(
                        presenterId,
                        SearchContract.ISearchRpInfoView::class.java
                    ).onRpLoading(errorCode, errorMessage)
                }
            })
    }

    /**
     * 搜索商品
     */
    override fun loadItemSearch(paramsMap: Map<String, String>?, searchType: ChannelType): Disposable {
        val base: BaseObserver<BaseYJBo?> = object : BaseYJSubscriber<SearchItemBo>() {
            override fun doNext(searchBo: SearchItemBo?) {
                if (searchBo?.data != null) {
                    getView(
                        presenterId,
                        SearchContract.ISearchGoodsView::class.java
                    ).onSearchResult(searchBo)
                } else {
                    doNextError(-1, "")
                }
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                getView(
                    presenterId,
                    SearchContract.ISearchGoodsView::class.java
                ).onSearchError(errorCode, errorMessage)
            }
        }
        // `Observable.create` defers `requestItemSearch` until `subscribe(base)` runs. The request
        // then runs on the io scheduler. The view callbacks run on the main thread because of
        // `observeOn`.
        Observable.create { emitter: ObservableEmitter<SearchItemBo> ->
            requestItemSearch(
                paramsMap,
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .flatMap {
                buildItemSearchSource(searchType, this@SearchPresenter, it)
            }.bindToContext(ActivityManagers.getInstance().topActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(base)
        // The caller gets the disposable held by `base` and can use it to cancel this search.
        return base.disposable
    }


    /**
     * 搜索店铺
     */
    override fun loadShopSearch(paramsMap: Map<String, String>?): Disposable {
        val base: BaseObserver<BaseYJBo?> = object : BaseYJSubscriber<ShopSearchBo>() {
            override fun doNext(shopSearchBo: ShopSearchBo?) {
                // Both `data` and `itemSearchResp` must be present. Otherwise the view gets
                // `onRequestError` with code -1.
                if (shopSearchBo?.data != null && shopSearchBo.data!!.itemSearchResp != null) {
                    getView(
                        presenterId,
                        SearchContract.IShopSearchView::class.java
                    ).onSearchResult(shopSearchBo)
                } else {
                    doNextError(-1, "")
                }
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                getView(
                    presenterId,
                    SearchContract.IShopSearchView::class.java
                ).onRequestError(errorCode, errorMessage)
            }
        }

        // Unlike item search, this request goes through `SearchModel.observeShopSearch`. The rest
        // of the chain matches `loadItemSearch`: io scheduler, label step, binding to the top
        // activity, and main-thread delivery.
        getModel2(presenterId, SearchModel::class.java).observeShopSearch(paramsMap)
            .subscribeOn(Schedulers.io())
            .flatMap {
                buildShopSearchSource(this, it)
            }.bindToContext(ActivityManagers.getInstance().topActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(base)
        return base.disposable
    }


}
