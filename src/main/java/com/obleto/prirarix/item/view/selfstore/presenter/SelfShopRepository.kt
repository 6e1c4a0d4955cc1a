/*
 * Builds Rx streams for a store's detail and its favourite status, each a GET through
 * YJApiNetTools with schedulers applied by RxThreadUtil. getPopStoreDetailData zips the detail
 * stream with the status stream and replaces a failure in either with a fallback value. It then
 * writes the parsed status into the detail's data. One shared instance is created lazily by
 * getInstance.
 */
package com.obleto.prirarix.item.view.selfstore.presenter

import com.prirarix.yunjicore.kt.toJsonObject
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo
import com.obleto.prirarix.item.bo.selfshop.PopStoreDetailResponse
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.personalized.utils.RxThreadUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import org.json.JSONObject

class SelfShopRepository {
    companion object {
        //==================【 单例模式 】===================
        @Volatile
        private var instance: SelfShopRepository? = null

        /**
         * Double-checked locking: the volatile field is read once without the lock and again
         * inside it, so only one instance is created even when threads race.
         */
        fun getInstance(): SelfShopRepository {
            var bo = instance
            if (bo == null) {
                synchronized(this) {
                    bo = instance
                    if (bo == null) {
                        bo = SelfShopRepository()
                        instance = bo
                    }
                }
            }
            return bo!!
        }

        /**
         *
         * 降级策略
         */
        private fun fallbackDetailResponse(e: Throwable): PopStoreDetailResponse {
            // A response with null data makes mergeFavoriteStatus return it unchanged, so a failed
            // detail request still lets the zip emit.
            return PopStoreDetailResponse(null)
        }

        /**
         *
         * 收藏状态降级策略
         */
        private fun fallbackFavoriteStatus(e: Throwable) = ""

        /**
         *
         * 合并数据
         */
        private fun mergeFavoriteStatus(popStoreDetailBo: PopStoreDetailResponse, s: String?): PopStoreDetailResponse {
            val data = popStoreDetailBo.data ?: return popStoreDetailBo
            // Null or empty text, as from fallbackFavoriteStatus, gives -1, and so does text that
            // yields no JSON object or no "data" object. If "data" lacks the key, optInt gives 0.
            // For example, {"data":{"favoriteStoreStatus":1}} gives 1.
            data.favoriteStoreStatus = (if (s?.takeIf { it.isNotEmpty() } == null) {
                -1
            } else {
                s.toJsonObject()?.optJSONObject("data")?.optInt("favoriteStoreStatus") ?: -1
            })
            return popStoreDetailBo
        }
    }

    fun changeStoreFavoriteStatusData(storeCode: String, favoriteStatus: Int): Observable<FavoriteStoreBo> {
        val u = Constants.getFavoriteStoreUrl(storeCode, favoriteStatus)
        return Observable.create(ObservableOnSubscribe<FavoriteStoreBo> { e ->
            YJApiNetTools.getInstance().getAsync(u, e, FavoriteStoreBo::class.java)
        }).compose(RxThreadUtil.applySchedulers())
    }

    fun getPopStoreDetailData(storeCode: String): Observable<PopStoreDetailResponse>? {
        val url = Constants.getPopStoreInfoDetailUrl(storeCode)
        val storeDetailObservable = Observable.create(ObservableOnSubscribe<PopStoreDetailResponse> { e ->
            YJApiNetTools.getInstance().getAsync(url, e, PopStoreDetailResponse::class.java)
        }).compose(RxThreadUtil.applySchedulers())
        // Without the onErrorReturn calls, an error in either source would end the zip with that
        // error.
        return Observable.zip(
            storeDetailObservable
                .onErrorReturn { e -> fallbackDetailResponse(e) },
            getPopStoreFavoriteStatusData(storeCode)
                .onErrorReturn { e -> fallbackFavoriteStatus(e) },
            { t1, t2 -> mergeFavoriteStatus(t1, t2) })
    }

    fun getPopStoreFavoriteStatusData(storeCode: String): Observable<String> {
        val u = Constants.getFavoriteStoreStatusUrl(storeCode)
        return Observable.create(ObservableOnSubscribe<String> { e ->
            YJApiNetTools.getInstance().getAsync(u, e, String::class.java)
        }).compose(RxThreadUtil.applySchedulers())
    }

    /** The favourite status as the JSON the presenters read ("data" holds favoriteStoreStatus). */
    fun getPopStoreFavoriteStatus(storeCode: String): Observable<JSONObject> {
        // JSONObject(it) throws on text that is not a JSON object, and map passes that to
        // subscribers as onError, since no fallback is applied here.
        return getPopStoreFavoriteStatusData(storeCode).map { JSONObject(it) }
    }
}
