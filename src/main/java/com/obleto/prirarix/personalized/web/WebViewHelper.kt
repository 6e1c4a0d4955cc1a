/*
 * Keeps one process-wide WebView for the H5 home page and decides, from a shop whitelist or a
 * shop-id range in the stored version info, whether that page is enabled. The companion computes
 * webHomeEnabled once, on first use, and createWebView and the reporting methods check it.
 * obtainWebView builds the view on an application-context wrapper and rebinds it to the caller's
 * context. destroyWebView drops the view so the next obtain rebuilds it. Page errors and timings
 * are serialized to JSON and stored through MonitorDataManager only while enabled.
 */
package com.obleto.prirarix.personalized.web

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import com.prirarix.core.agentweb.BaseWebView
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.report.monitor.bean.AppPerformance
import com.obleto.report.monitor.bean.H5ErrorByApp
import com.obleto.report.monitor.bean.PageErrorInfo
import com.obleto.report.monitor.bean.PageWebHomeInfo
import com.obleto.report.monitor.db.MonitorDataManager
import com.obleto.report.monitor.utils.MonitorNetworkUtils
import com.obleto.report.user.MUserManagers

/**
 * The constructor is private, so the single instance is reached through getInstance.
 */
class WebViewHelper private constructor() {

    private var webView: WebView? = null

    private var loaded: Boolean = false

    private var reported: Boolean = false

    private var visible: Boolean= false


    /**
     * One shared performance record, created on first access with an empty AppPerformance.
     * reportWebHome and reportAdd both stamp network, user and device onto this same object before
     * serializing it.
     */
    private val webHomePerformanceLazy = lazy {
        PageWebHomeInfo().apply {
            appPerformance = AppPerformance()
        }
    }

    fun destroyWebView() {
        // Detaches the view from its parent before destroying it. Clearing the reference
        // afterwards makes the next obtainWebView build a fresh view.
        webView?.parent?.let {  (it as? ViewGroup)?.removeView(webView) }
        webView?.destroy()
        webView = null
    }

    fun isLoaded(): Boolean {
        return loaded
    }


    fun isVisible(): Boolean {
        return visible
    }

    val webHomePerformance: PageWebHomeInfo
        get() = webHomePerformanceLazy.value

    fun obtainWebView(context: Context): WebView {
        if (webView.isEmpty2()) {
            createWebView()
        }
        (webView!!.context as MutableContextWrapper).baseContext = context
        return webView!!
    }

    companion object {
        private val instanceLazy = lazy {
            WebViewHelper()
        }

        /**
         * Evaluated once, when the companion is first used: getInstance builds the helper, and
         * refreshEnabled both assigns this property and returns the same value.
         */
        var webHomeEnabled = getInstance().refreshEnabled()
            private set

        @JvmField
        var reportAddCount: Int = 0

        fun getInstance(): WebViewHelper {
            return instanceLazy.value
        }

        /**
         * @return 进入内页首页H5 url
         */
        @JvmStatic
        fun getHomeUrl(): String {
            // The timestamp is appended to the base home URL first, then the shop parameters are
            // added.
            return WebViewUtils.addShopParams(UrlUtils.addTimestamp(IBaseUrl.WEB_HOME_URL))
        }
    }

    fun createWebView() {
        if (!webHomeEnabled) return
        // The view is built on the application context inside a MutableContextWrapper so
        // obtainWebView can rebind it later. The JavaScript bridge is exposed to pages as
        // yjhomeapp.
        webView = BaseWebView(MutableContextWrapper(Cxt.get()))
        webView?.addJavascriptInterface(HomeAndroidJs(), "yjhomeapp")
    }

    @Synchronized
    fun refreshEnabled(): Boolean {//每次启动时判断
        val versionInfo = YJPersonalizedPreference.getInstance().versionInfo
        val shopId = Authentication.getInstance().shopId.toString() + ""
        if (StringUtils.isNotEmptyObject(versionInfo.homeWebWhiteList)) {//批量配置
            // Entries must match the shop id exactly and are not trimmed. For example, "101,202"
            // enables shop 202, but "101, 202" does not.
            val  spids = versionInfo.homeWebWhiteList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            spids.forEach { spid ->
                if (spid == shopId) {
                    webHomeEnabled = true
                    return true
                }
            }
        }
        if (StringUtils.isNotEmptyObject(versionInfo.homeWebGrayScaleIds)) {//0-100灰度
            val average = versionInfo.homeWebGrayScaleIds.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Expects "min-max" with inclusive bounds and reads only the first two pieces. A value
            // without a dash skips this check.
            if (average.size > 1) {
                val minValue = average[0].trim().toIntOrNull()
                val maxValue = average[1].trim().toIntOrNull()
                // Uses the last two digits of the shop id, e.g. "12345" gives 45, which enables it
                // for "0-50". Ids of two characters or fewer are used whole. A non-numeric id or
                // bound leaves the range check unmatched.
                val phoneLast2 = (if (shopId.length > 2) shopId.substring(shopId.length - 2, shopId.length) else shopId).toIntOrNull()
                if (minValue != null && maxValue != null && phoneLast2 != null && phoneLast2 in minValue..maxValue) {
                    webHomeEnabled = true
                    return true
                }
            }
        }
        // Neither rule matched, so the home page is switched off.
        webHomeEnabled = false
        return false
    }

    fun reportPageError(errorCode: Int, errorMsg: String?, url: String?) {
        val errorInfo = PageErrorInfo()
        errorInfo.h5ErrorByApp = H5ErrorByApp(errorCode.toString(), errorMsg ?: "")
        errorInfo.h5PageUrl = url ?: ""
        errorInfo.network = MonitorNetworkUtils.getNetworkType(Cxt.get()).value()
        errorInfo.userId = MUserManagers.userId
        errorInfo.deviceId = MUserManagers.mobileId
        // The error record is built even when disabled, but it is stored only while enabled.
        if (webHomeEnabled) {
            val s = GsonUtils.toJson(errorInfo)
            MonitorDataManager.saveH5Error(s)
        }
    }

    fun reportWebHome() {
        webHomePerformance.network = MonitorNetworkUtils.getNetworkType(Cxt.get()).value()
        webHomePerformance.userId = MUserManagers.userId
        webHomePerformance.deviceId = MUserManagers.mobileId
        val s = GsonUtils.toJson(webHomePerformance)
        if (webHomeEnabled) {
            MonitorDataManager.saveH5Performance(s)
        }
    }

    @Synchronized
    fun reportAdd() {
        YjLog.appInfoLog("WebViewHelper", "reportAddCount=$reportAddCount")
        // Stores the record only on the second call, when the count is 1 before the increment.
        // Every call increments the count. The lock is this instance, while the counter lives in
        // the companion.
        if (reportAddCount == 1) {
            webHomePerformance.network = MonitorNetworkUtils.getNetworkType(Cxt.get()).value()
            webHomePerformance.userId = MUserManagers.userId
            webHomePerformance.deviceId = MUserManagers.mobileId
            if (webHomeEnabled) {
                val s = GsonUtils.toJson(webHomePerformance)
                MonitorDataManager.saveH5Performance(s)
            }
        }
        reportAddCount++
    }

    fun setReported(reported: Boolean) {
        this.reported = reported
    }

    fun setLoaded(b: Boolean) {
        loaded = b
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun removeFromParent() {
        // Detaches the view without destroying it, so it can be attached again later.
        val view = webView
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
