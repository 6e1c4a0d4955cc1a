/*
 * Fetches the home configuration with homepageGray and bottomBar data from a URL, parses it with
 * Gson, and stores it in MainDBHelper, with DataCacheDAO as the fallback store.
 * requestHomeConfigIntercept builds two identical GET pipelines that run on the io scheduler and
 * are observed on the main thread. Only the time-limited one reaches requestSubscribe, whose
 * callbacks save a config, set MainDBHelper.flag to true and run the caller's Action on both
 * success and failure. parseHomeConfig is shared by both pipelines and writes each received
 * template into the cache.
 */
package com.obleto.prirarix.personalized.intercept

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.personalized.bo.HomeConfigResponse
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.db.dao.DataCacheDAO
import com.obleto.prirarix.personalized.utils.MainDBHelper
import com.obleto.prirarix.personalized.web.WebViewHelper
import com.obleto.prirarix.bsnet.YJApiNetTools

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.abs

@SuppressLint("CheckResult")
class InterceptRepository: BaseRepository() {

    val homeConfigLiveData: MutableLiveData<HomeConfigResponse> = MutableLiveData()
    var cacheDao: DataCacheDAO = DataCacheDAO()


    /**
     * 获取服务端返回的配置，作为灰度/底部导航配置的数据源
     */
    fun requestHomeConfigIntercept(action: Action?){
        WebViewHelper.getInstance().destroyWebView()

        val localUrl: String = BaseYJConstants.grayBottomBarUrl()
        // Bounded by MainDBHelper.getCacheExpiry() milliseconds: if no response arrives in that
        // time, the subscriber in requestSubscribe gets a TimeoutException instead of a value.
        val cacheTemplate = parseHomeConfig(
            Observable
                .create<String> { emitter -> //同时生成两个可被订阅的Observable
                    YJApiNetTools.getInstance().getAsync(localUrl, emitter, String::class.java)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(MainDBHelper.getCacheExpiry(), TimeUnit.MILLISECONDS)
        )

        // Same request without a timeout. Its subscriber ignores the value, so its only effect is
        // parseHomeConfig updating the cache content.
        val netTemplate = parseHomeConfig(
            Observable
                .create<String> { emitter -> //同时生成两个可被订阅的Observable
                    YJApiNetTools.getInstance().getAsync(localUrl, emitter, String::class.java)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
        //从缓存拿
        requestSubscribe(cacheTemplate,action)
        //从网络拿
        netTemplate.subscribe {
        }

    }

    /**
     * 刷新Home配置
     */
    fun refreshHomeConfig(action:Action?){
        val mainDBHelper = MainDBHelper
        // Records the refresh time and clears flag. flag becomes true again only when doNext or
        // doNextError in requestSubscribe finishes.
        mainDBHelper.cacheTime = System.currentTimeMillis()
        mainDBHelper.flag = false
        requestHomeConfigIntercept(action)
    }

    /**
     * For each emitted string, an empty template falls back to the cached content before parsing.
     * The received template is then stored together with the absolute request timeout.
     */
    fun parseHomeConfig(observable: Observable<String>):Observable<HomeConfigResponse> = observable.flatMap { template ->
        YjLog.appInfoLog(TAG,"-------map-----")
        val remoteString = if (StringUtils.isNullOrEmpty(template)) cacheDao.getContent() else template

        val homeConfigResponse = GsonUtils.fromJson(remoteString, HomeConfigResponse::class.java)

        // A missing requestTimeout defaults to 1000; a requestTimeout of -3000 is saved as "3000"
        // because of abs.
        val cacheTimeout = homeConfigResponse?.data?.homepageGray?.requestTimeout ?: 1000L
        //更新缓存
        cacheDao.saveContent(template, abs(cacheTimeout).toString())
        YjLog.appInfoLog(TAG,"-doNext-queryGrayAndBottomBar.json--${homeConfigResponse?.data?.bottomBar}")
        // 缓存和网络获取到的数据都为null  则抛出异常
        if (homeConfigResponse == null) {
            // Emitting an error instead of throwing sends control to the subscriber's onError in
            // requestSubscribe.
            Observable.error<HomeConfigResponse>(NullPointerException("HomeConfigResponse is null"))
        } else {
            Observable.just(homeConfigResponse)
        }
    }

    fun requestSubscribe(observable: Observable<HomeConfigResponse>, action: Action?) {
        observable.subscribe(object : BaseYJSubscriber<HomeConfigResponse>() {

            override fun doNext(info: HomeConfigResponse) {
                //解析数据

                YjLog.appInfoLog(TAG,"-------doNext-----${info.data?.homepageGray}")
                YjLog.appInfoLog(TAG,"-doNext-queryGrayAndBottomBar.json--${info.data?.homepageGray}")

                val mainDBHelper = MainDBHelper;
                // Saving before setting flag and running action means the action sees the new
                // config in MainDBHelper.
                mainDBHelper.saveHomeConfig(info)
                mainDBHelper.flag = true
                action?.run()
            }
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                // Falls back in this order: parsed cache content first, then
                // HomeConfigResponse.instance when the cache is null or empty or parsing throws.
                try {
                    //使用上次缓存
                    val content = cacheDao.getContent()
                    if (content != null) {
                        MainDBHelper
                            .saveHomeConfig(
                                GsonUtils.fromJson(
                                    content,
                                    HomeConfigResponse::class.java
                                )
                            )
                    }
                    // getContent() is read again here. An empty string passes the null check
                    // above, so the default instance then overwrites whatever that parse saved.
                    if (cacheDao.getContent().isNullOrEmpty()){
                        MainDBHelper.saveHomeConfig(HomeConfigResponse.instance)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    MainDBHelper.saveHomeConfig(HomeConfigResponse.instance)
                }

                val mainDBHelper = MainDBHelper;
                YjLog.appInfoLog(TAG,"-doNextError-queryGrayAndBottomBar.json--${mainDBHelper.getHomepageGray()}")
                // Reached after any fallback, so callers waiting on action go on after a failure
                // as well as after a success.
                mainDBHelper.flag = true
                action?.run()
                YjLog.appInfoLog(TAG,"$errorCode-------doNextError-----")
            }

            override fun onComplete() {
                super.onComplete()
                YjLog.appInfoLog(TAG,"-------onComplete-----")
            }
        })
    }

    companion object{
        private const val TAG = "InterceptRepository"
    }

    /**
     * Copies the cached content, if there is any, into MainDBHelper synchronously, without
     * changing flag or running an action. An empty cache leaves MainDBHelper unchanged.
     */
    fun loadCachedConfig(){
        if( StringUtils.isNotEmptyObject(cacheDao.getContent())){
            cacheDao.getContent()?.let {
                val info = GsonUtils.fromJson(it, HomeConfigResponse::class.java)
                MainDBHelper.saveHomeConfig(info)
            }
        }
    }

}
