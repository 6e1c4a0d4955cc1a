/*
 * Loads popup data on an IO thread and delivers it on the main thread; build2 then shows a
 * full-width dialog with the popup image, or passes control straight to the next popup in the
 * PopChain queue. While binding, the dialog saves a display count with the server and sends an
 * exposure event. Tapping the image opens a mini program or a web URL, sends a click event and
 * closes the dialog.
 */
package com.prirarix.obleto.activity.main.popwin

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.kt.setMarginsScaled
import com.prirarix.yunjicore.kt.setSizeScaled
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class WeworkResPutInBuilder(private val provider: MainContract.IPopWinProvider) :
    PopWinNetBuilder<WeworkResPuInBo> {

    override fun getDataObservable(): Observable<WeworkResPuInBo>? {
        // Uses 1 as the first argument, the same value loadRuleAndReport passes to
        // savePopupCountUrl.
        return MainModel().createObservable(BaseYJConstants.giftPopupUrl(1), WeworkResPuInBo::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun build2(data: WeworkResPuInBo?, chain: PopChain) {
        val popImg = data?.data?.popImg
        // Only a non-empty image shows the dialog; otherwise chain.next() runs at once, so later
        // popups in the queue are not held up.
        if (popImg.isNotEmpty()) {
            WeworkResPutInDialog(provider.context).apply {
                bindPopData(data)
                show()
                // Because the chain advances from the dismiss listener, it waits until the dialog
                // is closed, whether by the close button or by tapping the image.
                setOnDismissListener { chain.next() }
            }
        } else {
            chain.next()
        }
    }

    class WeworkResPutInDialog(context: Context) :
        BaseDialog(context, R.style.dialog) {

        /**
         * Assigned in init, before bindPopData can read it.
         */
        lateinit var mMainImgIv: AppCompatImageView

        init {
            setContentView(R.layout.dialog_wework_res_view)
            findViewById<View>(R.id.content_dialog_cl)?.setSizeScaled(267, 400)
            findViewById<View>(R.id.close_btn)?.apply {
                setMarginsScaled(32, 32, 0, 0, 40, 20)
                setOnClickListener {
                    dismiss()
                }
            }
            // With the decor padding removed and the width set to MATCH_PARENT, the window spans
            // the whole screen width.
            window?.run {
                decorView.setPadding(0, 0, 0, 0)
                val lp: WindowManager.LayoutParams? = attributes
                lp?.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes = lp
            }
            mMainImgIv = findViewById(R.id.main_img_iv)
            // With back press and outside touches disabled, the only ways to close the dialog are
            // the close button and the image tap.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        fun bindPopData(data: WeworkResPuInBo?) {
            data?.data?.run {
                ImageLoaderUtils.setImageDefaultWithConfig565(popImg, mMainImgIv, 0)
                ViewModifyUtils.bindThrottledClick(mMainImgIv, {
                    // Any jumpType other than 1 opens jumpValue as a web URL.
                    if (jumpType == 1) {//小程序跳转
                        ShareOtherUtils.launchMiniProgram(appletConfig)
                    } else {
                        ACTLaunch.getInstance().openWebUrl(jumpValue)
                    }
                    YjReportEvent.others().withPageId("10001")
                        .withPointId("28625")
                        .withActivityId(ruleId)
                        .send()
                    dismiss()
                })
                // Runs during binding, which build2 does before show().
                loadRuleAndReport(ruleId)
            }
        }

        fun loadRuleAndReport(ruleId: Int) {
            // The server response and any error message are only logged, so the dialog behaves the
            // same whether this request succeeds or fails.
            MainModel().createObservable(BaseYJConstants.savePopupCountUrl(1, ruleId), String::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ logTabInfo("WeworkResPutInBuilder", it) }, { logTabInfo("WeworkResPutInBuilder", it.message) }, { })
            YjReportEvent.exposure().withPageId("10001")
                .withPointId("28624")
                .withActivityId(ruleId)
                .send()
        }

    }

    companion object

}
