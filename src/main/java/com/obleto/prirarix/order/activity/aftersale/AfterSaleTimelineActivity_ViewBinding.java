/*
 * Connects AfterSaleTimelineActivity's two view fields to views found by id inside a source view,
 * and clears them again on unbind. The constructor requires both views to exist, and the list must
 * be a RecyclerView. Calling unbind a second time throws, because the target has already been
 * cleared.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class AfterSaleTimelineActivity_ViewBinding implements Unbinder {
  public AfterSaleTimelineActivity target;

  @UiThread
  public AfterSaleTimelineActivity_ViewBinding(AfterSaleTimelineActivity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleTimelineActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mRecyclerView = null;
  }
}
