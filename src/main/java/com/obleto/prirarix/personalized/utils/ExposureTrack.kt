/*
 * Tracks which items of a fragment's RecyclerView became visible and reports their ids as exposure
 * events. A scroll listener widens a start/end window of adapter positions as the user scrolls.
 * Reflection replaces the fragment's state listener and the refresh layout's refresh listener with
 * proxies that do their own work and then forward each call to the original listener. On resume
 * and after a refresh, the proxies snapshot the completely visible positions. On pause and on
 * refresh, updateIndexRange turns the window into data indexes and reportExposure sends it.
 */
package com.obleto.prirarix.personalized.utils

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.bo.UserTextBo
import com.obleto.report.behavior.news.YJReportTrack
import java.lang.reflect.Proxy
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

/**
 * 监听fragment的 onPause 和 onResume 做页面的曝光
 */
class ExposureTrack private constructor(builder: Builder) {
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var fragment: Fragment? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Adapter positions, headers included, that bound the window to report; scrolling up can only
     * lower startIndex and scrolling down can only raise endIndex.
     */
    private var startIndex: Int = 0
    private var endIndex: Int = 0
    private var items: List<*>? = null
    private var tabName: String? = null
    /**
     * Header views take the first adapter positions, so this count is subtracted to turn positions
     * into indexes of items.
     */
    private var headerCount = 0
    /**
     * Chooses the report call in reportExposure: 0, 1, 2 or 3; any other value sends nothing.
     */
    private var eventType = 0
    /**
     * Snapshots of completely visible positions, one entry per span for a staggered grid or a
     * single entry for a linear list; while still empty, findExtremeValue reads them as 0.
     */
    private var firstVisibleIndexes: IntArray = IntArray(0)
    private var lastVisibleIndexes: IntArray = IntArray(0)
    private var trackedEnd = 0

    init {
        recyclerView = builder.getRecyclerView()
        refreshLayout = builder.getRefreshLayout()
        fragment = builder.getFragment()
        tabName = builder.getTabName()
        eventType = builder.getEventType()
        // Listeners are attached once here, so the Builder must be fully set before
        // buildWithFragment.
        attachListeners()
    }


    /**
     * 获取出瀑布流 最大值或者最小值
     *
     * @param  isGetMin 是否查找最小值
     */
    private fun findExtremeValue(value: IntArray, isGetMin: Boolean): Int {
        // The first entry that is not -1 is taken as the starting value, and other -1 entries are
        // skipped. An empty array gives 0. With [5, -1, 8], max is 8 and min is 5.
        var start = value.firstOrNull { it != -1 } ?: if (value.isNotEmpty()) value[0] else 0

        // Index 0 is already covered by the starting value; if every entry is -1 the result stays
        // -1, which callers treat as no completely visible item.
        for (i in 1..value.size - 1) {
            if (value[i] != -1) {
                if (isGetMin) {
                    if (value[i] < start) {
                        start = value[i]
                    }
                } else if (value[i] > start) {
                    start = value[i]
                }
            }
        }
        return start
    }


    /**
     * 添加监听
     */
    private fun attachListeners() {
        layoutManager = recyclerView?.layoutManager
        // Tracking needs a BaseQuickAdapter; with another adapter or a null recycler view, no
        // listener or proxy is attached.
        val quickAdapter = recyclerView?.adapter as? BaseQuickAdapter<*, *>

        if (quickAdapter != null) {
            items = quickAdapter.data
            if (items == null) {
                return
            }
            headerCount = quickAdapter.headerLayoutCount

            val onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = layoutManager
                    // GridLayoutManager extends LinearLayoutManager and takes the linear branch;
                    // any other manager leaves the window unchanged.
                    when (manager) {
                        is StaggeredGridLayoutManager -> {
                            if (dy > 0) {
                                // One position per span; the largest is the furthest completely
                                // visible item across all columns.
                                val lastCompletelyVisibleItemPositions = manager.findLastCompletelyVisibleItemPositions(null)
                                val lastIndex = findExtremeValue(lastCompletelyVisibleItemPositions, false)
                                // 向上滑动时记录结束角标
                                if (lastIndex != -1 && lastIndex > endIndex) {
                                    endIndex = lastIndex
                                }
                            } else if (dy < 0) {
                                val firstIndexes: IntArray = manager.findFirstCompletelyVisibleItemPositions(null)
                                val firstIndex = findExtremeValue(firstIndexes, true)

                                // 向下滑动时记录开始角标
                                if (firstIndex != -1 && firstIndex < startIndex) {
                                    startIndex = firstIndex

                                }
                            }

                        }
                        is LinearLayoutManager -> {
                            if (dy > 0) {
                                val lastIndex = manager.findLastCompletelyVisibleItemPosition()
                                // 向上滑动时记录结束角标
                                if (lastIndex != -1 && lastIndex > endIndex) {
                                    endIndex = lastIndex
                                }
                            } else if (dy < 0) {
                                val firstIndex = manager.findFirstCompletelyVisibleItemPosition()
                                // 向下滑动时记录开始角标
                                if (firstIndex != -1 && firstIndex < startIndex) {
                                    startIndex = firstIndex
                                }
                            }
                        }
                    }

                }

            }

            recyclerView?.addOnScrollListener(onScrollListener)
            // Only the direct superclass is searched, and getDeclaredField throws if that class
            // does not declare mFragmentStateChangedListener.
            val superclass = fragment?.javaClass?.superclass
            if (superclass != null) { // 代理 fragment 状态监听
                val ref = Ref.ObjectRef<BaseYJFragment.OnFragmentStateChangedListener?>()
                val declaredField = superclass.getDeclaredField("mFragmentStateChangedListener")
                declaredField.isAccessible = true
                // The previous listener is kept so that each call can be forwarded after the
                // proxy's own work; if none was set, calls are intercepted but not forwarded.
                ref.element = declaredField.get(fragment) as? BaseYJFragment.OnFragmentStateChangedListener
                val proxy = Proxy.newProxyInstance(recyclerView?.context?.applicationContext?.classLoader,
                        arrayOf(BaseYJFragment.OnFragmentStateChangedListener::class.java)) { p, method, args ->
                    if (method.name.equals("onPause")) {
                        // The window is converted and reported before the fragment's own listener
                        // sees the pause.
                        updateIndexRange()
                        reportExposure()
                    }

                    // onResume 更新数据 起到刷新状态
                    if (method.name.equals("onResume")) {
                        val manager = layoutManager
                        when (manager) {
                            is StaggeredGridLayoutManager -> {
                                this.firstVisibleIndexes = manager.findFirstCompletelyVisibleItemPositions(null)
                                this.lastVisibleIndexes = manager.findLastCompletelyVisibleItemPositions(null)
                                // Resuming restarts endIndex at the bottom of the visible area, so
                                // scrolling before the pause no longer widens the new window;
                                // startIndex keeps its value.
                                this.endIndex = findExtremeValue(this.lastVisibleIndexes, false)
                                YjLog.appInfoLog(TAG, "onResume endIndex = $endIndex first ${this.firstVisibleIndexes[0]}" +
                                        " ${this.firstVisibleIndexes[1]}  last ${this.lastVisibleIndexes[0]} ${this.lastVisibleIndexes[1]}")
                            }
                            is LinearLayoutManager -> {
                                this.firstVisibleIndexes = intArrayOf(manager.findFirstCompletelyVisibleItemPosition())
                                this.lastVisibleIndexes = intArrayOf(manager.findLastCompletelyVisibleItemPosition())
                                this.endIndex = findExtremeValue(this.lastVisibleIndexes, false)
                            }
                        }
                    }

                    // onDestroy 释放引用
                    if (method.name.equals("onDestroy")) {
                        // Only these references are dropped; layoutManager and items are still
                        // held.
                        this.fragment = null
                        this.recyclerView = null
                        this.refreshLayout = null
                        this.tabName = null
                    }

                    ref.element?.let { method.invoke(it, *args) }
                }
                declaredField.set(fragment, proxy)
            }

            // 拦截刷新接口
            this.refreshLayout?.let { it ->
                val declaredField2 = it.javaClass.getDeclaredField("mRefreshListener")
                declaredField2.isAccessible = true
                // The refresh proxy is installed only if a refresh listener was already set on the
                // layout before this tracker was built.
                val obj = declaredField2.get(refreshLayout) as? OnRefreshListener
                obj?.let { listener ->
                    val proxy2 = Proxy.newProxyInstance(recyclerView?.context?.applicationContext?.classLoader,
                            arrayOf(OnRefreshListener::class.java)) { p, method, args ->
                        YjLog.appInfoLog(TAG, "method.getName ${method.name} args is $args")
                        // Reporting first uses the range as it stood before the refresh listener
                        // runs; the snapshot that follows starts the next window.
                        updateIndexRange()
                        reportExposure()
                        // 刷新后更新可见范围
                        val manager = layoutManager
                        when (manager) {
                            is StaggeredGridLayoutManager -> {
                                this.firstVisibleIndexes = manager.findFirstCompletelyVisibleItemPositions(null)
                                this.lastVisibleIndexes = manager.findLastCompletelyVisibleItemPositions(null)
                                this.endIndex = findExtremeValue(this.lastVisibleIndexes, false)
                                YjLog.appInfoLog(TAG, "onrefresh endIndex = $endIndex first ${this.firstVisibleIndexes[0]}" +
                                        " ${this.firstVisibleIndexes[1]}  last ${this.lastVisibleIndexes[0]} ${this.lastVisibleIndexes[1]}")
                            }
                            is LinearLayoutManager -> {
                                this.firstVisibleIndexes = intArrayOf(manager.findFirstCompletelyVisibleItemPosition())
                                this.lastVisibleIndexes = intArrayOf(manager.findLastCompletelyVisibleItemPosition())
                                this.endIndex = findExtremeValue(this.lastVisibleIndexes, false)
                            }
                        }
                        method.invoke(listener, *args)
                    }
                    declaredField2.set(refreshLayout, proxy2)
                }
            }


        }
    }

    /**
     * Picks the start from the last snapshot. Example: first [4,5] and last [10,11] give min 4 and
     * max 11. An endIndex of 15 yields 4, so the window is 4..15. An endIndex of 2 yields 11, and
     * updateIndexRange swaps that to 2..11.
     */
    private fun computeStartIndex(): Int {
        //计算从结束角标获取对应的开始搜索角标
        return if (endIndex < findExtremeValue(firstVisibleIndexes, true)) {
            // 向上滑动
            findExtremeValue(lastVisibleIndexes, false)
        } else if (endIndex > findExtremeValue(lastVisibleIndexes, false)) {
            // 向下滑动
            findExtremeValue(firstVisibleIndexes, true)
        } else {
            // Same value as the second branch; used when endIndex lies inside the snapshot.
            findExtremeValue(firstVisibleIndexes, true)
        }
    }

    fun getEndIndex(): Int {
        return endIndex
    }

    fun setEndIndex(endIndex: Int) {
        this.endIndex = endIndex
    }

    fun setStartIndex(startIndex: Int) {
        this.startIndex = startIndex
    }

    fun getStartIndex(): Int {
        return startIndex
    }


    /**
     * fragment 中Pause 时候更新当前数据范围 对数据返回的范围重新定义
     */
    fun updateIndexRange() {
        val manager = layoutManager
        when (manager) {
            is StaggeredGridLayoutManager -> {
                // startIndex is recomputed only for the two known managers; otherwise it keeps its
                // scroll-tracked value.
                this.startIndex = computeStartIndex()
                YjLog.appInfoLog(TAG, "onPause startIndex = $startIndex  endIndex = $endIndex " + "")
            }
            is LinearLayoutManager -> {
                this.startIndex = computeStartIndex()

            }
        }

        //Start 小于end
        if (startIndex > endIndex) {
            // XOR swap without a temporary. Example: start 11 and end 2 give end = 9, then start =
            // 2, then end = 11.
            endIndex = endIndex xor startIndex
            startIndex = endIndex xor startIndex
            endIndex = endIndex xor startIndex
        }

        // Turns adapter positions into list indexes. Example: with one header, positions 3..8
        // become 2..7. A start of 0 stays 0, so the header position maps to the first item instead
        // of -1.
        endIndex -= headerCount

        if (startIndex != 0) {
            startIndex -= headerCount
        }

        trackedEnd = endIndex

    }

    fun reportExposure() {

        if (this.items != null) {
            // An end one past the last item, as the header subtraction can leave, is pulled back
            // to the last index.
            if (endIndex == this.items?.size)
                endIndex = (this.items?.size ?: 0) - 1
        }
        // The window is reported only if 0 <= start <= end < items.size; otherwise nothing is
        // sent.
        if (this.startIndex >= 0 && this.endIndex >= 0 && this.endIndex >= this.startIndex && (items != null &&
                        this.startIndex < (this.items?.size ?: 0)) && (items != null && this.endIndex < (items?.size ?: 0))) {
            try {
                val sb = StringBuilder()
                for (i in this.startIndex..this.endIndex) {
                    var id = 0
                    // Items that are not UserTextBo, or whose recId is null or 0, are skipped.
                    // Example: ids 12, 0 and 34 build "D_12,D_34,", and the trailing comma is cut
                    // before sending.
                    val exposureId = (items?.get(i) as? UserTextBo)?.recId
                    if (exposureId != null) {
                        id = exposureId
                    }

                    if (id != 0) {
                        sb.append("D_$id,")
                    }

                }
                YjLog.appInfoLog(TAG, "report args = $sb")
                if (sb.isNotEmpty()) {
                    // Type 0 reports content ids under tabName. Types 1, 2 and 3 send the ids with
                    // the consumer id through different track calls.
                    if (this.eventType == 0) {
                        YJReportTrack.trackContentIdsExposure(this.tabName, sb.substring(0, sb.length - 1))
                    } else if (2 == this.eventType) {
                        YJReportTrack.trackButtonClick("btn_视频曝光", "视频曝光", sb.substring(0, sb.length - 1), BoHelp.getInstance().getConsumerId().toString())
                    } else if (3 == this.eventType) {
                        YJReportTrack.trackButtonClick("btn_视频曝光", "btn_视频曝光", sb.substring(0, sb.length - 1), BoHelp.getInstance().getConsumerId().toString())
                    }else if (1 == this.eventType) {
                        YJReportTrack.trackPersonalCenter("btn_曝光", "视频曝光", sb.substring(0, sb.length - 1), BoHelp.getInstance().getConsumerId().toString())
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while building or sending the report is logged and the
                // report is dropped.
                YjLog.appInfoLog(TAG, "error " + e.message)
            }
        }
    }

    /**
     * Created only through obtain(); setters return the builder for chaining, and
     * buildWithFragment must come last.
     */
    class Builder private constructor(){

        private var recyclerView: RecyclerView? = null
        private var refreshLayout: SmartRefreshLayout? = null
        private var fragment: Fragment? = null
        private var tabName: String? = null
        private var eventType: Int = 0

        fun getEventType(): Int {
            return eventType
        }

        fun getFragment(): Fragment? {
            return fragment
        }

        fun getRecyclerView(): RecyclerView? {
            return recyclerView
        }

        fun getRefreshLayout(): SmartRefreshLayout? {
            return refreshLayout
        }

        fun getTabName(): String? {
            return tabName
        }

        companion object {
            @JvmStatic
            fun obtain(): Builder = Builder()
        }

        /**
         * Builds at once, and the new tracker attaches its listeners in its constructor.
         */
        fun buildWithFragment(fm: Fragment): ExposureTrack {
            this.fragment = fm
            return ExposureTrack(this)
        }

        /**
         * Defaults to 0, which selects the content-id report.
         */
        fun setEventType(eventType: Int): Builder {
            this.eventType = eventType
            return this
        }

        fun setRecyclerView(rv: RecyclerView): Builder {
            this.recyclerView = rv
            return this
        }

        fun setRefreshLayout(srl: SmartRefreshLayout): Builder {
            this.refreshLayout = srl
            return this
        }

        fun setTabName(tabName: String): Builder {
            this.tabName = tabName
            return this
        }


    }

    companion object {
        private const val TAG = "ExposureTrack"
    }

}
