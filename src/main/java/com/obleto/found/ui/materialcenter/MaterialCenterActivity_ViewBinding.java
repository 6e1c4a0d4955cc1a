/*
 * Looks up the back icon and title view in the inflated layout, stores them on the activity, and
 * clears those fields again on unbind.
 */
package com.obleto.found.ui.materialcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class MaterialCenterActivity_ViewBinding implements Unbinder {
  public MaterialCenterActivity target;

  @UiThread
  public MaterialCenterActivity_ViewBinding(MaterialCenterActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of another class; the quoted field name goes into the error
    // message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCenterActivity target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTitle = null;
  }
}
