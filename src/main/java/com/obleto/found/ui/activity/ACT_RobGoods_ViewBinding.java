/*
 * Looks up the five title-bar views of ACT_RobGoods by resource id, writes them into its fields,
 * and nulls those fields again on unbind.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_RobGoods_ViewBinding implements Unbinder {
  public ACT_RobGoods target;

  @UiThread
  public ACT_RobGoods_ViewBinding(ACT_RobGoods target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.base_title_back_iv, "field 'mBackIcon'", ImageView.class);
    target.mShopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'mShopIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.base_title_tv, "field 'mTvTitle'", TextView.class);
    target.titleRelativLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleRelativLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_RobGoods target = this.target;
    // A second unbind fails fast; the target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIcon = null;
    target.mBackIcon = null;
    target.mShopIcon = null;
    target.mTvTitle = null;
    target.titleRelativLayout = null;
  }
}
