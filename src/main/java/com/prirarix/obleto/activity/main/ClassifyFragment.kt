/*
 * Shows the category page as web content. The default URL comes from Constants, and the content,
 * title and header hooks all return null. Each intercepted URL is handed to a new WebUrlImpl,
 * whose answer decides whether the load is overridden.
 */
package com.prirarix.obleto.activity.main

import android.view.View
import android.webkit.WebView
import com.prirarix.yunjicore.view.NewTitleView
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.web.AgentWebFragment

/**
 * 分类
 */
class ClassifyFragment : AgentWebFragment() {

    override fun getDefaultUrl(): String {
        return Constants.getH5ClassfiyUrl(true)
    }

    fun getPageName(): String {
        return "category_fragment"
    }

    override fun createContentView(): View? {
        return null
    }

    override fun createTitleView(): NewTitleView? {
        return null
    }

    override fun createHeaderView(): View? {
        return null
    }

    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        // A fresh WebUrlImpl is built on every call, with null as its third argument. Its
        // handleUrl result is returned unchanged as the override decision.
        return WebUrlImpl(activity, view, null).handleUrl(view, url)
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance():ClassifyFragment{
            return ClassifyFragment()
        }
    }
}
