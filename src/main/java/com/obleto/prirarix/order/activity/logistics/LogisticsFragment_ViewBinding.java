/*
 * Binds the fragment's single RecyclerView field to the view with the logistics_recycler_view id
 * and clears it on unbind. The lookup throws IllegalStateException if that id is missing or is not
 * a RecyclerView, and a second unbind throws because the fragment reference is cleared first.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class LogisticsFragment_ViewBinding implements Unbinder {
  public LogisticsFragment fragment;

  @UiThread
  public LogisticsFragment_ViewBinding(LogisticsFragment fragment, View view) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.logistics_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
  }
}
