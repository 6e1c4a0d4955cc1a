/*
 * A native tab container that holds a search bar and a nested SubjectFragment web page.
 * newInstance stores the subject, tab name, tab index and search flag as arguments. onViewCreated
 * reads them back and configures the child found in content_container. Both the child's settings
 * and the search bar's visibility come from those arguments. SubjectFragment rewrites the URL it
 * loads and hands its own control source to the parent whenever the parent has none. It also
 * intercepts the data-load signal to reload content and to drive the parent's exposure reporting
 * through setReported and reportExposure.
 */
package com.prirarix.obleto.activity.main.home.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.SuperMarketFragment
import com.prirarix.obleto.activity.main.home.view.SearchModuleView
import com.prirarix.yunjicore.kt.appendQueryParam
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.item.view.main.fab.CombineFabView
import com.obleto.prirarix.item.view.main.fab.ControlSource
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl

class LegoFragment : BaseYJFragment(), PageFragment {
    
    companion object {
        /**
         * Keys here must match those read in onViewCreated; showSearch 1 shows the search bar, and
         * any other value hides it.
         */
        fun newInstance(
                subjectId: String?, tabName:String?,
                pageIndex:Int, showSearch:Int
            ) = LegoFragment().apply {
            arguments = Bundle().apply {
                putString("subjectId", subjectId)
                putString("tabName", tabName);
                putInt("tabIndex", pageIndex);
                putInt("showSearch", showSearch)
            }
        }
    }
    
    private var tabIndex = 0;
    private var pageKey:String? = null
    
    private var controlSource: ControlSource? = null
    
    private var dataLoaded = false
    
    
    fun setControlSource(p: ControlSource?) {
        controlSource = p
    }
    
    override fun getControlSource(): ControlSource? {
        return controlSource
    }
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_lego
    }
    
    /**
     * Left empty; all view setup happens in onViewCreated.
     */
    override fun initView2() {
    }
    
    private var searchBar: SearchModuleView? = null
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ?: defaults only apply when arguments is null: a Bundle missing "showSearch" yields
        // 0 from getInt, which hides the bar.
        val subjectId = arguments?.getString("subjectId")
        val tabName = arguments?.getString("tabName")?:""
        val tabPosition = arguments?.getInt("tabIndex")?:0
        val isShowTitleBar = arguments?.getInt("showSearch")?:1
        
        searchBar = view.findViewById(R.id.homeSearchBar)
        // as? yields null when the container holds no SubjectFragment, and the child is then left
        // unconfigured.
        val subjectFragment = childFragmentManager.findFragmentById(R.id.content_container) as? SubjectFragment
        if(subjectFragment != null) {
            subjectFragment.setTopicId(subjectId)
            subjectFragment.setTabName(tabName)
            // Passed as text because loadUrl2 appends it as a query parameter.
            subjectFragment.setTabIndex(tabPosition.toString())
            if(AppPreference.getInstance().versionInfo.homeWebPreLoad) {
                // Lazy loading is scheduled only when home preloading is enabled; otherwise the
                // child loads by its own path.
                subjectFragment.scheduleLazyLoad()
            }
        }
        searchBar?.bindFragment(this)
        searchBar?.visibility = when(isShowTitleBar) {
            1->View.VISIBLE
            else->View.GONE
        }
    }

    override fun updateTopBar(color: String?, img: String?, scrollY: Int) {
        // Delegated to the search bar, which unlike FoodGroupFragment also receives the scroll
        // offset.
        searchBar?.applyFromTabBackground(color, img, scrollY)
    }
    
    override fun isReported(): Boolean {
        // SubjectFragment clears this through setReported(false) before each data-load report.
        return dataLoaded
    }
    
    override fun setReported(q: Boolean) {
        dataLoaded = q
    }
    
    override fun setPageId(o: String?) {
        pageKey = o
    }
    
    override fun getPageId(): String? {
        return pageKey
    }
    
    override fun setPageState(n: Int) {
        tabIndex = n
    }
    
    override fun getHostFragment(): Fragment = this

    override fun updateSkin(skinData: SkinData?) {
        searchBar?.applySkinData(skinData)
    }
    
    override fun onPause() {
        super.onPause()
        searchBar?.pauseSearchWords()
    }

    override fun onResume() {
        super.onResume()
        searchBar?.destroySearchWords()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onTopPause() {
        super.onTopPause()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onTopResume() {
        super.onTopResume()
    }
    
    /** 乐高页内嵌的专题网页 */
    class SubjectFragment : SuperMarketFragment() {

        private var tabName: String = ""
        private var tabIndex: String = ""
        private var controlSource: ControlSource? = null
        
        override fun loadUrl2(url: String?) {
            // Example: "…?isShowTitleBar=1" becomes isShowTitleBar=0, then goes through
            // appendQueryParam for hideToTop=1, tabName and tabIndex. A null url stays null
            // through the safe calls.
            val url2 = url?.replace("isShowTitleBar=1", "isShowTitleBar=0");
            val url3 = url2?.appendQueryParam("hideToTop", "1")
            val url4 = url3?.appendQueryParam("tabName", tabName)
            val url5 = url4?.appendQueryParam("tabIndex", tabIndex)
            super.loadUrl2(url5)
        }
        
        override fun shouldOverrideUrl(view: WebView?, url: String): Boolean {
            // The same literal as FoodGroupFragment.ACTION_LOAD_DATA.
            if(url.startsWith("obleto://webhome/homePageLoadData")) {
                // The child's own source is reloaded first. It is handed to the parent only if the
                // parent has none, then the parent's flag is cleared and it reports.
                controlSource?.reload()
                (parentFragment as? LegoFragment)?.apply {
                    if (getControlSource() == null) {
                        setControlSource(this@SubjectFragment.controlSource)
                    }
                    setReported(false)
                    this.reportExposure()
                }
                return true
            } else {
                return super.shouldOverrideUrl(view, url)
            }
        }
        
        override fun createLifecycleInterceptor(): WebUrlImpl.LifecycleInterceptor = PageFragment.H5LifecycleHandler()

        override fun initView2() {
            super.initView2()
            val mRootLayout = getRootLayout()
            // Set here, so any earlier hand-off to the parent passes null.
            val source = CombineFabView(this, mRootLayout, 3)
            controlSource = source
        }
        
        /**
         * Returns null when not nested in a LegoFragment; otherwise the parent builds the WebView
         * with its own context.
         */
        override fun createWebView(): WebView? = (parentFragment as? LegoFragment)?.let {
            var source = it.getControlSource()
            if (source == null) {
                it.setControlSource(controlSource)
            }
            it.createWebView(it.requireContext())
        }

        fun scheduleLazyLoad() {
            (parentFragment as? LegoFragment)?.apply {
                if (getControlSource() == null) {
                    setControlSource(this@SubjectFragment.controlSource)
                }
                // Posted on the parent's view queue, so lazy2Load runs after the current pass; if
                // the parent has no view, nothing is scheduled.
                view?.post {
                    this@SubjectFragment.lazy2Load()
                }
            }
        }
        override fun onResume() {
            super.onResume()
            (parentFragment as? LegoFragment)?.apply {
                var source = getControlSource()
                if (source == null) {
                    setControlSource(this@SubjectFragment.controlSource)
                }
                // Unlike the data-load path, the parent's reported flag is not cleared here before
                // reporting.
                this.reportExposure()
            }
        }
        
        /**
         * Must be set before loadUrl2 runs, which reads it when building the URL.
         */
        fun setTabName(n: String) {
            tabName = n
        }
        
        fun setTabIndex(t: String) {
            tabIndex = t
        }
    }
}
