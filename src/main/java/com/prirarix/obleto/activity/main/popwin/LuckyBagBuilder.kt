/*
 * Fetches lucky-bag popup data on an IO thread and delivers it on the main thread. build2 shows
 * the popup only when data is present, isShow equals 1 and pictureUrl is non-empty, and every
 * other case calls chain.next at once. No per-user timestamp is kept, so a request is made on
 * every run of the chain.
 */
package com.prirarix.obleto.activity.main.popwin

import android.text.TextUtils
import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.LuckyBagPopWindow
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.obleto.prirarix.personalized.bo.LuckyBagPopBo
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 福袋弹窗
 */
class LuckyBagBuilder(provide: MainContract.IPopWinProvider) : PopWinNetBuilder<LuckyBagPopBo> {

    private val provider: MainContract.IPopWinProvider = provide

    override fun getDataObservable(): Observable<LuckyBagPopBo>? {
        val url = URIConstants.getLuckyBagUrl()
        return MainModel().createObservable(url, LuckyBagPopBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun build2(bo: LuckyBagPopBo?, chain: PopChain) {
        if (bo == null) {
            chain.next()
            return
        }
        val data = bo.data
        if (data == null
                || data.isShow != 1
                || TextUtils.isEmpty(data.pictureUrl)) {
            chain.next()
            return
        }
        var window = LuckyBagPopWindow(provider.context)
        // The dismiss listener is set before show, so the chain advances only when this popup
        // closes.
        window.setOnDismissListener { chain.next() }
        window.setData(data)
        window.show(provider.getPopView())
        // The exposure event is sent only on the path where the popup is shown.
        YjReportEvent.others().withPageId("10001")
                .withPointId("25917")
                .send()
    }
}
