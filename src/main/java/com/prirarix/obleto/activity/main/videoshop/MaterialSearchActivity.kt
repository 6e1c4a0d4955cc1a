/*
 * Hosts a material search page where a title bar input drives searches, a history list offers
 * earlier words, and one MaterialSearchFragment shows results in R.id.container. History clicks,
 * enter and the right button all end in performSearch, which sets searchActive, brings the
 * fragment forward, hides the history and keyboard, then passes the keyword on. Back undoes this:
 * it clears searchActive and the input, shows the history and hides the fragment without removing
 * it. Adds, hides and shows find the same instance through its simple class name used as tag.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.followsell.MaterialSearchFragment
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.item.view.search.element.kt.SearchTarget
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView.IHistoryCallback
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView.EditTextEventType
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView.ITitleBarCallback
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView.RightStatue

class MaterialSearchActivity : BaseYJActivity() {
    
    companion object {
        @JvmStatic
        fun start(context: Context) {
            Intent(context, MaterialSearchActivity::class.java).also(context::startActivity)
        }
    }
    
    private lateinit var titleBarView: SearchTitleBarView
    private lateinit var historyView: SearchHistoryView
    /**
     * Every search sets this, and handleBack checks it before leaving the page.
     */
    private var searchActive = false
    /**
     * Null until getSearchFragment first runs; after that the same instance serves every search.
     */
    private var searchFragment: MaterialSearchFragment? = null
    
    override fun setLayoutId(): Int = R.layout.act_hand_pick_search
    
    /**
     * Both lateinit views are assigned before setupListeners, which uses them.
     */
    override fun initView() {
        titleBarView = findViewById(R.id.searchTitlebarView)
        historyView = findViewById(R.id.history_view)
        titleBarView.setRightContainerButtonStatue(RightStatue.SEARCH)
        titleBarView.refreshSearchBtn()
        setupListeners()
    }
    
    private fun setupListeners() {
        // A clicked word is put into the input, and the title bar's inputText is what gets
        // searched.
        historyView.loadHistory(4097, object : IHistoryCallback {
            override fun onWordClick(type: Int, word: String?) {
                titleBarView.setInputText(word)
                searchActive = true
                performSearch(titleBarView.inputText)
            }
            
            override fun onVisibilityChanged(visible: Boolean) {
                if (visible) {
                    showHistoryView()
                } else {
                    hideHistoryView()
                }
            }
        })
        
        titleBarView.setInputHintText("\u641c\u7d22\u76f8\u5173\u7d20\u6750")
        titleBarView.setBackCallback { handleBack() }
        titleBarView.setTitleBarCallback(object : ITitleBarCallback {
            override fun onEditEvent(eventType: EditTextEventType?) {
                when (eventType) {
                    // Touching the input restores the SEARCH button that performSearch sets to
                    // NONE.
                    EditTextEventType.TOUCH_DOWN -> {
                        titleBarView.setRightContainerButtonStatue(RightStatue.SEARCH)
                    }
                    EditTextEventType.ENTER -> {
                        historyView.deleteHistoryWord(titleBarView.inputText)
                        performSearch(titleBarView.inputText)
                    }
                    else -> {}
                }
            }
            
            // Same two steps as ENTER, plus a tracking call with fixed arguments.
            override fun onRightClick(view: View?, statue: RightStatue?) {
                historyView.deleteHistoryWord(titleBarView.inputText)
                performSearch(titleBarView.inputText)
                VideoShopTrack.reportSubTabClick("0", "3")
            }
            
            // These three callbacks are empty, so suggestions and input-empty events change
            // nothing here.
            override fun onInputEmpty(empty: CharSequence?, isEmpty: Boolean) {}
            override fun onSuggestSelected(suggestTarget: SearchTarget?) {}
            override fun onSuggestHide() {}
        })
        
        titleBarView.showKeyboardDelay(500)
    }
    
    override fun isSetStatusBar(): Boolean = true
    
    override fun getImmersionBar(): ImmersionBar? {
        return super.getImmersionBar().statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
    }
    
    // While results are shown, back returns to the history list instead of leaving the page.
    private fun handleBack(): Boolean {
        // Returns true only when this reset ran; otherwise false with nothing changed.
        if (searchActive) {
            searchActive = false
            titleBarView.setInputText("")
            titleBarView.showKeyboardDelay(500)
            showHistoryView()
            hideSearchFragment()
            return true
        }
        return false
    }
    
    /**
     * The fragment is switched in before search is called.
     */
    private fun performSearch(keyword: String) {
        searchActive = true
        switchToSearchFragment()
        hideHistoryView()
        titleBarView.clearFocus()
        titleBarView.setKeyboardVisible(false)
        titleBarView.setSuggestVisible(false)
        titleBarView.setRightContainerButtonStatue(RightStatue.NONE)
        getSearchFragment().search(keyword)
    }
    
    /**
     * The first search adds the fragment; later ones find it by tag and only show it, keeping its
     * state.
     */
    private fun switchToSearchFragment() {
        val fragment = getSearchFragment()
        val tag = fragment.javaClass.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            addSearchFragment()
        } else {
            showSearchFragment()
        }
    }

    /**
     * Lookup order: cached field, then a fragment the manager already holds under the class-name
     * tag, then a new instance; whichever wins is cached.
     */
    private fun getSearchFragment() = searchFragment ?: run {
        (supportFragmentManager.findFragmentByTag(MaterialSearchFragment::class.java.simpleName) as? MaterialSearchFragment
            ?: MaterialSearchFragment()).also { searchFragment = it }
    }
    
    private fun addSearchFragment() {
        val fragment = getSearchFragment()
        val tag = fragment.javaClass.simpleName
        val transaction = supportFragmentManager.beginTransaction()
        // replace clears anything else in R.id.container, and commitNow applies it at once so
        // search can follow in the same call.
        transaction.replace(R.id.container, fragment, tag)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitNow()
    }

    /**
     * The fragment stays added with max lifecycle RESUMED, so it can be shown again without
     * recreation; with no tagged fragment nothing is committed.
     */
    private fun hideSearchFragment() {
        val fragment = getSearchFragment()
        val tag = fragment.javaClass.simpleName
        val cacheFragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        if (cacheFragment != null) {
            transaction.hide(cacheFragment)
                .setMaxLifecycle(cacheFragment, Lifecycle.State.RESUMED)
                .commitNow()
        }
    }
    
    /**
     * switchToSearchFragment calls this only after its tag lookup found the fragment.
     */
    private fun showSearchFragment() {
        val fragment = getSearchFragment()
        val tag = fragment.javaClass.simpleName
        val cacheFragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        if (cacheFragment != null) {
            transaction.show(cacheFragment)
                .setMaxLifecycle(cacheFragment, Lifecycle.State.RESUMED)
                .commitNow()
        }
    }
    
    private fun showHistoryView() {
        historyView.visibility = View.VISIBLE
    }
    
    /**
     * GONE, not INVISIBLE, so the history list takes no layout space while results show.
     */
    private fun hideHistoryView() {
        historyView.visibility = View.GONE
    }
}
