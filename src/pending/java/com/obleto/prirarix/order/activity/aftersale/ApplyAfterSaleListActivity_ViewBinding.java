/*
 * Puts the view with id recyclerview into ApplyAfterSaleListActivity.mRecyclerView on construction
 * and clears it on unbind. A missing view or wrong type throws during binding.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class ApplyAfterSaleListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private ApplyAfterSaleListActivity target;

  @UiThread
  public ApplyAfterSaleListActivity_ViewBinding(ApplyAfterSaleListActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAfterSaleListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the activity no longer holds the RecyclerView through this binding.
    target.mRecyclerView = null;
  }
}
