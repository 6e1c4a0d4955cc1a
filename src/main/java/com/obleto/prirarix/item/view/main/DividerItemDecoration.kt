package com.obleto.prirarix.item.view.main

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt

/**
 * 自定义分割线
 */
class DividerItemDecoration(private val dividerHeight: Int,
                            @ColorRes dividerColorRes: Int,
                            private val dividerPaddingLeft: Int,
                            private val dividerPaddingRight: Int) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint()
    private val dividerBounds = Rect()

    init {
        // The color is resolved once, when the decoration is created.
        dividerPaint.color = Cxt.getColor(dividerColorRes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // The last item gets no bottom offset, so dividers sit only between rows.
        if (itemPosition < state.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // Skips the last item to match the offsets in getItemOffsets.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) {
                continue
            }
            // Fills the gap reserved below the child, from its bottom down by dividerHeight.
            dividerBounds.top = child.bottom
            dividerBounds.left = parent.paddingLeft + dividerPaddingLeft
            dividerBounds.bottom = child.bottom + dividerHeight
            dividerBounds.right = parent.width - parent.paddingRight - dividerPaddingRight
            canvas.drawRect(dividerBounds, dividerPaint)
        }
    }
}
