/*
 * Drives exposure reporting for sub-adapters of a vlayout DelegateAdapter inside a RecyclerView. A
 * scroll listener, registered at construction, records the furthest visible position each time
 * scrolling stops. reportExposure maps every position up to that mark to the sub-adapter whose
 * layout range contains it. Each matched sub-adapter that has not finished exposure joins a shared
 * pending list. Every pending adapter is then told to report, and the ones that have finished are
 * dropped from the list.
 */
package com.obleto.prirarix.item.view.main_new.utils

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main_new.adapter.IExposureAdapter

/**
 * desc: 曝光上报帮助类
 *
 * 规则：只上报放到DelegateAdapter中的，且实现了IExposureAdapter接口的adapter
 */
class ExposureHelper(builder: Builder) {

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var fragment: Fragment? = null

    /**
     * Stays 0, so every report scans from the first position.
     */
    private var firstExposedPosition = 0;
    /**
     * This value only grows. Zero or less (no visible item yet) means it has not been computed yet.
     */
    private var lastExposedPosition = 0;

    /**
     * Read only on first access, so a layout manager or adapter set on the RecyclerView later is
     * never picked up.
     */
    private val layoutManagerLazy = lazy {
        recyclerView?.layoutManager
    }

    private val adapterLazy = lazy {
        recyclerView?.adapter as? DelegateAdapter
    }

    private val needReportListLazy = lazy {
        ArrayList<IExposureAdapter>()
    }

    init {
        recyclerView = builder.getRecyclerView()
        fragment = builder.getFragment()
        refreshLayout = builder.getRefreshLayout()

        addScrollListener();
    }

    private fun addScrollListener() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Keeps the maximum: if the mark is 12 and scrolling stops with position 5 as the
                // last visible item, the mark stays 12.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val tmpPosition = computeLastVisiblePosition()
                    lastExposedPosition = if(tmpPosition > lastExposedPosition) tmpPosition else lastExposedPosition
                }
            }
        }
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * A null layout manager, or one that is not a linear or grid manager, throws. With nothing
     * visible, the result is RecyclerView.NO_POSITION (-1).
     */
    private fun computeLastVisiblePosition(): Int {
        val layoutManager = getLayoutManager()
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.findLastVisibleItemPosition()
        } else if(layoutManager is GridLayoutManager) {
            return layoutManager.findLastVisibleItemPosition()
        } else {
            throw  IllegalArgumentException("需要自己去实现逻辑");
        }
    }

    /**
     * 将适配器推算出来的可见区域的数据放入一个需要上报列表
     * 更新上报列表，剔除完成曝光的适配器，放入新增上报的适配器
     */
    fun reportExposure() {
        if ((getDelegateAdapter()?.itemCount?:0) <= 0) return;
        // Covers a report made before any scroll has stopped.
        if(lastExposedPosition <= 0) {
            lastExposedPosition = computeLastVisiblePosition();
        }

        getDelegateAdapter()?.let {
            //计算可见列表和适配器之间的关联
            val mAdapterList: List<Pair<*, DelegateAdapter.Adapter<*>>>? = getAdapterPairs()

            //将需要上报的适配器更新到全局变量中
            for (position in firstExposedPosition..lastExposedPosition) {
                var adapter: IExposureAdapter? = null
                mAdapterList!!.firstOrNull {
                    //判断范围是否包含需要上报的position
                    (it.second as BaseLinearAdapter<*>).getLayoutHelper().getRange()
                        .contains(position)
                }?.let {
                    adapter = it.second as IExposureAdapter
                }

                // The contains check prevents duplicates across repeated calls, and adapters that
                // have already finished are skipped.
                if(adapter != null && !getNeedReportList()?.contains(adapter)!! && !adapter!!.isFinishExposure()) {
                    getNeedReportList()?.add(adapter!!)
                }
            }
        }

        // Removals are collected and applied after the loop, because removing from the list while
        // iterating it throws ConcurrentModificationException.
        val tmpRemoveList = ArrayList<IExposureAdapter>()
        for (exposureAdapter in getNeedReportList()!!) {
            if(exposureAdapter!=null){
                if(exposureAdapter.isFinishExposure()) {
                    tmpRemoveList.add(exposureAdapter)
                } else {
                    // Pending adapters get this call on every reportExposure until they report
                    // themselves finished.
                    exposureAdapter.onLeaveExposureReport()
                }
            }

        }
        getNeedReportList()?.removeAll(tmpRemoveList)
        tmpRemoveList.clear();
    }

    /**
     * 获取全部的adapter对
     */
    private fun getAdapterPairs(): List<Pair<*, DelegateAdapter.Adapter<*>>>? {
        var fieldObj: List<Pair<*, DelegateAdapter.Adapter<*>>>? = null;

        getDelegateAdapter()?.let {
            val field = it.javaClass.getDeclaredField("mAdapters")
            field?.let {
                it.isAccessible = true
                val fieldValue = it.get(getDelegateAdapter())
                fieldObj =  fieldValue as? List<Pair<*, DelegateAdapter.Adapter<*>>>;
            }
        }

        return fieldObj;
    }

    /**
     * 重置曝光记录
     */
    fun resetExposure() {
        // Only the sub-adapters are reset; the pending list and the furthest-position mark keep
        // their values.
        getAdapterPairs()?.let {
            for (item in it) {
                (item.second as? IExposureAdapter)?.onResetExposure()
            }
        }
    }

    private fun getLayoutManager() : RecyclerView.LayoutManager? {
        return layoutManagerLazy.value;
    }

    private fun getDelegateAdapter() : DelegateAdapter? {
        return adapterLazy.value;
    }

    private fun getNeedReportList(): ArrayList<IExposureAdapter>? {
        return needReportListLazy.value;
    }

    class Builder {
        private var recyclerView: RecyclerView? = null
        private var refreshLayout: SmartRefreshLayout? = null
        private var fragment: Fragment? = null

        fun getRefreshLayout() : SmartRefreshLayout? {
            return refreshLayout;
        }

        fun getRecyclerView() : RecyclerView? {
            return recyclerView;
        }

        fun getFragment() : Fragment? {
            return fragment;
        }

        /**
         * The constructor registers the scroll listener at once, so setRecyclerView must come
         * before build. With no RecyclerView, no listener is added, and reportExposure returns
         * early because there is no adapter.
         */
        fun build() = ExposureHelper(this);

        fun setRecyclerView(rv: RecyclerView): Builder {
            this.recyclerView = rv;
            return this;
        }

        fun setRefreshLayout(refreshLayout: SmartRefreshLayout?): Builder {
            this.refreshLayout = refreshLayout;
            return this;
        }

        fun setFragment(fg: Fragment): Builder {
            this.fragment = fg;
            return this;
        }

        companion object {
            fun create(): Builder {
                return Builder();
            }
        }
    }
}
