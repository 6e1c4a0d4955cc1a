/*
 * Wraps network calls for the 9.9 activity page, the tab recommendations and the home waterfall in
 * RxJava Observables, each created by handing its emitter to YJApiNetTools along with a URL from
 * Constants and a response class. The time-session path does the most work: buildItemIdsParam
 * takes a batch of pending ids into the URL, and processTimeSessionData turns each row's raw JSON
 * into a typed object by row type and numbers ranking badges. Page 0 results are cached per tab so
 * that fallbackTimeSession can replay them on error. Badge numbering continues across pages
 * through the shared VersionA.TopLabelHandler.sharedTopWhich counter.
 */
package com.obleto.prirarix.item.view.main.billions

import com.google.gson.reflect.TypeToken
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.TimeSessionBo
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionA
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.view.main.billions.bo.RecommendDataReq
import com.obleto.prirarix.item.view.main.billions.bo.RecommendDataRes
import com.obleto.prirarix.item.view.main.billions.bo.RecommendTabRes
import com.obleto.prirarix.item.view.main.billions.bo.RecommendWaterfallRes
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.BannerResourceRes
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.db.dao.DataCacheDAO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.JvmStatic

/**
 * 数据仓库
 */
object DataWarehouse {


    /**
     * 9块9活动列表
     */
    @JvmStatic
    fun fetchBillionsForecast(pageType: String): Observable<BillionsForecastBo>{
        // The request starts only on subscribe, on an io thread; no observeOn is applied, so the
        // caller chooses where results are observed.
        return Observable.create<BillionsForecastBo> { it?.apply { requestBillionsForecast(pageType, it) } }
            .subscribeOn(Schedulers.io())
    }

    private fun requestBillionsForecast(pageType: String, subscriber: ObservableEmitter<BillionsForecastBo>?) {
        YJApiNetTools.getInstance().getAsync(Constants.getTimesAxisTabsUrl(pageType), subscriber, BillionsForecastBo::class.java)
    }



    /**
     * 9块9数据源
     */
    @JvmStatic
    fun fetchTimeSessions(activityTimesId: Int, tabId: Int, tabType: Int, itemIds: MutableList<TimeSessionDataBo.IdTypesBo>?, restart: Int, pageIndex: Int, sortType: Int, pageType: String, requestItemCount : Int = 10, removeIds: (ArrayList<TimeSessionDataBo.IdTypesBo>) -> Unit): Observable<TimeSessionBo>{
        // Building the request calls buildItemIdsParam, so itemIds is shortened and removeIds runs
        // on the io thread at subscribe time, not when fetchTimeSessions is called. A null from
        // processTimeSessionData and any upstream error both end in fallbackTimeSession, so
        // subscribers receive a TimeSessionBo instead of onError.
        return Observable.create<TimeSessionDataBo> {
            it?.apply {
                requestTimeSessions(itemIds, requestItemCount, removeIds, activityTimesId, tabId, tabType, restart, pageIndex, sortType, pageType, it)
            }
        }.subscribeOn(Schedulers.io()).map { data ->
            processTimeSessionData(pageIndex, tabId, data) ?: fallbackTimeSession(pageIndex, tabId, null)
        }.onErrorReturn { e ->
            fallbackTimeSession(pageIndex, tabId, e)
        }
    }


    private fun requestTimeSessions(itemIds: MutableList<TimeSessionDataBo.IdTypesBo>?, requestItemCount : Int, removeIds: (ArrayList<TimeSessionDataBo.IdTypesBo>) -> Unit, activityTimesId: Int, tabId: Int, tabType: Int, restart: Int, pageIndex: Int, sortType: Int, pageType: String, subscriber: ObservableEmitter<TimeSessionDataBo>?) {
        // The id parameter is built first: with pending ids 5_1, 7_2 and 9_1 and a
        // requestItemCount of 2, the URL carries "5_1,7_2" and only 9_1 stays pending.
        val timesAxisItemsUrl = Constants.getTimesAxisItemsUrl(activityTimesId, tabId, tabType, buildItemIdsParam(itemIds, requestItemCount, removeIds), 1, restart, pageIndex, sortType, pageType)
        YJApiNetTools.getInstance().getAsync(timesAxisItemsUrl, subscriber, TimeSessionDataBo::class.java)
    }


    /**
     * Only page 0 is restored from the per-tab cache written by processTimeSessionData; later
     * pages, a missing entry or a parse exception give an empty TimeSessionBo. isErrorReturn is
     * set on every path, so callers can tell cached or empty data from a live result.
     */
    private fun fallbackTimeSession(pageIndex: Int, tabId: Int, e: Throwable?): TimeSessionBo {
        var data = TimeSessionBo()
        if (pageIndex == 0) {
            try {
                //缓存信息
                val itemContent = DataCacheDAO().getTabItemContent(tabId.toString())
                if (itemContent != null) data = GsonUtils.fromJson(itemContent, TimeSessionBo::class.java)
            } catch (e1: Exception) {
            }
        }
        data.isErrorReturn = true
        return data
    }


    /**
     * Returns rawData.data, which may be null; parsing is skipped when both the normal and the
     * spike lists report empty.
     */
    private fun processTimeSessionData(pageIndex: Int, tabId: Int, rawData: TimeSessionDataBo): TimeSessionBo? {
        val data = rawData.data
        if (!rawData.isEmpty || !rawData.isSpikeListEmpty){
            data?.apply {
                // With ranking on, numbering resumes from the shared counter. If sharedTopWhich is
                // 3 and the spike list has two normal cards while itemList has one, they get
                // topWhich 4, 5 and 6, and the counter is saved as 6. With ranking off no card
                // gets a tag, so this count is never used.
                var itemSize = if(rankAxisOrNot == 1){
                    VersionA.TopLabelHandler.sharedTopWhich
                } else 0

                // The three lists are walked in a fixed order (spike, then subsidy, then the main
                // list), and that order decides the badge numbers. Type 1 becomes an AxisItemBo,
                // type 2 a TimesBizInfo and type 4 a PersonalizedRecommendWrapper; other types
                // keep only their raw JSON, and a failed parse leaves the typed field null.
                spikeItemList?.forEach {
                    when(it.type){
                        1 -> {
                            val itemBo = parseJson(it.timesAxisItemBo, AxisItemBo::class.java)
                            if (itemBo != null) {
                                //榜单推荐dai角标
                                itemBo.isShowTopTag = itemBo.isNormalCard() && rankAxisOrNot == 1
                                if (itemBo.isShowTopTag) {
                                    ++itemSize
                                    itemBo.topWhich = itemSize
                                }
                            }
                            it.itemBo = itemBo
                        }
                        2 -> {
                            it.bizBo = parseJson(it.timesAxisItemBo, TimesBizInfo::class.java)
                        }
                        4 -> {
                            it.personalizedRecommend = parseJson(it.timesAxisItemBo, PersonalizedRecommendWrapper::class.java)
                        }
                    }
                }

                subsidyItemList?.forEach {
                    when(it.type){
                        1 -> {
                            val itemBo = parseJson(it.timesAxisItemBo, AxisItemBo::class.java)
                            if (itemBo != null) {
                                //榜单推荐dai角标
                                itemBo.isShowTopTag = itemBo.isNormalCard() && rankAxisOrNot == 1
                                if (itemBo.isShowTopTag) {
                                    ++itemSize
                                    itemBo.topWhich = itemSize
                                }
                            }
                            it.itemBo = itemBo
                        }
                        2 -> {
                            it.bizBo = parseJson(it.timesAxisItemBo, TimesBizInfo::class.java)
                        }
                        4 -> {
                            it.personalizedRecommend = parseJson(it.timesAxisItemBo, PersonalizedRecommendWrapper::class.java)
                        }
                    }
                }

                itemList?.forEach {
                    when(it.type){
                        1 -> {
                            val itemBo = parseJson(it.timesAxisItemBo, AxisItemBo::class.java)
                            if (itemBo != null) {
                                //榜单推荐dai角标
                                itemBo.isShowTopTag = itemBo.isNormalCard() && rankAxisOrNot == 1
                                if (itemBo.isShowTopTag) {
                                    ++itemSize
                                    itemBo.topWhich = itemSize
                                }
                            }
                            it.itemBo = itemBo
                        }
                        2 -> {
                            it.bizBo = parseJson(it.timesAxisItemBo, TimesBizInfo::class.java)
                        }
                        4 -> {
                            it.personalizedRecommend = parseJson(it.timesAxisItemBo, PersonalizedRecommendWrapper::class.java)
                        }
                        7 -> {
                            // Banner rows (type 7) are parsed only in the main list, and they go
                            // through GsonUtils with a TypeToken rather than parseJson. If that
                            // call throws, nothing in this method catches it, so the exception
                            // reaches onErrorReturn in fetchTimeSessions.
                            it.bannerBo = GsonUtils.fromJson<BannerResourceRes>(it.timesAxisItemBo, object : TypeToken<BannerResourceRes>(){}.type)
                        }
                    }
                }

                // Writing the count back lets the next page continue the numbering; the counter is
                // shared across calls and is updated here from the io thread.
                if(rankAxisOrNot == 1){
                    VersionA.TopLabelHandler.sharedTopWhich = itemSize
                }

            }
        }
        // Caching happens after parsing and only for the first page, which is what
        // fallbackTimeSession reads back for the same tab id. Serialisation or storage errors are
        // swallowed, so they never change the returned data.
        try {
            if (pageIndex == 0) {
                val json = GsonUtils.getGson().toJson(data)
                if (json != null) {
                    DataCacheDAO().saveTabItem(json, tabId.toString())
                }
            }
        } catch (e: Exception) {
        }
        return data
    }

    /**
     * moduleType and moduleName are set whatever the input. showType 1 and the server data are
     * applied only when activityTimesList is non-empty; otherwise rawResourceData gets an empty
     * Data, so it is never null.
     */
    @JvmStatic
    fun toModuleBo(data: BillionsForecastBo?): HomeModuleBo.ModuleBo{
        return HomeModuleBo.ModuleBo().apply {
            moduleType = 998
            moduleName = "云集99和明日预告模块"
            if (data?.data != null && data.data?.activityTimesList.isNotEmpty()) {
                moduleType = 998
                moduleName = "云集99和明日预告模块"
                showType = 1
                rawResourceData = data.data
            } else {
                rawResourceData = BillionsForecastBo.Data()
            }
        }
    }

    /**
     * Posts requestBo as the body; unlike the forecast and time-session streams, results are
     * observed on the Android main thread.
     */
    @JvmStatic
    fun fetchRecommendData(requestBo: RecommendDataReq): Observable<RecommendDataRes>{
        return Observable.create<RecommendDataRes> {
            it?.apply { requestRecommendData(requestBo, it) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun requestRecommendData(requestBo: RecommendDataReq, subscriber: ObservableEmitter<RecommendDataRes>?) {
        YJApiNetTools.getInstance().postObjectAsync(Constants.getHealthMergeRecommendItemListUrl(), requestBo, subscriber, RecommendDataRes::class.java)
    }

    /**
     * Same thread setup as fetchRecommendData, but as a GET keyed by pageType.
     */
    @JvmStatic
    fun fetchRecommendTab(pageType: String): Observable<RecommendTabRes>{
        return Observable.create<RecommendTabRes> {
            it?.apply { requestRecommendTab(pageType, it) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun requestRecommendTab(pageType: String, subscriber: ObservableEmitter<RecommendTabRes>?) {
        val healthMergeRecommendTabUrl = Constants.getHealthMergeRecommendTabUrl(pageType)
        YJApiNetTools.getInstance().getAsync(healthMergeRecommendTabUrl, subscriber, RecommendTabRes::class.java)
    }


    /**
     * A GET with no parameters, also observed on the main thread.
     */
    @JvmStatic
    fun fetchRecommendWaterfall(): Observable<RecommendWaterfallRes>{
        return Observable.create<RecommendWaterfallRes> {
            it?.apply { requestRecommendWaterfall(it) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    private fun requestRecommendWaterfall(subscriber: ObservableEmitter<RecommendWaterfallRes>?) {
        YJApiNetTools.getInstance().getAsync(Constants.getHomeWaterfallModuleUrl(), subscriber, RecommendWaterfallRes::class.java)
    }


    //================================================================================

    fun <T> parseJson(json: String?, cls: Class<T>): T? = try {
        // Returns null for null input, or for any exception from GsonUtils after printing its
        // stack trace, so callers only need a null check.
        if(json == null){
            null
        } else {
            GsonUtils.fromJson(json, cls)
        }
    } catch (e : Exception){
        e.printStackTrace()
        null
    }

    /*拼参数*/
    fun buildItemIdsParam(itemIds : MutableList<TimeSessionDataBo.IdTypesBo>?, requestItemCount : Int, removeIds: (ArrayList<TimeSessionDataBo.IdTypesBo>) -> Unit) : String{
        // Takes the first requestItemCount ids as "id_type" joined by commas, removes each from
        // the caller's itemIds and hands the taken ones to removeIds. Null or empty itemIds gives
        // "" and removeIds is not called; a count of 0 or less also gives "", but removeIds still
        // receives an empty list.
        val stringBuilder = StringBuilder()
        if(itemIds.isNotEmpty()){
            // The loop reads a copy because itemIds shrinks as it goes; remove drops the first
            // element equal to info.
            val toMutableList = itemIds!!.toMutableList()
            val arrayListOf = arrayListOf<TimeSessionDataBo.IdTypesBo>()
            val total = toMutableList.size
            for (i in 0 until total){
                if(i < requestItemCount){
                    val info = toMutableList[i]
                    val dot = if(i == 0) "" else ","
                    stringBuilder.append("${dot}${info.id}_${info.type}")
                    itemIds.remove(info)
                    arrayListOf.add(info)
                }
            }
            removeIds(arrayListOf)
        }
        return stringBuilder.toString()
    }
    //=============================================================================

}
