/*
 * Keeps the Callback given to the ItemTouchHelper constructor so subclasses can read it back
 * through getCallback and cast it to their own type.
 */
package com.obleto.foundlib.utils;

import androidx.recyclerview.widget.ItemTouchHelper;

public class BaseItemTouchHelper extends ItemTouchHelper {

   public ItemTouchHelper.Callback callback;

   public BaseItemTouchHelper(Callback callback) {
      super(callback);
      this.callback = callback;
   }

   public ItemTouchHelper.Callback getCallback() {
      return callback;
   }

}
