/*
 * Butter Knife binding that finds the recycler view and the refresh layout in the fragment's root
 * view and assigns them to its fields; findRequiredViewAsType fails if either id is missing.
 * unbind nulls both fields and the fragment reference, so a second call throws
 * IllegalStateException.
 */
package com.obleto.found.ui.foundmessage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class BaseFoundMessageFragment_ViewBinding implements Unbinder {
  public BaseFoundMessageFragment fragment;

  @UiThread
  public BaseFoundMessageFragment_ViewBinding(BaseFoundMessageFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFoundMessageFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mRefreshLayout = null;
  }
}
