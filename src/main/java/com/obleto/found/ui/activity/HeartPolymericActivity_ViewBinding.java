/*
 * Fills HeartPolymericActivity's bound fields, the container and the back control, from the
 * inflated view and clears them in unbind, which throws if called again after the bindings are
 * cleared.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class HeartPolymericActivity_ViewBinding implements Unbinder {
  public HeartPolymericActivity target;

  @UiThread
  public HeartPolymericActivity_ViewBinding(HeartPolymericActivity target, View source) {
    this.target = target;

    // Both ids must exist in the activity's layout with matching types, or construction throws an
    // exception naming the field.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartPolymericActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFlContainer = null;
    target.mRlBack = null;
  }
}
