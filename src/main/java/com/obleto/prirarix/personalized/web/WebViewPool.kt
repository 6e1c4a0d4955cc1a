/*
 * Keeps a stack of pre-built WebViews so callers skip construction. Six views are created with the
 * singleton. acquire pops the newest view, builds one when the stack is empty, and schedules five
 * more when four or fewer remain.
 */
package com.obleto.prirarix.personalized.web

import android.webkit.WebView
import com.prirarix.core.agentweb.BaseWebView
import com.prirarix.utils.Cxt
import com.prirarix.utils.GoHandler
import java.util.Stack

class WebViewPool {
    private val webViews = Stack<WebView>()

    fun addWebView() {
        webViews.push(BaseWebView(Cxt.get()))
    }

    init {
        for (i in 1 until 7) {
            addWebView()
        }
    }

    companion object {
        private val instanceLazy = lazy {
            WebViewPool()
        }

        fun getInstance(): WebViewPool {
            return instanceLazy.value
        }
    }

    fun acquire(): WebView {
        if (webViews.size == 0) {
            addWebView()
        } else if (webViews.size <= 4) {
            // refill the pool later when it runs low
            GoHandler.getInstance().postDelayed({
                for (i in 1..5) {
                    addWebView()
                }
            }, 5000L)
        }

        return webViews.pop()
    }
}
