/*
 * Handles page events for the WebView that WebViewFragment builds. Network images are blocked from
 * page start until page finish. Any SSL error cancels the load and is then reported to the error
 * aspect. Each URL load request is first reported to the WebView aspect, then logged, checked for
 * the dismiss-loading scheme and finally decided by UrlParserHelper. Both reporting paths use the
 * companion's static join point parts, which its init block fills in when the class is loaded.
 */
package com.obleto.found.ui.fragment

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obleto.apm.aop.WebErrorAspect
import com.obleto.apm.aop.WebViewAspect
import com.obleto.foundlib.utils.UrlParserHelper
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WebViewClientImpl(
    private val fragment: WebViewFragment,
    private val webView: WebView
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        webView.settings.blockNetworkImage = false
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Images stay blocked until onPageFinished clears the flag, so a page that never finishes
        // keeps them blocked.
        webView.settings.blockNetworkImage = true
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The join point is built before cancel so that the finally block can still report the
        // error if cancel throws.
        val jp = Factory.makeJP(sslErrorPoint, this, this, arrayOf(view, handler, error))
        try {
            handler?.cancel()
        } finally {
            WebErrorAspect.aspectOf().logReceivedSslError(jp)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        val jp = Factory.makeJP(shouldOverridePoint, this, this, view, url)
        WebViewAspect.aspectOf()?.onShouldOverrideUrlLoading(jp)
        // Returning true for a null URL tells the WebView not to load anything itself.
        return if (url != null) {
            YjLog.appInfoLog("WebViewFragment", "url = $url")
            // A dismiss-loading URL still goes on to handleUrl, and handleUrl's result is what
            // gets returned.
            if (url.startsWith("obleto://dismissLoading")) {
                fragment.dismissLoading()
            }
            UrlParserHelper.handleUrl(view, url)
        } else {
            true
        }
    }

    companion object {
        // Join point descriptors used by the woven AspectJ advice
        private lateinit var shouldOverridePoint: JoinPoint.StaticPart
        private lateinit var sslErrorPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("WebViewFragment.kt", WebViewClientImpl::class.java)
            shouldOverridePoint = factory.makeSJP("method-execution", 
                factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.found.ui.fragment.WebViewFragment\$wb\$2\$1\$2", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 0)
            sslErrorPoint = factory.makeSJP("method-execution", 
                factory.makeMethodSig("1", "onReceivedSslError", "com.obleto.found.ui.fragment.WebViewFragment\$wb\$2\$1\$2", "android.webkit.WebView:android.webkit.SslErrorHandler:android.net.http.SslError", "view:handler:error", "", "void"), 101)
        }
    }
}
