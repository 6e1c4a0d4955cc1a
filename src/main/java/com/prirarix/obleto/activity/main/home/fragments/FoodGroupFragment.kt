/*
 * Hosts a home-tab web page and passes native state into it through page JavaScript calls. It
 * watches two custom-scheme URLs from the page. The page-finished signal re-pushes the cached
 * top-bar colour and search image after a delay. The data-load signal clears the reported flag,
 * reports exposure and reloads the control source. updateTopBar caches bgColor and searchImgUrl,
 * so a later page-finished signal can re-send them. dataLoaded gates whether reportExposure sends
 * the exposure event.
 */
package com.prirarix.obleto.activity.main.home.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.utils.GsonUtils
import com.prirarix.obleto.R
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.item.view.main.fab.CombineFabView
import com.obleto.prirarix.item.view.main.fab.ControlSource
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.prirarix.personalized.web.WebFragment
import com.obleto.report.behavior.news.YjReportEvent
import org.json.JSONObject

class FoodGroupFragment : WebFragment(), PageFragment {
    
    companion object {
        /**
         * Sent by the page when its loads end; it is not consumed, so it still reaches
         * super.shouldOverrideUrl.
         */
        const val ACTION_PAGE_FINISHED = "obleto://common/appOnPageFinished"
        /**
         * Consumed by returning true, so the WebView never navigates to it.
         */
        const val ACTION_LOAD_DATA = "obleto://webhome/homePageLoadData"
    }
    
    /**
     * Set through setPageState; onResume reports exposure only while it is 0.
     */
    private var tabIndex = 0
    private var pageKey:String? = null
    
    private var controlSource: ControlSource? = null
    
    /**
     * Backs isReported/setReported; false means the exposure event is still pending.
     */
    private var dataLoaded = false
    private var pageFinished2:Boolean = false
    
    private var bgColor:String? = null
    private var searchImgUrl: String? = null
    
    private var selectedIndex: Int? = 0
    
    override fun getControlSource(): ControlSource? {
        return controlSource
    }
    
    override fun initView2() {
        super.initView2()
        val mRootLayout = getRootLayout()
        // This view becomes the control source that the data-load signal reloads.
        val source = CombineFabView(this, mRootLayout, 2)
        controlSource = source
    }
    
    override fun isLoadAllowed(): Boolean {
        return AppPreference.getInstance().versionInfo.homeWebPreLoad
    }
    
    /**
     * 开启整页绘制后返回布局
     */
    override fun getLayoutId(): Int {
        // Android requires this static call before any WebView is created in the process, and it
        // applies process-wide.
        WebView.enableSlowWholeDocumentDraw()
        return R.layout.food_group
    }
    
    override fun onPageLoaded(view: WebView?, url: String?) {
        super.onPageLoaded(view, url)
        pageFinished2 = true
    }
    
    override fun shouldOverrideUrl(view: WebView?, url: String):Boolean{
        // No early return here, so the URL falls through to the check below and then to super.
        if(url.startsWith(ACTION_PAGE_FINISHED)) {
            // 页面所有的 url 加载结束后，重置一下全局插值色和搜索图片的地址
            view?.postDelayed({
                pushBgConfig(bgColor, searchImgUrl)
            }, 400)
        }
        if(url.startsWith(ACTION_LOAD_DATA)) {
            // Clearing the flag first lets reportExposure send the event again on every data-load
            // signal.
            setReported(false)
            reportExposure()
            controlSource?.reload()
            return true
        }
        return super.shouldOverrideUrl(view, url)
    }

    fun getTabIndex() = tabIndex
    
    override fun isReported(): Boolean {
        return dataLoaded
    }
    
    override fun setReported(q: Boolean) {
        dataLoaded = q
    }
    
    override fun reportExposure() {
        if (!isReported()) {
            // With preloading off, the current URL is reloaded before the event is sent.
            if (!isLoadAllowed()) {
                reloadCurrentUrl()
            }
            YjReportEvent.others().withPageId("10001").withPointId("29097").send()
        }
        // Runs PageFragment's implementation whether or not the event above was sent.
        super<PageFragment>.reportExposure()
    }
    
    override fun setPageId(s: String?) {
        pageKey = s
    }

    fun setControlSource(p: ControlSource?) {
        controlSource = p
    }
    
    override fun setPageState(n: Int) {
        tabIndex = n
    }

    fun setSelectedIndex(integer: Int?) {
        selectedIndex = integer
    }

    
    override fun getPageId(): String? {
        return pageKey
    }
    
    override fun getHostFragment(): Fragment = this
    
    override fun updateSkin(skinData: SkinData?) {
        val skinStr = GsonUtils.toJson(skinData)
        // An empty serialization returns early, so nothing is saved and the page is not called.
        if (!StringUtils.isNotEmptyObject(skinStr)) return
        // 保存皮肤数据
        YJPersonalizedPreference.getInstance().save("99_mall_skin_data", skinStr)
        WebViewUtils.callJsFunctionWithArgs(mWebView, "setAppSkin", skinStr)
    }
    
    override fun updateTopBar(color: String?, img: String?, scrollY: Int) {
        // Cached before the empty check, so the page-finished re-push uses them even when nothing
        // is pushed now.
        bgColor = color
        searchImgUrl = img
        if(color.isNullOrEmpty() && img.isNullOrEmpty()) {
            return
        }
        pushBgConfig(color, img)
    }
    
    /**
     * 接收数据，转换成js  setTabBGConfig 该js 接收赋值方法
     * @param color 背景色
     * @param img 图片
     */
    fun pushBgConfig(color: String?, img: String?) {
        val obj = JSONObject()
        // org.json drops a key whose value is null: color "#FFFFFF" with img null gives
        // {"bgColor":"#FFFFFF"}.
        obj.put("bgColor", color)
        obj.put("searchImg", img)
        val json = obj.toString()
        sendTabBgConfig(json)
    }

    fun sendTabBgConfig(json:String?) {
        WebViewUtils.callJsFunctionWithArgs(mWebView, "setTabBGConfig", json)
    }
    
    override fun createLifecycleInterceptor(): WebUrlImpl.LifecycleInterceptor = PageFragment.H5LifecycleHandler()

    override fun createWebView(): WebView? = createWebViewSafely(context)

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if(getTabIndex()==0) {
            reportExposure()
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onTopResume() {
        super.onTopResume()
    }
    
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onTopPause() {
        super.onTopPause()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    
}
