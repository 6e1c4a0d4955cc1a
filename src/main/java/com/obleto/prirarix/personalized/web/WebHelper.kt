/*
 * Holds a shared map from URL to index. notifyPageFinished looks up the web view's current URL and
 * passes its index, or 0 if unmapped, to onPageFinish through WebViewUtils.
 */
package com.obleto.prirarix.personalized.web

import android.webkit.WebView

import com.obleto.prirarix.personalized.utils.WebViewUtils

object WebHelper {

    private val urlIndexMap: MutableMap<String, Int> = HashMap()

    fun getUrlIndexMap(): MutableMap<String, Int> {
        return urlIndexMap
    }

    fun notifyPageFinished(web: WebView?) {
        if (web == null) return

        val url = web.url
        val index = urlIndexMap[url]
        WebViewUtils.callJsFunctionWithArgs(web, "onPageFinish", index ?: 0)

    }
}
