/*
 * Watches a vertically scrolling feed and reports one of three states to a SpecialScrollListener:
 * times view stuck near the top, top, or normal. bindRecyclerView should be called first, because
 * it stores the list, layout manager and adapter manager, attaches the scroll callback and
 * computes topOffset. Each scroll re-evaluates the state and passes true. Setting enabled or
 * timesAdapter re-evaluates it without the sticky check, passes false and allows the top state
 * only on the tab titled 精选. bindTabClick turns home-tab taps into scrolls to the start or to the
 * times adapter.
 */
package com.obleto.prirarix.item.view.main_new.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.adapter.HomeTimesAdapter
import com.obleto.prirarix.item.view.main.adapter.ModuleAdapterManager
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent

class SpecialBussHelper {
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated per check; index 1 holds the
     * screen y.
     */
    private val location = IntArray(2)
    /**
     * The top and times-bar states are reported only while this is true.
     */
    var enabled = false
        set(value) {
            field = value
            updateScrollState()
        }

    /**
     * Supplies the times scrolling view used by the shown and sticky checks.
     */
    var timesAdapter: HomeTimesAdapter? = null
        set(value) {
            field = value
            updateScrollState()
        }
    private var recyclerView: RecyclerView? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var adapterManager: ModuleAdapterManager? = null
    /**
     * Created only on the first bind call and added to the RecyclerView passed then, so later
     * binds don't stack listeners.
     */
    private var scrollCallback: SpecialScrollCallbackImpl? = null
    var scrollListener: SpecialScrollListener? = null

    /**
     * Screen y at or above which the times view counts as stuck. For example, a 72 px status bar
     * plus 44 scaled to 132 gives 204.
     */
    private var topOffset: Int = 0

    fun bindRecyclerView(rv: RecyclerView?, lm: VirtualLayoutManager?, adapterManager: ModuleAdapterManager?) {
        this.recyclerView = rv
        this.layoutManager = lm
        this.adapterManager = adapterManager
        if (scrollCallback == null) {
            scrollCallback = SpecialScrollCallbackImpl().apply {
                rv?.addOnScrollListener(this)
            }
        }
        // topOffset stays 0 when rv or its context is null; otherwise it is the status bar height
        // plus ViewModifyUtils.scaleValueWithDesign(44).
        rv?.context?.let { context ->
            topOffset =
                PhoneUtils.getStatusBarHeight(context) + ViewModifyUtils.scaleValueWithDesign(44)
        }
    }

    /**
     * Acts only while the current tab title is 精选. The tag picks the action: 1 stops any fling and
     * scrolls to position 0, 3 scrolls to the times adapter, and a missing or non-Int tag counts
     * as 2, which only reaches the callback and the report.
     */
    fun bindTabClick(activity: Activity?, clickCallback: (Int) -> Unit) {
        activity?.findViewById<View>(R.id.yj_item_main_tab_home_click)
            ?.setOnClickListener {
                if ("精选" == ItemReportUtil.getCurrentTabTitle()){
                    val type = it.tag as? Int ?: 2
                    if (type == 1) {
                        recyclerView?.stopScroll()
                        smoothScrollTo(0)
                    } else if (type == 3) {
                        scrollToAdapter(timesAdapter)
                    }
                    // Receives the type for every branch, after any smooth scroll has been
                    // started.
                    clickCallback(type)
                    if (GrayUtils.getInstance().isNotNeverVersion()) {
                        YjReportEvent.others().withPageId("10001").withPointId("21710").putValue("content", "底bar").send()
                    }
                }
            }
    }

    private fun updateScrollState() {
        if ((!isTimesViewShown() && enabled || isAtTop() && enabled) && "精选" == ItemReportUtil.getCurrentTabTitle()) {
            scrollListener?.onStateChanged(SpecialScrollListener.STATE_TOP, false)
        } else {
            scrollListener?.onStateChanged(SpecialScrollListener.STATE_NORMAL, false)
        }
    }

    inner class SpecialScrollCallbackImpl : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The sticky check runs first, so it wins over the top state; unlike
            // updateScrollState, this path doesn't check the tab title.
            if (isStickyTop() && enabled) {
                scrollListener?.onStateChanged(SpecialScrollListener.STATE_TIMES_BAR, true)
            } else if (!isTimesViewShown() && enabled || isAtTop() && enabled) {
                scrollListener?.onStateChanged(SpecialScrollListener.STATE_TOP, true)
            } else {
                scrollListener?.onStateChanged(SpecialScrollListener.STATE_NORMAL, true)
            }
        }
    }

    private fun isTimesViewShown(): Boolean {
        // False when there is no adapter, no scrolling view, or its parent isn't a ViewGroup;
        // isShown also needs every ancestor visible and attached.
        return getParentGroup(timesAdapter?.getTimeScrollingView())?.isShown ?: false
    }

    /**
     * A y of exactly 0 defers to the StickyLayoutHelper, which gives true only when its fixed view
     * is visible and sticking now. Any other y counts when it is at most topOffset plus 2 scaled
     * units: with 204 and 6, y 210 is sticky and 211 isn't. Negative y also passes.
     */
    fun isStickyTop(): Boolean {
        timesAdapter?.getTimeScrollingView()?.apply {
            getLocationOnScreen(location)
            if (location[1] == 0) {  // at y == 0 rely on the sticky layout helper's state
                val layoutHelper = timesAdapter?.layoutHelper
                (layoutHelper as? StickyLayoutHelper)?.apply {
                    if (fixedView?.visibility == View.VISIBLE && isStickyNow) {
                        return true
                    }
                }
                return false
            } else if (location[1] <= topOffset + ViewModifyUtils.scaleValueWithDesign(2)) {
                return true
            }
        }
        return false
    }

    private fun getParentGroup(div: View?): ViewGroup? {
        return div?.parent?.let { it as? ViewGroup }
    }

    fun scrollToAdapter(adapter: DelegateAdapter.Adapter<*>?) {
        recyclerView?.apply {
            // A null or unknown adapter gives -1, which smoothScrollTo ignores.
            val index = adapterManager?.indexOfAdapter(adapter) ?: -1
            smoothScrollTo(index)
        }
    }

    /**
     * Negative indexes do nothing, so no scroll starts.
     */
    private fun smoothScrollTo(index: Int) {
        if (index >= 0) {
            recyclerView!!.context.let { context ->
                val smoothScroller = TopLinearSmoothScroller(context)
                smoothScroller.targetPosition = index
                layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Aligns the target item's start with the list's start rather than the nearest edge, so a
     * tapped section lands at the top.
     */
    inner class TopLinearSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    private fun isAtTop(): Boolean {
        // Counts as at the top when no RecyclerView is bound, and otherwise when the list can't
        // scroll up any further.
        return recyclerView?.let { !it.canScrollVertically(-1) } ?: true
    }
}
