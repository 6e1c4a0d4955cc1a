/*
 * Fetches the latest CTA activity for a module and publishes it through two LiveData holders that
 * live as long as the repository. The network call is wrapped in an Observable and run
 * asynchronously, and its result is passed back only when it differs from the activity the caller
 * already shows.
 */
package com.obleto.prirarix.item.view.main.cta

import androidx.lifecycle.MutableLiveData

import com.obleto.prirarix.base.rxutil.BaseObserver
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo
import com.obleto.prirarix.item.comm.URIConstants
import com.obleto.prirarix.item.view.main.presenter.ItemHomePresenter
import com.obleto.prirarix.personalized.base.BaseRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

class CtaRepository : BaseRepository() {
    val activityLiveData = MutableLiveData<NewActivityCTABo.ActivityBo>()
    val ctaLiveData = MutableLiveData<NewActivityCTABo>()
    fun requestCtaData(moduleId: Int, dataBo: NewActivityCTABo.ActivityBo?): MutableLiveData<NewActivityCTABo.ActivityBo> {
        val url = URIConstants.buildMeetingPlaceUrl(moduleId, ItemHomePresenter.getRegisterDate(true))
        // The request runs on Schedulers.io() and delivers its result on the main thread.
        val observable = Observable.create(ObservableOnSubscribe<NewActivityCTABo> { emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, NewActivityCTABo::class.java) }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : BaseObserver<NewActivityCTABo>() {
            override fun onNext(response: NewActivityCTABo) {
                val data = response.data
                // Skips the update when the response carries no activity or its activity equals
                // (==) the one passed in, so observers are not woken for unchanged content.
                if (data == null || data == dataBo) return
                // The full response is posted before the bare activity, and both are posted with
                // postValue, so they reach observers on the main thread.
                ctaLiveData.postValue(response)
                activityLiveData.postValue(data)
            }

            // A failed request leaves both LiveData values as they were.
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        // Every call returns the same activityLiveData instance, which lets callers tell by
        // identity whether they already observe it.
        return activityLiveData
    }
}
