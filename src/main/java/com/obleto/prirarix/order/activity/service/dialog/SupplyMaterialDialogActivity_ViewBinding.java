/*
 * Connects the dialog's four view fields to the views in an inflated layout and clears them again.
 * The constructor looks each view up by id in source and fails if one is missing or of another
 * type. unbind nulls the fields and drops the target, so a second unbind throws.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class SupplyMaterialDialogActivity_ViewBinding implements Unbinder {
  public SupplyMaterialDialogActivity target;

  @UiThread
  public SupplyMaterialDialogActivity_ViewBinding(SupplyMaterialDialogActivity target, View source) {
    this.target = target;
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'mRvUpload'", RecyclerView.class);
    target.mEtSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'mEtSuggest'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    SupplyMaterialDialogActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.mIvClose = null;
      target.mRvUpload = null;
      target.mEtSuggest = null;
      target.mTvSubmit = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
