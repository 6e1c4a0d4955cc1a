/*
 * Looks up the recycler view of ACT_CashRecordList by id and sets it on the activity, then clears
 * it on unbind; the constructor runs first, and a missing view or wrong type fails there.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_CashRecordList_ViewBinding implements Unbinder {
  public ACT_CashRecordList target;

  @UiThread
  public ACT_CashRecordList_ViewBinding(ACT_CashRecordList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_CashRecordList target = this.target;
    // Clearing target first makes a second unbind throw, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
