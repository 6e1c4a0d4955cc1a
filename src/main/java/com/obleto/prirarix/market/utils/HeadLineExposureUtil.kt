/*
 * Gathers the headline rows that have appeared while a RecyclerView scrolls and reports them in
 * one batch. A scroll listener added in init records the data of each visible HeadLineItemView or
 * HeadLineMaterialView that is not yet marked reported. reportExposure turns that map into two
 * comma-joined id lists and sends them through HeadLineBuryPointUtil. It then marks the data
 * reported, clears the map and returns the reported data, so a row is counted once across later
 * scrolls.
 */
package com.obleto.prirarix.market.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.yunjicore.utils.CollectionUtils
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineItemView
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineMaterialView
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo
import com.obleto.prirarix.personalized.view.recyclerview.layoutmanager.ScrollableLayoutManager

/**
 * 头条素材曝光工具类
 */
class HeadLineExposureUtil(mRecyclerView: RecyclerView){

    /**
     * Collects the rows seen while scrolling and reports them in one batch when reportExposure() is
     * called.
     */
    private var recyclerView = mRecyclerView

    //可见条目的数据，连同展示它的View
    private var visibleViews: HashMap<HeadLineMultiItemBo, View> = hashMapOf()
    /**
     * Both positions are updated only when the layout manager is a ScrollableLayoutManager.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                // With any other layout manager nothing is recorded, and reportExposure returns an
                // empty list.
                if (layoutManager is ScrollableLayoutManager) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                    // When first is greater than last, the range is skipped.
                    if (firstVisiblePosition<=lastVisiblePosition){
                        for (m in firstVisiblePosition..lastVisiblePosition){
                            val view: View? = layoutManager.findViewByPosition(m)

                            if (view is HeadLineItemView){
                                // Data already marked reported is skipped. The data seen is kept,
                                // so a view recycled to another row before reportExposure runs
                                // still reports the row it showed here.
                                if (!view.getData().isExposureReport){
                                    // The map is keyed by the data, so scrolling over the same row
                                    // again replaces its entry instead of adding another.
                                    visibleViews[view.getData()] = view
                                }
                            }

                            if (view is HeadLineMaterialView){
                                if (!view.getData().isExposureReport){
                                    visibleViews[view.getData()] = view
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    fun reportExposure():List<HeadLineMultiItemBo>{
        // An empty map returns at once, and no event is sent.
        if (CollectionUtils.isEmpty(visibleViews)){
            return ArrayList()
        }

        val boLists: MutableList<HeadLineMultiItemBo> = ArrayList()
        val itemBuilder = StringBuilder()
        val materialBuilder = StringBuilder()
        for ((data, view) in visibleViews){
            // Data whose view type and matching bo don't line up is not marked reported. It is
            // still dropped by the clear below, so it can only be picked up on a later scroll.
            if (view is HeadLineItemView && data.getHeadlineProductBo() != null){
                // Example: items 11 and 12 build "ITM_11,ITM_12,", and the trim below makes it
                // "ITM_11,ITM_12". The order follows HashMap iteration, not screen order.
                itemBuilder.append("ITM_" + data.getHeadlineProductBo().itemId)
                itemBuilder.append(",")
                data.isExposureReport = true
                boLists.add(data)
            }

            if (view is HeadLineMaterialView && data.getHeadLineMaterialBo() != null){
                materialBuilder.append("CONTENT_" + data.getHeadLineMaterialBo().recId)
                materialBuilder.append(",")
                data.isExposureReport = true
                boLists.add(data)
            }
        }

        // The check is true only for a non-empty builder; an empty list is sent as "".
        if (itemBuilder.length - 1 >= 0) {
            itemBuilder.deleteCharAt(itemBuilder.length - 1) //删除最后一个逗号
        }

        if (materialBuilder.length - 1 >= 0) {
            materialBuilder.deleteCharAt(materialBuilder.length - 1) //删除最后一个逗号
        }
        val itemText: String = itemBuilder.toString()

        // Both events are sent on every non-empty call, even when only one kind of row was seen.
        HeadLineBuryPointUtil.reportContentClick(itemText)

        val materialText: String = materialBuilder.toString()
        HeadLineBuryPointUtil.reportContentShow(materialText)

        // Clearing drops every entry, including ones that were not reported, so the next batch
        // starts empty.
        visibleViews.clear()

        return boLists
    }

}
