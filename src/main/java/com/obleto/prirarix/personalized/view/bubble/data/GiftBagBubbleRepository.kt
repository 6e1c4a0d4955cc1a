/*
 * Fetches gift-bag bubble info and reward data over the network and publishes each result through
 * its own LiveData. Each load wraps the async request in an Observable that runs on the io
 * scheduler and delivers on the main thread. When the stream reports an error, the LiveData is set
 * to null.
 */
package com.obleto.prirarix.personalized.view.bubble.data

import androidx.lifecycle.MutableLiveData

import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.base.BaseRepository
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagBubbleBo
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * @comment 礼包气泡仓库类
 */
class GiftBagBubbleRepository : BaseRepository() {
    /**
     * Holds the latest bubble result. It is null after a failed load, so observers must handle
     * null.
     */
    val bubbleData = MutableLiveData<GiftBagBubbleBo>()
    val rewardData = MutableLiveData<GiftBagRewardBo>()

    /**
     * Function:加载气泡数据
     * @param showType 显示类型
     */
    fun loadBubbleData(showType: Int) {
        Observable.create<GiftBagBubbleBo> {
            // The emitter is handed to getAsync, so whatever that call emits reaches the
            // subscriber below; showType only changes the requested URL.
            YJApiNetTools.getInstance().getAsync(Constants.getBubbleInfoUrl(showType), it, GiftBagBubbleBo::class.java)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // setValue must run on the main thread, which the observeOn above guarantees.
                    bubbleData.value = it
                }, Consumer {
                    bubbleData.value = null
                }, Action { })
    }

    /**
     * Function:加载领取奖励的数据
     */
    fun loadRewardData() {
        Observable.create<GiftBagRewardBo> {
            YJApiNetTools.getInstance().getAsync(Constants.getReceiveRewardUrl(), it, GiftBagRewardBo::class.java)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    rewardData.value = it
                }, Consumer {
                    // A failure clears any earlier reward, so observers cannot tell a failure from
                    // an empty result.
                    rewardData.value = null
                }, Action { })
    }
}
