/*
 * Lets the user drag items to reorder a RecyclerView through ItemTouchHelper, and passes each step
 * to a BrandSortAdapter and an optional ItemChangeListener. The caller sets the public color,
 * adapter and listener fields before attaching the callback. During a drag, ItemTouchHelper calls
 * onSelectedChanged, which paints the highlight. It then calls onMove for each position change,
 * which moves the data and reports 1 or 2. Finally clearView restores the item's look and reports
 * 3.
 */
package com.obleto.prirarix.market.activity.brand.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.brand.adapter.BrandSortAdapter;

public class SortItemCallback extends ItemTouchHelper.Callback {

    /**
     * 拖动方向：网格布局可上下左右拖动，其他布局只能上下拖动
     * @param recyclerView RecyclerView
     * @param viewHolder ViewHolder
     * @return int
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        YjLog.appInfoLog("SortItemCallback", "getMovementFlags()");
        int dragFlags;
        int swipeFlags=0; //不左右滑动
        // The layout manager is checked on every call, so switching a list to a grid changes the
        // allowed drag directions without a new callback.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    /**
     * 拖动切换时 (每个单位之间执行一次)
     * @param recyclerView RecyclerView
     * @param viewHolder  当前行对象
     * @param target 最终位置对象
     * @return 总是返回 true
     */
    @Override
    public boolean onMove
    (@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
     @NonNull RecyclerView.ViewHolder target) {
        YjLog.appInfoLog("SortItemCallback", "onMove()");
        // For example, dragging the item at 3 over the item at 1 calls adapter.onMove(3, 1) and
        // reports 1, while a target at the same position reports 2.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (adapter != null) {
            adapter.onMove(fromPosition, toPosition);
        }
        if (changeListener != null) {
            if (fromPosition == toPosition) {
                changeListener.onStateChanged(2);
            } else {
                changeListener.onStateChanged(1);
            }
        }
        // Returning true tells ItemTouchHelper the move took effect, even when no adapter is set
        // to receive it.
        return true;
    }


    /**
     * 选中时设置选中背景色
     * @param actioState ItemTouchHelper.Callback的常量
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actioState) {
        YjLog.appInfoLog("SortItemCallback","onSelectedChanged()");
        // Both drag and swipe states paint the highlight. The idle call that ends a gesture
        // changes nothing here, because clearView puts back the normal color.
        if (actioState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(selectedColor);
        }
        super.onSelectedChanged(viewHolder, actioState);
    }


    /**
     * 拖动结束后恢复透明度和背景色，并通知监听器
     * @param viewHolder RecyclerView.ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        YjLog.appInfoLog("SortItemCallback","clearView()");
        // Alpha is reset because the swipe branch of onChildDraw fades the view.
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.setBackgroundColor(normalColor);
        if (changeListener != null) {
            //清理状态
            changeListener.onStateChanged(3);
        }
    }


    /**
     * 侧滑时随位移淡出，其他情况使用默认绘制
     *
     * @param c                 Canvas
     * @param recyclerView      RecyclerView
     * @param viewHolder        ViewHolder
     * @param dX                dX
     * @param dY                dY
     * @param actionState       actionState
     * @param isCurrentlyActive isCurrentlyActive
     */
    @Override
    public void onChildDraw
    (@NonNull Canvas c, @NonNull RecyclerView recyclerView,
     @NonNull RecyclerView.ViewHolder viewHolder,
     float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The view fades with distance: for a 400 px wide item, a dX of -100 gives 1 - 100/400
            // = 0.75, and a full-width dX gives 0.
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


    /**
     * 滑动确认解除事件
     * @param viewHolder ViewHolder
     * @param direction int
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        YjLog.appInfoLog("SortItemCallback","onSwiped()");
        // The item is removed by its current adapter position. With no adapter set, a swipe leaves
        // the data unchanged.
        int position = viewHolder.getAdapterPosition();
        if (adapter != null) {
            adapter.removeItem(position);
        }

    }

    public interface ItemChangeListener {
        /**
         * @param actionState 1 位置已变动，2 位置未变动，3 拖动结束
         */
        void onStateChanged(int actionState);
    }

    /**
     * If left unset, both colors are 0, which Android reads as fully transparent.
     */
    public int normalColor;
    public int selectedColor;
    /**
     * Both fields may be null: each call site checks before use.
     */
    public BrandSortAdapter adapter;
    public ItemChangeListener changeListener;



}
