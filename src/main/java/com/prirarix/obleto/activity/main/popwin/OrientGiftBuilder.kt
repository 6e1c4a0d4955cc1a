/*
 * Shows the gift popup as a step in the popup chain. getDataObservable loads the gift package data
 * for page 1 on the IO scheduler and delivers it on the main thread. build2 either opens the popup
 * at once for receiveStatus 1, or for receiveStatus 2 first fetches the receive result and opens
 * the popup on its result page. Each branch hands control to finishPopWin, either directly, from
 * the popup's dismiss listener or from a network failure. finishPopWin resets the shared
 * OrientPwShowTag flags, posts a refresh event and advances the chain.
 */
package com.prirarix.obleto.activity.main.popwin

import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.OrientGiftPopWindow
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.prirarix.yunjicore.utils.CollectionUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.bo.OrientGiftPopBo
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 好礼弹窗
 */
class OrientGiftBuilder(val mProvider: MainContract.IPopWinProvider) : PopWinNetBuilder<OrientGiftPopBo> {

    override fun build2(t: OrientGiftPopBo?, chain: PopChain) {
        if (t == null) {
            finishPopWin(chain)
            return
        }

        val giftData = t.data
        // Only continuePop 1 with receiveStatus 1 or 2 goes on; for example continuePop 1 with
        // receiveStatus 3 ends the step at once.
        if (giftData == null || giftData.continuePop != 1 || giftData.receiveStatus !in listOf(1, 2)) {
            finishPopWin(chain)
            return
        }

        when (giftData.receiveStatus) {
            1 -> {
                val pw = OrientGiftPopWindow(mProvider.context)
                pw.bindOpenState(giftData)
                pw.setOnDismissListener { finishPopWin(chain) }
                // firstFlag is false while the popup is showing; finishPopWin sets it back to true
                // when the popup is dismissed.
                OrientPwShowTag.firstFlag = false
                pw.show(mProvider.popView)
            }
            2 -> {
                // 拉取领取结果
                val giftRewardUrl = URIConstants.getGiftReceiveResultUrl()
                // The receive result is fetched on the IO scheduler and handled on the main
                // thread, where the popup is created.
                Observable.create<GiftBagRewardBo> { e ->
                    YJApiNetTools.getInstance().getAsync(giftRewardUrl, e, GiftBagRewardBo::class.java)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseYJSubscriber<GiftBagRewardBo>() {
                        override fun doNext(mBo: GiftBagRewardBo?) {
                            // The result popup opens only when the reward has a non-empty
                            // couponCoinROS list; a missing body or an empty list ends the step.
                            if (mBo != null && mBo.data != null && CollectionUtils.isNotEmpty(mBo.data?.couponCoinROS)) {
                                val openPw = OrientGiftPopWindow(mProvider.context)
                                openPw.updateDataWithPage(mBo, 1)
                                openPw.setOnDismissListener { finishPopWin(chain) }
                                OrientPwShowTag.firstFlag = false
                                openPw.show(mProvider.popView)
                            } else {
                                finishPopWin(chain)
                            }
                        }

                        // An API error code and a stream error both finish the step, so the chain
                        // does not wait on a failed request.
                        override fun doNextError(errorCode: Int, errorMessage: String) {
                            finishPopWin(chain)
                        }

                        override fun onError(e: Throwable) {
                            finishPopWin(chain)
                        }
                    })
            }
        }
    }

    override fun getDataObservable(): Observable<OrientGiftPopBo>? {
        val url = URIConstants.getGiftPackagePopupUrl(1)
        return MainModel().createObservable(url, OrientGiftPopBo::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is the common exit for all branches above, updating the shared flags before calling
     * chain.next().
     */
    fun finishPopWin(chain: PopChain) {
        markGiftPopShown()
        chain.next()
    }

    fun markGiftPopShown() {
        OrientPwShowTag.firstFlag = true
        OrientPwShowTag.fourthFlag = false
        // Every finish posts this refresh event, whether a popup was shown or skipped.
        EventBus.getDefault().post(RefreshEnentBo(104))
    }
}
