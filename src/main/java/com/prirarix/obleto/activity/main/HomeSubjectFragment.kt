/*
 * Shows a web page in a tab fragment built on SuperMarketFragment. create stores the URL in the
 * arguments and keeps an over-scroll listener, and createWebView later passes that listener to the
 * MyWebView it builds. loadUrl2 turns the page's title bar off before loading, and initView2
 * applies topMargin to the root view and makes it transparent. lazy2Load sends a page-load event
 * when the tab is lazily loaded.
 */
package com.prirarix.obleto.activity.main

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.report.behavior.news.YjReportEvent

class HomeSubjectFragment : SuperMarketFragment() {
    /**
     * Read only in initView2, so it must be set before the view is initialized; toInt drops any
     * fraction.
     */
    var topMargin: Float = 0f
    var onOverScrolledListener: MyWebView.OnOverScrolledListener? = null

    companion object {
        @JvmStatic
        fun create(url: String, onOverScrolledListener: MyWebView.OnOverScrolledListener?): HomeSubjectFragment {
            return HomeSubjectFragment().apply {
                this.onOverScrolledListener = onOverScrolledListener
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }

    }

    override fun loadUrl2(url: String?) {
        //强制不显示网页标题栏
        val filterUrl = url?.replace("isShowTitleBar=1", "isShowTitleBar=0")
        super.loadUrl2(filterUrl)
    }

    override fun initView2() {
        super.initView2()
        // With no layout params yet, new match-parent params carry the margin; otherwise the
        // existing params are adjusted through ViewModifyUtils.
        if (rootView.layoutParams == null) {
            rootView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                topMargin = this@HomeSubjectFragment.topMargin.toInt()
            }
        } else {
            ViewModifyUtils.setTopMarginScaled(rootView, topMargin.toInt(), false)
        }
        rootView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun lazy2Load() {
        super.lazy2Load()
        YjReportEvent.pageLoad()
                .withPageId("80483")
                .withPointId("24725")
                .withTabId("1")
                .withTabName("活动TAB")
                .send()
    }

    override fun createWebView(): WebView {
        return MyWebView(activity).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // Sellers get a top margin of 45 on the web view and everyone else gets 0; this is
                // in addition to the root view's topMargin.
                topMargin = if (Authentication.getInstance().isSeller) 45 else 0
            }
            onOverScrolledListener = this@HomeSubjectFragment.onOverScrolledListener
        }
    }

}
