/*
 * Binds SearchTalentUserFragment's list and refresh layout fields to the views with matching IDs
 * in source, and nulls both fields again on unbind. findRequiredViewAsType throws, naming the
 * field, when a view is absent or of the wrong type.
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

public class SearchTalentUserFragment_ViewBinding implements Unbinder {
  private SearchTalentUserFragment target;

  @UiThread
  public SearchTalentUserFragment_ViewBinding(SearchTalentUserFragment target, View source) {
    this.target = target;

    target.userList = Utils.findRequiredViewAsType(source, R.id.sec_recyle, "field 'userList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTalentUserFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userList = null;
    target.mRefreshLayout = null;
  }
}
