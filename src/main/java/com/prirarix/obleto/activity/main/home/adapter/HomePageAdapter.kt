/*
 * Supplies the home screen's ViewPager2 with one fragment per page model and builds matching
 * custom tab views for TabLayoutMediator. updatePages reduces the incoming models and wraps each
 * one in a PageWrapper, whose init creates the fragment from jumpType. It then hands the wrappers
 * to submitPages, which swaps the list, moves lifecycle observers and prunes the known item ids.
 * createFragment, getItemId, containsItem and the tab code all read that same pages list, so pages
 * must be submitted before the pager asks for items. The attached RecyclerView is kept from attach
 * to detach so that children can be recycled on demand.
 */
package com.prirarix.obleto.activity.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.home.fragments.FoodGroupFragment
import com.prirarix.obleto.activity.main.home.fragments.LegoFragment
import com.prirarix.obleto.activity.main.home.fragments.PageFragment
import com.prirarix.obleto.activity.main.home.fragments.ObleTo99Fragment
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.obleto.prirarix.base.comm.YJHashCode
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.PageConfigBo
import com.obleto.prirarix.personalized.bo.PageConfigBo.IPageModel

class HomePageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle), TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Current page wrappers; while this is null, getItemCount returns 0.
     */
    var pages: List<PageWrapper>? = null
        private set
    private var recyclerView: RecyclerView? = null
    var viewPager: ViewPager2? = null
    private val adapterLifecycle: Lifecycle = lifecycle
    /**
     * Ids of fragments handed out by createFragment; containsItem answers from this list, and
     * submitPages drops ids that no longer match a current position.
     */
    private val itemIds = arrayListOf<Long>()

    override fun containsItem(itemId: Long): Boolean {
        return itemId in itemIds
    }

    /**
     * Returns the fragment the wrapper already built rather than creating a new one, and records
     * its id so that containsItem reports it as present.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = pages?.safeGet(position)?.fragment
        val id = getItemId(position)
        if (id !in itemIds) {
            itemIds.add(id)
        }
        // A wrapper whose jumpType matched no case has a null fragment, so asking for that
        // position throws.
        return fragment ?: throw RuntimeException("Fragments in $position locations are null")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> fragmentAt(position: Int): T? {
        return pageWrapperAt(position)?.fragment as? T
    }

    override fun getItemCount(): Int {
        return pages.safeSize()
    }

    /**
     * Ids come from the fragment's uniqueHashCode; fragments that do not implement YJHashCode, and
     * positions with no wrapper, all get 0.
     */
    override fun getItemId(position: Int): Long {
        val item: YJHashCode? = fragmentAt<Fragment>(position) as? YJHashCode
        return item?.uniqueHashCode() ?: 0
    }

    /**
     * Returns the index of the tabType 0 page in the reduced list: 0 when one exists, otherwise
     * -1, including for empty input. For example, tab types [2, 0, 1] reduce to the single type 0
     * page and return 0, while [2, 1] reduce to the type 2 page and return -1.
     */
    fun updatePages(pages: List<IPageModel>): Int {
        // 只保留一个唯品推荐
        val pagesRefreshed: List<IPageModel> = pages.firstOrNull { it.tabType == 0 }?.let { page ->
            listOf(
                page
            )
        } ?: pages.take(1)
        var vipRecommendPageIdx = -1
        // Wrappers are built before the neighbour loop because each wrapper's init may set
        // openSecondLevelPage, which delegation writes through to the page model that the loop
        // reads.
        val pageWrappers = pagesRefreshed
            .mapIndexed { index, pageModel ->
                if (pageModel.tabType == 0) {
                    vipRecommendPageIdx = index
                }
                PageWrapper(pageModel, index)
            }
        pagesRefreshed.mapIndexed { index: Int, page: IPageModel ->
            page to index
        }.forEach { (page, index) ->
            if (page.openSecondLevelPage) {
                // A page that opens a second-level page turns input off on the pages directly
                // before and after it, with bounds checks at the first and last positions.
                if (index > 0) {
                    pagesRefreshed.safeGet(index - 1)?.inputEnabled = false
                }
                if (pagesRefreshed.safeSize() > index + 1) {
                    pagesRefreshed.safeGet(index + 1)?.inputEnabled = false
                }
            }
        }
        submitPages(pageWrappers, true)
        return vipRecommendPageIdx
    }

    /**
     * Old fragments stop observing the adapter lifecycle before the list is replaced, and the new
     * ones start observing after it, so only fragments in the current list stay registered.
     */
    fun submitPages(pages: List<PageWrapper>, isRefresh: Boolean) {
        (this.pages)?.forEach {
            (it.fragment as? LifecycleObserver)?.let {
                adapterLifecycle.removeObserver(it)
            }
        }
        this.pages = pages
        // This step must follow the assignment because itemCount and getItemId read the new pages.
        itemIds.retainAll((0 until itemCount).map { getItemId(it) })
        pages.forEach {
            (it.fragment as? LifecycleObserver)?.let {
                adapterLifecycle.addObserver(it)
            }
        }
        // When isRefresh is false, this method does not notify the pager of the change.
        if (isRefresh) {
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Builds an image tab when the wrapper has both tabImg and selectTabImg; otherwise it builds a
     * bold text tab. In both cases tab.text is set and the wrapper is stored as the view's tag.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabView = LayoutInflater.from(tab.view.context).inflate(
            R.layout.home_tab_view,
            null
        )?.apply {
            // Both lookups read the same position, so the image test checks two fields of one
            // wrapper.
            val pageWrapperPre = pages.safeGet(position)
            val pageWrapperCur = pages.safeGet(position)
            if (!EmptyUtils.isEmpty(pageWrapperPre?.tabImg) && !EmptyUtils.isEmpty(pageWrapperCur?.selectTabImg)) {

                this.findViewById<TextView>(R.id.home_tab_title_tv)?.apply {
                    this.setVisibility(View.GONE)
                }

                this.findViewById<ImageView>(R.id.home_tab_iv)?.run {
                    // The height is 36 design units scaled to the screen, and it is passed to the
                    // loader as well; only tabImg is loaded here.
                    val height = ViewModifyUtils.scaleValueWithDesign(36)
                    this.layoutParams.height = height
                    this.setVisibility(View.VISIBLE)
                    ImageLoaderUtils.loadImg(
                        (pages.safeGet(position) as PageWrapper).tabImg ?: "", this,
                        0, height, 0
                    )
                }

            } else {
                this.findViewById<TextView>(R.id.home_tab_title_tv)?.run {
                    text = pageWrapperCur?.tabText ?: ""
                    this.paint.isFakeBoldText = true // 文字加粗
                    this.setVisibility(View.VISIBLE)
                }
                this.findViewById<ImageView>(R.id.home_tab_iv)?.apply {
                    this.setVisibility(View.GONE)
                }
            }

            setTag(pages?.get(position))
        }
        tab.customView = tabView
        tab.text = pages.safeGet(position)?.tabText ?: ""

        YjLog.d("HomePageAdapter", "tab name=${tab.text} position=${position}")
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Calls recycleChild for every index below the layout manager's item count.
     */
    fun recycleAllChildren() {
        recyclerView?.run {
            (0 until (this.layoutManager?.itemCount ?:0)).map { recycleChild(it) }
        }
    }

    fun pageWrapperAt(position: Int): PageWrapper? {
        return pages.safeGet(position)
    }

    fun recycleChild(position: Int) {
        recyclerView?.takeIf {
            // The accepted range includes itemCount itself. getChildAt indexes the attached child
            // views and returns null past the last one, which ends the call without action.
            position in (0..(it.layoutManager?.itemCount
                ?: 0))
        }?.run {
            layoutManager?.getChildAt(position)?.run {
                (getChildViewHolder(this) as? FragmentViewHolder)?.let {
                    // Passes the holder to FragmentStateAdapter's own recycling handling for that
                    // item.
                    this@HomePageAdapter.onViewRecycled(it)
                }
            }
        }
    }

    private fun List<Any>?.safeSize(): Int {
        return this?.size ?: 0
    }

    /**
     * Both helpers treat a null list as empty and an out-of-range index as null.
     */
    private fun <E> List<E>?.safeGet(position: Int): E? {
        return this?.getOrNull(position)
    }

    companion object

    /**
     * Wraps one page model, forwarding every IPageModel member to it, and creates its fragment
     * once at construction.
     */
    class PageWrapper(
        private val page: IPageModel,
        private val pageIndex: Int
    ) : IPageModel by page {
        var fragment: Fragment? = null
            private set

        init {
            initFragment()
        }

        fun initFragment() {
            // jumpType picks the fragment: 0 gives ObleTo99Fragment, 1 gives a FoodGroupFragment
            // loading jumpValue, 2 gives a LegoFragment, and any other value gives none. Any
            // PageFragment result then gets tabText as its page id.
            fragment = when (jumpType) {
                0 -> {
                    ObleTo99Fragment(1, pageIndex)
                }
                1 -> {
                    val mFoodFragment = FoodGroupFragment()
                    mFoodFragment.setCurrentUrl(jumpValue)
                    mFoodFragment.setSelectedIndex(0)
                    // jumpValue must be non-null for type 1. A URL containing
                    // openSecondLevelPage=true marks this page and turns off its own input.
                    if (jumpValue!!.indexOf("openSecondLevelPage=true") > -1) {
                        this.openSecondLevelPage = true
                        this.inputEnabled = false
                    }
                    mFoodFragment
                }
                2 -> {
                    LegoFragment.newInstance(
                        jumpValue,
                        tabText,
                        pageIndex,
                        0
                    )
                }
                else -> {
                    null
                }
            }?.also { fragment ->
                (fragment as? PageFragment)?.setPageId(page.tabText)
            }
        }
    }
}
