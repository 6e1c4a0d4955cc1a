/*
 * Finds the ten views of ACT_SameItemMatter by resource id, assigns them to its fields, and clears
 * them again when unbound.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_SameItemMatter_ViewBinding implements Unbinder {
  public ACT_SameItemMatter target;

  @UiThread
  public ACT_SameItemMatter_ViewBinding(ACT_SameItemMatter target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvHotItem = Utils.findRequiredViewAsType(source, R.id.iv_hot_item, "field 'mIvHotItem'", ImageView.class);
    target.mIvItemButtom = Utils.findRequiredViewAsType(source, R.id.iv_item_buttom, "field 'mIvItemButtom'", ImageView.class);
    target.mTvHotItemName = Utils.findRequiredViewAsType(source, R.id.tv_hot_item_name, "field 'mTvHotItemName'", TextView.class);
    target.mTvBizPrice = Utils.findRequiredViewAsType(source, R.id.tv_biz_price, "field 'mTvBizPrice'", TextView.class);
    target.mIvItemMiddleLine = Utils.findRequiredViewAsType(source, R.id.iv_item_middle_line, "field 'mIvItemMiddleLine'", ImageView.class);
    target.mTvEarn = Utils.findRequiredViewAsType(source, R.id.tv_earn, "field 'mTvEarn'", TextView.class);
    // The tv_min_profit view backs mTvMinPrice, which bindItemViews fills with the formatted
    // minimum profit.
    target.mTvMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_profit, "field 'mTvMinPrice'", TextView.class);
    target.mTvInRight = Utils.findRequiredViewAsType(source, R.id.tv_in_right, "field 'mTvInRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_SameItemMatter target = this.target;
    // Unbinding twice throws instead of silently repeating, and the target is dropped before its
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mRlBack = null;
    target.mIvHotItem = null;
    target.mIvItemButtom = null;
    target.mTvHotItemName = null;
    target.mTvBizPrice = null;
    target.mIvItemMiddleLine = null;
    target.mTvEarn = null;
    target.mTvMinPrice = null;
    target.mTvInRight = null;
  }
}
