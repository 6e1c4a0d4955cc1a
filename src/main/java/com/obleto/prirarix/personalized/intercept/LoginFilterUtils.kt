/*
 * Opens the app's main pages once a login or account change needs them. Each public entry point
 * builds an InterceptRepository and passes a callback to requestHomeConfigIntercept, so the
 * navigation happens inside that callback rather than when the entry point returns. Sellers are
 * routed to the seller main page and other users to the VIP main page. handleLoginRedirect runs
 * before several launches: for non-sellers it finishes any open VipACT_Main, and for every user it
 * finishes the web view page, so the new home is not stacked on top of them.
 */
package com.obleto.prirarix.personalized.intercept

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.prirarix.utils.GoHandler
import com.prirarix.vip.VipACT_Main
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.MainDBHelper

import io.reactivex.rxjava3.functions.Action

object LoginFilterUtils {
    /**
     * @param activity 当前页面
     * @desc 直接从路由建跳转主页并通过
     */
    @JvmStatic
    fun openMainFromUri(activity: Activity, uriData: String){
        // A fresh repository is built on every call, and the callback below starts the route
        // activity.
        val mRepository = InterceptRepository()
        mRepository.requestHomeConfigIntercept(Action {   //设置首页
            startRouteActivity(activity, uriData)
        })
    }

    private fun startRouteActivity(activity: Activity, uriData: String) {
        // Sellers are sent to /v2/actmain and all other users to /v2/vipactmain.
        var postcard = if (Authentication.getInstance().isSeller) {
            ARouter.getInstance().build("/v2/actmain")
        } else {
            ARouter.getInstance().build("/v2/vipactmain")
        }

        // completion resolves the postcard's destination class from the route path, which the
        // explicit Intent needs. The uriData string is then attached as the Intent's data.
        LogisticsCenter.completion(postcard)
        val mIntent = Intent(activity, postcard.getDestination())
        try {
            mIntent.data = Uri.parse(uriData);
        } catch (e: Exception) {

        }
        activity.startActivity(mIntent)
    }

    /**
     * @desc 回到登录选择页: closes every page above the select-login page.
     */
    @JvmStatic
    fun backToSelectLogin() {
        // Walks a reversed snapshot of the manager's list so pages close from the top down, and
        // changes to that list while pages finish do not affect the loop. If ACT_SelectLogin is
        // not in the list, every page is finished.
        for (activity in ArrayList(ActivityManagers.getInstance().activities).asReversed()) {
            if ("com.obleto.prirarix.login.ACT_SelectLogin" == activity.javaClass.name) {
                return
            }
            activity.finish()
        }
    }

    /**
     * @desc 直接跳转首页
     */
    @JvmStatic
    fun launchHome(){
        ACTLaunch.getInstance().openSelectFragmentByAuth()
    }

    /**
     * @param action 成功后运行的action
     * @desc 防拦截
     */
    @JvmStatic
    @JvmOverloads
    fun intercept(action: Action? = null) {
        YjLog.appInfoLog("LoginFilterUtils","-------Intercept-----")
        val mRepository = InterceptRepository()

        mRepository.requestHomeConfigIntercept(Action {   //设置首页
            launchHomeAndRun(action)
        })
    }

    private fun launchHomeAndRun(action: Action?) {
        YjLog.appInfoLog("LoginFilterUtils","启动首页，当前身份是否是店主：${Authentication.getInstance().isSeller}")

        // Closes the old VIP main page and the web view first, then opens the home page. The
        // caller's action runs last.
        handleLoginRedirect()
        ACTLaunch.getInstance().openSelectFragmentByAuth()
        action?.run()
    }

    /**
     * 防拦截登陆
     */
    @JvmStatic
    fun routeAfterLogin(){
        YjLog.appInfoLog("LoginFilterUtils","-------login----")
        val main = MainDBHelper
        if (main.flag) {
            ACTLaunch.getInstance().openSelectFragmentByAuth()
        } else {
            // Waiting ends once more than getCacheExpiry() plus 50 has passed since cacheTime.
            // Setting flag and recursing then takes the branch above.
            if (System.currentTimeMillis() - main.cacheTime > main.getCacheExpiry() + 50) {
                main.flag = true
                routeAfterLogin()
            } else {
                // Otherwise the check runs again every 100 ms through retryRouteAfterLogin until
                // flag is set or the time limit passes.
                GoHandler.getInstance()
                    .postDelayed(LoginFilterUtils::retryRouteAfterLogin, 100)
            }
        }
    }

    private fun retryRouteAfterLogin() {
        routeAfterLogin()
    }

    /**
     * 切换账户拦截
     */
    @JvmStatic
    fun interceptSwitchAccount() {
        YjLog.appInfoLog("LoginFilterUtils","-------SwitchAccount-----")
        val mRepository = InterceptRepository()
        mRepository.requestHomeConfigIntercept(Action {   //设置首页
            switchAccountLaunch()
        })
    }
    private fun switchAccountLaunch() {
        ACTLaunch.getInstance().openSwitchAccount(true)
    }

    @JvmStatic
    fun interceptVipEntry() {
        val mRepository = InterceptRepository()

        mRepository.requestHomeConfigIntercept(Action {   //设置首页
            launchVipPage()
        })
    }


    fun launchVipPage(){
        ACTLaunch.getInstance().openVipActMainDefault()
    }

    /**
     * @desc 防拦截VIP
     */
    @JvmStatic
    fun interceptVip() {
        YjLog.appInfoLog("LoginFilterUtils","-------Intercept-vip----")
        val mRepository = InterceptRepository()

        mRepository.requestHomeConfigIntercept(Action {   //设置首页
            resetToVipPage()
        })
    }

    fun resetToVipPage(){
        handleLoginRedirect()
        // Finishes every tracked activity except the current top one before opening the default
        // VIP page.
        ActivityManagers.getInstance().finishOtherActivitiesByName(ActivityManagers.getInstance().topActivityName)
        ACTLaunch.getInstance().openVipActMainDefault()
    }

    @JvmStatic
    fun interceptAction(action: Action?){
        val repository = InterceptRepository()
        // Unlike the other entry points, this one starts no navigation. The action is only handed
        // to refreshHomeConfig.
        repository.refreshHomeConfig(action)
    }


    fun handleLoginRedirect() {
        // 登录成功后分别处理跳转
        if(!Authentication.getInstance().isSeller && ActivityManagers.getInstance().hasActivityWithName("com.prirarix.vip.VipACT_Main")){
            val launchQueueFlag = VipACT_Main.launchQueueFlag
            // 移除VipACT_Main
            ActivityManagers.getInstance().finishActivity(VipACT_Main::class.java)
        }
        ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.market.activity.web.ACT_WebView")
    }
}
