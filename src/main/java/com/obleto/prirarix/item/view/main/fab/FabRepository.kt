/*
 * Fetches floating-button data for a tab, type and page and hands it back through a new LiveData
 * on every call. The request runs on the io scheduler and is observed on the Android main thread,
 * and a successful bo is posted into the LiveData. doNextError is empty, so a failed request
 * leaves the LiveData without a value from here.
 */
package com.obleto.prirarix.item.view.main.fab

import androidx.lifecycle.MutableLiveData
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo
import com.obleto.prirarix.item.comm.URIConstants
import com.obleto.prirarix.personalized.base.BaseRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

internal class FabRepository : BaseRepository() {
    fun requestFabLive(tabType: Int, type: Int, pageType: Int): MutableLiveData<NewActivityCTABo> {
        val liveData = MutableLiveData<NewActivityCTABo>()
        val url = URIConstants.buildFloatMarkUrl(tabType, type, pageType)
        Observable.create { it: ObservableEmitter<NewActivityCTABo> -> YJApiNetTools.getInstance().getAsync(url, it, NewActivityCTABo::class.java) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<NewActivityCTABo>() {
                    override fun doNext(bo: NewActivityCTABo?) {
                        liveData.postValue(bo)
                    }

                    override fun doNextError(code: Int, msg: String?) {
                    }

                })
        // Returned before the request finishes, so callers only see the value through an observer.
        return liveData
    }
}
