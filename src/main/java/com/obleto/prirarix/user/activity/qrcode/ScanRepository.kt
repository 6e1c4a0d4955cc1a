/*
 * Builds a lazy Rx stream that runs a photo goods search by image URL and emits the
 * SearchPhotoGoodsBo result.
 */
package com.obleto.prirarix.user.activity.qrcode

import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.user.activity.qrcode.bo.SearchPhotoGoodsBo
import com.obleto.prirarix.user.comm.Constants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class ScanRepository : BaseRepository() {
    fun searchPhotoGoods(imgUrl: String, superChainType: Int): Observable<SearchPhotoGoodsBo?> {
        // Both the image URL and superChainType go into the request URL built by
        // Constants.getImageSearchUrl.
        val url = Constants.getImageSearchUrl(imgUrl, superChainType)
        // The request starts only on subscribe; it subscribes on Schedulers.io() and results arrive
        // on the Android main thread.
        return Observable.create { emitter: ObservableEmitter<SearchPhotoGoodsBo?> ->
            YJApiNetTools.getInstance().getAsync(url, emitter, SearchPhotoGoodsBo::class.java)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
