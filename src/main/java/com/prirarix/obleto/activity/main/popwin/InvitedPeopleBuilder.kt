/*
 * Shows the inviter popup, with the request gated once per day per user. getDataObservable stores
 * the user id and a timestamp in fields. It returns null when a stored time exists and
 * DateUtils.isSameDayOfMillis matches it with the current time; otherwise it requests on an IO
 * thread with main-thread delivery. build2 shows the window when isShow is 1 and a picture URL is
 * present, and advances the chain on dismissal.
 */
package com.prirarix.obleto.activity.main.popwin

import com.obleto.prirarix.personalized.auth.Authentication
import android.text.TextUtils
import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.reward.InvitedPeoplePopWindow
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.prirarix.yunjicore.utils.DateUtils
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.InvitedPeopleBo
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 邀请人弹窗
 */
class InvitedPeopleBuilder(provide: MainContract.IPopWinProvider) : PopWinNetBuilder<InvitedPeopleBo> {

    private val provider: MainContract.IPopWinProvider = provide

    private var userId: Int = 0
    private var lastShownTime: Long = 0L

    override fun getDataObservable(): Observable<InvitedPeopleBo>? {
        userId = Authentication.getInstance().getConsumerId()

        lastShownTime = AppPreference.getInstance().getServerTime()

        val lastTime = AppPreference.getInstance().getLong("invited_people_times_$userId")

        if (lastShownTime <= 0) {
            lastShownTime = System.currentTimeMillis()
        }

        // A stored time of 0 or less skips the same-day check, so the request goes ahead.
        if (lastTime > 0 && DateUtils.isSameDayOfMillis(lastShownTime, lastTime)) {
            return null
        }

        val url = URIConstants.getInvitedPeopleUrl()
        return MainModel().createObservable(url, InvitedPeopleBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun build2(bo: InvitedPeopleBo?, chain: PopChain) {

        // A null response or null data returns before the save below, so the next run requests
        // again.
        if (bo == null) {
            chain.next()
            return
        }

        val data = bo.data
        if (data == null) {
            chain.next()
            return
        }

        if (data.isShow == 1 && !TextUtils.isEmpty(data.pictureUrl)) {
            var window = InvitedPeoplePopWindow(provider.context)
            window.bindData(data)
            window.showAtCenter(provider.getPopView())
            window.setOnDismissListener { chain.next() }
            YjReportEvent.others().withPageId("10001")
                    .withPointId("25984")
                    .send()
        } else {
            chain.next()
        }
        // The time is saved whenever data arrives, even when the popup is not shown, so a response
        // with isShow other than 1 still counts for the same-day check.
        AppPreference.getInstance()
                .saveLong("invited_people_times_$userId", lastShownTime)

    }
}
