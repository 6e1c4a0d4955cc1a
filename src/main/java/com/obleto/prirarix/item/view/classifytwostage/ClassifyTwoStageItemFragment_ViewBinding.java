/*
 * Points ClassifyTwoStageItemFragment's back-to-top button and RecyclerView fields at views found
 * by ID in the given root view, and clears them on unbind.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class ClassifyTwoStageItemFragment_ViewBinding implements Unbinder {
  public ClassifyTwoStageItemFragment target;

  @UiThread
  public ClassifyTwoStageItemFragment_ViewBinding(ClassifyTwoStageItemFragment target,
      View source) {
    this.target = target;

    // Both lookups are required and fail with the field name if the view is absent. The second
    // also fails if the view is not a RecyclerView.
    target.toppingBtn = Utils.findRequiredView(source, R.id.topping_iv, "field 'toppingBtn'");
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry, "field 'resultRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTwoStageItemFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toppingBtn = null;
    target.resultRecyclerView = null;
  }
}
