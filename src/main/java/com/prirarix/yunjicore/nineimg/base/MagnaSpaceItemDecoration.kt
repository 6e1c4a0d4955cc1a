/*
 * Adds gaps between RecyclerView items, dropping the gap where an item sits in the last column or
 * the last row so no space is left at the outer edge. For grid and linear layouts the gap is a
 * right and bottom offset; staggered grids split column gaps between left and right.
 * getItemOffsets picks the layout kind, resolves the span count and runs the column and row checks
 * for each item.
 */
package com.prirarix.yunjicore.nineimg.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Sizes are pixel offsets and may be null; when spaceSize is set it replaces both, otherwise a
 * null size falls back to 0.
 */
open class MagnaSpaceItemDecoration @JvmOverloads constructor(private var horizontalSize: Int? = 0, private var verticalSize: Int? = 0, private var spaceSize: Int? = null) : RecyclerView.ItemDecoration() {

    private fun resolveSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        return when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            is LinearLayoutManager -> {
                1
            }
            else -> 1
        }
    }

    // Checks if a View is on the "rightmost" column.
    // Unlike what you could have expected, view positions are in fact zero based ...
    private fun isRightmostColumn(parent: RecyclerView, position: Int, spanCount: Int): Boolean {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        if (layoutManager != null) {
            // Items per row is spanCount divided by this item's span size; with 3 spans of size 1,
            // positions 2, 5 and 8 are rightmost.
            return (position + 1) % (spanCount / layoutManager.spanSizeLookup.getSpanSize(position)) == 0
        }
        return false
    }

    //判断孩子是否落在最后一行，也会为后期配置ItemDecoration时，判断分割线与否
    private fun isBottomRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val lengthWithSpan = spanCount / layoutManager.spanSizeLookup.getSpanSize(pos)
            // With 3 per row and 7 items, 1 item is left over, so only position 6 is in the bottom
            // row; with 6 items, positions 3 to 5 are.
            val lastChildCount = childCount % lengthWithSpan
            return if (lastChildCount == 0) {
                pos >= childCount - lengthWithSpan
            } else {
                pos >= childCount - lastChildCount
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return pos >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount)
        } else if (layoutManager is LinearLayoutManager) {
            return pos == childCount - 1
        }
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val childCount = parent.adapter?.itemCount ?: 0
        val layoutManager = parent.layoutManager
        // Falls back to 1 only when there is no layout manager, and then no branch below runs, so
        // outRect is left as passed in.
        val childPosition = layoutManager?.getPosition(view) ?: 1
        val spanCount = resolveSpanCount(parent)

        // 列间距（右侧）取 verticalSize，行间距（底部）取 horizontalSize，spaceSize 优先
        val columnSpace = spaceSize ?: verticalSize ?: 0
        val rowSpace = spaceSize ?: horizontalSize ?: 0

        // Grid is tested before linear because GridLayoutManager is a LinearLayoutManager
        // subclass.
        if (layoutManager is GridLayoutManager) {
            outRect.set(
                    0,
                    0,
                    if (isRightmostColumn(parent, childPosition, spanCount)) 0 else columnSpace,
                    if (isBottomRow(parent, childPosition, spanCount, childCount)) 0 else rowSpace)
        } else if (layoutManager is LinearLayoutManager) {
            // The item count is passed as the span count, so only the final item counts as the
            // bottom row.
            if (isBottomRow(parent, childPosition, childCount, childCount)) outRect.set(0, 0, 0, 0)//为最后一个，取消分割线
            else outRect.set(0, 0, columnSpace, rowSpace)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // spanIndex 0 gives column == spanCount, the leftmost column; the last span gives
            // column 1.
            val column = spanCount - lp.spanIndex

            if (column == spanCount) {//左边
                outRect.left = 0
                outRect.right = columnSpace
            } else {
                if (column == 1) {//右边
                    outRect.left = columnSpace
                    outRect.right = 0
                } else {
                    // Middle columns take the gap on both sides, so each boundary next to them
                    // gets columnSpace from both neighbours.
                    outRect.left = columnSpace
                    outRect.right = columnSpace
                }
            }
            // The bottom-row test here uses only spanCount and the item count, because staggered
            // items have no span size lookup.
            val lastVerSize = if (isBottomRow(parent, childPosition, spanCount, childCount)) 0 else rowSpace
            outRect.top = 0
            outRect.bottom = lastVerSize
        }
    }

}
