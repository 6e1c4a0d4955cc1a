/*
 * Logs WebView activity before it runs: scripts passed to evaluateJavascript or javascript: URLs,
 * calls into @JavascriptInterface methods, page loads, user-agent changes and redirects seen by
 * WebViewClient. Each advice reads the intercepted call's arguments from the JoinPoint, builds one
 * message and passes it to YjLog. For http URLs it also logs the cookie names. Every advice body
 * catches Exception, so a logging failure does not reach the intercepted call.
 */
package com.obleto.apm.aop

import android.webkit.CookieManager
import android.webkit.WebView

import com.obleto.prirarix.log.YjLog

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before

/**
 * WebView 监控 AOP
 */
@Aspect
class WebViewAspect {

    companion object {
        private const val TAG = "WebViewAspect"

        private var `ajc$perSingletonInstance`: WebViewAspect? = null
        private var `ajc$initFailureCause`: Throwable? = null

        /**
         * If creating the instance throws, the Throwable is stored instead of rethrown, so class
         * initialisation completes and aspectOf can report the cause later.
         */
        init {
            try {
                `ajc$postClinit`()
            } catch (th: Throwable) {
                `ajc$initFailureCause` = th
            }
        }

        @JvmStatic
        fun aspectOf(): WebViewAspect? {
            // A null instance means creation failed; the exception carries the stored cause.
            if (`ajc$perSingletonInstance` == null) {
                throw NoAspectBoundException(
                    "com.obleto.apm.aop.WebViewAspect",
                    `ajc$initFailureCause`
                )
            }
            return `ajc$perSingletonInstance`
        }

        private fun `ajc$postClinit`() {
            `ajc$perSingletonInstance` = WebViewAspect()
        }

    }


    @Before("call(* android.webkit.WebView.evaluateJavascript(..))")
    fun onEvaluateJavascript(point: JoinPoint) {
        try {
            val params = point.args
            if (params.isNotEmpty()) {
                val url = params[0] ?: "" // 在 Kotlin 中，如果值为 null，返回一个空字符串
                YjLog.appInfoJsApi(TAG,url)
            }
        } catch (e: Exception) {
        }
    }

    @Before("execution(* *(..)) && @annotation(android.webkit.JavascriptInterface)")
    fun onJavascriptInterfaceCall(point: JoinPoint) {
        try {
            val params = point.args
            val methodName = point.signature.name
            val builder = StringBuilder()
            builder.append("[JS Call] $methodName")
            builder.append("\n  args: (${params.joinToString()})")
            YjLog.appInfoJsApi(TAG,builder.toString())
        } catch (e: Exception) {
        }
    }

    /**
     * Only the single-String loadUrl overload matches.
     */
    @Before("call(* android.webkit.WebView.loadUrl(java.lang.String))")
    fun onLoadUrl(point: JoinPoint) {
        try {
            val params = point.args
            if (params.isNotEmpty()) {
                val url = params[0] as? String ?: ""
                // Script URLs go to the JS log and all others to the general log. Both http and
                // https pass the "http" check, so their cookies are logged as well.
                if (url.startsWith("javascript:")) {
                    YjLog.appInfoJsApi(TAG,url)
                } else {
                    YjLog.appInfoLog(TAG,"[Load URL] $url")
                }
                if (url.startsWith("http")) {
                    logCookies(url)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Logs cookie names only, without values: "a=1; b=2" becomes "[Cookie Log] a, b". With no
     * cookies the message reads "[Cookie Log] null". It has no try of its own, and both callers
     * invoke it inside theirs.
     */
    fun logCookies(url: String) {
        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(url)
        val cookieNames = cookies?.split(";")
            ?.map { it.substringBefore("=").trim() }
            ?.filter { it.isNotEmpty() }
            ?.joinToString()
        YjLog.appInfoLog(TAG, "[Cookie Log] $cookieNames")
    }

    @Before("call(* android.webkit.WebSettings.setUserAgentString(..))")
    fun onSetUserAgentString(point: JoinPoint) {
        try {
            val params = point.args
            if (params.isNotEmpty()) {
                val ua = params[0]
                YjLog.appInfoLog(TAG,"[UA Log] $ua")
            }
        } catch (e: Exception) {
        }
    }

    @Before("execution(* android.webkit.WebViewClient.shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String))")
    fun onShouldOverrideUrlLoading(point: JoinPoint) {
        try {
            val params = point.args
            if (params.size == 2) {
                val webview = params[0] as? WebView
                val url = params[1] as? String ?: ""
                // An http(s) origin logs the redirect and the target's cookies. Any other
                // non-empty origin sends only the target to appInfoRule. An empty origin logs
                // nothing.
                val originUrl: String = webview?.originalUrl ?: ""
                if (originUrl.startsWith("http")) {
                    YjLog.appInfoLog(TAG,"[URL Redirect] originalUrl=$originUrl, url=$url")
                    logCookies(url)
                } else if (originUrl.isNotEmpty()) {
                    YjLog.appInfoRule(TAG,url)
                }
            }
        } catch (e: Exception) {
        }
    }

}
