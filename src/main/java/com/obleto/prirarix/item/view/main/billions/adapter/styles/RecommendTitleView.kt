/*
 * Builds and binds the recommendation header row of a RecyclerView list: a row of filter buttons
 * (overall, sales, commission, price) and a tab strip of recommendation categories. Binding sets
 * up the filter row first, then rebuilds the tabs, which then select themselves after a short
 * delay. Filter clicks and tab selection both change the shared sortType and sortDesc fields and
 * then call applySortAndReport. That method copies those values into the currently selected tab
 * info, sends a report event and passes the result to the registered tab click listener. The
 * initialSelection flag keeps the first, automatic selection from being reported as a user sort
 * click.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.adapter.RecommendTitleAdapter
import com.obleto.prirarix.item.view.main.billions.bo.RecommendTabRes
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.EvenTabLayout
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler
import com.obleto.report.behavior.news.YjReportEvent

/**
 * The style object is kept across binds, so its fields carry filter and tab state from one bind of
 * the header row to the next.
 */
class RecommendTitleView(
    var adapter: RecyclerView.Adapter<*>,
    var fragmentType: String
) : IAdapterStyle<ViewHolder, RecommendTabRes.Data> {
    /**
     * The tab layout the tabs were last built into; bindTabs skips rebuilding while the holder
     * still returns this same instance.
     */
    var tabLayout: EvenTabLayout? = null //标签布局
    var layoutInflater: LayoutInflater? = null
    /**
     * Holds the index of the last tab in the list whose selected flag was set during the most
     * recent tab rebuild.
     */
    var selectedTabIndex = 0
    /**
     * Receives the sort values in applySortAndReport; while it is null, that method does nothing.
     */
    private var selectedTabInfo: RecommendTabRes.RecomTabInfo? = null
    var sortType = 0    //0:综合排序，1：销量降序，2：佣金降序，3：价格降序
    /**
     * Flipped on every repeated price click, and set to false when another filter button is
     * clicked; picks which sortDesc value and icon the next repeated price click uses.
     */
    var priceDesc = false
    /**
     * Only 1 or 2 is ever assigned; 2 is set only by a repeated price click taken while priceDesc
     * is true.
     */
    var sortDesc = 1
    /**
     * True until the first call to onAllClick, and set back to true by reset(). While true, each
     * bind clicks the overall button automatically and sort events are not reported.
     */
    var initialSelection = true
    var priceSortEnabled = true
    private var tabClickListener: RecommendTitleAdapter.OnReCommendTabClickListener? = null

    val delayHandler by lazy {
        DelayHandler()
    }


    override fun getLayoutId(): Int {
        return R.layout.yj_item_recommend_title_view_2025
    }

    /**
     * The background is set before the null checks, so the root gets its rounded gradient even
     * when the model or its tab list is missing. The filter row is bound before the tabs.
     */
    override fun bindDataForViews(holder: ViewHolder, model: RecommendTabRes.Data?, position: Int) {
        holder.getView<ConstraintLayout>(R.id.root_layout)
            .background = ShapeBuilder().corners(12f, 12f, 0f, 0f)
            .gradient(R.color.white, R.color.bg_f7f7f7, 270)
            .build()
        model ?: return
        val tabList: List<RecommendTabRes.RecomTabInfo> = model.tabList ?: return
        // A missing sort list becomes empty, so its size is 0, not 3, and the commission button
        // stays visible.
        val sortList: List<Int> = model.sortTypeList ?: ArrayList<Int>()
        bindSiftLayout(holder, position, sortList)

        bindTabs(holder, position, tabList)
    }


    override fun bindDataForViewsByPayloads(
        holder: ViewHolder,
        data: RecommendTabRes.Data?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindDataForViewsByPayloads(holder, data, position, payloads)
    }

    /**
     * @param position 在原始的list中的位置
     */
    private fun bindTabView(
        rootView: View,
        position: Int,
        size: Int,
        model: RecommendTabRes.RecomTabInfo? = null,
        isNotify: Boolean = false,
        isSelected: Boolean = true
    ) {

            // Sets the tab title and its bold state on the given tab view, and hides the view when
            // no model is given. With isNotify it also posts a change notice for adapter item 0.
            // createTabView passes neither a null model nor isNotify.
            if (model != null) {
                val tabNameTv = rootView.findViewById<TextView>(R.id.tab_title_tv)
                val minWidth = ViewModifyUtils.scaleValueWithDesign(32)
                tabNameTv?.let {
                    it.minWidth = minWidth
                    it.setTextSizeSp(16)
                }

                tabNameTv?.text = model.tabName ?: ""
                updateTabTextStyle(rootView, model)
            }

            ViewModifyUtils.setVisibility(
                rootView, if (model == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )

        if (isNotify) {
            delayHandler.post2 {
                adapter.notifyItemChanged(0, "")
            }
        }
    }


    //根据选中状态设置标签文字是否加粗
    private fun updateTabTextStyle(rootView: View?, model: RecommendTabRes.RecomTabInfo?) {
        // Bold text follows the view's own selected state, not the selected flag of the model.
        if (rootView == null) return
        if (model == null) return
        val selected = rootView.isSelected
        val tabNameTv = rootView.findViewById<TextView>(R.id.tab_title_tv)
        tabNameTv?.paint?.isFakeBoldText = selected

    }

    private fun createTabView(
        context: Context,
        model: RecommendTabRes.RecomTabInfo,
        position: Int,
        size: Int
    ): View? {
        // The inflater is created once from the first context passed in and then reused for every
        // later tab.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }
        try {
            // Inflated without a parent; the tab layout attaches the view when it is set as the
            // tab's custom view.
            val rootView = layoutInflater?.inflate(R.layout.yj_item_home_recomment_class_2025, null)
            rootView?.let {
                bindTabView(
                    rootView = it,
                    position = position,
                    size = size,
                    model = model,
                    isSelected = model.selected
                )
            }
            return rootView

        } catch (e: Exception) {
            // On any inflate or bind error the stack trace is printed and null is returned, so
            // that tab gets no custom view.
            e.printStackTrace()
        }
        return null

    }

    /**
     * Clears the selected state of every filter button except the one at index position, and of
     * its first child. Indexes 1 and 2 get the unselected number icon back. Index 3 gets the
     * unselected price icon, and its direction is reset to priceDesc = false and sortDesc = 1. The
     * indexes rely on the row's child order of overall, sales, commission, price.
     */
    private fun resetOtherSiftItems(holder: ViewHolder, position: Int) {
        val root: ViewGroup = holder.getView<LinearLayout>(R.id.recommend_sift_layout)
        val size = root.childCount
        for (i in 0 until size) {
            if (i != position) {
                root.getChildAt(i).isSelected = false
                val viewGroup = root.getChildAt(i)
                // Only LinearLayout children are touched; any other kind of child only has its own
                // selected flag cleared.
                if (viewGroup is LinearLayout && viewGroup.getChildCount() > 0) { //如果是线性布局
                    val childAt = viewGroup.getChildAt(0)
                    childAt?.isSelected = false
                    if (viewGroup.childCount > 1) {
                        if (i == 1 || i == 2) {//不买选中，图标设置为0
                            val imageView = viewGroup.getChildAt(1) as? ImageView
                            imageView?.setImageResource(R.drawable.icon_home_recommend_sift_number_0)

                        }
                        if (i == 3) {  //恢复价格选中图标
                            priceDesc = false  //默认升序
                            sortDesc = 1
                            val imageView = viewGroup.getChildAt(1) as? ImageView
                            imageView?.setImageResource(R.drawable.icon_home_recommend_sift_price_0)
                        }
                    }
                }
            }
        }
    }


    /**
     * Dropping the stored tab layout makes the next bindTabs rebuild the tabs. Setting
     * initialSelection again makes the next bind click the overall filter once more.
     */
    fun reset() {
        tabLayout?.let {
            tabLayout = null
        }
        initialSelection = true
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * 设置选中的标签,就是tab被唯一选择的那个标签
     */
    fun setSelectedTabInfo(selectedTabInfo: RecommendTabRes.RecomTabInfo?) {
        this.selectedTabInfo = selectedTabInfo
    }

    fun setTabClickListener(tabClickListener: RecommendTitleAdapter.OnReCommendTabClickListener?) {
        this.tabClickListener = tabClickListener
    }


    /**
     * sortList:0:综合排序，1：销量降序，2：佣金降序，3：价格降序
     */
    private fun bindSiftLayout(holder: ViewHolder, position: Int, sortList: List<Int?>) {
        // Re-run on every bind; click listeners are replaced each time and capture the current
        // holder.
        val root: LinearLayout = holder.getView(R.id.recommend_sift_layout)
        val all: LinearLayout = holder.getView(R.id.recommend_sift_all)
        val salenum: LinearLayout = holder.getView(R.id.recommend_sift_salenum)
        val commission: LinearLayout = holder.getView(R.id.recommend_sift_commission)
        val price: LinearLayout = holder.getView(R.id.recommend_sift_price)
        val width = PhoneUtils.getScreenWidth(holder.getContext())
        // For example, on a 1080 px screen where the scaled 340 comes to 900 px, each of the three
        // buttons gets (1080 - 900) / 3 = 60 px. The price button keeps its layout width.
        val itemWidth = (width - ViewModifyUtils.scaleValueWithDesign(340)) / 3
        ViewModifyUtils.setPaddingWithAdapter(root, 12, 12, 12, 12, false)
        ViewModifyUtils.setWidthWithFlags(all, itemWidth, false)
        ViewModifyUtils.setWidthWithFlags(salenum, itemWidth, false)
        ViewModifyUtils.setWidthWithFlags(commission, itemWidth, false)
        // The commission button is hidden only when the sort list has exactly three entries.
        commission.visibility = if (sortList.size == 3) View.GONE else View.VISIBLE
        all.setOnClickListener { v -> onAllClick(all, this, holder, v) }
        // The overall listener must already be set here, because performClick runs onAllClick
        // right away.
        if (initialSelection) {
            all.performClick()
        }
        salenum.setOnClickListener { v -> onSaleClick(salenum, this, holder, v) }
        commission.setOnClickListener { v -> onCommissionClick(commission, this, holder, v) }

        price.setOnClickListener { v -> onPriceClick(price, this, holder, v) }
    }


    /**
     * Selection updates the tab's bold state, stores the tab info and applies the current sort as
     * a tab click. Unselection only clears the flag and the bold state. Reselecting does nothing.
     */
    private fun addTabSelectionListener(tabLayout: EvenTabLayout?) {
        tabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                val tag = tab.getTag()
                // Tabs whose tag is not a tab info object are ignored.
                val tabInfo = tag as? RecommendTabRes.RecomTabInfo ?: return
                tabInfo.selected = true
                updateTabView(this@RecommendTitleView, tab.customView, tabInfo)
                setSelectedTabInfo(tabInfo)
                applySortAndReport(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                val tag = tab.getTag()
                val tabInfo = tag as? RecommendTabRes.RecomTabInfo ?: return
                tabInfo.selected = false
                updateTabView(
                    this@RecommendTitleView,
                    tab.customView,
                    tabInfo
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Rebuilds every tab only when the holder's tab layout differs from the stored one. Otherwise
     * it returns early, so a rebind with new data does not replace existing tabs.
     */
    private fun bindTabs(
        holder: ViewHolder,
        position: Int,
        tablist: List<RecommendTabRes.RecomTabInfo>
    ) {
        val findViewById: EvenTabLayout? = holder.getView(R.id.recommend_tab)
        if (this.tabLayout != findViewById) {
            this.tabLayout = findViewById
        } else {
            return
        }

        // Old listeners are removed before a new one is added, so a rebuild does not stack
        // duplicate listeners.
        findViewById?.clearOnTabSelectedListeners()
        this.tabLayout?.removeAllTabs()
        val tabs = this.tabLayout ?: return
        addTabSelectionListener(tabs)
        var firstTab: TabLayout.Tab? = null
        tablist.forEachIndexed { index, item ->
            if (index == 0) {
                item.selected = true
            }

            val tab = tabs.newTab()
            tab.tag = item
            tab.customView = createTabView(tabs.context, item, index, tablist.size)
            // Tabs are added without selecting them, so no listener fires while the list is being
            // built.
            tabs.addTab(tab, false)
            if (item.selected) {
                selectedTabIndex = index
                firstTab = tab
            }
        }
        // Selection waits 10 ms, then goes through the listener, which stores the tab info and
        // calls applySortAndReport(true).
        delayHandler.postDelayed2(10) {
            tabs.selectTab(firstTab)
        }
    }

    /**
     * With a tab click, event 32956 is reported. With a filter click after the first selection,
     * event 32829 is reported with sortType as the click type. The automatic first overall click
     * reports nothing. In every case with a selected tab, the tab name is saved for fragmentType
     * and the listener receives the tab index and the info.
     */
    fun applySortAndReport(isTabClick: Boolean = false) {
        // With no tab layout yet, the index passed to the listener falls back to 0.
        val tabIndex = tabLayout?.getSelectedTabPosition() ?: 0
        selectedTabInfo?.let {
            // The selected tab info object itself is changed, so it keeps the sort values of the
            // last call.
            it.sortDesc = sortDesc
            it.sortType = sortType
            if (!initialSelection && !isTabClick) {
                YjReportEvent.others()
                    .withPageId("10001")
                    .withPointId("32829")
                    .withClickType(sortType.toString())
                    .withTabName(it.tabName)
                    .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
                    .send()

            } else if (isTabClick) {
                YjReportEvent.others()
                    .withPageId("10001")
                    .withPointId("32956")
                    .withTabName(it.tabName).putValue("tab_title",
                        ItemReportUtil.getCurrentTabTitle()
                    )
                    .send()

            }
            ItemReportUtil.saveTabRecommend(fragmentType, it.tabName)
            tabClickListener?.onTabClick(tabIndex, it)
        }
    }

    companion object {
        /**
         * Forwards to the instance method so the anonymous listener can update the owner's tab
         * view.
         */
        private fun updateTabView(
            owner: RecommendTitleView,
            tabView: View?,
            info: RecommendTabRes.RecomTabInfo
        ) {
            owner.updateTabTextStyle(tabView, info)
        }

        /**
         * A first click selects overall and applies sortType 0 and sortDesc 1. A click while
         * already selected re-applies only during the first selection, for example after reset().
         * The flag is then cleared and the other buttons are reset.
         */
        private fun onAllClick(
            all: LinearLayout,
            owner: RecommendTitleView,
            holder: ViewHolder,
            v1: View?
        ) {
            if (!all.isSelected) {
                all.isSelected = true
                all.getChildAt(0).isSelected = true
                owner.sortType = 0
                owner.sortDesc = 1
                owner.applySortAndReport()
            } else {
                if (owner.initialSelection) {
                    all.isSelected = true
                    all.getChildAt(0).isSelected = true
                    owner.applySortAndReport()
                }
            }
            // Cleared after any overall click, so later binds do not click it again and later sort
            // clicks are reported.
            owner.initialSelection = false
            owner.resetOtherSiftItems(holder, 0)
        }

        /**
         * Clicking sales while it is already selected changes no sort value; only the other
         * buttons are reset.
         */
        private fun onSaleClick(
            salenum: LinearLayout?,
            owner: RecommendTitleView,
            holder: ViewHolder,
            v: View?
        ) {
            // v is the sales button itself, so this tests whether it was already selected.
            if (v?.isSelected == false) {
                salenum?.isSelected = true
                salenum?.getChildAt(0)?.setSelected(true)
                val imageView = salenum?.getChildAt(1) as? ImageView
                imageView?.setImageResource(R.drawable.icon_home_recommend_sift_number_1)
                owner.sortType = 1
                owner.sortDesc = 1
                owner.applySortAndReport()
            }
            owner.resetOtherSiftItems(holder, 1)
        }

        /**
         * Same flow as the sales click but with sortType 2 and reset index 2; both use the same
         * selected icon.
         */
        private fun onCommissionClick(
            commission: LinearLayout?,
            owner: RecommendTitleView,
            holder: ViewHolder,
            v: View?
        ) {
            if (v?.isSelected == false) {
                commission?.isSelected = true
                commission?.getChildAt(0)?.setSelected(true)
                val imageView = commission?.getChildAt(1) as? ImageView
                imageView?.setImageResource(R.drawable.icon_home_recommend_sift_number_1)
                owner.sortType = 2
                owner.sortDesc = 1
                owner.applySortAndReport()
            }
            owner.resetOtherSiftItems(holder, 2)
        }

        private fun onPriceClick(
            price: LinearLayout,
            owner: RecommendTitleView,
            holder: ViewHolder,
            v: View?
        ) {
            // Example: a first click sets priceDesc true and sortDesc 1. A second click sees
            // priceDesc true, so it sets sortDesc 2 and the price_1 icon, then priceDesc false. A
            // third click goes back to sortDesc 1 and price_2.
            if (!price.isSelected) {
                //点击其他的情况，默认升序
                price.isSelected = true
                owner.priceDesc = true
                val imageView = price.getChildAt(1) as? ImageView
                imageView?.setImageResource(R.drawable.icon_home_recommend_sift_price_2)
                owner.sortType = 3
                owner.sortDesc = 1
                owner.applySortAndReport()
            } else {
                var res: Int
                //升序
                if (!owner.priceDesc) {
                    owner.sortDesc = 1
                    res = R.drawable.icon_home_recommend_sift_price_2
                } else {
                    //降序
                    owner.sortDesc = 2
                    res = R.drawable.icon_home_recommend_sift_price_1
                }
                val imageView = price.getChildAt(1) as? ImageView
                imageView?.setImageResource(res)
                // The flip comes after sortDesc is chosen, so each repeated click alternates
                // between sortDesc 2 and 1.
                owner.priceDesc = !owner.priceDesc
                owner.sortType = 3
                owner.applySortAndReport()
            }
            // Index 3 is skipped by the reset, so the price direction set above survives it.
            owner.resetOtherSiftItems(holder, 3)
        }
    }
}
