/*
 * Shows the current page and total page count for a list. updatePageText reads the last visible
 * position while scrolling up and the first one otherwise, turns it into a one-based page clamped
 * to the total and writes both numbers. setCurrentPage instead takes a zero-based page index
 * directly.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.comm.StateType
import kotlin.math.ceil

/**
 * Description： 列表 page 计数器View
 */
class PageCounterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var current_page_tv: TextView
    private lateinit var all_page_tv: TextView

    init {
        View.inflate(context, R.layout.yj_item_v_page_counter, this)
        current_page_tv = findViewById(R.id.current_page_tv)
        all_page_tv = findViewById(R.id.all_page_tv)
    }

    private fun computeCurrentPage(currentPosition: Int, pageSize: Int, totalPage: Int): Int {
        // Position 25 with pageSize 10 gives ceil(2.6) = 3; position 0 gives ceil(0.1) = 1, and a
        // negative position is raised to 1 below.
        val currentPage = ceil((currentPosition + 1).toDouble() / pageSize).toInt()
        return when {
            // With totalCount 0 the total is 0, so position 0 gives page 1, this branch returns 0
            // and the counter reads 0 of 0.
            currentPage > totalPage -> totalPage
            currentPage <= 0 -> 1
            else -> currentPage
        }
    }

    /**
     * Rounds up so a partial last page counts: 25 items at pageSize 10 give 3 pages.
     */
    fun computeTotalPage(totalCount: Int, pageSize: Int): Int {
        return ceil(totalCount.toDouble() / pageSize).toInt()
    }

    fun updatePageText(layoutManager: VirtualLayoutManager?, scrollState: StateType, totalCount: Int, pageSize: Int) {
        val currentPosition = if (layoutManager != null) {
            if (scrollState == StateType.SCROLL_UP) layoutManager.findLastVisibleItemPosition()
            else layoutManager.findFirstVisibleItemPosition()
        } else 0
        // A null layout manager counts as position 0, which shows page 1 whenever the list is not
        // empty.
        val totalPage = computeTotalPage(totalCount, pageSize)
        val currentPage = computeCurrentPage(currentPosition, pageSize, totalPage)
        current_page_tv.text = currentPage.toString()
        all_page_tv.text = totalPage.toString()
    }

    fun setCurrentPage(currentPage: Int, totalCount: Int, pageSize: Int) {
        // currentPage is zero-based here, so 0 shows as 1, and it is not clamped to the total.
        current_page_tv.text = (currentPage + 1).toString()
        all_page_tv.text = computeTotalPage(totalCount, pageSize).toString()
    }
}
