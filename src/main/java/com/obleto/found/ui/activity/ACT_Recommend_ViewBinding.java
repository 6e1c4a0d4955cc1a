/*
 * Connects ACT_Recommend's five bound views to the views in the given source by id, failing with
 * the field name if one is missing. No listeners are set, so unbind only nulls the fields, and
 * only once.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_Recommend_ViewBinding implements Unbinder {
  public ACT_Recommend target;

  @UiThread
  public ACT_Recommend_ViewBinding(ACT_Recommend target, View source) {
    this.target = target;

    target.mFmContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFmContainer'", FrameLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    target.mIvMe = Utils.findRequiredViewAsType(source, R.id.me_icon, "field 'mIvMe'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mIvSearch'", ImageView.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_redpoint, "field 'mIvRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Recommend target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmContainer = null;
    target.mIvBack = null;
    target.mIvMe = null;
    target.mIvSearch = null;
    target.mIvRedPoint = null;
  }
}
