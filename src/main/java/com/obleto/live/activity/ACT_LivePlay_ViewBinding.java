/*
 * Binds and clears the activity's ViewPager2 field: the constructor looks up the required
 * view_pager2 view in source and stores it in mVp2, and unbind nulls both references.
 */
package com.obleto.live.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_LivePlay_ViewBinding implements Unbinder {
  public ACT_LivePlay target;

  @UiThread
  public ACT_LivePlay_ViewBinding(ACT_LivePlay target, View source) {
    this.target = target;

    target.mVp2 = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'mVp2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_LivePlay target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp2 = null;
  }
}
