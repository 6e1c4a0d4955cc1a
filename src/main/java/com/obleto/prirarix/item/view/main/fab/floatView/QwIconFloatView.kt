/*
 * Shows a closable floating icon built from qwIcon, which either launches a mini program or opens
 * a web URL when tapped. Creating the view sends an exposure event tagged with ruleId, and a tap
 * on the icon sends an "others" event. Tapping close posts a popup-count request, sets dismissed
 * and hides the view. The dismissed flag is shared between that close handler and isAvailable, so
 * a closed icon stays unavailable on this instance.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.base.model.BaseYJModel
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QwIconFloatView(var qwIcon: WeworkResPuInBo.Data?) : AbstractFloatView() {

    /**
     * Set only by the close button and never reset, so once it is true this instance stays
     * unavailable.
     */
    var dismissed = false

    override fun isAvailable(): Boolean {
        return qwIcon != null
                && !dismissed
    }

    override fun getLayoutRes(): Int {
        return R.layout.yj_item_layout_fab_icon_qw
    }

    override fun onViewCreated(context: Context, view: View) {
        // Throws if called while qwIcon is null, a case in which isAvailable reports false.
        val iconBo = qwIcon!!

        // Both ids must exist in the layout, because a null result assigned to these non-null
        // types throws.
        val createIv: ImageView = view.findViewById(R.id.iconIv)
        val closeIv: ImageView = view.findViewById(R.id.closeButton)

        // An empty popImg skips loading and leaves the image as the layout defines it.
        if (iconBo.popImg.isNotEmpty()) {
            val size = PhoneUtils.dpToPx(Cxt.get(), 60f)
            ImageLoaderUtils.transitionLoadImg(iconBo.popImg, createIv, size, size, 0)
        }

        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("28626")
                .withActivityId(iconBo.ruleId)
                .send()

        CommonTools.setClickListener(createIv) {
            // A jumpType of 1 launches appletConfig as a mini program, and any other value opens
            // jumpValue as a web URL.
            if (iconBo.jumpType == 1) {
                ShareOtherUtils.launchMiniProgram(iconBo.appletConfig)
            } else {
                ACTLaunch.getInstance().openWebUrl(iconBo.jumpValue)
            }

            YjReportEvent.others()
                    .withPageId("10001")
                    .withPointId("28627")
                    .withActivityId(iconBo.ruleId)
                    .send()
        }

        CommonTools.setClickListener(closeIv) {
            // The request is not awaited, so the view hides right away whatever its result.
            requestRuleData(iconBo.ruleId)
            dismissed = true
            setViewVisible(false)
        }

    }

    fun requestRuleData(ruleId: Int) {
        // Calls the popup-count URL with 2 and ruleId and reads the reply as a String. The network
        // work runs on the io scheduler and the callbacks on the main thread. Success and error
        // are only logged, and completion does nothing.
        BaseYJModel().createObservable(BaseYJConstants.savePopupCountUrl(2, ruleId), String::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logTabInfo("QwIconFloatView", it)
                }, {
                    logTabInfo("QwIconFloatView", it.message)
                }, {

                })
    }

    companion object
}
