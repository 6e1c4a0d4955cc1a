/*
 * Shows a popup listing sort options for a product list: three options when tabType is 1 and two
 * otherwise. The init block builds both option lists once and copies the current tab's list into
 * sortTypes, which the adapter holds. setTabType clears and refills that same list, so the adapter
 * shows the new options. A click sends a report event, moves the checked flag to the clicked
 * option, calls the listener and closes the popup. Checked flags live in the shared SortType
 * objects, so each tab keeps its own choice across switches.
 */
package com.obleto.prirarix.item.view.main.billions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.DividerItemDecoration
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.report.behavior.news.YjReportEvent

class SortTypePopupWindow(activity: Activity, tabType: Int)
    : BasePopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /**
     * A value of 1 selects the three-option list and the wide background; any other value selects
     * the profit list and the short background.
     */
    private var tabType: Int // 1 综合

    private var containerView: View? = null
    private var sortTypeRecyclerView: RecyclerView? = null

    private var comprehensiveSortTypes: MutableList<SortType>? = null // 综合
    private var profitSortTypes: MutableList<SortType>? = null // 利润
    /**
     * The adapter keeps this list, so it must be refilled in place rather than reassigned, or the
     * adapter would keep showing the old items.
     */
    private lateinit var sortTypes: MutableList<SortType>
    private var sortTypeAdapter: SortTypeAdapter? = null

    var onSortTypeChangedListener: ((SortType) -> Unit)? = null

    init {
        this.tabType = tabType
        animationStyle = 0
        containerView = getHolder().findRawView(R.id.containerFl)
        updateBackground()

        sortTypeRecyclerView = getHolder().findRawView(R.id.sortTypeRv) as RecyclerView
        sortTypeRecyclerView?.layoutManager = LinearLayoutManager(mActivity)
        sortTypeRecyclerView?.addItemDecoration(DividerItemDecoration(
                dividerHeight = DpUtil.dp2px(0.5f),
                dividerColorRes = R.color.color_eeeeee,
                dividerPaddingLeft = DpUtil.dp2px(14f),
                dividerPaddingRight = DpUtil.dp2px(14f)))

        comprehensiveSortTypes = mutableListOf(
                SortType(name = "综合排序", shortName = "综合", type = 1, checked = true),
                SortType(name = "按销量", shortName = "销量", type = 2),
                SortType(name = "按利润", shortName = "利润", type = 3, reportName = "佣金"))
        profitSortTypes = mutableListOf(
                SortType(name = "综合排序", shortName = "综合", type = 1, checked = true),
                SortType(name = "按利润", shortName = "利润", type = 3, reportName = "佣金"))

        // Copying into a new list keeps the source lists intact when setTabType later calls
        // clear() on this one.
        sortTypes = ArrayList<SortType>()
        sortTypes.addAll(getSortTypesForTab())

        sortTypeAdapter = SortTypeAdapter(sortTypes)
        sortTypeRecyclerView?.adapter = sortTypeAdapter
        sortTypeAdapter?.apply {
            // The position indexes sortTypes, which is the same list the adapter shows.
            setOnItemClickListener { _, _, position ->
                // 上报埋点
                val clickedSortType = sortTypes[position]
                YjReportEvent.clickList()
                        .withPageId("10001")
                        .withPointId("28187")
                        .withContentName(clickedSortType.shortName)
                        .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
                        .withModuleName("时间轴")
                        .send()

                // 点击已选中的类型，仅需要关闭弹窗
                if (clickedSortType.checked) {
                    dismiss()
                    return@setOnItemClickListener
                }

                // 选中点击类型，取消选中其他类型
                for (sortType in sortTypes) {
                    // Clearing every flag first leaves exactly one checked option; for example,
                    // picking "按销量" (type 2) unchecks "综合排序" (type 1).
                    sortType.checked = false
                }
                clickedSortType.checked = true
                notifyDataSetChanged()

                // Runs only when the selection actually changed, after the list has been marked
                // for redraw.
                onSortTypeChangedListener?.invoke(clickedSortType)
                dismiss()
            }
        }
    }

    override fun getIsShowMaskLayer() = false

    override fun initView(holder: GenericViewHolder?) {
    }

    override fun setLayoutId() = R.layout.yj_item_sort_type_popup_window

    fun setTabType(tabType: Int) {
        // Switching to the current tab is a no-op, so the list and its checked state are not
        // rebuilt.
        if (this.tabType == tabType) {
            return
        }

        this.tabType = tabType
        sortTypeAdapter?.apply {
            sortTypes.clear()
            sortTypes.addAll(getSortTypesForTab())
            notifyDataSetChanged()
        }

        updateBackground()
    }

    /**
     * Returns the first checked option. Each list starts with type 1 checked, and clicks keep
     * exactly one checked.
     */
    fun getCheckedSortType(): SortType? {
        for (sortType in sortTypes) {
            if (sortType.checked) {
                return sortType
            }
        }

        return null
    }

    fun getSortTypesForTab(): MutableList<SortType> {
        // Falls back to an empty list if the chosen list is null.
        return (if (tabType == 1) comprehensiveSortTypes else profitSortTypes) ?: ArrayList()
    }

    fun updateBackground() {
        if (tabType == 1) {
            containerView?.setBackgroundResource(R.drawable.bg_home_sort_popup_window)
        } else {
            containerView?.setBackgroundResource(R.drawable.bg_home_sort_popup_window_short)
        }
    }

    /**
     * reportName defaults to shortName. Only the profit entries override it.
     */
    data class SortType(
            var name: String,
            var shortName: String,
            val type: Int,
            var reportName: String = shortName,
            var checked: Boolean = false
    )

    class SortTypeAdapter constructor(data: MutableList<SortType>)
        : BaseQuickAdapter<SortType, BaseViewHolder>(R.layout.yj_item_item_sort_type, data) {

        override fun convert(helper: BaseViewHolder, item: SortType) {
            val checked = item.checked
            // A checked option gets red text and an unchecked option gets grey text.
            val nameTextColor = Cxt.getColor(if (checked) R.color.color_EE2532 else R.color.color_666666)
            helper.getView<TextView>(R.id.sortNameTv).apply {
                setTextColor(nameTextColor)
                text = item.name
            }
            // The check icon is visible only for the checked option and is gone otherwise.
            helper.setGone(R.id.checkedIv, checked)
        }
    }
}
