/*
 * Decides whether to show the version change dialog as a step in the popup chain.
 * getDataObservable requests popup data only while neither the shown flag nor the version change
 * status is set. build2 shows the dialog when the data is enabled. Otherwise it makes a one-shot
 * location request and shows the dialog only for an address in the checked region, or moves on
 * without it. Showing sets the shown flag first, and the chain advances when the dialog reports
 * dismissal.
 */
package com.prirarix.obleto.activity.main.popwin

import android.os.Looper
import com.prirarix.obleto.activity.main.contract.MainContract
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.bo.VersionChangeBo
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.VersionChangeDialog
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.prirarix.yunjicore.utils.CheckPermissionUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.eventbusbo.XinJiangVersionChangeMsg
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 新疆弹窗
 */
class VersionChangeBuilder(private var provider: MainContract.IPopWinProvider) : PopWinNetBuilder<VersionChangeBo> {

    override fun build2(t: VersionChangeBo?, chain: PopChain) {
        val bo = t
        // With no server data and the dialog already shown once, there is nothing left to decide.
        if (bo?.data == null && YJPersonalizedPreference.isShowXiJiangDialog()) {
            chain.next()
            return
        }

        // Missing server data falls back to a default instance, so the location check can still
        // run when the dialog has not been shown yet.
        val effectiveVersion = if (bo?.data == null) {
            VersionChangeBo.getDefaultInstance()
        } else {
            bo
        }
        val popData = effectiveVersion.data
        // enabled == 1 shows the dialog whatever the location is; any other value needs location
        // permission and a matching address.
        if (popData != null && popData.enabled == 1) {
            showVersionChangeDialog(popData, chain)
        } else if (CheckPermissionUtils.hasLocationPermission(provider.context)) {
            checkLocationThenShow(popData!!, chain)
        } else {
            chain.next()
        }
    }

    override fun getDataObservable(): Observable<VersionChangeBo>? {
        return if (!YJPersonalizedPreference.isShowXiJiangDialog()
            && !YJPersonalizedPreference.getVersionChangeStatue()) {
            MainModel().createObservable(URIConstants.getXinjiangVersionPopupUrl(), VersionChangeBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // A null observable is returned once the dialog was shown or the version change status
            // is set, so no request is made.
            null
        }
    }

    private fun checkLocationThenShow(data: VersionChangeBo.Data, chain: PopChain) {
        val tencentLocationManager = TencentLocationManager.getInstance(provider.context)
        // A single fresh location is requested with callbacks on the main looper, so the dialog
        // can be created directly from the callback.
        tencentLocationManager.requestSingleFreshLocation(null, object : TencentLocationListener {
            override fun onLocationChanged(tencentLocation: TencentLocation?, i: Int, s: String?) {
                // A null location or null address counts as outside the region, and the chain
                // moves on.
                val isXinjiang = tencentLocation?.address?.startsWith("新疆") ?: false
                if (isXinjiang) {
                    showVersionChangeDialog(data, chain)
                } else {
                    chain.next()
                }
            }

            override fun onStatusUpdate(s: String?, i: Int, s1: String?) {}
        }, Looper.getMainLooper())
    }

    private fun showVersionChangeDialog(data: VersionChangeBo.Data, chain: PopChain) {
        // The flag is saved before the dialog shows, so later runs skip the request, and build2
        // with no data skips the dialog too.
        YJPersonalizedPreference.saveIsShowXiJiangDialog(true)
        val dialog = VersionChangeDialog(provider.context)
        dialog.clickListener = (object : VersionChangeDialog.OnPopupWindowClickListener {
            override fun onConfirm() {
                // Confirming only sends the status message; the chain still waits for onDismiss
                // before moving on.
                XinJiangVersionChangeMsg.sendStatus(true)
            }

            override fun onDismiss() {
                chain.next()
            }
        })
        dialog.bindData(data)
        dialog.show()
    }
}
