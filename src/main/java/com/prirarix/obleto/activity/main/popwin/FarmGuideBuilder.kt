/*
 * Decides whether the farm guide popup takes its turn in a popup chain, and shows it if so.
 * getDataObservable runs first. It records the user id and a timestamp, and returns null, so no
 * request is made, when this user's stored last-shown time is within 24 hours. Otherwise it
 * fetches on an IO thread and delivers on the main thread. build2 then either advances the chain
 * or shows the window, saves the timestamp captured earlier and reports an exposure event.
 */
package com.prirarix.obleto.activity.main.popwin

import com.obleto.prirarix.personalized.auth.Authentication
import android.text.TextUtils
import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.FramGuidePopWindow
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.FramGuideBo
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 农场引导弹窗，每个用户24小时内最多弹出一次
 */
class FarmGuideBuilder(provide: MainContract.IPopWinProvider) : PopWinNetBuilder<FramGuideBo> {

    private val provider: MainContract.IPopWinProvider = provide

    /**
     * Both fields are written in getDataObservable and read in build2, so build2 relies on
     * getDataObservable having run first for the same user.
     */
    private var userId: Int = 0
    private var lastShownTime: Long = 0L

    override fun getDataObservable(): Observable<FramGuideBo>? {
        userId = Authentication.getInstance().getConsumerId()

        lastShownTime = AppPreference.getInstance().getServerTime()

        val lastTime = AppPreference.getInstance().getLong("fram_times_$userId")

        // Server time is used when known, and a zero or negative value falls back to the device
        // clock.
        if (lastShownTime <= 0) {
            lastShownTime = System.currentTimeMillis()
        }

        // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, a last time of 1,000,000 and a current
        // time of 80,000,000 differ by 79,000,000, which is inside the window, so null is
        // returned.
        if (lastShownTime - lastTime <= 24 * 60 * 60 * 1000) {
            return null
        }

        val url = URIConstants.getFarmGuideUrl()
        return MainModel().createObservable(url, FramGuideBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun build2(bo: FramGuideBo?, chain: PopChain) {

        if (bo == null) {
            chain.next()
            return
        }

        val data = bo.data
        if (data == null
                || data.isSwitch != 1
                || TextUtils.isEmpty(data.img)) {
            chain.next()
            return
        }

        val window = FramGuidePopWindow(provider.context)
        // Dismissing the window is what advances the chain, so the next popup waits until this one
        // closes.
        window.setOnDismissListener { chain.next() }
        window.bindData(data)
        window.showAtCenter(provider.getPopView())

        // The time is saved only after the window is shown, so a switched-off or imageless
        // response leaves the 24-hour check as it was.
        AppPreference.getInstance().saveLong("fram_times_$userId", lastShownTime)

        // A value of -1 marks a missing order number, and the event is then sent without that
        // value.
        val orderNumber = AppPreference.getInstance().getInt("order_number", -1)
        if (orderNumber == -1) {
            YjReportEvent.others()
                    .withPageId("80453")
                    .withPointId("25862")
                    .send()
        } else {
            YjReportEvent.others()
                    .withPageId("80453")
                    .withPointId("25862")
                    .putValue("order_number", orderNumber)
                    .send()
        }

    }
}
