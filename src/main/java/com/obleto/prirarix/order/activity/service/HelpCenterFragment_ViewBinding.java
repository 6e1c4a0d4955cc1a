/*
 * Butter Knife binding that assigns HelpCenterFragment's list view from the inflated layout when
 * it is constructed and clears the field again on unbind.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class HelpCenterFragment_ViewBinding implements Unbinder {
  public HelpCenterFragment target;

  @UiThread
  public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout without the recyclerview id, or with a different view
    // type there, throws at binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
