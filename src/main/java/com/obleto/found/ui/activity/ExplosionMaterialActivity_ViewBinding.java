/*
 * Looks up four views of ExplosionMaterialActivity's layout and stores them in its fields, then
 * clears them again in unbind. The constructor needs the views to exist in source already, and
 * unbind may run only once per binding instance.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ExplosionMaterialActivity_ViewBinding implements Unbinder {
  public ExplosionMaterialActivity target;

  @UiThread
  public ExplosionMaterialActivity_ViewBinding(ExplosionMaterialActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view found is not of the given class.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", AppCompatImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'mRlTitleLayout'", RelativeLayout.class);
    target.mRootViewContainer = Utils.findRequiredViewAsType(source, R.id.root_view_container, "field 'mRootViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplosionMaterialActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields makes any second unbind hit the check above.
    this.target = null;

    target.mBackIv = null;
    target.mTvTitle = null;
    target.mRlTitleLayout = null;
    target.mRootViewContainer = null;
  }
}
