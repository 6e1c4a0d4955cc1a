/*
 * Fetches points-popup data and shows one of three popup kinds in the popup chain.
 * getDataObservable requests on an IO thread and delivers on the main thread. build2 checks
 * popupType against its matching sub-object and shows the shared IntegralPopWindow, or calls
 * chain.next when nothing qualifies. The pageType given to the constructor decides whether an
 * IntegralEventBo is posted on EventBus and which report point ID is sent, and it is also passed
 * to the window.
 */
package com.prirarix.obleto.activity.main.popwin

import android.app.Activity
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.IntegralPopWindow
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.prirarix.yunjicore.utils.CollectionUtils
import com.obleto.prirarix.personalized.bo.IntegralBo
import com.obleto.prirarix.personalized.bo.IntegralTypeBo
import com.obleto.prirarix.personalized.eventbusbo.IntegralEventBo
import com.obleto.report.behavior.news.YjReportEvent
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 积分弹出框
 */
class IntegralBuilder(private val activity: Activity, private var pageType: Int) : PopWinNetBuilder<IntegralBo> {

    override fun getDataObservable(): Observable<IntegralBo>? {
        val url = URIConstants.getIntegralPopUrl()
        return MainModel().createObservable(url, IntegralBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun build2(bo: IntegralBo?, chain: PopChain) {
        if (bo == null || bo.data == null) {
            chain.next()
            return
        }
        // The event is posted before the popup type is checked, so listeners receive the data even
        // when no popup is shown.
        if (pageType == 2) {
            //页面类型为2时发送积分数据事件
            EventBus.getDefault().post(IntegralEventBo(bo))
        }
        var data = bo.data!!
        var popType = data.popupType
        // Each branch needs both the type code and its own non-null sub-object. For example, type
        // 1 with a null experienceScorePopupRO falls through to the last else, and the chain moves
        // on.
        if (popType != null && popType == 1 && data.experienceScorePopupRO != null) {//体验积分弹出框
            showPopwindow(data, chain)
            YjReportEvent.others()
                    .withPageId("10101")
                    .withPointId(if (pageType == 2) "25366" else "25355")
                    .send()
        } else if (popType != null && popType == 2 && data.normalScorePopupRO != null) {//普通积分弹出框
            showPopwindow(data, chain)
            YjReportEvent.others()
                    .withPageId("10101")
                    .withPointId(if (pageType == 2) "25372" else "25361")
                    .send()
        } else if (popType != null && popType == 3
                && data.itemExchangePopupRO != null
                && !CollectionUtils.isEmpty(data.itemExchangePopupRO!!.items)) {
            var itemTypeBos = data.itemExchangePopupRO!!.items!!
            // Exactly three items are required, so a list of two or four items skips the popup.
            if (itemTypeBos.size == 3) {//满足条件的积分兑换弹出框
                showPopwindow(data, chain)
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId(if (pageType == 2) "25369" else "25358")
                        .send()
            } else {
                chain.next()
            }
        } else {
            chain.next()
        }
    }

    /**
     * The whole popup data is bound, and the window is anchored on the activity's decor view
     * rather than on a provider view.
     */
    private fun showPopwindow(bo: IntegralTypeBo, chain: PopChain) {
        var window = IntegralPopWindow(activity, pageType)
        window.bindData(bo)
        window.setOnDismissListener { chain.next() }
        // The cancel button calls chain.cancel instead of chain.next, which only the dismiss
        // listener calls.
        window.setOnCancelClickListener(object : IntegralPopWindow.OnCancelClickListener {
            override fun onCancel() {
                chain.cancel()
            }
        })
        window.showAtCenter(activity.window.decorView)

    }
}
