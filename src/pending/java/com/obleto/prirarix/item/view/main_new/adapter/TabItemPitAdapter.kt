/*
 * Hosts a 5-column grid of tab pit items inside a single vlayout cell. The first convert that has
 * non-null data caches the inner RecyclerView, styles it and creates mAdapter from that data.
 * Every later convert does nothing. setItems replaces the grid's contents, and it needs that first
 * convert to have run. When a cell binds, it stamps its 1-based position and the tab and module
 * names from this adapter's fields onto its TabPitItemBo.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.DpUtil
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.updateMargins
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.BR
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.TabPitItemBo
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter
import com.obleto.prirarix.personalized.view.recyclerview.decoration.GridSpacingItemDecoration

class TabItemPitAdapter(context: Context, data: PageModuleTabPitResponse?) : BaseLinearAdapter(context, SingleLayoutHelper(), data, R.layout.yj_item_tab_item_recyclerview) {

    private var recyclerView: RecyclerView? = null;
    private var moduleName: String? = null;
    private var tabId: String? = null;
    private var tabName: String? = null;
    private val context: Context;
    /**
     * Assigned only inside the first successful bindPitModule; calling setItems earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CommonDataBindingMultiItemAdapter<TabPitItemBo>;

    init {
        this.context = context;
    }

    override fun convert(holder: ViewHolder, data: Any?, position: Int) {
        bindPitModule(holder, data as PageModuleTabPitResponse?, position)
    }

    fun getModuleName(): String? {
        return moduleName
    }

    fun setModuleName(moduleName: String?) {
        this.moduleName = moduleName
    }

    fun getTabId(): String? {
        return tabId
    }

    fun setTabId(tabId: String?) {
        this.tabId = tabId
    }

    fun getTabName(): String? {
        return tabName
    }

    fun setTabName(tabName: String?) {
        this.tabName = tabName
    }

    protected fun bindPitModule(holder: ViewHolder, response: PageModuleTabPitResponse?, position: Int) {
        KLog.d(TAG, "convert position = $position $response")
        response?.let {
            response.data?.let {
                // The grid is set up once; later updates go through setItems
                if (recyclerView == null) {
                    if (recyclerView == null) {
                        recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                    }
                    recyclerView?.let {
                        it.background = ShapeBuilder()
                            .solidColor(R.color.white)
                            .radius(6F)
                            .build()
                        it.updateMargins(top = 10)

                        // The five columns here match the span count given to the spacing
                        // decoration below.
                        val gridLayoutManager = GridLayoutManager(it.context, 5)
                        it.layoutManager = gridLayoutManager
                        // The first response's list becomes the grid's initial data; later lists
                        // arrive only through setItems.
                        mAdapter = object : CommonDataBindingMultiItemAdapter<TabPitItemBo>(response.data, BR.item) {
                            init {
                                addItemType(0, R.layout.yj_item_tab_item_pit_item_layout);
                            }

                            // Reads the outer fields at each bind, so setter calls take effect for
                            // cells bound after them.
                            override fun onBindItem(helper: CommonDataBindingMultiItemAdapter.CommonDataBindingHolder, item: TabPitItemBo?) {
                                item?.let {
                                    // adapterPosition plus one, so the first cell gets position 1.
                                    item.setPosition(helper.adapterPosition + 1);
                                    item.setModuleName(tabName);
                                    item.setTabId(tabId);
                                    item.setTabName(moduleName);
                                }
                            }
                        }
                        it.adapter = mAdapter;
                        // Added once, together with the adapter, so the spacing is not stacked on
                        // each convert.
                        it.addItemDecoration(GridSpacingItemDecoration(5, DpUtil.dp2px(3f), false));
                    }
                }
            }
        }
    }

    fun setItems(tabPitItems: List<TabPitItemBo>?) {
        // A null list is ignored, while an empty list clears the grid.
        if (tabPitItems != null) {
            mAdapter.replaceData(tabPitItems);
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Reports the same view type for every position.
        return ItemViewType.TAB_NEW_PIT.value
    }

    companion object {
        private const val TAG = "TabItemPitAdapter"
    }
}
