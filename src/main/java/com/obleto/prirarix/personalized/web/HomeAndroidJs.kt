/*
 * Bridges two page callbacks from JavaScript into native code. Each exposed method first records a
 * flag on the WebViewHelper singleton, then passes the raw string to the Kotlin listener
 * registered through the matching setter, if there is one.
 */
package com.obleto.prirarix.personalized.web

import android.webkit.JavascriptInterface

class HomeAndroidJs {
    private var scrollCallback: ((String) -> Unit)? = null
    private var tableIndexCallback: ((String) -> Unit)? = null
    fun setScrollCallback(callback: ((String) -> Unit)?) {
        scrollCallback = callback
    }

    fun setTableIndexCallback(callback: ((String) -> Unit)?) {
        tableIndexCallback = callback
    }

    @JavascriptInterface
    fun jsCallNativePageScroll(isScroll: String) {
        WebViewHelper.getInstance().setReported("YES".equals(isScroll, true))
        scrollCallback?.invoke(isScroll)
    }

    @JavascriptInterface
    fun jsCallNativeTableIndex(index: String) {
        WebViewHelper.getInstance().setLoaded("1" == index)
        tableIndexCallback?.invoke(index)
    }
}
