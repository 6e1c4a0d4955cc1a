/*
 * Fetches home share info and the SearchRPConfig through YJApiNetTools, each inside an RxJava
 * Observable that runs on the io scheduler and delivers on the main thread. Share info goes into a
 * new MutableLiveData for each call. SearchRPConfig results go into the one searchRpConfig field,
 * which getSearchRpConfigLive exposes. On error, both paths post null.
 */
package com.prirarix.obleto.activity.main.titlebar

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.prirarix.obleto.comm.URIConstants
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.personalized.bo.HomeShareInfo
import com.obleto.prirarix.personalized.bo.HomeShareRes
import com.obleto.prirarix.personalized.bo.SearchRPConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("CheckResult")
class TitleBarRepository : BaseRepository() {

    /**
     * Every requestSearchRPConfig call posts into this one object, so each result or error null
     * replaces the last one.
     */
    val searchRpConfig: MutableLiveData<SearchRPConfig> = MutableLiveData()

    fun getSearchRpConfigLive(): MutableLiveData<SearchRPConfig> {
        return searchRpConfig
    }

    fun requestHomeShareInfo(tabType: String, pageType: String): MutableLiveData<HomeShareInfo?> {
        // Each call makes a new holder. It stays empty until the request ends, then holds the
        // response's data or null, so callers must observe the returned object.
        val result = MutableLiveData<HomeShareInfo?>()
        val url = URIConstants.getHomeTopTabShareInfoUrl(tabType, pageType)
        Observable
            .create<HomeShareRes> {
                YJApiNetTools.getInstance().getAsync(url, it, HomeShareRes::class.java)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<HomeShareRes?>() {
                override fun doNext(responseBean: HomeShareRes?) {
                    result.postValue(responseBean?.data)
                }

                override fun doNextError(code: Int, error: String?) {
                    result.postValue(null)
                }
            })
        return result
    }

    fun requestSearchRPConfig(expireMinutes: Int) {
        val url = URIConstants.getSearchRedPacketConfigUrl()
        Observable
            .create<SearchRPConfig> {
                // The third argument is true only when expireMinutes is 0.
                YJApiNetTools.getInstance().getCachedAsync(url, expireMinutes, expireMinutes == 0, it, SearchRPConfig::class.java)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<SearchRPConfig?>() {
                override fun doNext(config: SearchRPConfig?) {
                    searchRpConfig.postValue(config)
                }

                override fun doNextError(code: Int, error: String?) {
                    searchRpConfig.postValue(null)
                }
            })
    }
}
