/*
 * Lets the user reorder a RecyclerView's items by dragging and, when swipe directions are set,
 * remove them by swiping, while keeping the given list in step with the adapter. The constructor
 * attaches an ItemTouchHelper whose inner Callback reads this helper's public properties on each
 * gesture, so they can be changed after creation. Every move or swipe edits the list first and
 * then sends the matching notify call, so the list must hold the same items, in the same order,
 * that the adapter shows.
 */
package com.prirarix.yunjicore.kt

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import kotlin.math.abs

/**
 * Instances come only from create; the list is kept by reference and edited in place.
 */
class ItemDragHelper<T> private constructor(
        private var recyclerView: RecyclerView,
        private val list: MutableList<T>) {

    private val touchHelper = ItemTouchHelper(Callback())

    var longPressEnabled: Boolean = true
    /**
     * Direction bits given to ItemTouchHelper for swiping; 0 turns swiping off, and any other
     * value turns it on so that a swipe removes the item.
     */
    var swipeFlags: Int = 0

    init {
        // Attaching here means touch handling starts as soon as create returns.
        touchHelper.attachToRecyclerView(recyclerView)
    }

    var onClearListener: (() -> Unit)? = null
    /**
     * Asked for each candidate target during a drag; returning false keeps the dragged item from
     * taking that position, and null allows every target.
     */
    var dropFilter: ((targetPosition: Int, targetBean: T) -> Boolean)? = null

    private inner class Callback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val dragFlags: Int
            // 根据布局设置拖拽方向
            when (val manager = recyclerView.layoutManager) {
                is GridLayoutManager -> {
                    // GridLayoutManager extends LinearLayoutManager, so this branch must come
                    // first or grids would be limited to one axis.
                    dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                }
                is LinearLayoutManager -> {
                    dragFlags = if (manager.orientation == RecyclerView.VERTICAL) {
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    } else {
                        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    }
                }
                else -> {
                    // Other layout managers get no drag directions, so their items cannot be
                    // dragged.
                    dragFlags = 0
                }
            }
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val targetPosition = target.adapterPosition
            return dropFilter?.invoke(targetPosition, list[targetPosition]) ?: true
        }

        override fun isLongPressDragEnabled() = longPressEnabled
        override fun isItemViewSwipeEnabled() = swipeFlags != 0

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition//拖动的位置
            val toPosition = target.adapterPosition//目标位置
            // Adjacent swaps carry the dragged element to toPosition while the others shift one
            // step and keep their order, e.g. moving from 1 to 3 swaps (1,2) then (2,3).
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(list, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo (toPosition + 1)) {
                    Collections.swap(list, i, i - 1)
                }
            }
            recyclerView.adapter?.notifyItemMoved(fromPosition,toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val adapterPosition = viewHolder.adapterPosition
            // The list shrinks before the adapter is notified, so the adapter reads the shortened
            // list.
            list.removeAt(adapterPosition)
            recyclerView.adapter?.notifyItemRemoved(adapterPosition)
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Alpha falls linearly with swipe distance: at dX of half the item width it is
                // 0.5, and at the full width it is 0.
                val scale = 1 - abs(dX) / viewHolder.itemView.width
                viewHolder.itemView.alpha = scale
                viewHolder.itemView.translationX = dX
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Undoes the alpha set during a swipe, because the view can be reused for another
            // item.
            viewHolder.itemView.alpha = 1f
            // Runs when the gesture's view is released, after any moves or removal have already
            // been applied to the list.
            onClearListener?.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun <T> create(recyclerView: RecyclerView, list: MutableList<T>): ItemDragHelper<T> {
            return ItemDragHelper(recyclerView, list)
        }
    }
}
