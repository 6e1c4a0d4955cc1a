/*
 * Copies the three view references into UserCircleFragment from the inflated root by id at
 * construction, and sets them back to null in unbind.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class UserCircleFragment_ViewBinding implements Unbinder {
  public UserCircleFragment fragment;

  @UiThread
  public UserCircleFragment_ViewBinding(UserCircleFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if a view with that id is missing or of another type, naming
    // the field in its message.
    fragment.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    fragment.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCircleFragment target = this.fragment;
    // A second unbind finds fragment already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mFlContainer = null;
  }
}
