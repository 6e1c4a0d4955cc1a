/*
 * Binds SearchBgmFragment's list and refresh-layout fields to the views with those ids under the
 * given root; each view must be present and of the expected type. unbind sets both fields back to
 * null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.obleto.record.videoeditor.bgm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class SearchBgmFragment_ViewBinding implements Unbinder {
  private SearchBgmFragment target;

  @UiThread
  public SearchBgmFragment_ViewBinding(SearchBgmFragment target, View source) {
    this.target = target;

    target.userList = Utils.findRequiredViewAsType(source, R.id.sec_recyle, "field 'userList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBgmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userList = null;
    target.mRefreshLayout = null;
  }
}
