/*
 * Binds ShopInfoActivity's store-info views to its fields and routes clicks on the qualifications
 * and licence rows to onViewClicked. Each required view is looked up in source and must exist with
 * the expected type, or the constructor fails. The two clickable rows are also kept here so that
 * unbind, which may run only once, can detach their listeners after clearing the activity's
 * fields.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  public ShopInfoActivity target;

  /**
   * These two references outlive the nulled target fields and exist only to clear the click
   * listeners in unbind.
   */
  public View qualificationsView;

  public View licenseView;

  @UiThread
  public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mIvShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'mIvShopHead'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvShopFans = Utils.findRequiredViewAsType(source, R.id.tv_shop_fans, "field 'mTvShopFans'", TextView.class);
    target.mTvShopkeeperName = Utils.findRequiredViewAsType(source, R.id.tv_shopkeeper_name, "field 'mTvShopkeeperName'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    // Both rows share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_qualifications, "field 'mQualifications' and method 'onViewClicked'");
    target.mQualifications = view;
    qualificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_license, "field 'mLicense' and method 'onViewClicked'");
    target.mLicense = view;
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopHead = null;
    target.mTvShopName = null;
    target.mTvShopFans = null;
    target.mTvShopkeeperName = null;
    target.mTvLocation = null;
    target.mTvOpenTime = null;
    target.mQualifications = null;
    target.mLicense = null;

    // Clearing the listeners drops each anonymous class's reference to the activity.
    qualificationsView.setOnClickListener(null);
    qualificationsView = null;
    licenseView.setOnClickListener(null);
    licenseView = null;
  }
}
