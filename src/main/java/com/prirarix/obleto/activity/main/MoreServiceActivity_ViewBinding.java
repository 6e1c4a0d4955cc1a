/*
 * Binds MoreServiceActivity's list and scroll view fields from the inflated layout by id. It
 * throws, naming the field, if either view is missing or of the wrong type. unbind() nulls both
 * fields.
 */
package com.prirarix.obleto.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class MoreServiceActivity_ViewBinding implements Unbinder {
  public MoreServiceActivity target;

  @UiThread
  public MoreServiceActivity_ViewBinding(MoreServiceActivity target, View source) {
    this.target = target;

    target.mRvMore = Utils.findRequiredViewAsType(source, R.id.rvMoreService, "field 'mRvMore'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreServiceActivity target = this.target;
    // Because target is cleared first, a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMore = null;
    target.mScrollView = null;
  }
}
