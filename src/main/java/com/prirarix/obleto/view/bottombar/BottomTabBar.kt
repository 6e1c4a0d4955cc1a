package com.prirarix.obleto.view.bottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.prirarix.obleto.R
import com.prirarix.obleto.view.bottombar.tab.AbstractSampleTabView
import com.prirarix.obleto.view.bottombar.tab.TabView

/**
 * The main screen's bottom bar: one TabItemView per tab, side by side, each showing one page of a
 * ViewPager2. Tapping a tab or calling setCurrentTab selects it, turns the pager to its page and
 * tells the listeners.
 */
class BottomTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * onTabClicked comes for every choice of a tab, the current one included (userClick tells a tap
     * from a call of setCurrentTab); onTabSelected only when the selection moves to another tab.
     */
    interface OnTabChangeListener {
        fun onTabSelected(itemView: TabItemView, index: Int)

        fun onTabClicked(itemView: TabItemView, index: Int, userClick: Boolean)
    }

    open class TabChangeListenerAdapter : OnTabChangeListener {
        override fun onTabSelected(itemView: TabItemView, index: Int) {}

        override fun onTabClicked(itemView: TabItemView, index: Int, userClick: Boolean) {}
    }

    /** The tabs of a bar and the pages F they show, in the same order. */
    interface TabCreateAdapter<F> {
        fun getFragments(): List<F>

        fun getTabCount(): Int

        fun getTabBar(): BottomTabBar?

        /** Index of the first tab whose model matches, or -1. */
        fun findTabViewPosition(predicate: TabItemView.TabItemModel.() -> Boolean): Int

        fun findTabView(predicate: TabItemView.TabItemModel.() -> Boolean): TabItemView?
    }

    /** Makes a tab view and a page for each data item T. */
    abstract class AbstractTabCreateAdapter<T> : TabCreateAdapter<Fragment> {
        private val dataList = ArrayList<T>()
        private val tabViews = ArrayList<TabItemView>()
        private val fragments = ArrayList<Fragment>()
        private var tabBar: BottomTabBar? = null

        abstract fun T.createTabView(context: Context, index: Int): TabItemView

        /** A tab without a page of its own gets an empty one, so tabs and pages keep one index. */
        abstract fun T.createFragment(context: Context, index: Int): Fragment?

        fun setDataList(list: List<T>?) {
            dataList.clear()
            list?.let { dataList.addAll(it) }
        }

        /** Applies the bar's own look; called each time the tabs are built. */
        open fun updateBarStyle() {}

        fun resetStyle() {
            updateBarStyle()
        }

        fun getBarView(): BottomTabBar? = tabBar

        /** Builds the tabs again from the list and selects selectedIndex (0-based). */
        fun refreshTabs(list: MutableList<T>?, selectedIndex: Int) {
            setDataList(list)
            tabBar?.let { bar ->
                build(bar)
                bar.onTabsRebuilt(selectedIndex)
            }
        }

        fun release() {
            tabViews.forEach { it.getTabView<TabView>()?.release() }
        }

        fun getTabViews(): List<TabItemView> = tabViews

        override fun getFragments(): List<Fragment> = fragments

        override fun getTabCount(): Int = tabViews.size

        override fun getTabBar(): BottomTabBar? = tabBar

        override fun findTabViewPosition(predicate: TabItemView.TabItemModel.() -> Boolean): Int =
            tabViews.indexOfFirst { it.dataModel.predicate() }

        override fun findTabView(predicate: TabItemView.TabItemModel.() -> Boolean): TabItemView? =
            tabViews.firstOrNull { it.dataModel.predicate() }

        internal fun build(bar: BottomTabBar) {
            tabBar = bar
            release()
            tabViews.clear()
            fragments.clear()
            dataList.forEachIndexed { index, data ->
                tabViews.add(data.createTabView(bar.context, index))
                fragments.add(data.createFragment(bar.context, index) ?: Fragment())
            }
            bar.showTabs(tabViews)
            updateBarStyle()
        }
    }

    /** The tab a builder gives when it is handed no tab view: an icon above a name. */
    class DefaultTabView : AbstractSampleTabView() {
        override fun getLayoutRes(): Int = R.layout.view_bottom_bar_tab_item

        override fun getIconViewId(): Int = R.id.tab_icon_iv

        override fun getNameViewId(): Int = R.id.tab_name_tv
    }

    private val listeners = ArrayList<OnTabChangeListener>()
    private var adapter: AbstractTabCreateAdapter<*>? = null
    private var viewPager: ViewPager2? = null
    private var pagerAdapter: PagerAdapter? = null
    private var currentPosition = -1

    init {
        orientation = HORIZONTAL
    }

    fun setup(activity: FragmentActivity, viewPager: ViewPager2, adapter: AbstractTabCreateAdapter<*>) {
        this.viewPager = viewPager
        this.adapter = adapter
        pagerAdapter = PagerAdapter(activity, adapter).also { viewPager.adapter = it }
        adapter.build(this)
        onTabsRebuilt(adapter.findTabViewPosition { getDefaultSelected() == true })
    }

    fun getCurrentItemPosition(): Int = currentPosition

    fun setCurrentTab(index: Int) {
        select(index, false)
    }

    fun addOnTabChangeListener(listener: OnTabChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeTabChangeListener(listener: OnTabChangeListener) {
        listeners.remove(listener)
    }

    private fun showTabs(tabViews: List<TabItemView>) {
        removeAllViews()
        tabViews.forEachIndexed { index, view ->
            view.tag = index
            view.setOnClickListener { select(index, true) }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun onTabsRebuilt(selectedIndex: Int) {
        pagerAdapter?.notifyDataSetChanged()
        currentPosition = -1
        select(if (selectedIndex in 0 until childCount) selectedIndex else 0, false)
    }

    private fun select(index: Int, userClick: Boolean) {
        val tabViews = adapter?.getTabViews() ?: return
        if (index !in tabViews.indices) return
        val itemView = tabViews[index]
        ArrayList(listeners).forEach { it.onTabClicked(itemView, index, userClick) }
        if (index == currentPosition) return
        currentPosition = index
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
        viewPager?.setCurrentItem(index, false)
        ArrayList(listeners).forEach { it.onTabSelected(itemView, index) }
    }

    /** Shows the adapter's pages; a rebuilt page list replaces the old pages. */
    private class PagerAdapter(activity: FragmentActivity, private val tabs: AbstractTabCreateAdapter<*>) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = tabs.getFragments().size

        override fun createFragment(position: Int): Fragment = tabs.getFragments()[position]

        override fun getItemId(position: Int): Long = System.identityHashCode(tabs.getFragments()[position]).toLong()

        override fun containsItem(itemId: Long): Boolean =
            tabs.getFragments().any { System.identityHashCode(it).toLong() == itemId }
    }
}
