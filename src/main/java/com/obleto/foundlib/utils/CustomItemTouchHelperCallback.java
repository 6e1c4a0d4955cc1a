/*
 * Gives ItemTouchHelper drag and swipe directions chosen by the RecyclerView's layout manager, and
 * forwards moves and swipes to an OnItemTouchCallbackListener as adapter positions. Two flags,
 * both off by default, turn long-press dragging and swiping on.
 */
package com.obleto.foundlib.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义ItemTouchHelper Callback，将拖动和滑动事件交给监听器处理
 */
public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {
   public OnItemTouchCallbackListener listener;
   /**
    * Written by setLongPressDragEnabled and read by isLongPressDragEnabled, so it governs
    * dragging. The next field likewise governs swiping through setItemSwipeEnabled and
    * isItemViewSwipeEnabled.
    */
   public boolean itemSwipeEnabled = false;
   public boolean longPressDragEnabled = false;

   public CustomItemTouchHelperCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
      listener = onItemTouchCallbackListener;
   }

   /**
    * 设置当RecyclerView.ViewHolder长按时是否可以拖动
    */
   public void setLongPressDragEnabled(boolean longPressDragEnabled) {
      this.itemSwipeEnabled = longPressDragEnabled;
   }

   /**
    * 设置当RecyclerView.ViewHolder Swipe时是否可以拖动
    */
   public void setItemSwipeEnabled(boolean itemViewSwipeEnabled) {
      this.longPressDragEnabled = itemViewSwipeEnabled;
   }

   /**
    * 根据布局方向返回拖动和滑动的方向标志
    */
   @Override
   public int getMovementFlags(RecyclerView recyclerView,
                               RecyclerView.ViewHolder viewHolder) {
      int swipeFlags = 0;
      int dragFlags = 0;

      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // GridLayoutManager extends LinearLayoutManager, so it must be tested first. A grid drags in
      // all four directions and never swipes.
      if (layoutManager instanceof GridLayoutManager) {
         //　拖拽（平面）
         dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
               | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
         return makeMovementFlags(dragFlags, swipeFlags);
      } else if (layoutManager instanceof LinearLayoutManager) {
         int HORIZONTAL = ((LinearLayoutManager) layoutManager).getOrientation();
         if (HORIZONTAL == RecyclerView.HORIZONTAL) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
         } else if (HORIZONTAL == RecyclerView.VERTICAL) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
         }
         return makeMovementFlags(dragFlags, swipeFlags);
      }
      // Any other layout manager gets 0, disabling both drag and swipe.
      return 0;
   }

   /**
    * 设置Swipe是否可用
    */
   @Override
   public boolean isItemViewSwipeEnabled() {
      return longPressDragEnabled;
   }

   /**
    * 设置长按拖动是否可用
    */
   @Override
   public boolean isLongPressDragEnabled() {
      return itemSwipeEnabled;
   }

   /**
    * 当Item被长按拖动的时候被调用
    */
   @Override
   public boolean onMove(RecyclerView recyclerView,
                         RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
      // Without a listener the move is refused. With one, its return value tells ItemTouchHelper
      // whether the move happened.
      if (listener != null) {
         return listener.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
      }
      return false;
   }

   /**
    * 当Item被擦除的时候被调用
    */
   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
      if (listener != null) {
         // Only the adapter position is passed on; updating the data and adapter is left to the
         // listener.
         listener.onItemSwiped(viewHolder.getAdapterPosition());
      }
   }

   /**
    * Item操作的回调
    */
   public interface OnItemTouchCallbackListener {
      /**
       * 当某个Item被滑动删除的时候
       * @param adapterPosition item的position
       */
      void onItemSwiped(int adapterPosition);

      /**
       * 当两个Item位置互换的时候被回调
       * @param srcPosition 拖动item的position
       * @param targetPosition 目标item的position
       * @return 开发者处理了操作应该返回true，开发者没有处理就返回false
       */
      boolean onMove(int srcPosition, int targetPosition);
   }

   /**
    * 设置Item操作的回调
    *
    * @param listener Item操作的回调
    */
   public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener listener) {
      // Replaces the constructor's listener; null makes onMove return false and onSwiped do
      // nothing.
      this.listener = listener;
   }

}
