/*
 * Binds the fragment's recycler view, index bar and container from the inflated layout into its
 * fields, and clears them again on unbind.
 */
package com.obleto.prirarix.item.view.classify.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.widget.IndexBar.widget.IndexBar;
import com.obleto.prirarix.item.R;

public class ClassifyMoreFragment_ViewBinding implements Unbinder {
  public ClassifyMoreFragment target;

  @UiThread
  public ClassifyMoreFragment_ViewBinding(ClassifyMoreFragment target, View source) {
    this.target = target;

    target.brandRecyclerView = Utils.findRequiredViewAsType(source, R.id.brand_recycler_view, "field 'brandRecyclerView'", RecyclerView.class);
    target.brandIndexBar = Utils.findRequiredViewAsType(source, R.id.classify_index_bar, "field 'brandIndexBar'", IndexBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyMoreFragment target = this.target;
    // A second unbind is rejected, because target is cleared right after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandRecyclerView = null;
    target.brandIndexBar = null;
    target.mContainer = null;
  }
}
