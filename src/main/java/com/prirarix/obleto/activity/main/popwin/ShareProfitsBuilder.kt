/*
 * Fetches share-profit popup data and shows the popup when showPop is 1. The chain advances when
 * the popup is dismissed, or at once when there is nothing to show. No time check gates
 * getDataObservable, so a request is made on every run. After showing, it reports an exposure
 * event and stores 1 under a preference key built from the current user id.
 */
package com.prirarix.obleto.activity.main.popwin

import com.obleto.prirarix.personalized.auth.Authentication
import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.ShareProfitsPopWindow
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.ShareProfitsBo
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 分享收益弹窗
 */
class ShareProfitsBuilder(mProvider: MainContract.IPopWinProvider) : PopWinNetBuilder<ShareProfitsBo> {

    private val provider: MainContract.IPopWinProvider = mProvider

    override fun getDataObservable(): Observable<ShareProfitsBo>? {
        val url = URIConstants.getShareProfitsUrl()
        return MainModel().createObservable(url, ShareProfitsBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun build2(bo: ShareProfitsBo?, chain: PopChain) {
        if (bo == null) {
            chain.next()
            return
        }
        val data = bo.data
        // Any showPop value other than 1, including 0, skips the popup.
        if (data == null || data.showPop != 1) {
            chain.next()
            return
        }

        var activity = provider.context
        var window = ShareProfitsPopWindow(activity)
        window.setData(data)
        window.setOnDismissListener { chain.next() }
        window.show(provider.getPopView())

        YjReportEvent.others().withPageId("10001")
                .withPointId("25313")
                .send()
        // The key joins the prefix and the id with no separator, so user 42 gives
        // share_profits_pop42. This class never reads the key back.
        AppPreference
                .getInstance()
                .saveInt("share_profits_pop" + Authentication.getInstance().getConsumerId(), 1)
    }
}
