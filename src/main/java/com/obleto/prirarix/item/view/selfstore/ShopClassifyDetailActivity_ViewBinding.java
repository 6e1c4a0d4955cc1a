/*
 * Binds the views of ShopClassifyDetailActivity's layout to its fields and routes clicks on the
 * double-image layout to onViewClick. The constructor looks up each required view in source and
 * fails if one is missing or has the wrong type. It keeps the clickable view so that unbind can
 * detach its listener. unbind clears the target's fields and that listener, and it may run only
 * once per binding.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class ShopClassifyDetailActivity_ViewBinding implements Unbinder {
  public ShopClassifyDetailActivity target;

  /**
   * Held only so that unbind can remove the click listener after the target's own field has been
   * set to null.
   */
  public View imgDoubleLayoutView;

  @UiThread
  public ShopClassifyDetailActivity_ViewBinding(final ShopClassifyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgDouble = Utils.findRequiredViewAsType(source, R.id.img_double, "field 'mImgDouble'", ImageView.class);
    // One lookup serves both the mImgDoubleLayout field and the click listener, so the cast below
    // and the listener act on the same view.
    view = Utils.findRequiredView(source, R.id.img_double_layout, "field 'mImgDoubleLayout' and method 'onViewClick'");
    target.mImgDoubleLayout = Utils.castView(view, R.id.img_double_layout, "field 'mImgDoubleLayout'", LinearLayout.class);
    imgDoubleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mBtnComprehensive = Utils.findRequiredViewAsType(source, R.id.btn_comprehensive, "field 'mBtnComprehensive'", TextView.class);
    target.mBtnProfit = Utils.findRequiredViewAsType(source, R.id.btn_profit, "field 'mBtnProfit'", TextView.class);
    target.mBtnOnTheNew = Utils.findRequiredViewAsType(source, R.id.btn_on_the_new, "field 'mBtnOnTheNew'", TextView.class);
    target.mBtnPrice = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'mBtnPrice'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopClassifyDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mImgDouble = null;
    target.mImgDoubleLayout = null;
    target.mBtnComprehensive = null;
    target.mBtnProfit = null;
    target.mBtnOnTheNew = null;
    target.mBtnPrice = null;
    target.mTvPrice = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    imgDoubleLayoutView.setOnClickListener(null);
    imgDoubleLayoutView = null;
  }
}
