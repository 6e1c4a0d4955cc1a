/*
 * Connects SalesVolumeFragment's annotated fields to views found by id in the given root view, and
 * fails on any view that is missing or of the wrong type. It also installs the click handler on
 * tvLookMore. unbind clears the fields and removes that listener, and a second unbind throws
 * IllegalStateException.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.obleto.prirarix.order.R;

public class SalesVolumeFragment_ViewBinding implements Unbinder {
  private SalesVolumeFragment target;

  /**
   * Kept so unbind can detach the click listener later, after the target's field has been nulled.
   */
  private View lookMoreView;

  @UiThread
  public SalesVolumeFragment_ViewBinding(final SalesVolumeFragment target, View source) {
    this.target = target;

    target.mSalesRecyclerview = Utils.findRequiredViewAsType(source, R.id.sales_recyclerview, "field 'mSalesRecyclerview'", RecyclerView.class);
    target.mTvSalesNum = Utils.findRequiredViewAsType(source, R.id.tv_sales_num, "field 'mTvSalesNum'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.sales_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mIvAdvertImg = Utils.findRequiredViewAsType(source, R.id.iv_advert_img, "field 'mIvAdvertImg'", ImageView.class);
    View view;
    // Found once and used for both the mTvLookMore field and the click handler.
    view = Utils.findRequiredView(source, R.id.tvLookMore, "field 'mTvLookMore' and method 'onViewClicked'");
    target.mTvLookMore = Utils.castView(view, R.id.tvLookMore, "field 'mTvLookMore'", TextView.class);
    lookMoreView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.sales_list_layout, "field 'mListLayout'", RoundAngleFrameLayout.class);
    target.mNsvSrcrollView = Utils.findRequiredViewAsType(source, R.id.nsvSrcrollView, "field 'mNsvSrcrollView'", NestedScrollView.class);
    target.mTvSalesEmpty = Utils.findRequiredViewAsType(source, R.id.tvSalesEmpty, "field 'mTvSalesEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesVolumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above.
    this.target = null;

    target.mSalesRecyclerview = null;
    target.mTvSalesNum = null;
    target.mRootLayout = null;
    target.mIvAdvertImg = null;
    target.mTvLookMore = null;
    target.mListLayout = null;
    target.mNsvSrcrollView = null;
    target.mTvSalesEmpty = null;

    // Removing the listener drops the view's reference to the fragment through the forwarding
    // callback.
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
  }
}
