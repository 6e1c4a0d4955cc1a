/*
 * Pins a timeline label and dot above a headline list while it scrolls. It copies a list row's own
 * label and dot into floating views placed in the RecyclerView's parent. The caller sets the
 * adapter and RecyclerView, then forwards each scroll to onRecyclerScrolled. That method finds the
 * visible appointment rows whose items start a time group, creates the floating copies from the
 * first such row, and passes each row's Y to updateTimeLine, which swaps between the row's label
 * and the floating one and picks its text. A final loop slides the floating pair upward as the
 * next group's row nears the top.
 */
package com.obleto.prirarix.market.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.headlines.view.adapter.HeadLineAdapter
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineAppointmentItemView
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo
import com.obleto.prirarix.personalized.view.recyclerview.layoutmanager.ScrollableLayoutManager
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.StringUtils

class HeadLineScrollAnimUtil {
    private var container: ViewGroup? = null
    private var timeLineGroup: Group? = null
    private var floatingTimeText: TextView? = null
    private var floatingDot: View? = null
    private var recyclerView: RecyclerView? = null
    private var currentSpot: TextView? = null
    private var currentDot: View? = null
    /**
     * Set during each scroll pass when any visible row starts a time group; if none does, the
     * tracked rows are dropped after the loop.
     */
    private var hasFirstItemInTime = false
    /**
     * Threshold in the same pixel units as View.getY; group-start rows below this Y never move the
     * floating views.
     */
    private val maxOffsetY = 200
    /**
     * These four stay -1 until createFloatingViews copies a row's start positions; each range is
     * maxOffsetY minus the matching start Y.
     */
    private var spotStartY = -1f
    private var dotStartY = -1f
    private var spotOffsetRange = -1f
    private var dotOffsetRange = -1f
    /**
     * Visible appointment rows whose items start a time group, kept without duplicates and used to
     * push the floating pair.
     */
    private var appointmentViews: ArrayList<HeadLineAppointmentItemView> = ArrayList()
    private var adapter: HeadLineAdapter? = null

    fun setAdapter(adapter: HeadLineAdapter?): HeadLineScrollAnimUtil {
        this.adapter = adapter
        return this
    }

    fun setRecyclerView(recyclerView: RecyclerView?): HeadLineScrollAnimUtil {
        this.recyclerView = recyclerView
        // The floating views are added to this parent, so it must be set before any scroll is
        // handled.
        container = recyclerView?.parent as ViewGroup
        return this
    }

    /**
     * Called for each visible group-start row with that row's Y. Once the row reaches or passes
     * the top (Y <= 0), the floating pair returns to its start Y, the row's own label and dot are
     * hidden, the floating pair is shown with that row's label text, and that row becomes the
     * current one.
     */
    private fun updateTimeLine(scrollY: Float, spot: TextView?, dot: View?, text: String?) {
        if (spot != null && dot != null) {
            if (scrollY <= 0) {
                restoreFloatingPositions()
                setViewVisibility(spot, false)
                setViewVisibility(dot, false)
                setViewVisibility(floatingTimeText, true)
                setViewVisibility(floatingDot, true)
                currentSpot = spot
                currentDot = dot
                setFloatingText(spot.text as String)
            }
            // With spotStartY 20 the range is 180, so a row at Y 100 reshows the current row's
            // label and dot, keeps the floating pair visible because 100 > 20, and shows the
            // previous item's time. At Y 10 the floating pair is hidden.
            if (scrollY > 0 && scrollY < spotOffsetRange) {
                setViewVisibility(currentSpot, true)
                setViewVisibility(currentDot, true)
                setViewVisibility(floatingTimeText, scrollY > spotStartY)
                setViewVisibility(floatingDot, scrollY > spotStartY)
                // An empty time string leaves the previous floating text in place.
                if (StringUtils.isNotEmptyObject(text)) {
                    setFloatingText(text)
                }
            }
        }
    }

    fun onRecyclerScrolled(dx: Int, dy: Int) {
        if (recyclerView?.layoutManager is ScrollableLayoutManager) {
            val manager = recyclerView?.layoutManager as ScrollableLayoutManager
            // 获取第一个和最后一个可见项的位置
            val firstVisibleItemPosition: Int = manager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
            // Reset on every pass so the check after the loop reflects only the rows visible now.
            hasFirstItemInTime = false
            // 遍历所有可见的项
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                // 获取指定位置的项 View
                val itemView: View? = recyclerView?.getChildAt(position - firstVisibleItemPosition)
                // The item before this one supplies the time text shown while this row approaches
                // the top; position 0 uses itself.
                val previousPosition = if (position == 0) 0 else position - 1
                val headLineMultiItemBo1: HeadLineMultiItemBo? =
                    if (adapter != null && CollectionUtils.isValidIndex(adapter?.data, previousPosition)
                        && adapter?.getItem(previousPosition) != null
                    ) {
                        adapter?.getItem(previousPosition) as HeadLineMultiItemBo
                    } else null
                val headLineMultiItemBo2: HeadLineMultiItemBo? = adapter?.getItem(position) as HeadLineMultiItemBo?
                if (itemView is HeadLineAppointmentItemView) {
                    val view = itemView
                    // 为时间线元素赋值
                    if (headLineMultiItemBo2?.isFirstItemInTime == true) {
                        hasFirstItemInTime = true
                        if (!appointmentViews.contains(view)) {
                            appointmentViews.add(view)
                        }
                        // Both floating views are created together, so only the first group-start
                        // row seen is copied. If the container is null nothing is created, and the
                        // next pass tries again.
                        if (floatingTimeText == null && floatingDot == null) {
                            createFloatingViews(view.getTimeLineSpot(), view.timeLineDot)
                        }
                        updateTimeLine(
                            view.getY(),
                            view.getTimeLineSpot(), view.timeLineDot,
                            headLineMultiItemBo1?.headlineProductBo?.officialTimeStr
                        )
                    } else {
                        // A recycled row now bound to an item that does not start a group stops
                        // being tracked.
                        appointmentViews.remove(view)
                    }
                }
            }

            if (!hasFirstItemInTime) {
                appointmentViews.clear()
            }
            for (itemView in appointmentViews) {
                val nextSpotY = itemView.getY()
                // Only rows between spotStartY and maxOffsetY move the pair. The offset puts the
                // pair at its start Y when a row is at maxOffsetY, then moves it up with the row.
                // With spotStartY 20 and range 180, a row at Y 150 puts the label at -30.
                if (nextSpotY > spotStartY && nextSpotY < maxOffsetY) {
                    floatingTimeText?.y = nextSpotY - spotOffsetRange
                    floatingDot?.y = nextSpotY - dotOffsetRange
                }
            }
        }
    }

    /**
     * Copies a row's label and dot into new views with the same position, text, size, color,
     * background and layout width and height. It adds them to the container and hides the source
     * pair, so only the floating copies show.
     */
    private fun createFloatingViews(spot: TextView?, dot: View?) {
        if (spot == null || dot == null || container == null) {
            return
        }
        floatingTimeText = TextView(container!!.context)
        floatingDot = View(container!!.context)
        // 设置 ID
        floatingTimeText!!.id = R.id.yj_market_time_line_content
        floatingDot!!.id = R.id.yj_market_time_line_dot

        floatingTimeText!!.x = spot.x
        floatingTimeText!!.y = spot.y
        spotStartY = spot.y
        spotOffsetRange = maxOffsetY - spotStartY

        floatingDot!!.x = dot.x
        floatingDot!!.y = dot.y
        dotStartY = dot.y
        dotOffsetRange = maxOffsetY - dotStartY

        // 设置文本、大小、颜色和背景
        floatingTimeText!!.text = spot.text
        floatingTimeText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, spot.textSize)
        floatingTimeText!!.setTextColor(spot.textColors)
        floatingDot!!.background = dot.background

        // 设置相同的布局参数
        val params1 = ViewGroup.LayoutParams(spot.layoutParams.width, spot.layoutParams.height)
        container!!.addView(floatingTimeText, params1)

        val params2 = ViewGroup.LayoutParams(dot.layoutParams.width, dot.layoutParams.height)
        container!!.addView(floatingDot, params2)
        // The Group refers to the two floating views through the IDs assigned above.
        timeLineGroup = Group(container!!.context).apply {
            referencedIds = intArrayOf(R.id.yj_market_time_line_content, R.id.yj_market_time_line_dot)
        }
        spot.visibility = View.GONE
        dot.visibility = View.GONE
    }

    private fun restoreFloatingPositions() {
        if (floatingTimeText != null && floatingDot != null) {
            floatingTimeText!!.y = spotStartY
            floatingDot!!.y = dotStartY
        }
    }

    /**
     * Toggles only between GONE and VISIBLE; a view that is INVISIBLE is left unchanged either
     * way.
     */
    private fun setViewVisibility(view: View?, isVisible: Boolean) {
        if (view != null) {
            if (isVisible) {
                if (view.visibility == View.GONE) {
                    view.visibility = View.VISIBLE
                }
            } else {
                if (view.visibility == View.VISIBLE) {
                    view.visibility = View.GONE
                }
            }
        }
    }

    private fun setFloatingText(text: String?) {
        floatingTimeText?.text = text
    }
}
