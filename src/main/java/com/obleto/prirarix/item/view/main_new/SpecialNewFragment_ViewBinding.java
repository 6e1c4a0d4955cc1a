/*
 * Binds three views from SpecialNewFragment's layout to its fields and later releases them. The
 * constructor looks each view up by id in source and assigns it straight to the fragment. unbind
 * nulls those fields and its own target, so it can run only once per binding.
 */
package com.obleto.prirarix.item.view.main_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout;
import com.obleto.prirarix.item.widget.refresh.SupperTwoLevelHeader;

public class SpecialNewFragment_ViewBinding implements Unbinder {
  private SpecialNewFragment target;

  @UiThread
  public SpecialNewFragment_ViewBinding(SpecialNewFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type, instead of
    // leaving a null field.
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'mRefreshHeader'", SupperTwoLevelHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialNewFragment target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshHeader = null;
    target.mRefreshLayout = null;
    target.recyclerview = null;
  }
}
