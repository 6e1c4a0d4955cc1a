/*
 * Binding for ACT_FirstOrder: the constructor looks up the required RecyclerView in source and
 * assigns it to target, and unbind clears both that field and the target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_FirstOrder_ViewBinding implements Unbinder {
  public ACT_FirstOrder target;

  @UiThread
  public ACT_FirstOrder_ViewBinding(ACT_FirstOrder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.first_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_FirstOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
