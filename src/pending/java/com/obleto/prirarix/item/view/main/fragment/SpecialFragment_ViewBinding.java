/*
 * Fills SpecialFragment's refresh header, refresh layout and recycler view fields from a source
 * view, and sets them back to null on unbind.
 */
package com.obleto.prirarix.item.view.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout;
import com.obleto.prirarix.item.widget.refresh.SupperTwoLevelHeader;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class,
    // so a failed binding stops here rather than leaving a null or mistyped field.
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'mRefreshHeader'", SupperTwoLevelHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    // Because target is cleared first, unbind works only once; a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshHeader = null;
    target.mRefreshLayout = null;
    target.recyclerview = null;
  }
}
