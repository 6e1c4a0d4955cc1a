/*
 * Wraps the video shop's HTTP endpoints as RxJava streams and LiveData for the UI layer. Each
 * request builds its URL through URIConstants or BaseYJConstants and wraps a YJApiNetTools
 * getAsync or postStringAsync call in Observable.create. Most methods run that call on the IO
 * scheduler and deliver the result on the Android main thread. Methods returning Observable are
 * cold: nothing is sent until the caller subscribes, and each subscription sends the request
 * again. Methods returning MutableLiveData subscribe at once and post the payload or null through
 * BaseYJSubscriber's doNext and doNextError. queryContentVideoShortLink chains two calls: an
 * applet config GET, whose result feeds buildShortLinkFromApplet and then the postShortLink POST.
 */
package com.prirarix.obleto.activity.main.videoshop.data

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.prirarix.obleto.comm.URIConstants
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.personalized.bo.AccountBo
import com.obleto.prirarix.personalized.bo.AnchorNavData
import com.obleto.prirarix.personalized.bo.AnchorNavResp
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.bo.ChoicenessResp
import com.obleto.prirarix.personalized.bo.LinkResponseBo
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.ShopCenterMaterialListRes
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo
import com.obleto.prirarix.personalized.bo.ShopPersonCenterRes
import com.obleto.prirarix.personalized.bo.SmallShopTabListResp
import com.obleto.prirarix.personalized.bo.SuperShopIdRes
import com.obleto.prirarix.personalized.bo.TickLikeInfo
import com.obleto.prirarix.personalized.bo.TickLikeRes
import com.obleto.prirarix.personalized.bo.VideoShopSharingInfo
import com.obleto.prirarix.personalized.bo.VideoShopSharingRes
import com.obleto.prirarix.personalized.bo.ObleToShopTabRes
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.utils.UrlUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

/**
 * The only state it holds is obleToShopTab; every other result lives in the LiveData or Observable
 * returned by the call that produced it.
 */
class VideoShopRepository : BaseRepository() {
    /**
     * Shared by every call to requestObleToShopTabConfig, so all observers of it see each new tab
     * result or a null from a failed call. The other methods each return a new LiveData.
     */
    val obleToShopTab = MutableLiveData<ObleToShopTabRes?>()

    /**
     * An ObservableOnSubscribe whose url must be assigned before the Observable built from it is
     * subscribed, because subscribe reads url at that moment. The response is parsed as AccountBo
     * whatever T is.
     */
    class UserInfoGet<T> : ObservableOnSubscribe<T> {
        var url: String? = null
        // No subscribeOn or observeOn is applied here, so the request runs on whatever scheduler
        // the caller chooses, unlike the methods below.
        override fun subscribe(emitter: ObservableEmitter<T>) {
            YJApiNetTools.getInstance().getAsync(url, emitter, AccountBo::class.java)
        }
    }

    /**
     * Cold GET: the request is sent on each subscription, on the IO thread, with the result
     * delivered on the main thread. All four paging and query arguments are passed as strings
     * straight into the URL builder.
     */
    fun querySuperSupplyVideoList(pageIndex: String, firstContentId: String, firstQuery: String, viewScene: String): Observable<ShopMaterialListRes> {
        val url = URIConstants.getSuperSupplyVideoListUrl(pageIndex, firstContentId, firstQuery, viewScene)
        return Observable.create<ShopMaterialListRes> { emitter: ObservableEmitter<ShopMaterialListRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ShopMaterialListRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the share request immediately and returns a fresh LiveData. On success it receives the
     * whole BaseDataBo; on any error reported through doNextError it receives null.
     */
    fun superSupplyVideoShare2(contentMaterialId: String?, shareType: Int): MutableLiveData<BaseDataBo> {
        val data = MutableLiveData<BaseDataBo>()
        val url = URIConstants.getSuperSupplyVideoShareUrl(contentMaterialId, shareType)
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    // postValue hands the value to the main thread asynchronously; if two values
                    // are posted before that runs, observers see only the last one.
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: BaseDataBo?) {
                    data.postValue(baseDataBo)
                }
            })
        return data
    }

    /**
     * Same cold pattern as querySuperSupplyVideoList, but for a tab's material list; sceneType and
     * tabChannel go into the URL exactly as given.
     */
    fun queryShopMaterialList(pageIndex: String, tabId: String, firstContentId: String, firstQuery: String, sceneType: String, tabChannel: String): Observable<ShopMaterialListRes> {
        val url = URIConstants.getXiaodianTabMaterialsUrl(pageIndex, tabId, firstContentId, firstQuery, sceneType, tabChannel)
        return Observable.create<ShopMaterialListRes> { emitter: ObservableEmitter<ShopMaterialListRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ShopMaterialListRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments; the top tab URL comes entirely from URIConstants.
     */
    fun queryXiaodianTopTab2(): Observable<SmallShopTabListResp> {
        val url = URIConstants.getXiaodianTopTabUrl()
        return Observable.create<SmallShopTabListResp> { emitter: ObservableEmitter<SmallShopTabListResp?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, SmallShopTabListResp::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * channelType is forwarded as an Int to the tab list URL builder, and the body is parsed as
     * ChoicenessResp.
     */
    fun queryChoicenessTabList(channelType: Int): Observable<ChoicenessResp> {
        val url = URIConstants.getXiaodianTabListUrl(channelType)
        return Observable.create<ChoicenessResp> { emitter: ObservableEmitter<ChoicenessResp?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ChoicenessResp::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The ten arguments go to getMaterialListUrl in the order they are declared. Most are Strings,
     * so arguments swapped at a call site still compile and produce a different query.
     */
    fun queryMyShopMaterialList(type: Int, shopId: String, pageSize: String, pageIndex: String, firstContentId: String, anchorId: String, firstQuery: String, searchText: String, firstPage: String, xiaodianTabChannel: String): Observable<ShopMaterialListRes> {
        val url = URIConstants.getMaterialListUrl(type, shopId, pageSize, pageIndex, firstContentId, anchorId, firstQuery, searchText, firstPage, xiaodianTabChannel)
        return Observable.create<ShopMaterialListRes> { emitter: ObservableEmitter<ShopMaterialListRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ShopMaterialListRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Pages the shop center materials, with pageSize and pageIndex passed as strings; the caller
     * owns the subscription and its disposal.
     */
    fun searchShopCenterMaterialList(shopId: String, pageSize: String, pageIndex: String): Observable<ShopCenterMaterialListRes> {
        val url = URIConstants.getShopCenterMaterialListUrl(shopId, pageSize, pageIndex)
        return Observable.create<ShopCenterMaterialListRes> { emitter: ObservableEmitter<ShopCenterMaterialListRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ShopCenterMaterialListRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Posts only the string in BaseDataBo's data field, so observers get null both when the call
     * fails and when the response or its data is absent. The argument order is topTabId then
     * tabId, the reverse of queryTabShareMiniQrcode.
     */
    fun queryTabShareShortLink(topTabId: String, tabId: String): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        val url = URIConstants.getTabShareShortLinkUrl(topTabId, tabId)
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: BaseDataBo?) {
                    data.postValue(baseDataBo?.getData())
                }
            })
        return data
    }

    /**
     * Same unwrapping as queryTabShareShortLink. Here tabId comes first, and topTabId may be null
     * and is passed as it is to the URL builder.
     */
    fun queryTabShareMiniQrcode(tabId: String, topTabId: String?): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        val url = URIConstants.getTabShareMiniQrcodeUrl(tabId, topTabId)
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: BaseDataBo?) {
                    data.postValue(baseDataBo?.getData())
                }
            })
        return data
    }

    /**
     * contentId is an Int here, while queryMiniQrCode takes its material id as a String. Both post
     * the data string, or null on failure.
     */
    fun queryShortLink(contentId: Int, anchorId: String?, textType: Int): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        val url = URIConstants.getShortLinkUrl(contentId, anchorId, textType)
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: BaseDataBo?) {
                    data.postValue(baseDataBo?.getData())
                }
            })
        return data
    }

    fun queryMiniQrCode(materialId: String, anchorId: String?, textType: Int): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        val url = URIConstants.getMiniQrCodeUrl(materialId, anchorId, textType)
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: BaseDataBo?) {
                    data.postValue(baseDataBo?.getData())
                }
            })
        return data
    }

    /**
     * Called from the flatMap in queryContentVideoShortLink, on the main thread, with the parsed
     * applet config; repository is the instance whose postShortLink makes the second request.
     */
    fun buildShortLinkFromApplet(id: String, superShopId: String, repository: VideoShopRepository, appCont: String, title: String, response: MiniAppletResponse): ObservableSource<LinkResponseBo?> {
        // Starts as the raw path, so a non-zero errorCode or an empty path still leaves a value to
        // shorten, possibly null.
        var pageUrl = response.data?.path
        // On success, the applet path gets the shop, content and consumer ids appended before shortening
        if (response.errorCode == 0 && !TextUtils.isEmpty(response.data?.path)) {
            val params: MutableMap<String, String> = HashMap()
            // String concatenation turns the id into text; a null value would become the literal
            // "null" rather than an omitted parameter.
            params["shopId"] = "" + Authentication.getInstance().shopId
            params["contentId"] = id
            params["superShopId"] = superShopId
            params["consumerId"] = "" + Authentication.getInstance().consumerId
            // params is a HashMap, so the order in which the four keys reach UrlUtils.addParams is
            // not defined; joining and encoding are left to addParams.
            pageUrl = UrlUtils.addParams(response.data.path, params)
        }
        // Reached from both branches, so a failed config lookup still sends the POST with the
        // unmodified path.
        return repository.postShortLink(appCont, title, pageUrl)
    }

    /**
     * Resolves a page path through the applet config GET, then shortens it through postShortLink
     * and posts the link. A failure in either step reaches doNextError and posts null.
     */
    fun queryContentVideoShortLink(type: String, pageType: Int, id: String, title: String, superShopId: String): MutableLiveData<String?> {
        val url = BaseYJConstants.appletConfigWithPageUrl(type, pageType, id)
        // appCont is read once when this method is called, not when the request later runs.
        val appCont = "" + Authentication.getInstance().authAppCont
        val data = MutableLiveData<String?>()
        Observable.create<MiniAppletResponse> { emitter: ObservableEmitter<MiniAppletResponse?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response: MiniAppletResponse? -> buildShortLinkFromApplet(id, superShopId, this, appCont, title, response!!) }
            .subscribe(object : BaseYJSubscriber<LinkResponseBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: LinkResponseBo?) {
                    // Posts null if the response, its data or its link is missing.
                    data.postValue(baseDataBo?.data?.link)
                }
            })
        return data
    }

    /**
     * Builds the JSON body when called; the POST itself waits for subscription, so resubscribing
     * to the returned Observable sends the same body again.
     */
    fun postShortLink(appCont: String, pageTitle: String, pageUrl: String?): Observable<LinkResponseBo?> {
        val url = BaseYJConstants.shortLinkUrl()
        val `object` = JSONObject()
        `object`.put("appCont", appCont)
        `object`.put("pageTitle", pageTitle)
        // With org.json, putting a null value removes the key, so a null pageUrl leaves pageUrl
        // out of the body entirely.
        `object`.put("pageUrl", pageUrl)
        val date = `object`.toString()
        return Observable.create<LinkResponseBo> { emitter: ObservableEmitter<LinkResponseBo?>? -> YJApiNetTools.getInstance().postStringAsync(url, date, emitter, LinkResponseBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cold GET for the super shop id; the caller subscribes and reads the SuperShopIdRes itself.
     */
    fun queryPioneerSuperChefShopInfo(): Observable<SuperShopIdRes> {
        val url = BaseYJConstants.pioneerSuperChefUrl()
        return Observable.create<SuperShopIdRes> { emitter: ObservableEmitter<SuperShopIdRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, SuperShopIdRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unwraps AnchorNavResp to its data field before posting, so observers see null on failure or
     * when the response has no data.
     */
    fun queryAnchorNav(): MutableLiveData<AnchorNavData> {
        val data = MutableLiveData<AnchorNavData>()
        val url = URIConstants.getAnchorNavUrl()
        Observable.create<AnchorNavResp> { emitter: ObservableEmitter<AnchorNavResp?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, AnchorNavResp::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<AnchorNavResp?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(baseDataBo: AnchorNavResp?) {
                    data.postValue(baseDataBo?.data)
                }
            })
        return data
    }

    /**
     * Posts into the shared obleToShopTab and returns it, so every caller observes the same
     * LiveData. The request that finishes last sets the value, whichever was issued first.
     */
    fun requestObleToShopTabConfig(): MutableLiveData<ObleToShopTabRes?> {
        // 1 for sellers, 2 for VIP members, 0 otherwise
        val flag: Int
        // Seller is checked first, so a user who is both seller and VIP gets flag 1, not 2.
        flag = if (Authentication.getInstance().isSeller) {
            1
        } else if (Authentication.getInstance().isVip) {
            2
        } else {
            0
        }
        val url = URIConstants.getShopTabUrl(flag)
        Observable.create<ObleToShopTabRes> { emitter: ObservableEmitter<ObleToShopTabRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ObleToShopTabRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<ObleToShopTabRes?>() {
                override fun doNext(obleToShopTabRes: ObleToShopTabRes?) {
                    obleToShopTab.postValue(obleToShopTabRes)
                }

                override fun doNextError(code: Int, msg: String?) {
                    obleToShopTab.postValue(null)
                }
            })
        return obleToShopTab
    }

    /**
     * shopId is an Int here, unlike the String shop ids taken by the material list methods; the
     * LiveData receives only the data field of ShopPersonCenterRes.
     */
    fun requestShopCenter(shopId: Int): MutableLiveData<ShopPersonCenterInfo> {
        val data = MutableLiveData<ShopPersonCenterInfo>()
        val url = URIConstants.getShopCenterUrl(shopId)
        Observable.create<ShopPersonCenterRes> { emitter: ObservableEmitter<ShopPersonCenterRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, ShopPersonCenterRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<ShopPersonCenterRes?>() {
                override fun doNext(shopPersonCenterRes: ShopPersonCenterRes?) {
                    data.postValue(shopPersonCenterRes?.data)
                }

                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }
            })
        return data
    }

    /**
     * Sends contentId and shelvesStatus as a JSON POST body rather than as URL parameters.
     */
    fun requestVideoShelves(contentId: String, shelvesStatus: String): MutableLiveData<BaseDataBo> {
        val data = MutableLiveData<BaseDataBo>()
        val jo = JSONObject()
        jo.put("contentId", contentId)
        jo.put("shelvesStatus", shelvesStatus)
        val url = URIConstants.getShelvesUrl()
        val jsonString = jo.toString()
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().postStringAsync(url, jsonString, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                // Unlike the other LiveData methods, failure posts a BaseDataBo whose data is
                // "false" instead of null, so an error reaches observers as a non-null object.
                override fun doNextError(code: Int, msg: String?) {
                    val bo = BaseDataBo()
                    bo.setData("false")
                    data.postValue(bo)
                }

                override fun doNext(baseDataBo: BaseDataBo?) {
                    data.postValue(baseDataBo)
                }
            })
        return data
    }

    /**
     * Unwraps VideoShopSharingRes to its data field; null on failure or when data is absent.
     */
    fun requestObleToShopShare(materialId: String): MutableLiveData<VideoShopSharingInfo> {
        val data = MutableLiveData<VideoShopSharingInfo>()
        val url = URIConstants.getShareMaterialUrl(materialId)
        Observable.create<VideoShopSharingRes> { emitter: ObservableEmitter<VideoShopSharingRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, VideoShopSharingRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<VideoShopSharingRes?>() {
                override fun doNext(videoShopSharingRes: VideoShopSharingRes?) {
                    data.postValue(videoShopSharingRes?.data)
                }

                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }
            })
        return data
    }

    /**
     * Posts the TickLikeInfo inside TickLikeRes, or null on failure.
     */
    fun requestTickLike(materialId: String): MutableLiveData<TickLikeInfo> {
        val data = MutableLiveData<TickLikeInfo>()
        val url = URIConstants.getTickLikeUrl(materialId)
        Observable.create<TickLikeRes> { emitter: ObservableEmitter<TickLikeRes?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, TickLikeRes::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<TickLikeRes?>() {
                override fun doNext(tickLikeRes: TickLikeRes?) {
                    data.postValue(tickLikeRes?.data)
                }

                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }
            })
        return data
    }

    /**
     * Posts the whole BaseDataBo unchanged, or null on failure, like superSupplyVideoShare2.
     */
    fun requestTickShare(materialId: String): MutableLiveData<BaseDataBo> {
        val data = MutableLiveData<BaseDataBo>()
        val url = URIConstants.getTickShareUrl(materialId)
        Observable.create<BaseDataBo> { emitter: ObservableEmitter<BaseDataBo?>? -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo?>() {
                override fun doNextError(code: Int, msg: String?) {
                    data.postValue(null)
                }

                override fun doNext(bo: BaseDataBo?) {
                    data.postValue(bo)
                }
            })
        return data
    }
}
