/*
 * Hosts a WebView in a data-bound fragment and loads the URL stored by create once lazyLoad runs.
 * The WebView is configured on first use, which happens in onDataBound, and gets a
 * WebViewClientImpl that holds this fragment. Each load, whether the first or one from
 * pull-to-refresh, clears all cookies, writes cookies for the URL and then loads it, reporting the
 * call to the WebView aspect first. refreshData runs a page script instead. onDestroy blanks,
 * detaches and destroys the WebView.
 */
package com.obleto.found.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.obleto.apm.aop.WebViewAspect
import com.obleto.found.R
import com.obleto.found.aspectj.AutoPlayAspectj
import com.obleto.found.databinding.WebViewBinding
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

open class WebViewFragment : BaseYJFragment() {

    /**
     * Null when the base's binding is not a WebViewBinding; every webView and refreshLayout call below then
     * does nothing.
     */
    private val webBinding by lazy {
        // Lazy keeps its first result, so if this is first read before the base's binding is set,
        // it stays null for the fragment's life.
        binding as? WebViewBinding
    }

    private val webView by lazy {
        webBinding?.webView?.apply {
            WebViewUtils.initWebViewSettings(this, context, this@WebViewFragment)
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    return super.onJsAlert(view, url, message, result)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }
            }
            // The client gets this fragment so that an intercepted dismiss-loading URL can call
            // dismissLoading.
            webViewClient = WebViewClientImpl(this@WebViewFragment, this)
        }
    }

    override fun useDataBinding(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.act_webview_layout
    }

    /**
     * This first read of webView runs its lazy setup.
     */
    override fun onDataBound() {
        webView?.overScrollMode = View.OVER_SCROLL_NEVER
        setupRefresh()
    }

    fun dismissLoading() {
    }

    private fun setupRefresh() {
        webBinding?.refreshLayout?.setOnRefreshListener {
            handleRefresh()
        }
    }

    /**
     * Reloads through loadPage, so cookies are reset too. The refresh indicator is finished after
     * a fixed 2000 ms whether or not the page has loaded, and even when there is no URL to load.
     */
    private fun handleRefresh() {
        val currentUrl = webView?.url
        loadPage(currentUrl)
        webBinding?.refreshLayout?.postDelayed({
            webBinding?.refreshLayout?.finishRefresh(true)
        }, 2000)
    }

    companion object {
        @JvmStatic
        fun create(url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            // The URL is stored under the key that lazyLoad reads back.
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }

        // Join point descriptors used by the woven AspectJ advice
        private val initViewPoint: JoinPoint.StaticPart
        private val refreshLoadPoint: JoinPoint.StaticPart
        private val loadUrlPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("WebViewFragment.kt", WebViewFragment::class.java)
            initViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.WebViewFragment", "", "", "", "void"), 116)
            // Both refreshLoadPoint and loadUrlPoint describe a WebView.loadUrl(String) call; the
            // first is passed from refreshData and the second from loadPage.
            refreshLoadPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 133)
            loadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 144)
        }
    }

    fun refreshData() {
        webView?.let {
            // The javascript: scheme makes loadUrl run the page's refreshData function instead of
            // navigating.
            val url = "javascript:refreshData()"
            WebViewAspect.aspectOf()?.onLoadUrl(Factory.makeJP(refreshLoadPoint, this, it, url))
            it.loadUrl(url)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // With no arguments or no url key, loadPage still resets cookies but loads nothing.
        loadPage(arguments?.getString("url"))
    }

    private fun loadPage(url: String?) {
        WebViewUtils()
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        // Clearing runs before writeCookies, so it cannot wipe what is written next, and both run
        // before loadUrl, so the page request carries the cookies.
        cookieManager.removeAllCookie()
        BaseYJWebViewUtils.writeCookies(url)
        if (!TextUtils.isEmpty(url)) {
            webView?.let {
                // TextUtils.isEmpty is true for null, so url!! cannot throw here.
                val urlNotNull = url!!
                WebViewAspect.aspectOf()?.onLoadUrl(Factory.makeJP(loadUrlPoint, this, it, urlNotNull))
                it.loadUrl(urlNotNull)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            // Loading an empty page and clearing history before detaching and destroy() drops the
            // current page's content first.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
    }

    override fun initView2() {
        AutoPlayAspectj.aspectOf()?.onInitView(Factory.makeJP(initViewPoint, this, this))
    }
}
