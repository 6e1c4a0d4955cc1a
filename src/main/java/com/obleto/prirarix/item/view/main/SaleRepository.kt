/*
 * Loads a tab's page modules and the server time. loadData builds a URL from stored preferences
 * and seller state and fetches a HomeModuleBo on the io scheduler. appendBillionsForecast then
 * adds forecast data and pageType is stamped. On the main thread the result is cached in the
 * companion and posted to moduleLiveData. requestServiceTime is throttled per instance through
 * lastRequestTime. It publishes the server time to preferences, the countdown, the nine-point
 * event and the LiveData it returns.
 */
package com.obleto.prirarix.item.view.main

import androidx.lifecycle.MutableLiveData

import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.kt.retryWithDelay
import com.prirarix.yunjicore.kt.toLongOrDefault
import com.prirarix.yunjicore.utils.CollectionUtils
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.comm.HomeApmBaseSubscriber
import com.obleto.prirarix.item.comm.URIConstants
import com.obleto.prirarix.item.utils.ServiceTimeUtils
import com.obleto.prirarix.item.view.main.billions.BillionsForecastView
import com.obleto.prirarix.item.view.main.billions.DataWarehouse
import com.obleto.prirarix.item.view.main.presenter.ItemHomePresenter
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Describe：爆款仓库
 */
class SaleRepository : BaseRepository() {

    /**
     * Gets the loaded module, or null after a failed load, so observers must handle null.
     */
    val moduleLiveData = MutableLiveData<HomeModuleBo?>()
    /**
     * Starts at 0, so the first requestServiceTime call always sends a request.
     */
    private var lastRequestTime = 0L

    companion object {
        @JvmStatic
        var currentModule: HomeModuleBo? = null

        fun cache(bo: HomeModuleBo?) {
            currentModule = bo
        }
    }

    /**
     * The forecast is fetched only when homeModuleBo has a non-empty pageModuleList. It is then
     * normalised and appended as one more module. With no modules, or on any error, homeModuleBo
     * is emitted unchanged.
     */
    fun appendBillionsForecast(homeModuleBo: HomeModuleBo, pageType: String): Observable<HomeModuleBo> {
        if (homeModuleBo.data != null && CollectionUtils.isNotEmpty(homeModuleBo.data.pageModuleList)) {
            return DataWarehouse.fetchBillionsForecast(pageType)
                .map { bo ->

                    //模式5时, 用日期标签补全一级标签的标签列表
                    if (bo.data?.axisTabMode == 5) {
                        bo.data?.activityTimesList?.forEach {
                            if (it.dateActivityTimesId == 0) {
                                it.dateTabList?.forEach { dateTabBo ->
                                    dateTabBo.tabId = dateTabBo.activityTimesId ?: 0
                                    dateTabBo.marketingTabCheckImg = dateTabBo.checkedImg
                                    dateTabBo.marketingTabNotCheckImg = dateTabBo.uncheckedImg
                                }
                                it.tabList = it.dateTabList
                            }
                        }
                    }

                    //判断活动时间版 是否一级标签有下标题, 记录两层状态 方便构建数据
                    var hasSubTitle = false
                    // One entry with a non-empty subTitle is enough. The result is then copied to
                    // the data and to every entry.
                    for (firstTabBo in bo.data?.activityTimesList ?: emptyList()) {
                        if (EmptyUtils.isNotEmpty(firstTabBo.subTitle)) {
                            hasSubTitle = true
                            break
                        }
                    }
                    bo.data?.hasSubTitle = hasSubTitle
                    bo.data?.activityTimesList?.forEach { firstTabBo ->
                        firstTabBo.hasSubTitle = hasSubTitle
                    }

                    //设置当前页面模板
                    YJPersonalizedPreference.getInstance().axisTabMode = bo.data?.axisTabMode ?: 1

                    //1.优先吐出结果.
                    homeModuleBo.data.addModuleData(DataWarehouse.toModuleBo(bo))
                    return@map homeModuleBo
                }.onErrorReturn {
                    //2.失败了直接返回
                    return@onErrorReturn homeModuleBo

                }


        }
        return Observable.just(homeModuleBo)
    }

    fun resetPage(pageType: Int) {

    }

    /**
     * userType is the stored type only for sellers and 0 otherwise. For example, a non-seller with
     * a stored type of 3 sends 0.
     */
    fun loadData(tabType: String) {
        val area = YJPersonalizedPreference.getInstance().isBilling
        val sellerUserType = YJPersonalizedPreference.getUserType()
        val userType = if (Authentication.getInstance().isSeller) {
            sellerUserType
        } else {
            0
        }
        val poolDate: String = ItemHomePresenter.getRegisterDate(true)
        val rUrl = URIConstants.buildPageModuleDataUrl(poolDate, area, userType, tabType);
        // The request completes through the emitter. flatMap then appends the forecast and map
        // sets tabType as pageType.
        Observable.create<HomeModuleBo> { emitter ->
            YJApiNetTools.getInstance()
                .getAsync(rUrl, emitter, HomeModuleBo::class.java)
        }.flatMap {
            return@flatMap appendBillionsForecast(it, tabType)
        }.map {
            it?.pageType = tabType
            return@map it
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HomeApmBaseSubscriber<HomeModuleBo>() {
                // On failure observers get null, and currentModule keeps its previous value.
                override fun handleError(httpCode: Int, errorCode: Int, message: String) {
                    this@SaleRepository.let {
                        it.moduleLiveData.postValue(null)
                    }
                }

                override fun doNext(bo: HomeModuleBo?) {
                    // Caching comes before posting, so currentModule is already set when observers
                    // run.
                    cache(bo)
                    this@SaleRepository.let {
                        it.moduleLiveData.postValue(bo)
                    }
                }
            })
    }

    /**
     * A request is sent only if more than 30 s have passed since the last one was sent. For
     * example, with calls 20 s apart the second returns a LiveData that never gets a value. A call
     * 31 s after the first sends again.
     */
    fun requestServiceTime(): MutableLiveData<Long> {
        val current = System.currentTimeMillis()
        val timeLiveData = MutableLiveData<Long>()
        if (current - lastRequestTime > 30 * 1000) {
            // The time is recorded before the request, so a failed or pending request still holds
            // off the next one for 30 s.
            lastRequestTime = current
            val rUrl = BaseYJConstants.nowTimeUrl()
            val observable = Observable.create<BaseDataBo> { emitter ->
                YJApiNetTools.getInstance()
                    .getAsync(rUrl, emitter, BaseDataBo::class.java)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val retryObservable = observable.retryWithDelay(TimeUnit.MILLISECONDS, 100, 100, 100, 100)
            retryObservable.subscribe(object : HomeApmBaseSubscriber<BaseDataBo>() {
                override fun handleError(httpCode: Int, errorCode: Int, errorMessage: String?) {
                    // After failure the caller gets 0 and the nine-point event uses the device
                    // clock.
                    timeLiveData.value = 0L
                    BillionsForecastView.postNinePointEvent(System.currentTimeMillis())
                }

                override fun doNext(bo: BaseDataBo?) {
                    // Only a value above 0 counts as server time. Anything else posts the
                    // local-time event and leaves timeLiveData without a value.
                    val serverTime = bo?.data.toLongOrDefault()
                    if (serverTime > 0) {
                        // A valid time is posted, saved, used to restart the countdown and
                        // delivered, in that order.
                        BillionsForecastView.postNinePointEvent(serverTime)
                        AppPreference.getInstance().saveServiceTime(serverTime)
                        ServiceTimeUtils.getInstance().restartCountdown()
                        timeLiveData.value = serverTime
                    } else {
                        //构建一次本地时间
                        BillionsForecastView.postNinePointEvent(System.currentTimeMillis())
                    }
                }
            })
        }
        // This returns at once. Any value arrives later on the main thread.
        return timeLiveData
    }

}
