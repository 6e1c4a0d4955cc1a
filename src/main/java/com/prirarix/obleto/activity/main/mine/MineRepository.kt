/*
 * Runs the mine page's four network requests and posts each result into a LiveData field that
 * lives as long as the repository. Each request method wraps an async GET in an Observable, runs
 * it on the io scheduler and delivers callbacks on the main thread. Every method returns its field
 * at once, and the value arrives later, so repeated calls refresh one shared stream rather than
 * creating new ones. The progress and task panel requests post an empty default object on failure
 * and the popup request posts null, while the expiry tip posts nothing on failure or when hidden.
 */
package com.prirarix.obleto.activity.main.mine

import androidx.lifecycle.MutableLiveData
import com.prirarix.obleto.activity.web.StringUtils
import com.prirarix.obleto.bo.BlackDiamondExpireTipResponse
import com.prirarix.obleto.bo.BlackDiamondTaskPanelResponse
import com.prirarix.obleto.bo.SaveBean
import com.prirarix.obleto.bo.ShareSaveResponse
import com.prirarix.obleto.bo.SystemPopResponse
import com.prirarix.obleto.bo.TaskPanel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.yunjicore.utils.DateUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.base.BaseRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class MineRepository : BaseRepository() {


    // 超值保护进度
    val shareSave = MutableLiveData<SaveBean>()
    // 黑钻任务小黄窗
    val tipText = MutableLiveData<String>()
    // 黑钻任务面板数据
    val taskPanel = MutableLiveData<TaskPanel>()
    // 系统弹窗队列
    val popupSequence = MutableLiveData<SystemPopResponse>()

    /**
     * 请求 超值保护进度数据
     */
    fun getVPusherProtectProgress(): MutableLiveData<SaveBean> {
        val url = URIConstants.getVPusherProtectProgressUrl()
        // The emitter is passed into getAsync, so the request's result reaches the subscriber
        // below through it.
        Observable.create<ShareSaveResponse> { emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, ShareSaveResponse::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<ShareSaveResponse>() {
                override fun doNext(response: ShareSaveResponse?) {
                    // A missing response or missing data falls back to an empty SaveBean, so
                    // observers never receive null here.
                    shareSave.postValue(response?.data ?: SaveBean())
                }

                override fun doNextError(code: Int, message: String?) {
                    // Errors also post an empty SaveBean, so to observers a failure looks the same
                    // as a response with no progress.
                    shareSave.postValue(SaveBean())
                }

            })
        return this.shareSave
    }

    /**
     * 黑钻任务小黄窗文案请求
     */
    fun requestBlackDiamondExpireTip(): MutableLiveData<String> {
        //读取黑钻提示缓存（店铺ID_日期），当天已记录则不再请求
        val superExpireTipString = AppPreference.getInstance().get("Black_Diamond_tips", "")
        // The once-per-day key is the shop id, an underscore and today's formatted date; for shop
        // 42 it is "42_" plus today's date, and it changes the next day.
        val buffer = StringBuffer()
        buffer.append(Authentication.getInstance().shopId).append("_").append(DateUtils.formatDateHyphenRaw(System.currentTimeMillis()))
        val time = buffer.toString()
        // The request runs only for sellers and only when the stored value differs from today's
        // key; otherwise the returned LiveData keeps whatever value it already held.
        if (Authentication.getInstance().isSeller && time != superExpireTipString) {
            val url = URIConstants.getSuperuserExpireTipUrl()
            Observable.create<BlackDiamondExpireTipResponse> { emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BlackDiamondExpireTipResponse::class.java) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<BlackDiamondExpireTipResponse>() {
                    override fun doNext(response: BlackDiamondExpireTipResponse?) {
                        response?.data?.let {
                            // The text is posted only when showTip is 1 and it is not blank;
                            // otherwise tipText keeps its previous value.
                            if (it.showTip == 1 && StringUtils.isNotBlank(it.text)) {
                                tipText.postValue(it.text)
                            }
                        }

                    }

                    // Errors are ignored, so tipText does not change on failure.
                    override fun doNextError(code: Int, message: String?) {

                    }
                })
        }
        return this.tipText
    }

    /**
     * 黑钻任务面板数据
     */
    fun requestBlackDiamondPanel(): MutableLiveData<TaskPanel> {
        val url = URIConstants.getSuperuserTaskPanelUrl()
        Observable.create<BlackDiamondTaskPanelResponse> { emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BlackDiamondTaskPanelResponse::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BlackDiamondTaskPanelResponse>() {
                override fun doNext(response: BlackDiamondTaskPanelResponse?) {
                    // A null response or null data falls back to an empty TaskPanel, so observers
                    // always receive a non-null panel, and errors below do the same.
                    this@MineRepository.taskPanel.postValue(response?.data ?: TaskPanel())
                }

                override fun doNextError(code: Int, message: String?) {
                    this@MineRepository.taskPanel.postValue(TaskPanel())
                }
            })

        return this.taskPanel
    }

    /**
     * 弹窗请求
     */
    fun requestMinePopupSequenceList(): MutableLiveData<SystemPopResponse> {
        val url = URIConstants.getPopupSequenceListUrl(3)
        Observable.create<SystemPopResponse> { emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, SystemPopResponse::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<SystemPopResponse>() {
                override fun doNext(response: SystemPopResponse?) {
                    // Unlike the other requests, the whole response is posted, and null on error,
                    // so observers of popupSequence must handle null.
                    popupSequence.postValue(response)
                }

                override fun doNextError(code: Int, message: String?) {
                    popupSequence.postValue(null)
                }
            })
        return this.popupSequence
    }
}
