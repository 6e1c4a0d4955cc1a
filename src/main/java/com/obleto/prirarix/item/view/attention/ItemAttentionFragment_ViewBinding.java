/*
 * Binds ItemAttentionFragment's views from a root view, the same way the activity binding does.
 * The list, filter texts, app bar, cancel layout, filter area, collection icon, top image and
 * loading container are looked up by id and stored in the fragment's fields. Five views get
 * debouncing click listeners that all call onViewClicked: the three filter texts, the collection
 * icon and the tv_cancel_pay_attention view. unbind clears every field, detaches all five
 * listeners and throws if it is called twice.
 */
package com.obleto.prirarix.item.view.attention;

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

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.prirarix.item.R;

public class ItemAttentionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  public ItemAttentionFragment target;

  /**
   * References kept only to clear listeners in unbind.
   */
  public View tvAllView;
  public View tvSpecialOfferView;
  public View tvInStockView;
  public View collectEnterView;
  public View cancelPayAttentionView;

  @UiThread
  public ItemAttentionFragment_ViewBinding(ItemAttentionFragment target, View source) {
    this.target = target;

    View view;
    // A required view: a missing id makes construction fail with a message naming mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_collection_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    tvAllView = view;
    // Each click passes the clicked view, so one handler serves all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special_offer, "field 'mTvSpecialOffer' and method 'onViewClicked'");
    target.mTvSpecialOffer = Utils.castView(view, R.id.tv_special_offer, "field 'mTvSpecialOffer'", TextView.class);
    tvSpecialOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_stock, "field 'mTvInStock' and method 'onViewClicked'");
    target.mTvInStock = Utils.castView(view, R.id.tv_in_stock, "field 'mTvInStock'", TextView.class);
    tvInStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids have no click handling; they are only looked up and cast.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.collection_abl, "field 'mAppBarLayout'", AppBarLayout.class);
    target.ll_cancel_layout = Utils.findRequiredViewAsType(source, R.id.ll_cancel_layout, "field 'll_cancel_layout'", LinearLayout.class);
    // Stored as a plain View, with no cast.
    target.mFilterLayoutView = Utils.findRequiredView(source, R.id.top_label_layout, "field 'mFilterLayoutView'");
    view = Utils.findRequiredView(source, R.id.collection_list_iv, "field 'mCollectEnterIv' and method 'onViewClicked'");
    target.mCollectEnterIv = Utils.castView(view, R.id.collection_list_iv, "field 'mCollectEnterIv'", ImageView.class);
    collectEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    // The loading_cl view is stored under the field name layout_conent.
    target.layout_conent = Utils.findRequiredView(source, R.id.loading_cl, "field 'layout_conent'");
    // Only the listener is bound here, since the fragment has no field for this view; the saved
    // local reference is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.tv_cancel_pay_attention, "method 'onViewClicked'");
    cancelPayAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target marks the binding as released for the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAll = null;
    target.mTvSpecialOffer = null;
    target.mTvInStock = null;
    target.mAppBarLayout = null;
    target.ll_cancel_layout = null;
    target.mFilterLayoutView = null;
    target.mCollectEnterIv = null;
    target.mIvTop = null;
    target.layout_conent = null;

    // The saved views are needed here because the fragment fields are already null, and the cancel
    // view never had a field.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSpecialOfferView.setOnClickListener(null);
    tvSpecialOfferView = null;
    tvInStockView.setOnClickListener(null);
    tvInStockView = null;
    collectEnterView.setOnClickListener(null);
    collectEnterView = null;
    cancelPayAttentionView.setOnClickListener(null);
    cancelPayAttentionView = null;

  }
}
