/*
 * Tracks how far down a RecyclerView list the user has scrolled and, when asked, reports the seen
 * range of goods as leave-exposure events. The base class passes onVisibleRangeChanged the last
 * visible position, the item count and the adapter offset from getItemOffset, and this turns them
 * into an endIndex stored in the shared indexInfo. isExposureEnabled later takes a copy of
 * indexInfo, slices the subclass's list from startIndex to endIndex and sends each slice through
 * doExposure. Subclasses supply the list, content ids, trace data, event code and the rule that
 * decides whether a new endIndex may replace the stored one.
 */
package com.obleto.prirarix.item.view.main.billions.trace

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.yunjicore.kt.sizeAfterOffset
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.billions.BillionsForecastView
import com.obleto.prirarix.item.view.main.common.trace.AbstractLeaveExposure
import com.obleto.prirarix.item.view.main.common.trace.IndexInfo
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 商品离开曝光实现抽象类
 *
 * @param T 数据源类型， 具体包括： 商品列表 或者 推荐为你优选列表
 */
internal abstract class AbstractGoodsLeaveExImpl<T>(val moduleView: BillionsForecastView) :
    AbstractLeaveExposure<AbstractGoodsLeaveExImpl.ExIndexInfo>(moduleView.contextParams.recyclerView, moduleView.contextParams.fragment) {

    /**
     * Shared scroll state: onVisibleRangeChanged writes endIndex here and isExposureEnabled reads
     * a copy of it.
     */
    override var indexInfo = ExIndexInfo()

    /**
     * Falls back to 0 when the layout manager is missing or is not a LinearLayoutManager.
     */
    override fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager?): Int {
        return (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
    }

    /**
     * Uses the number of sub-adapters in a DelegateAdapter as the offset; any other adapter, or
     * null, gives 0.
     */
    override fun getItemOffset(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?): Int {
        return (adapter as? DelegateAdapter)?.getAdaptersCount() ?: 0
    }

    override fun onVisibleRangeChanged(lastVisibleItemPosition: Int, itemCount: Int, offset: Int) {
        //-1获取数组最后一个索引值，其实可以算是-2（因为去掉了头部），这里算-1也无所谓，因为后面还会再＋1抵消掉了
        val isLastItem = lastVisibleItemPosition == itemCount - 1
        val secondTabItemCount = moduleView.secondTabItemCount

        // The else branch yields one more than the first branch. With last=10, offset=3 and no
        // second-tab items, the finished-with-footer case gives 10-3+1+1=9 and the else case gives
        // 10+1+1-3+1=10; when second-tab items exist, both branches drop the extra 1.
        val endIndex = when {
            moduleView.isDataLoadedFinish && isLastItem && moduleView.footerCount > 0 -> {
                lastVisibleItemPosition - offset + (if (secondTabItemCount > 0) 0 else 1) + 1
            }
            else -> {
                (lastVisibleItemPosition + 1 + (if (secondTabItemCount > 0) 0 else 1)) - offset + 1
            }
        }

        log("tailAdapterCount=${moduleView.getTailAdapterCount()}")
        log("goodsCount=${moduleView.goodsList?.size} recommendSize=${moduleView.recommendGoodsList?.size}")

        val isCoverEndIndex = isCoverEndIndex(endIndex)
        log("onUpdateScrollEndPosition endIndex=${indexInfo.endIndex} endPosition=$endIndex isCoverEndIndex=$isCoverEndIndex")
        // Only a value the subclass approves replaces endIndex, so a rejected position leaves the
        // earlier one in place.
        if (isCoverEndIndex) {
            indexInfo.endIndex = endIndex
        }
    }

    override fun isExposureEnabled(): Boolean {
        log("onExposure start goodsList Size=${getGoodsList2().sizeAfterOffset()}")

        val data = getGoodsList2() ?: return false
        // The copy keeps this pass stable if scrolling updates indexInfo while the reports are
        // being sent.
        val mIndexInfo = indexInfo.copy()

        log("onExposure middle startIndex=${mIndexInfo.startIndex} endIndex=${mIndexInfo.endIndex}")

        if (mIndexInfo.startIndex < mIndexInfo.endIndex) {
            // Keeps subList from reaching past the list's size after offset; an empty or inverted
            // range has already fallen through to false.
            if (mIndexInfo.endIndex > data.sizeAfterOffset()) {
                return false
            }

            // The range is cut with splitBySize at size 100, and each part is sent with its joined
            // content ids and trace data.
            splitBySize(data.subList(mIndexInfo.startIndex, mIndexInfo.endIndex), 100).let { list ->
                for (subList in list) {
                    doExposure(mIndexInfo, subList.joinContentIds(), buildRangeTraceData(subList))
                }
            }
            return true
        }

        return false
    }

    /**
     * Holds the tab context and index range for one report; because it is a data class, copy()
     * gives isExposureEnabled its snapshot.
     */
    data class ExIndexInfo(var tabId: Int = 0,
                                      var axisTimeMark: String? = "",
                                      var tabName: String? = null,
                                      var subTabId: Int = 0,
                                      var subTabName: String? = null,
                                      override var startIndex: Int = 0,
                                      override var endIndex: Int = 0): IndexInfo {
    }

    /**
     * 生成rangeitemTraceData字符串
     */
    abstract fun buildRangeTraceData(data: List<T>): String?

    /**
     * 判断是否可覆盖endIndex
     */
    abstract  fun isCoverEndIndex(endPosition: Int): Boolean

    /**
     * Runs the action with the fragment as receiver only when it is a SaleHomeFragment; otherwise
     * nothing happens.
     */
    protected fun applyFragment(action: SaleHomeFragment.() -> Unit) {
        (moduleView.contextParams.fragment as? SaleHomeFragment)?.action()
    }

    /**
     * 获取用户离开时的数据源列表时实现
     */
    abstract fun getGoodsList2(): List<T>?

    /**
     * 获取contentId
     */
    abstract fun getContentId(data: T): String?

    /**
     * 获取离开曝光事件点埋点
     */
    abstract fun getEventCode(): String?

    /**
     * 执行离开曝光事件
     */
    protected fun doExposure(reportInfo: ExIndexInfo, contentId: String?, rangeItemTraceData:String?) {
        log("doExposure reportInfo=$reportInfo")

        var tabPageType = getTabPageType()
        // Sends only when the subclass's event code equals this value; any other code leaves
        // doExposure doing nothing beyond the log.
        if (getEventCode().equals("26353")) {
            YjReportEvent.exposure()
                    .withPageId("10001")
                    .withPointId(getEventCode())
                    .withContentType("离开曝光")
                    .withContentId(contentId)
                    .withTabName(ItemReportUtil.getTabRecommend(tabPageType))
                    .withIndex(reportInfo.endIndex)
                    .withModuleName("时间轴")
                    .withPageTrackData(rangeItemTraceData)
                    .putValue("tab_title", ItemReportUtil.getTabTitle(tabPageType))
                    .send()
        }
    }

    protected fun getTabPageType():String {
        // Stays empty when the fragment is not a SaleHomeFragment.
        var tabPageType:String = ""
        applyFragment {
            tabPageType = pageId.toString()
        }
        return tabPageType
    }

    protected fun List<T>?.joinContentIds(): String {
        val contentBuilder = StringBuilder()
        // Null ids are skipped, and a comma goes before an id only once the builder already holds
        // text, so ids a, null, b give "a,b"; a null or empty list gives "".
        this?.forEachIndexed { index, it ->
            val contentId = (getContentId(it))?.let { if (contentBuilder.isNotEmpty() && ",".isNotEmpty()) "," + it else it }
            contentId?.let { contentBuilder.append(it) }
        }

        return contentBuilder.toString() ?: ""
    }

    companion object {
        var exposureScale = 1.0f//曝光倍率
    }
}
