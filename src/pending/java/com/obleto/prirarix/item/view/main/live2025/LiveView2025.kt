/*
 * Shows the home live module and keeps it current by polling. onCreateAdapterModel parses the
 * module JSON, and onCreateModuleAdapter creates or updates the LiveAdapter2025 and queues the
 * first MsgWat message. Each message fetches refresh data on an IO thread and handles the result
 * on the main thread. A response replaces the shown data only when its lives differ, then queues
 * the next poll while the page is shown. Pausing drops the queued poll, and resuming fetches again
 * if none is queued.
 */
package com.obleto.prirarix.item.view.main.live2025

import android.os.Handler
import android.os.Message

import com.google.gson.reflect.TypeToken
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.WeakReferenceHandler
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.item.view.main.constants.NewHomeConstant
import com.obleto.prirarix.personalized.bo.LivePushRes
import com.obleto.prirarix.personalized.bo.LivePushResData

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 模块列表刷新模块
 */
class LiveView2025(params: ContextParams) :
    AbstractSampleWorkModule<LivePushRes, LiveAdapter2025?>(params) {
    /*** 当前直播信息列表  */
    var currentLiveInfo: LivePushRes? = null
    /**
     * True between page resume and pause; polls are only rescheduled while it holds.
     */
    var isShow: Boolean = false
    var tempBottomLineType = 0

    /**
     * Returns true when either list is null or empty, the sizes differ, or any elements at the
     * same index are unequal. Two three-item lists with equal elements return false, so the
     * current data is kept.
     */
    private fun compareListSize(list1: List<*>?, list2: List<*>?): Boolean {
        //任一无数据，需要刷新
        if (list1.isEmpty2() || list2.isEmpty2()) {
            return true
        } else {
            //不相等要刷新
            val size1 = list1!!.size
            val size2 = list2!!.size
            if (size1 != size2) {
                return true
            } else {
                for (i in list1.indices) {
                    val o1 = list1[i]
                    val o2 = list2[i]
                    if (o1!! != o2) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onPagePause() {
        super.onPagePause()
        isShow = false
        if (moduleAdapter != null) {
            moduleAdapter!!.onPagePause()
        }
        // Stops polling while the page is hidden; onPageResume restarts it.
        mHandler.removeMessages(MsgWat)
    }

    override fun onPageResume() {
        super.onPageResume()
        isShow = true
        if (moduleAdapter != null) {
            moduleAdapter!!.onPageResume()
            if (currentLiveInfo != null) {
                // A poll is already queued, so fetching now would run two polling chains.
                if (mHandler.hasMessages(MsgWat)) {
                    return
                }
                val info = currentLiveInfo
                if (info!!.lives.isNotEmpty() && info.lives!!.size > 0) {
                    loadRefreshLiveData()
                }
            }
        }
    }

    var refreshTime: Long = 0
    /**
     * Each MsgWat message runs one fetch; the next message is queued only by that fetch's result.
     */
    val mHandler: Handler = object : WeakReferenceHandler<LiveView2025?>(this) {
        override fun onReferencedMessage(reference: LiveView2025?, msg: Message?) {
            if (msg != null && msg.what == MsgWat) {
                loadRefreshLiveData()
            }
        }
    }

    /**
     * 拉取刷新数据
     */
    private fun loadRefreshLiveData() {
        Observable.create { emitter: ObservableEmitter<LivePushResData> ->
            YJApiNetTools.getInstance().getAsync(
                NewHomeConstant.getLiveRefreshUrl(), emitter, LivePushResData::class.java
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<LivePushResData>() {
                override fun doNext(reseponse: LivePushResData?) {
                    // Missing data empties the module and forgets the current info, and no next
                    // poll is queued.
                    if (reseponse?.data == null) {
                        if (moduleAdapter != null) {
                            moduleAdapter!!.clearData()
                        }
                        currentLiveInfo = null
                    } else {
                        val res = reseponse.data
                        if (res != null) {
                            //沿用所在模块的底部间隔线类型，重置下发的数据
                            res.bottomLineType = tempBottomLineType
                            val size = if (res.lives != null) res.lives!!.size else 0
                            //重新设置数据
                            if (compareListSize(
                                    res.lives,
                                    if (currentLiveInfo != null) currentLiveInfo!!.lives else null
                                )
                            ) {
                                if (moduleAdapter != null) {
                                    moduleAdapter!!.updateData(res)
                                }
                                currentLiveInfo = res
                            }
                            // Removing the old message first keeps a single poll queued; polling
                            // continues only while there are lives and the page is shown.
                            if (size > 0 && isShow) {
                                // Scaled to milliseconds for the handler, so a time of 30 gives a
                                // 30000 ms delay.
                                refreshTime = res.time * 1000L
                                mHandler.removeMessages(MsgWat)
                                mHandler.sendEmptyMessageDelayed(MsgWat, refreshTime)
                            }
                        }
                    }
                }

                override fun doNextError(errorCode: Int, errorMessage: String) {
                }
            })
    }


    //model是当前返回的数据结构，类似于json中的data
    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: LivePushRes,
        position: Int,
        vararg otherParams: Any
    ): LiveAdapter2025? {
        // Becomes the baseline that later refresh responses are compared against.
        currentLiveInfo = model
        //1.数据为空不发送刷新请求   2.已经发送了请求
        mHandler.removeMessages(MsgWat)
        /** 有直播数据时 开始发起请求拉取刷新数据  */
        if (model.lives.isNotEmpty()) {
            // The first poll comes 15000 ms after binding with lives; with no lives none is
            // queued, since the pending one was removed above.
            mHandler.sendEmptyMessageDelayed(MsgWat, 15000)
        }
        // Created once, then reused with the new data pushed in.
        if (moduleAdapter == null) {
            moduleAdapter = LiveAdapter2025(contextParams.fragment, model)
        } else {
            if (moduleAdapter != null) {
                moduleAdapter!!.updateData(model)
            }
        }
        return moduleAdapter
    }

    //从整个列表里面获取到当前模块的数据
    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): LivePushRes? {
        val type = object : TypeToken<LivePushRes?>() {
        }.type
        var live = fromJson<LivePushRes>(moduleModel.resourceData, type)
        // 过滤掉空模块数据   直播为空时不展示
        if (live != null && live.lives != null && live.lives!!.isEmpty()) {
            live = null
        } else if (live != null) {
            live.bottomLineType = moduleModel.bottomLineType
            // Refresh responses carry no module data, so they reuse this bottom line type.
            tempBottomLineType = moduleModel.bottomLineType
        }
        return live
    }

    override fun onBindSuccess() {
        super.onBindSuccess()
    }

    override fun moduleType(): Int {
        return TYPE
    }

    companion object {
        const val TYPE: Int = 27

        /***
         * 轮询刷新直播列表的消息类型
         */
        const val MsgWat = 100
    }
}
