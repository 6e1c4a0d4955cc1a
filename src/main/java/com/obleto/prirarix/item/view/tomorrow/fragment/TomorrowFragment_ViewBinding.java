/*
 * Butter Knife binding for TomorrowFragment. The constructor finds the RecyclerView with id rv
 * inside source and stores it in the fragment's recyclerview field. unbind clears that field and
 * drops the fragment reference.
 */
package com.obleto.prirarix.item.view.tomorrow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class TomorrowFragment_ViewBinding implements Unbinder {
  private TomorrowFragment target;

  @UiThread
  public TomorrowFragment_ViewBinding(TomorrowFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TomorrowFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
