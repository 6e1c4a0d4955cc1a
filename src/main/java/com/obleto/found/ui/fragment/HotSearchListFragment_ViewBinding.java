/*
 * Looks up HotSearchListFragment's recyclerview and fl_container in the inflated view and stores
 * them in the fragment's fields; unbind clears those fields again.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class HotSearchListFragment_ViewBinding implements Unbinder {
  public HotSearchListFragment target;

  @UiThread
  public HotSearchListFragment_ViewBinding(HotSearchListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when either view is missing or has another type, so a layout
    // without these ids fails here.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchListFragment target = this.target;
    // unbind works once: the first call drops target, and any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.flContainer = null;
  }
}
