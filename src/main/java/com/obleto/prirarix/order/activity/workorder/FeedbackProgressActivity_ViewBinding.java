/*
 * Connects FeedbackProgressActivity to its inflated layout: the constructor finds content_layout
 * and recyclerview in source and stores them in mContentLayout and mRecyclerView, and unbind
 * clears both fields and the target reference.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class FeedbackProgressActivity_ViewBinding implements Unbinder {
  public FeedbackProgressActivity target;

  @UiThread
  public FeedbackProgressActivity_ViewBinding(FeedbackProgressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class, so the layout must contain both views with these types.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mRecyclerView = null;
  }
}
