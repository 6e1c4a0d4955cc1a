/*
 * Creates its own CustomItemTouchHelperCallback from the listener, passes it to the superclass and
 * keeps a typed reference, so the two toggles below forward to that callback.
 */
package com.obleto.foundlib.utils;

/**
 * 自定义 ItemTouchHelper，可开关长按拖动和滑动
 */
public class CustomItemTouchHelper extends BaseItemTouchHelper {

   public CustomItemTouchHelperCallback touchCallback;

   public CustomItemTouchHelper(CustomItemTouchHelperCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
      super(new CustomItemTouchHelperCallback(onItemTouchCallbackListener));
      // The cast holds because getCallback returns the callback built on the line above.
      touchCallback = (CustomItemTouchHelperCallback) getCallback();
   }

   /**
    * 设置当RecyclerView.ViewHolder长按时是否可以拖动
    */
   public void setLongPressDragEnabled(boolean longPressDragEnabled) {
      touchCallback.setLongPressDragEnabled(longPressDragEnabled);
   }

   /**
    * 设置当RecyclerView.ViewHolder Swipe时是否可以拖动
    */
   public void setItemSwipeEnabled(boolean itemViewSwipeEnabled) {
      touchCallback.setItemSwipeEnabled(itemViewSwipeEnabled);
   }
}
