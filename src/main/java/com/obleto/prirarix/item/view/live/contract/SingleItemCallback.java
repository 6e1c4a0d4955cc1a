package com.obleto.prirarix.item.view.live.contract;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// 单个item 的ItemTouchHelper.Callback
public class SingleItemCallback extends ItemTouchHelper.Callback {

    public SingleItemDragMethod dragMethod;
    public ItemChangeListener itemChangeListener;

    /**
     * Both colors default to white. setBackgroundColor sets them to the same value, so after it is
     * called a selected row shows no color change.
     */
    public int normalColor = Color.WHITE;
    public int selectedColor = Color.WHITE;

    public SingleItemCallback(SingleItemDragMethod dragMethod) {
        this.dragMethod = dragMethod;
    }

    public void setBackgroundColor(int normalColor){
        this.normalColor = this.selectedColor = normalColor;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Indicate user is interacting with a row(dragging or swiping)
        // change the color of the view
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only drag and swipe states repaint the row; clearView puts the normal color back.
            viewHolder.itemView.setBackgroundColor(selectedColor);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Indicate user is done interacting with an row (dragging or swiping)
        // change the color of the view back to its normal color
        viewHolder.itemView.setAlpha(1.0f);
        // Alpha is reset to 1 above because onChildDraw fades rows while they are swiped.
        viewHolder.itemView.setBackgroundColor(normalColor);

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // specify the drag directions; swiping is disabled
        int dragFlags = 0;
        int swipeFlags = 0;
        // Grids allow dragging in all four directions and other layout managers allow only
        // vertical dragging. swipeFlags stays 0, so no swipe direction is enabled.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // swapping the data position in that recycler view
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        // Either position may be RecyclerView.NO_POSITION (-1) while a layout is pending, and it
        // is passed on as is. dragMethod moves the data before the listener is told.
        if (dragMethod != null) {
            dragMethod.onMove(sourcePosition, targetPosition);
        }

        if(itemChangeListener != null){
            // Reports true only when the two positions differ.
            if(sourcePosition == targetPosition){
                itemChangeListener.onItemPositionChanged(false);
            }else{
                itemChangeListener.onItemPositionChanged(true);
            }
        }


        // Always returns true, so ItemTouchHelper treats every move as done.
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // pass the swiped item's position on to the drag handler
        int position = viewHolder.getAdapterPosition();
        if (dragMethod != null) {
            dragMethod.onItemSwiped(position);
        }

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Alpha falls with distance: a width of 400 and dX of -100 give 0.75, and dX equal to the
        // width gives 0.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // fade out view as it's swiped out of the parent's bounds
            // get the width
            // solve the ratio
            float s = 1 - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(s);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // drag case
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    /**
     * Told after each move whether the row actually changed position.
     */
    public interface ItemChangeListener {

        void onItemPositionChanged(boolean ischanged);
    }
}
