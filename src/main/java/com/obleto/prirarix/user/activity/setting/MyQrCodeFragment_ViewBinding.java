/*
 * Connects MyQrCodeFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and routes clicks on the clear icon, the operate button and
 * the change link to the fragment's onClick. unbind undoes all of this.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class MyQrCodeFragment_ViewBinding implements Unbinder {
  public MyQrCodeFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  public View ivClearView;
  public View tvOperateView;
  public View tvChangeView;

  @UiThread
  public MyQrCodeFragment_ViewBinding(final MyQrCodeFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw an exception naming the field when the id is missing from
    // source, so a layout lacking one of these views fails at bind time.
    target.mEtWxId = Utils.findRequiredViewAsType(source, R.id.et_wx_id, "field 'mEtWxId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then forwards the
    // view to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWxId = Utils.findRequiredViewAsType(source, R.id.tv_wx_id, "field 'mTvWxId'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'onClick'");
    target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
    tvOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_qr_code, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = Utils.castView(view, R.id.tv_change_qr_code, "field 'mTvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they do not outlive the view tree.
    target.mEtWxId = null;
    target.mIvClear = null;
    target.mTvWxId = null;
    target.mIvQrCode = null;
    target.mTvOperate = null;
    target.mTvChange = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
