/*
 * Butter Knife binding for the fragment. The constructor assigns its RecyclerView and
 * SmartRefreshLayout from the inflated view, and unbind nulls them again.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class SearchDailySellFragment_ViewBinding implements Unbinder {
  private SearchDailySellFragment target;

  @UiThread
  public SearchDailySellFragment_ViewBinding(SearchDailySellFragment target, View source) {
    this.target = target;


    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.foundRecyclerView = Utils.findRequiredViewAsType(source, R.id.found_listview, "field 'foundRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDailySellFragment target = this.target;
    // target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.foundRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
