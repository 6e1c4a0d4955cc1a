/*
 * Assigns the fragment's rvSynthetical field from the view with id rv_Synthetical, throwing if
 * that view is missing or not a RecyclerView, and sets it back to null on unbind. A second unbind
 * throws IllegalStateException because the first one cleared the fragment reference.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class SearchSyntheticalFragment_ViewBinding implements Unbinder {
  private SearchSyntheticalFragment fragment;

  @UiThread
  public SearchSyntheticalFragment_ViewBinding(SearchSyntheticalFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rvSynthetical = Utils.findRequiredViewAsType(source, R.id.rv_Synthetical, "field 'rvSynthetical'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSyntheticalFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rvSynthetical = null;
  }
}
