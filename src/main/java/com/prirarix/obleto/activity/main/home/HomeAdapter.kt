/*
 * Defines the contract for home-screen adapters and the logic they share. Refresh events reach
 * onRefreshDataEvent, which hands them to the companion's handleRefreshEvent, and that function
 * calls back into the implementer's refreshTab, showNetworkError or getContainerGroup depending on
 * the event type. The network-retry helper posts a type-101 RefreshEnentBo, which
 * handleRefreshEvent treats as a tab refresh. Location99CallbackImpl is a one-shot ViewPager2
 * listener that waits for scrolling to settle, then asks the target fragment to jump to, or show,
 * a location target.
 */
package com.prirarix.obleto.activity.main.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.prirarix.utils.Cxt
import com.prirarix.utils.NetworkUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.home.fragments.ObleTo99Fragment
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.item.bo.AppRedPacketBo
import com.obleto.prirarix.item.utils.SelectionUtils
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag
import org.greenrobot.eventbus.EventBus

interface HomeAdapter {
    /**
     * Callers must set viewPager and fragment before registering this callback. While either is
     * null, every scroll-state change is ignored and the callback stays registered. The first time
     * scrolling goes idle it unregisters itself, whichever page it settled on, so with
     * locationPage 2 a swipe that stops on page 1 removes it without locating anything.
     */
    class Location99CallbackImpl @JvmOverloads constructor(var locationPage: Int = 0): ViewPager2.OnPageChangeCallback() {
        var viewPager: ViewPager2? = null
        var fragment: BaseYJFragment? = null
        var delayHandler: DelayHandler? = null
        var locationTarget: String? = null

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (viewPager != null && fragment != null) {
                if (state == ViewPager2.SCROLL_STATE_IDLE && viewPager!!.currentItem == locationPage) {
                    // Runs 60 ms later through the delay handler under a fixed key. If
                    // delayHandler is null nothing is scheduled, but the callback is still removed
                    // below.
                    delayHandler?.work("locationTo99Page_", 60L) {
                        // fragment is a mutable property, so Kotlin can't smart-cast it here; the
                        // as? casts check the type again when the delayed block runs.
                        if (fragment is SaleHomeFragment) {
                            (fragment as? SaleHomeFragment)?.locateToAdapter(locationTarget)
                        }else if (fragment is ObleTo99Fragment) {
                            (fragment as? ObleTo99Fragment)?.showToast(locationTarget)
                        }
                    }
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Unregistering from inside the callback means the locating step is scheduled
                    // at most once per registration.
                    viewPager?.unregisterOnPageChangeCallback(this)
                }
            }
        }
    }

    fun showRedPacket(appRedPacket: AppRedPacketBo?)

    fun refreshTab()
    fun showToast(toastMsg: String?)
    /**
     * errorDes and actionDes are null when showNetworkError is false, as the type-103 branch sends
     * them.
     */
    fun showNetworkError(showNetworkError: Boolean, errorDes: String?, actionDes: String?)

    /**
     * Serves as the anchor and context for the gift-bag bubble; returning null skips the bubble.
     */
    fun getContainerGroup(): ViewGroup?

    fun onRefreshDataEvent(refreshBo: RefreshEnentBo) {
        // The default sends every event to the companion's shared handler; an override that
        // doesn't call it skips that handling.
        handleRefreshEvent(this, refreshBo)
    }

    companion object {

        fun handleRefreshEvent(adapter: HomeAdapter, refreshBo: RefreshEnentBo) {
            // Types other than 1, 101, 102, 103 and 104 match no branch and are ignored.
            when (refreshBo.refreshType) {
                // 刷新tab
                1, 101 -> {
                    if (refreshBo.isRefreshTab) {
                        adapter.refreshTab()
                    }
                }
                // 显示网络错误
                102 -> {
                    // The toast is always shown for type 102. The two strings below then differ
                    // only by whether a connection exists right now: connected gives the
                    // load-again pair, offline gives the network-settings pair.
                    CommonTools.showToastThrottled(Cxt.get(), R.string.network_failure)
                    var errorDes: String? = null
                    var actionDes: String? = null
                    if(NetworkUtils.isConnected()) {
                        errorDes = Cxt.getStr(R.string.network_error_load_again)
                        actionDes = Cxt.getStr(R.string.loading_again)
                    }else {
                        errorDes = Cxt.getStr(R.string.network_unavailable)
                        actionDes = Cxt.getStr(R.string.network_setting_method)
                    }
                    adapter.showNetworkError(true, errorDes, actionDes)
                    YjLog.appInfoLog("Home_network_error", "set error view")

                }
                // 隐藏网络错误
                103 -> {
                    adapter.showNetworkError(false, null, null)
                }
                // 礼包气泡
                104 -> {
                    // The bubble shows only for users who are not guests, only while
                    // OrientPwShowTag.firstFlag is true, and only when the adapter supplies a
                    // container. fourthFlag is cleared only when the bubble was actually shown.
                    if(!Authentication.getInstance().isGuest()){
                        if (OrientPwShowTag.firstFlag) {
                            adapter.getContainerGroup()?.let {
                                GiftBagBubbleHelper.show(it.context, 1, it)
                                OrientPwShowTag.fourthFlag = false
                            }
                        }
                    }
                }
            }
        }

        /**
         * The layout is hidden before the connectivity check, so it disappears in both branches.
         * Offline users are sent to the network settings instead of starting a reload.
         */
        fun onNetworkRetryClick(networkLayout: View, tabPosition: Int) {
            ViewModifyUtils.setVisibility(networkLayout, View.GONE)
            if (NetworkUtils.isConnected()) {
                // Posts type 101, which handleRefreshEvent treats as a tab refresh, with
                // tabPosition as the second argument.
                EventBus.getDefault().post(RefreshEnentBo(101, tabPosition))
            } else {
                ACTLaunch.getInstance().openNetworkSetting()
            }
        }
    }

    /**
     * By default, shows the goods share guide for the given activity, passing a null activity
     * through unchanged.
     */
    fun bindActivity(activity: Activity?) {
        SelectionUtils.showGoodsShareGuide(activity)
    }
}
