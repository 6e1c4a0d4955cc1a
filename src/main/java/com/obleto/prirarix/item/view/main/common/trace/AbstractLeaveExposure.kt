/*
 * Tracks how far a RecyclerView has been scrolled and reports its visible range to subclasses.
 * Construction registers this object on the owner's lifecycle and adds one scroll listener to the
 * view. Each scroll event, and each forced refresh through updateScrollEndPosition, runs
 * handleScroll. handleScroll accumulates vertical distance, updates the current and maximum screen
 * multiples, and calls the subclass's onVisibleRangeChanged. On pause the shared index info is
 * advanced, and on destroy the listener is detached.
 */
package com.obleto.prirarix.item.view.main.common.trace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import kotlin.math.max

abstract class AbstractLeaveExposure<T: IndexInfo>(
        private var targetView: RecyclerView?,
        private var observer: LifecycleOwner?
) : AbstractHelper(observer), ILeaveExposure<T> {

    /**
     * Resets both indices to 0, then runs handleScroll with dx and dy of 0, so totalDy stays put
     * while subclasses are told the visible range again. A passed-in view wins over the
     * constructor's view; if both are null nothing is recomputed.
     */
    override fun updateScrollEndPosition(targetRv: RecyclerView?) {
        indexInfo.run {
            startIndex = 0
            endIndex = 0
            log("updateScrollEndPosition")
        }
        (targetRv ?: targetView)?.run {
            handleScroll(this, 0, 0)
        }
    }

    private fun registerLifecycle() {
        observer?.lifecycle?.addObserver(this)
    }

    private fun attachScrollListener() {
        targetView?.run {
            addOnScrollListener(scrollListener)
        }
    }

    private fun handleScroll(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition: Int = findLastVisibleItemPosition(recyclerView.layoutManager)
        val itemViewCount: Int = getItemOffset(recyclerView.adapter)
        val itemCount: Int = recyclerView.adapter?.itemCount ?: 0
        // dy is positive when content moves up, so totalDy goes negative while scrolling down;
        // only its absolute value is used.
        totalDy -= dy
        // scrolled distance measured in screen heights, counting the first screen as 1
        currentMultiple = CommonTools.formatWithScale(2, (Math.abs(totalDy) / screenHeight + 1).toDouble()).toFloat()
        maxMultiple = max(currentMultiple, maxMultiple)
        log("onScrolled lastVisibleItemPosition=$lastVisibleItemPosition itemCount=$itemCount " +
                "offset=$itemViewCount$dy totalDy=$totalDy")
        onVisibleRangeChanged(lastVisibleItemPosition, itemCount, itemViewCount)
    }

    private val scrollListener by lazy { RecyclerViewScrollListenerImpl() }

    open fun getItemOffset(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?): Int {
        return 0
    }

    abstract fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager?) : Int
    abstract fun onVisibleRangeChanged(lastVisibleItemPosition :Int, itemCount: Int, offset: Int)

    inner class RecyclerViewScrollListenerImpl : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            handleScroll(recyclerView, dx, dy)
        }
    }

    var totalDy = 0
    var maxMultiple: Float = 1.0f
    var currentMultiple: Float = 1.0f
    val screenHeight = PhoneUtils.getScreenHeight(Cxt.get())

    init {
        registerLifecycle()
        attachScrollListener()
    }

    override fun onPageCreate() {
        super<AbstractHelper>.onPageCreate()
    }

    override fun onPageResume() {
        super<AbstractHelper>.onPageResume()
    }

    override fun onPageStop() {
        super<AbstractHelper>.onPageStop()
    }

    /**
     * Unlike the other callbacks it does not call AbstractHelper; it only runs autoExposure.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPagePause() {
        autoExposure()
    }

    override fun onPageDestroy() {
        super<AbstractHelper>.onPageDestroy()
        // Only targetView ever received the listener in attachScrollListener, so it is the one
        // detached here.
        targetView?.removeOnScrollListener(scrollListener)
    }
}
