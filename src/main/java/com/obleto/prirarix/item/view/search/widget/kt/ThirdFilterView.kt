/*
 * Hosts a horizontal strip of ThirdFilterBo items and keeps the search filter parameters in step
 * with what is picked there. setData loads items only while hasThirdData is false, so new data
 * needs resetAll or clearState first. A tap goes through the adapter to handleItemClick, which
 * toggles that item and deselects every other selected one. It then runs updateParams for each
 * changed item, rewriting the ParamsManager for the current filterType and the local param map
 * before the callback fires. reportClick and reportFilterResult send the click and exposure
 * events.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.*
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils
import com.obleto.prirarix.item.view.search.bo.FilterBo
import com.obleto.prirarix.item.view.search.bo.FilterChildBo
import com.obleto.prirarix.item.view.search.bo.kotlin.ThirdFilterBo
import com.obleto.prirarix.item.view.search.element.kt.PointManager
import com.obleto.prirarix.item.view.search.param.ParamsManager
import com.obleto.prirarix.item.view.search.widget.SecondaryFilterItemView
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager
import com.obleto.report.behavior.news.YjReportEvent

class ThirdFilterView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    /**是否发现数据**/
    var hasThirdData = false

    /**标记类型**/
    private var filterType:Int = 0
    /**筛选回调**/
    private var callback: IThirdFilterCallback? = null
    /**选中的筛选参数**/
    private val thirdFilterParams = HashMap<String, String>()
    /**adapter**/
    private val dataAdapter:ThirdFilterDataAdapter = ThirdFilterDataAdapter(context,this)
    /**Recycler**/
    private var recyclerView :RecyclerView? = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = dataAdapter
    }

    init {
        // The view builds its own layout: a full-size RecyclerView, then a scaled height of 119,
        // which setDouble(false) sets again along with the list margins.
        recyclerView?.isNestedScrollingEnabled = false
        addView(recyclerView, ConstraintLayout.LayoutParams(-1,-1))
        layoutParams = ViewGroup.LayoutParams(-1, ViewModifyUtils.scaleValueWithDesign(119))
        setDouble(false)
        setBackgroundColor(Cxt.getColor(R.color.bg_f5f5f5))
    }

    /**点击处理操作*/
    fun handleItemClick(position: Int) {
        setItemClickHandle(position)
    }

    private fun setItemClickHandle(position: Int) {
        val item = AdapterUtils.getItem<ThirdFilterBo>(dataAdapter, position)
        // A null item, for example from an index that no longer exists, makes the click do
        // nothing.
        item?.let { filterBo ->
            filterBo.isSelected = !filterBo.isSelected
            //通知这一个更新
            dataAdapter.notifyItemChanged(position)
            //取消其他选中项的选中态,并逐个通知更新
            dataAdapter.datas?.forEachIndexed{ index,datum ->
                if (filterBo != datum && datum.isSelected) {
                    datum.isSelected = false
                    updateParams(datum)
                    dataAdapter.notifyItemChanged(index)
                }
            }
            updateParams(filterBo)
            // The callback only sees the result after all parameter updates are done.
            callback?.onFilterSelected(filterBo, position)
        }
    }

    /**
     * Returns the live map rather than a copy, so later clicks change what the caller holds.
     */
    fun getThirdFilterParamsMap(): Map<String, String>? = thirdFilterParams

    /**
     * Walks every panel order, menu group and child. It sets the child whose itemId text equals
     * filterBo.id to filterBo's selection and clears all other children. clearSelected runs only
     * if some child matched.
     */
    private fun syncParams(paramManger:ParamsManager, filterBo: ThirdFilterBo) {
        var clear = false
        paramManger.filterPanelOrders?.forEach { order ->
            order?.filterPanelMenuHoleVos?.forEach { filterItem ->
                filterItem?.childList?.forEach { childListBo ->
                    val childItemIdText = childListBo.itemId.toString()
                    if (childItemIdText == filterBo.id) {
                        clear = true
                        updateChildSelection(paramManger, filterItem, childListBo, filterBo.isSelected)
                    } else {
                        updateChildSelection(paramManger, filterItem, childListBo, false)
                    }
                }
            }

        }
        if (clear) paramManger.clearSelected()
    }

    /**
     * 重置
     */
    fun resetAll() {
        // Clears the params and hasThirdData before emptying the adapter, so the next setData call
        // is accepted.
        clearState()
        AdapterUtils.clearItems<ThirdFilterBo>(dataAdapter)
    }

    fun clearState() {
        thirdFilterParams.clear()
        hasThirdData = false
    }

    //上报点击
    fun reportClick(searchWord:String?,filterBo: ThirdFilterBo,position: Int) {
        // The content type is sent as type + 1, so a type of 0 is reported as 1. The page id and
        // A/B id both come from the current filterType.
        YjReportEvent.others()
            .withPointId("23068")
            .withContentName(filterBo.name)
            .withContentId(filterBo.id)
            .withContentType((filterBo.type+1).toString())
            .withPageId(PointManager.getSharedInstance().getChannelCode(filterType))
            .withAbTestIdNotEmpty(FilterPickManager.getInstance().getPanelTitle(filterType))
            .withIndex(position)
            .withSearchWord(searchWord)
            .send()
    }

    /**
     * The parent's isSelected is overwritten on every call. In the loops that call this for each
     * child, the parent ends with the value given for its last child. The name list gains each
     * name only once and is left alone when null.
     */
    fun updateChildSelection(paramManager: ParamsManager,parentBo: FilterBo ,filterChildBo: FilterChildBo, isSelected:Boolean) {
        parentBo.isSelected = isSelected
        filterChildBo.isSelected = isSelected
        if (isSelected) {
            if (parentBo.selectedChildNameList != null && !parentBo.selectedChildNameList!!.contains(filterChildBo.itemName)) {
                parentBo.selectedChildNameList?.add(filterChildBo.itemName)
            }
        } else if (parentBo.selectedChildNameList != null) {
            parentBo.selectedChildNameList?.remove(filterChildBo.itemName)
        }
        if (parentBo.isMultipleSelection) {
            // Only multi-selection groups update their multi-value parameter here.
            // Single-selection groups are set through setParam in updateParams.
            paramManager.setMultiValueParam(isSelected, filterChildBo.paramKey, filterChildBo.paramValue)
        }
    }

    //上报数据结果
    fun reportFilterResult(dataList:List<ThirdFilterBo>?,searchWord:String?,abTestId:String?,pageId:String) {
        // Reports only while hasThirdData is false, so nothing is sent once setData has loaded
        // items.
        if (!hasThirdData) {
            //按列以逗号拼接: 0 为 id, 1 为 type+1
            val contents = LinkedHashMap<Int, String>()
            if (dataList != null) {
                val columns = ArrayList<String>(2)
                // Builds two comma-joined columns. For items with ids 5 and 7 and types 0 and 2,
                // column 0 becomes "5,7" and column 1 becomes "1,3". A null or empty list leaves
                // both columns null.
                dataList.forEachIndexed { index, datum ->
                    columns.add(datum.id.toString())
                    columns.add((datum.type + 1).toString())
                    columns.forEachIndexed { column, value ->
                        val joined = contents[column]
                        contents[column] = (joined ?: "") + (if (index != 0 && joined != null) ",$value" else value)
                    }
                    columns.clear()
                }
            }
            YjReportEvent.exposure()
                .withPointId("24420")
                .withPageId(pageId)
                .withContentIds(contents[0])
                .withContentType(contents[1])
                .withSearchWord(searchWord)
                .withAbTestIdNotEmpty(abTestId)
                .send()
        }
    }

    /**
     * 设置数据
     * @param  data 数据
     */
    fun setData(data: List<ThirdFilterBo>?,filterType:Int,callback: IThirdFilterCallback) {
        // The callback is replaced on every call, even when the data is ignored.
        this.callback = callback
        // A second call with new data is a no-op until clearState or resetAll resets hasThirdData.
        if (!hasThirdData) {
            resetAll()
            hasThirdData = true
            this.filterType = filterType
            AdapterUtils.addItems(dataAdapter, data)
        }
    }

    /**
     * Rebuilds the parameter state for one item: this view's map and, through the ParamsManager
     * for filterType, the filter groups and request params.
     */
    fun updateParams(filterBo: ThirdFilterBo) {
        //清除数据
        thirdFilterParams.clear()
        val paramManger = FilterPickManager.getInstance().getParamsManager(filterType)
        var clear = false
        val selectedFilterItems:List<FilterBo>? = paramManger?.filterItems
        if (paramManger!=null && selectedFilterItems!=null) {
            selectedFilterItems.forEach { filterItem ->
                if (filterItem.section!=null && filterItem.section == 1) {
                } else {
                    val ids = filterItem.childList
                    ids?.forEach { filterChildBo ->
                        if (filterChildBo.itemId.toString() == filterBo.id) {
                            clear = true
                            filterItem.dropDownStatue = if (filterBo.isSelected) SecondaryFilterItemView.DropDownStatue.CONTENT else SecondaryFilterItemView.DropDownStatue.NORMAL
                            if (!filterItem.isMultipleSelection) paramManger.setParam(filterBo.isSelected, filterChildBo.paramKey, filterChildBo.paramValue)
                            updateChildSelection(paramManger, filterItem, filterChildBo, filterBo.isSelected)
                        } else {
                            updateChildSelection(paramManger, filterItem, filterChildBo, false)
                        }
                    }
                    // Every non-skipped group is passed to addSelectedFilter, whether or not it
                    // contained a match.
                    paramManger.addSelectedFilter(filterItem)
                }
            }
        }
        // If a group child matched, the panel orders are synced too. Otherwise the item's own
        // paramName, when non-empty, is set or unset as a request param directly.
        if (clear) {
            syncParams(paramManger, filterBo)
        } else if (filterBo.paramName!=null && filterBo.paramName!!.isNotEmpty() && paramManger != null) {
            paramManger.setRequestParam(filterBo.isSelected, filterBo.paramName, filterBo.id)
        }

        //对参数进行赋值
        if (filterBo.paramName!=null && filterBo.paramName!!.isNotEmpty()) {
            // Only a non-empty paramName is written. A selected item with a null id is stored as
            // an empty string.
            if (filterBo.isSelected) {
                thirdFilterParams[filterBo.paramName!!] = filterBo.id?:""
            } else {
                thirdFilterParams.remove(filterBo.paramName!!)
            }
        }
    }

    /**根据 isDouble 调整列表边距和自身高度*/
    public fun setDouble(isDouble: Boolean) {
        // Double mode shrinks the bottom margin from 12 to 4 and the view height from 119 to 111.
        recyclerView.setViewMargins(top = 12, bottom = isDouble.selectByCondition(4, 12))
        setViewSize(height = isDouble.selectByCondition(111, 119))
    }
}
