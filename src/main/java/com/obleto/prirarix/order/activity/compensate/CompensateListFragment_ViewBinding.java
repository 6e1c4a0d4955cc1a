/*
 * Binds CompensateListFragment's recycler view: the constructor finds it by id and sets the field,
 * and unbind clears it again. After unbind, the fragment's null check on mRecyclerView drops any
 * list responses that arrive late.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CompensateListFragment_ViewBinding implements Unbinder {
  public CompensateListFragment target;

  @UiThread
  public CompensateListFragment_ViewBinding(CompensateListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompensateListFragment target = this.target;
    // unbind can run once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
