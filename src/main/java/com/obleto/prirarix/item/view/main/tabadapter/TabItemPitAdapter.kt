/*
 * Shows a tab module as a single vlayout section whose view holds a five-column grid of pit items.
 * convert builds the inner grid once, from the first response that has non-null data, and keeps
 * both the grid and its adapter. Later item lists must arrive through refreshData, which swaps the
 * inner adapter's data. As each cell binds, tabName, tabId and moduleName are copied onto its item
 * along with a one-based position. So these fields should be set before cells bind.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.BR
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.TabPitItemBo
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter
import com.obleto.prirarix.personalized.view.recyclerview.decoration.GridSpacingItemDecoration

class TabItemPitAdapter(context: Context, data: PageModuleTabPitResponse?)
    : BaseLinearAdapter<PageModuleTabPitResponse>(context, SingleLayoutHelper(), data, R.layout.yj_item_tab_item_recyclerview) {

    companion object {
    }

    /**
     * The inner grid, kept after the first setup; while it is null, the next convert with data
     * builds the grid.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Copied onto each item when its cell binds, so a change reaches an item only when that cell
     * is bound again.
     */
    var tabName: String? = null

    var tabId: String? = null

    var moduleName: String? = null

    val pageContext = context

    /**
     * Assigned only inside convert's first setup, so refreshData must not run before then: reading
     * a lateinit property before it is set throws.
     */
    private lateinit var itemAdapter: CommonDataBindingMultiItemAdapter<TabPitItemBo>

    /**
     * Every position reports the same type, since the section holds just one view.
     */
    override fun getItemViewType(position: Int): Int {
        return ItemViewType.TAB_NEW_PIT.value
    }

    /**
     * Returns without doing anything when the response or its data is null, so a later call with
     * data can still do the one-time setup.
     */
    override fun convert(holder: ViewHolder, bo: PageModuleTabPitResponse?, position: Int) {
        YjLog.appInfoLog("TabItemPitAdapter", "convert position = $position $bo")
        if (bo == null) {
            return
        }

        val data = bo.data ?: return

        // The inner grid is built only once; later updates go through refreshData
        val recyclerView = recyclerView
        if (recyclerView == null) {
            run {
                // The RecyclerView from this first holder is stored; later binds reuse that
                // reference and skip all setup, even if they get a different holder.
                this.recyclerView = holder.getView<RecyclerView>(R.id.recyclerView).apply {
                    background = ShapeBuilder().solid(R.color.white)
                            .radius(6f).build()
                    // Five columns, matching the span count of 5 given to the spacing decoration
                    // below.
                    layoutManager = GridLayoutManager(context, 5)

                    itemAdapter = object : CommonDataBindingMultiItemAdapter<TabPitItemBo>(data, BR.item) {
                        init {
                            addItemType(0, R.layout.yj_item_tab_item_pit_item_layout)
                        }

                        override fun convertBinding(helper: CommonDataBindingHolder, item: TabPitItemBo?) {
                            if (item == null) {
                                return
                            }

                            item.apply {
                                // adapterPosition counts from zero, so the first cell gets 1 and
                                // the sixth gets 6.
                                this.position = helper.adapterPosition + 1
                                moduleName = this@TabItemPitAdapter.moduleName
                                tabId = this@TabItemPitAdapter.tabId
                                tabName = this@TabItemPitAdapter.tabName
                            }
                        }

                    }
                    adapter = itemAdapter
                    addItemDecoration(GridSpacingItemDecoration(5, DpUtil.dp2px(3f), false))
                }
            }
        }

    }

    fun refreshData(newData: List<TabPitItemBo>?) {
        // A null list leaves the current items shown; an empty list clears them.
        if (newData == null) return

        itemAdapter.replaceData(newData)
    }


}
