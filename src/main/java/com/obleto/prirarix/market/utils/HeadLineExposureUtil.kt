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
     * Collects views seen while scrolling and reports them in one batch when reportExposure() is
     * called.
     */
    private var recyclerView = mRecyclerView

    //可见View
    private var visibleViews: HashSet<View?> = hashSetOf()
    /**
     * Refreshed only in onScrolled and only for ScrollableLayoutManager; with any other layout
     * manager nothing is collected.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is ScrollableLayoutManager) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                    if (firstVisiblePosition<=lastVisiblePosition){
                        for (m in firstVisiblePosition..lastVisiblePosition){
                            val view: View? = layoutManager.findViewByPosition(m)

                            if (view is HeadLineItemView){
                                // Views whose data is already marked reported are skipped. The set
                                // stores the view, not its data, so a recycled view is reported
                                // with whatever data it holds when reportExposure runs.
                                if (!view.getData().isExposureReport){
                                    visibleViews.add(view)
                                }
                            }

                            if (view is HeadLineMaterialView){
                                if (!view.getData().isExposureReport){
                                    visibleViews.add(view)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns an empty list without sending anything when no view was collected.
     */
    fun reportExposure():List<HeadLineMultiItemBo>{
        if (CollectionUtils.isEmpty(visibleViews)){
            return ArrayList()
        }

        val boLists: MutableList<HeadLineMultiItemBo> = ArrayList()
        val itemBuilder = StringBuilder()
        val materialBuilder = StringBuilder()
        for (view in visibleViews){
            if (view is HeadLineItemView && view.getData() != null && view.getData().getHeadlineProductBo() != null){
                // For example, items 12 and 34 give "ITM_12,ITM_34" once the trailing comma is
                // removed.
                itemBuilder.append("ITM_" + view.getData().getHeadlineProductBo().itemId)
                itemBuilder.append(",")
                // Marking the data here keeps later scrolls from collecting it again.
                view.getData().isExposureReport = true
                boLists.add(view.getData())
            }

            if (view is HeadLineMaterialView && view.getData() != null && view.getData().getHeadLineMaterialBo() != null){
                materialBuilder.append("CONTENT_" + view.getData().getHeadLineMaterialBo().recId)
                materialBuilder.append(",")
                view.getData().isExposureReport = true
                boLists.add(view.getData())
            }
        }

        // Length is 0 when no item view qualified. Both events are still sent even if one of the
        // texts is empty.
        if (itemBuilder.length - 1 >= 0) {
            itemBuilder.deleteCharAt(itemBuilder.length - 1) //删除最后一个逗号
        }

        if (materialBuilder.length - 1 >= 0) {
            materialBuilder.deleteCharAt(materialBuilder.length - 1) //删除最后一个逗号
        }
        val itemText: String = itemBuilder.toString()

        HeadLineBuryPointUtil.reportContentClick(itemText)

        val materialText: String = materialBuilder.toString()
        HeadLineBuryPointUtil.reportContentShow(materialText)

        // Cleared after sending so the next call reports only views seen since this one.
        visibleViews.clear()

        return boLists
    }

}
