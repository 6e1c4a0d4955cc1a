/*
 * Connects the dialog activity's view fields to views in a layout and later releases them,
 * following the Butter Knife Unbinder contract. The constructor looks up each view by resource id
 * and assigns it into the activity, and unbind() clears the same fields again. Construction must
 * run on the UI thread once the layout is in place, and unbind() may run only once per binding.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class NewSkuDialogActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); it is null afterwards, which is what marks the
   * binding as cleared.
   */
  public NewSkuDialogActivity target;

  @UiThread
  public NewSkuDialogActivity_ViewBinding(NewSkuDialogActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Butter Knife throw,
    // with the quoted field description in the message, instead of leaving the field null.
    target.mIvSkuImg = Utils.findRequiredViewAsType(source, R.id.iv_sku_img, "field 'mIvSkuImg'", ImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvChooseSku = Utils.findRequiredViewAsType(source, R.id.tv_choose_sku, "field 'mTvChooseSku'", TextView.class);
    target.mTvChooseMode = Utils.findRequiredViewAsType(source, R.id.tv_choose_mode, "field 'mTvChooseMode'", TextView.class);
    target.mTvChooseSize = Utils.findRequiredViewAsType(source, R.id.tv_choose_size, "field 'mTvChooseSize'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mRvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'mRvMode'", RecyclerView.class);
    target.mLlSize = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'mLlSize'", LinearLayout.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mRvSize = Utils.findRequiredViewAsType(source, R.id.rv_size, "field 'mRvSize'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSkuDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() hits the check above and throws.
    this.target = null;

    // Nulling every view field lets the activity drop its references to the old view hierarchy.
    target.mIvSkuImg = null;
    target.mTvPrice = null;
    target.mTvChooseSku = null;
    target.mTvChooseMode = null;
    target.mTvChooseSize = null;
    target.mIvClose = null;
    target.mTvModel = null;
    target.mRvMode = null;
    target.mLlSize = null;
    target.mTvSize = null;
    target.mRvSize = null;
    target.mTvSubmit = null;
  }
}
