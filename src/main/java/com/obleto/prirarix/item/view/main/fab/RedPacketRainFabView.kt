/*
 * Shows and hides a floating entry button for a red-packet rain activity inside a fragment's page,
 * driven by the shared state in RedPacketRainTools. On construction it inflates its layout into
 * the given parent, registers itself as an observer of the fragment's lifecycle and wires the
 * click handler. updateFab sets the icon and label from the activity status and sends an exposure
 * report. onHomeTabChange hides the button when the home tab is left and restores it on return.
 * Both methods read or write RedPacketRainTools.canShowDialog, so a button hidden by a tab switch
 * stays hidden from updateFab until the home tab is shown again.
 */
package com.obleto.prirarix.item.view.main.fab

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prirarix.utils.GoHandler
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.utils.DateUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.AppRedPacketBo
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter
import com.obleto.prirarix.item.view.main.utils.RedPacketRainTools
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 描述：红包雨漂浮按钮组件
 */
class RedPacketRainFabView(private val fragment: Fragment, parent: ViewGroup) : IModuleLifecycleAdapter {

    /**
     * View.inflate with a non-null parent attaches the layout to parent and returns parent itself,
     * so the findViewById lookups below search the whole parent.
     */
    private val rootView: View = View.inflate(fragment.context, R.layout.views_fab_layout, parent)

    private var rainLayout: RelativeLayout? = null
    private var iconView: ImageView? = null
    private var textView: TextView? = null


    /**
     * Set only when onHomeTabChange hid a visible button, so returning to the home tab re-shows
     * only a button this class hid and not one hidden by updateFab.
     */
    private var hiddenByTab = false


    init {
        fragment.lifecycle.addObserver(this)
        rainLayout = rootView.findViewById(R.id.yj_item_redpacketrain_rl)
        iconView = rootView.findViewById(R.id.yj_item_redpacketrain_icon)
        textView = rootView.findViewById(R.id.yj_item_redpacketrain_text)
        rainLayout?.setOnClickListener { onFabClick(it) }
    }


    private fun onFabClick(view: View) {
        // Guests are sent to the login page and no report is sent.
        if (Authentication.instance.isGuest) {
            ACTLaunch.instance.openLoginPage()
        } else {
            fragment.activity?.let { activity ->
                RedPacketRainTools.onRedPacketEntryClick(activity)
                // Read after onRedPacketEntryClick has run; the report is sent only when the
                // shared bo and its data are non-null.
                val redPacketBo = RedPacketRainTools.redPacketBo
                redPacketBo?.data?.let {
                    YjReportEvent.others()
                            .withPageId("10001")
                            .withPointId("32915")
                            .withOperationName("btn_红包雨入口曝光")
                            .withActivityId(it.actId)
                            .withSourcePageType("首页")
                            .send()
                }
            }
        }
    }

    /**
     * Wraps the change in a runnable so the same logic can run inline or be posted.
     */
    fun onHomeTabChange(isHomeTab: Boolean) {
        val runnable = Runnable {
            if (isHomeTab) {
                RedPacketRainTools.redPacketBo?.data?.let {
                    // Restores only for statuses 2 and 3, the same statuses for which updateFab
                    // makes the button visible.
                    if (it.rpActStatus == 2 || it.rpActStatus == 3) {
                        if (hiddenByTab) {
                            rainLayout.setVisible()
                            hiddenByTab = false
                            // Re-enables updateFab, which shows nothing while canShowDialog is
                            // false.
                            RedPacketRainTools.canShowDialog = true
                        }
                    }
                }
            } else {
                rainLayout?.let {
                    if (it.visibility == View.VISIBLE) {
                        rainLayout.setGone()
                        hiddenByTab = true
                        // Disabling canShowDialog makes any updateFab call while off the home tab
                        // hide the button instead of showing it.
                        RedPacketRainTools.canShowDialog = false
                    }
                }
            }
        }

        // The runnable runs directly only when already on the main looper; otherwise it is posted
        // to GoHandler.
        if (Looper.getMainLooper() === Looper.myLooper()) {
            runnable.run()
        } else {
            GoHandler.getInstance().post(runnable)
        }
    }

    /**
     * Example: data with rpActStatus 2 and canShowDialog true loads packageImg (falling back to
     * the default drawable), shows startTime formatted as hour and minute, makes the button
     * visible and sends one exposure report; rpActStatus 1 hides the button with no report; null
     * data or canShowDialog false also hides it.
     */
    fun updateFab(appRedPacketBo: AppRedPacketBo?) {
        val data = appRedPacketBo?.data
        if (data != null && RedPacketRainTools.canShowDialog) {
            ImageLoaderUtils.setImageDefault(data.packageImg, iconView, R.drawable.select_redpacketrain_fab_icon)
            when (data.rpActStatus) {
                2 -> {
                    textView?.text = DateUtils.formatHourMinute(data.startTime)
                    rainLayout.setVisible()
                }
                3 -> {
                    textView?.text = "进行中"
                    rainLayout.setVisible()
                }
                else -> rainLayout.setGone()
            }
            if (data.rpActStatus == 2 || data.rpActStatus == 3) {
                YjReportEvent.exposure()
                        .withPageId("10001")
                        .withPointId("32914")
                        .withOperationName("btn_红包雨入口曝光")
                        .withActivityId(data.actId)
                        .withSourcePageType("首页")
                        .send()
            }
        } else {
            rainLayout.setGone()
        }
    }

}
