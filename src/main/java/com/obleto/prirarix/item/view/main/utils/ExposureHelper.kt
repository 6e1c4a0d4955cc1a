/*
 * Tracks which vlayout sections of a RecyclerView have come into view and drives their exposure
 * callbacks. Building the helper copies the Builder's views and attaches a scroll listener that
 * records the farthest last-visible position whenever scrolling stops. reportExposure scans
 * positions up to that point and maps each to the sub-adapter whose layout range covers it. It
 * then calls onExposureEnd on those whose isExposureEnabled is false. notifyAdapters starts
 * exposure on every sub-adapter, and the sub-adapters are read from the DelegateAdapter by
 * reflection.
 */
package com.obleto.prirarix.item.view.main.utils

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.tabadapter.IExposureAdapter

/**
 * ClassName : ExposureHelper
 * Description : 曝光埋点定位
 */
class ExposureHelper(builder: Builder) {
    /**
     * Lower bound of the scan in reportExposure; nothing here changes it, so scans start at 0.
     */
    private var firstReportPosition: Int = 0
    /**
     * Farthest last-visible position seen when scrolling stopped; 0 means nothing has been
     * recorded yet, and reportExposure then uses the current last visible position.
     */
    private var maxVisiblePosition: Int = 0
    /**
     * Lazy, so the first read happens after init has set recyclerView; that first read fixes the
     * value, and a manager or adapter set on the view later is not seen.
     */
    private val mManager by lazy { recyclerView?.layoutManager }
    private val mAdapter by lazy { recyclerView?.adapter as? DelegateAdapter }
    /**
     * Sub-adapters waiting for exposure to end; the contains check keeps each adapter in it at
     * most once.
     */
    private val mNeedReportList by lazy { ArrayList<IExposureAdapter>() }
    private var recyclerView: RecyclerView? = null
    private var fragment: Fragment? = null
    private var refreshLayout: SmartRefreshLayout? = null

    init {
        recyclerView = builder.getRecyclerView()
        fragment = builder.getFragment()
        refreshLayout = builder.getRefreshLayout()
        addScrollListener()
    }

    // 通过反射读取 DelegateAdapter 内部的 mAdapters
    private fun getAdapterPairs(): List<Pair<*, DelegateAdapter.Adapter<*>>>? {
        mAdapter?.let {
            // The field is looked up on the runtime class only; the method returns null when there
            // is no DelegateAdapter or the value is not a List, and the element cast is unchecked.
            it::class.java.getDeclaredField("mAdapters")?.let { field ->
                field.isAccessible = true
                val value = field.get(it)
                if (value is List<*>) {
                    return value as? List<Pair<*, DelegateAdapter.Adapter<*>>>
                }
            }
        }
        return null
    }

    private fun getLastVisiblePosition(): Int {
        // Any other layout manager throws IllegalArgumentException, which reaches the scroll
        // listener and callers of reportExposure.
        return when (mManager) {
            is LinearLayoutManager -> {
                (mManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            is GridLayoutManager -> {
                (mManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            else -> throw IllegalArgumentException("需要自己去实现逻辑")
        }
    }

    private fun addScrollListener() {
        recyclerView?.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the idle state counts, so positions passed mid-scroll are ignored;
                    // stopping at 7 and then at 4 leaves maxVisiblePosition at 7.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        getLastVisiblePosition().let {
                            maxVisiblePosition = if (it > maxVisiblePosition) it else maxVisiblePosition
                        }
                    }
                }
            })
        }
    }

    /**
     * 曝光埋点上报
     */
    fun reportExposure() {
        //添加数据
        if ((mAdapter?.itemCount ?: 0) > 0) {
            //优先取上次滑动的最远位置，没有则取当前屏幕可见的最后位置
            maxVisiblePosition = (if (maxVisiblePosition == 0) {
                // Example: nothing recorded and last visible item 5, so positions 0 to 5 are
                // scanned.
                getLastVisiblePosition()
            } else maxVisiblePosition)
            mAdapter?.also {
                run {
                    val pairs = getAdapterPairs()
                    for (index in firstReportPosition..maxVisiblePosition) {
                        var adapter: IExposureAdapter? = null
                        // The first pair whose layout range covers index wins; a non-matching pair
                        // reaches continue before any assignment, so adapter stays null when no
                        // range covers the index.
                        for (pair in pairs as List<Pair<*, DelegateAdapter.Adapter<*>>>) {
                            adapter = if (pair.second is BaseLinearAdapter<*> && (pair.second as BaseLinearAdapter<*>).layoutHelper.range.contains(index)) {
                                pair.second as IExposureAdapter
                            } else if (pair.second is AbstractViewAdapter<*> && (pair.second as AbstractViewAdapter<*>).layoutHelper?.range?.contains(index) == true) {
                                pair.second as IExposureAdapter
                            } else {
                                continue
                            }
                            break
                        }
                        adapter?.also { adapter ->
                            if (!mNeedReportList.contains(adapter) && !adapter.isExposureEnabled()) {
                                //曝光没结束不重复添加
                                mNeedReportList.add(adapter)
                            }
                        }
                    }
                }
            }
            // Removals are collected and applied after forEach, since removing from the ArrayList
            // while iterating it would throw ConcurrentModificationException.
            val endList = ArrayList<IExposureAdapter>()
            mNeedReportList.forEach {
                // Adapters still disabled get onExposureEnd and stay listed, so they are ended
                // again on the next report; those now enabled are dropped.
                if (!it.isExposureEnabled()) {
                    it.onExposureEnd()
                } else {
                    endList.add(it)
                }
            }
            mNeedReportList.removeAll(endList)
            endList.clear()
        }
    }

    fun notifyAdapters() {
        val adapterPairs = getAdapterPairs()
        adapterPairs?.also {
            for (pair in it) {
                // The safe cast skips sub-adapters that do not implement IExposureAdapter; each
                // one that does is started, visible or not.
                val adapter = pair.second as? IExposureAdapter
                adapter?.onExposureStart()
            }
        }
    }

    /**
     * If setRecyclerView is never called, the helper attaches no listener and reportExposure does
     * nothing, because there is no adapter and the item count reads as 0.
     */
    class Builder {
        private var refreshView: SmartRefreshLayout? = null
        private var recyclerView: RecyclerView? = null
        private var fragment: Fragment? = null

        companion object {
            fun create(): Builder = Builder()
        }

        fun setRefreshLayout(refreshView: SmartRefreshLayout?): Builder {
            this.refreshView = refreshView
            return this
        }

        fun setRecyclerView(rv: RecyclerView): Builder {
            this.recyclerView = rv
            return this
        }

        fun setFragment(fg: Fragment): Builder {
            this.fragment = fg
            return this
        }

        fun getRefreshLayout(): SmartRefreshLayout? {
            return refreshView
        }

        fun getRecyclerView(): RecyclerView? {
            return recyclerView
        }

        fun getFragment(): Fragment? {
            return fragment
        }

        /**
         * The values are copied into the helper during its init, so changing the Builder
         * afterwards has no effect on it.
         */
        fun build(): ExposureHelper = ExposureHelper(this)
    }

}
