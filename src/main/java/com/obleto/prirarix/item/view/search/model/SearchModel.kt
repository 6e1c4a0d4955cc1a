/*
 * Wraps the search-related network requests in RxJava observables. Each companion function builds
 * a URL from `Constants` or `BaseYJConstants` and hands it, with the caller's emitter and the
 * response class, to `YJApiNetTools.getAsync`. The `observe*` methods wrap those functions in
 * `Observable.create`, so no request is sent until something subscribes, and each subscription
 * sends a new one. `SearchPresenter` fetches this model to run the red-packet, shop-search and
 * label (mark) requests.
 */
package com.obleto.prirarix.item.view.search.model

import com.obleto.prirarix.base.model.BaseYJModel
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.item.model.entitys.SearchRpBo
import com.obleto.prirarix.item.utils.RequestUtils
import com.obleto.prirarix.item.view.search.bo.kotlin.ShopSearchBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

internal class SearchModel : BaseYJModel() {

    companion object {

        fun requestRpInfo(rpId: String?, emitter: ObservableEmitter<SearchRpBo>) {
            val url = Constants.getNirvanaSearchRedPacketsUrl(rpId)
            YJApiNetTools.getInstance().getAsync(url, emitter, SearchRpBo::class.java)
        }

        fun requestRpDetail(rpId: String?, emitter: ObservableEmitter<SearchRpBo>) {
            val url = Constants.getReceiveSearchRedPacketsUrl(rpId)
            YJApiNetTools.getInstance().getAsync(url, emitter, SearchRpBo::class.java)
        }

        fun requestShopSearch(paramsMap: Map<String, String>?, emitter: ObservableEmitter<ShopSearchBo>) {
            val url = Constants.getSearchShopItemUrl(RequestUtils.buildQueryString(paramsMap))
            YJApiNetTools.getInstance().getAsync(url, emitter, ShopSearchBo::class.java)
        }

        /**
         * Builds one marks request for a whole item list. The item ids are joined with commas, and
         * the type is 1 unless at least one item has a positive `spikeActivityId`, in which case
         * it is 11. For example, ids 5 and 7, where item 7 has `spikeActivityId` 3, give ids "5,7"
         * and type 11.
         */
        fun requestMarkAnalysis(itemBoList: List<ItemBo>?, emitter: ObservableEmitter<MarkAnalysis>) {
            val ids = StringBuilder()
            var type = 1
            itemBoList?.forEachIndexed { index, item ->
                // 含秒杀商品时使用类型 11
                if (item.spikeActivityId > 0) {
                    type = 11
                }
                // Only the first id is written without a leading comma, so the joined string has
                // no comma before the first id and none after the last.
                if (index == 0) {
                    ids.append(item.itemId)
                } else {
                    ids.append(",${item.itemId}")
                }
            }
            val marksUrl = BaseYJConstants.itemListMarksUrl(ids.toString(), type)
            YJApiNetTools.getInstance().getAsync(marksUrl, emitter, MarkAnalysis::class.java)
        }
    }

    /**
     * The lambda's receiver is the emitter for this subscription, so a second subscriber triggers
     * a second request.
     */
    fun observeRpInfo(rpId: String?): Observable<SearchRpBo> {
        return Observable.create { requestRpInfo(rpId, it) }
    }

    fun observeRpDetail(rpId: String?): Observable<SearchRpBo> {
        return Observable.create { requestRpDetail(rpId, it) }
    }

    fun observeShopSearch(paramsMap: Map<String, String>?): Observable<ShopSearchBo> {
        return Observable.create { requestShopSearch(paramsMap, it) }
    }

    fun observeMarkAnalysis(itemBoList: List<ItemBo>?): Observable<MarkAnalysis> {
        return Observable.create {
            requestMarkAnalysis(itemBoList, it)
        }
    }
}
