/*
 * Loads the home page's top navigation config and skin into a HeadDataModel, and falls back to
 * locally saved copies when requests fail. loadHeadData fetches the page config on an io thread.
 * On success it saves the config to preferences; otherwise it reads the saved copy. It then chains
 * the skin request, and that result is stored in MallSkinDAO only when cachedUrlH is empty.
 * Results go either to the shared companion preLoadHeadData (preload) or to headDataLive, and a
 * later non-preload call consumes a preloaded value once. If the page chain errors,
 * requestSkinDataNoPage and then loadSkinData build the model from stored data.
 */
package com.prirarix.obleto.activity.main.home

import androidx.lifecycle.MutableLiveData
import com.prirarix.utils.GsonUtils
import com.prirarix.obleto.MainAppPreference
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.item.db.MallSkinDAO
import com.obleto.prirarix.item.db.SkinVO
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.personalized.bo.HeadDataModel
import com.obleto.prirarix.personalized.bo.PageConfigBo
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.bo.SkinDataDelegate
import com.obleto.prirarix.personalized.bo.SkinInfoBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class HomeRepository : BaseRepository() {
    /**
     * Returned by every loadHeadData call; async results arrive through postValue, while the
     * preload shortcut uses setValue and so must run on the main thread.
     */
    val headDataLive by lazy { MutableLiveData<HeadDataModel>() }
    val pageConfigLive by lazy { MutableLiveData<PageConfigBo>() }

    companion object {
        /**
         * Shared by all instances: set by a preload run and cleared when a normal load consumes
         * it, so a preload must finish before the next normal load for its result to be reused.
         */
        var preLoadHeadData: HeadDataModel? = null
    }

    /**
     * Including consumerId keeps a separate saved navigation config per consumer.
     */
    private val cacheKey: String
        get() = "homeHeadConfig2025_${Authentication.getInstance().consumerId}"


    /**
     * 1)请求皮肤数据；
     * 2)如果缓存的皮肤过期则会重新请求保存
     */
    private val requestSkinData: Observable<SkinData?>
        get() = Observable.create { e: ObservableEmitter<SkinInfoBo> ->
            YJApiNetTools.getInstance().getCachedAsync(
                Constants.getHomePageSkinUrl(), (if (StringUtils.isNotEmptyObject(BaseYJConstants.cachedUrlH)) 0 else 30),
                    true, e, SkinInfoBo::class.java
                )
            }.subscribeOn(Schedulers.io()).map { skinInfo: SkinInfoBo? ->
                val data = skinInfo?.data
                // Saves only when cachedUrlH is empty, and clears stored skins whenever a response
                // arrived, so a response with null data empties the table before the fallback read
                // below.
                if (skinInfo != null && StringUtils.isNullOrEmpty(BaseYJConstants.cachedUrlH)) {
                    //只缓存默认皮肤，关联的皮肤暂时不缓存
                    MallSkinDAO.getInstance().clearSkins()
                    if (data != null) {
                        MallSkinDAO.getInstance().saveSkin(SkinVO(data))
                    }
                }
                // With no skin data in the response the stored skin is returned instead, which may
                // be null.
                if (data != null) {
                    skinInfo?.data
                } else getSkinFromDb()
            }

    /**
     * @param isPreLoad 是否是预加载
     * 1)如果有缓存并且没有关联皮肤，则取出来，然后置空预加载数据；
     * 2)获取导航页面数据；
     * 3)如果获取页面数据为null，则去缓存读取上一次成功获取的数据；
     * 4)如果成功获取导航页面数据，则把新数据存入缓存；
     * 5)获取皮肤数据；
     * 6)如果获取皮肤数据为空，则去缓存读取上一次成功获取的皮肤数据
     * 7)如果是预加载，则更新预加载数据，否则后台通过livedata回显到前台
    */
    fun loadHeadData(isPreLoad: Boolean = false):MutableLiveData<HeadDataModel> {
        YjLog.d("HomeRepository", "isPreLoad=$isPreLoad preLoadHeadData=${preLoadHeadData}")
        //第1步
        if (!isPreLoad && preLoadHeadData != null && StringUtils.isNullOrEmpty(BaseYJConstants.cachedUrlH)) {
            // The shortcut is skipped when cachedUrlH is set, so an associated skin is always
            // requested fresh rather than taken from a preload.
            headDataLive.value = preLoadHeadData
            preLoadHeadData = null
            return headDataLive
        }
        //第2步
        Observable.create { e: ObservableEmitter<PageConfigBo?> ->
            YJApiNetTools.getInstance().getAsync(com.obleto.prirarix.personalized.comm.Constants.getHomePageTopTabUrl(), e, PageConfigBo::class.java)
        }
            .subscribeOn(Schedulers.io())
            .flatMap { pageData:PageConfigBo? ->
                val headData = HeadDataModel(pageData)
                YjLog.d("HomeRepository", "requestHeadData flatMap pageData=$pageData")
                // A null pageData also counts as empty, so both null and empty responses use the
                // saved config, and nothing is saved over it.
                if (pageData?.data.isNullOrEmpty()) {
                    //第3步 本地读取
                    headData.pageConfig = readPageConfig()
                } else {
                    //第4步 请求成功保存到本地
                    saveHeadConfig(pageData)
                }
                //第5步
                requestSkinData.map { skinData: SkinData? ->
                    //第6步
                    headData.skinData = skinData
                    // Skin errors are swallowed here and replaced by the stored skin, so only
                    // page-request failures reach the subscriber's error handler.
                    headData
                }.onErrorReturn { e: Throwable ->
                    YjLog.appErrOther("HomeRepository", e)
                    //本地读取
                    headData.skinData = getSkinFromDb()
                    headData
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it: HeadDataModel? ->
                    YjLog.d("HomeRepository", "requestHeadData subscribe it=$it isPreLoad=$isPreLoad")
                    // Preload results are held rather than posted, until a later non-preload call
                    // returns them through the shortcut above.
                    if (isPreLoad) preLoadHeadData = it else headDataLive.postValue(it)
                },
                { it: Throwable? ->
                    YjLog.appErrOther("HomeRepository", it)
                    // A failed page request still yields a model, built from the saved config plus
                    // a fresh skin request.
                    requestSkinDataNoPage(isPreLoad)
                }
            ) {}
        // Returns before any request completes; observers get data when postValue runs.
        return headDataLive
    }

    /**
     * 和接口请求失败，降级方案一样
     */
    private fun requestSkinDataNoPage(isPreLoad: Boolean) {
        // Degraded path: the page config always comes from preferences, and only the skin is
        // requested.
        requestSkinData.map { skinData: SkinData? ->
            YjLog.d("HomeRepository", "request skin success")
            val headData = HeadDataModel()
            headData.pageConfig = readPageConfig()
            headData.skinData = skinData
            headData
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ headData: HeadDataModel? ->
                YjLog.d("HomeRepository", "requestSkinDataNoPage headData=$headData isPreLoad=$isPreLoad")
                if (isPreLoad) preLoadHeadData = headData else headDataLive.postValue(headData)
            }, { it: Throwable? ->
                YjLog.appErrOther("HomeRepository", it)
                // Last fallback, using stored data only; the callback can receive null, which is
                // posted or stored as is.
                loadSkinData { headData: HeadDataModel? ->
                    if (isPreLoad) {
                        preLoadHeadData = headData
                    } else {
                        headDataLive.postValue(headData)
                    }
                }
            }) {}
    }

    /**
     * save导航栏配置数据到本地
     */
    fun saveHeadConfig(headData: PageConfigBo?){
        // A null config leaves the saved copy untouched.
        if (headData == null) return
        try {
            // Serialization or write failures are logged and not rethrown, so callers in the
            // request chain are not interrupted.
            MainAppPreference.getInstance2().save(
                    cacheKey, GsonUtils.toJson(headData)
            )
        } catch (e: Exception) {
            YjLog.appErrOther("HomeRepository", e)
        }
    }

    /**
     * 读取本地导航栏配置数据
     */
    fun readPageConfig(): PageConfigBo? {
        // Any exception while reading or parsing is logged and turned into null, so callers treat
        // it as having no saved config.
        return try {
            GsonUtils.fromJson(
                    MainAppPreference.getInstance2()[cacheKey, null],
                    PageConfigBo::class.java
            )
        } catch (e: Exception) {
            YjLog.appErrOther("HomeRepository", e)
            null
        }
    }

    /**
     * 从本地读取皮肤数据
     */
    fun getSkinFromDb(): SkinData? {
        YjLog.d("HomeRepository", "getSkinFromDb query")
        val skin = MallSkinDAO.getInstance().skin
        return if(skin != null) {
            YjLog.d("HomeRepository", "getSkinFromDb end")
            // Wraps the stored skin row so it can be used as SkinData.
            SkinDataDelegate(skin)
        } else null
    }

    /**
     * @param callback ：加载皮肤数据完成回调，用于接口数据加载错误的一些降级处理
     */
    private fun loadSkinData(callback:(HeadDataModel?)->Unit){
        Observable.create { e: ObservableEmitter<HeadDataModel?> ->
            val headData = HeadDataModel()
            headData.pageConfig = readPageConfig()
            // A failing skin read is logged, and the model is still emitted with just the page
            // config.
            try {
                headData.skinData = getSkinFromDb()
            } catch (e: Exception) {
                YjLog.appErrOther("HomeRepository", e)
            }
            e.onNext(headData)
            //这里的onComplete不能少
            e.onComplete()
        }.subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe({ headData: HeadDataModel? ->
             YjLog.d("HomeRepository", "obtainHistoryOrDefaultHeadData headData=$headData")
             callback(headData)
         }, { e: Throwable? ->
             YjLog.d("HomeRepository", "obtainHistoryOrDefaultHeadData error=$e")
             // Errors still invoke the callback, with null, so the caller always receives exactly
             // one result.
             callback(null)
         }) {}
    }



}
