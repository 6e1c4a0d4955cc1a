/*
 * Fills the item list fragment's recycler view and refresh layout fields from its inflated layout,
 * and sets them back to null when unbinding.
 */
package com.obleto.prirarix.item.view.classify.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class FragmentSelectItemlist_ViewBinding implements Unbinder {
  public FragmentSelectItemlist target;

  @UiThread
  public FragmentSelectItemlist_ViewBinding(FragmentSelectItemlist target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must contain these ids with the matching view
    // types.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectItemlist target = this.target;
    // The target is set to null before the fields are cleared, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
