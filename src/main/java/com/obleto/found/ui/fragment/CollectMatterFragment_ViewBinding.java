/*
 * Binds the list view of a CollectMatterFragment to its field and nulls it again on unbind. A
 * second unbind throws, because the target is already cleared.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class CollectMatterFragment_ViewBinding implements Unbinder {
  public CollectMatterFragment target;

  @UiThread
  public CollectMatterFragment_ViewBinding(CollectMatterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks this id or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectMatterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
