/*
 * Wires ACT_VipRegister's annotated fields and click handling to views found under a root view,
 * and releases them on unbind. Four views get a debounced listener that calls the activity's
 * onClick. The delete icon and the submit button are kept only in this binding for that purpose,
 * while the activity finds them itself with findViewById. unbind clears the four activity fields
 * and all four listeners, and it fails if called a second time.
 */
package com.obleto.prirarix.vipuser.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_VipRegister_ViewBinding implements Unbinder {
  public ACT_VipRegister target;

  public View mMamaTvView;

  public View mRCodeView;

  public View shopIdDelImgView;

  public View submitView;

  @UiThread
  public ACT_VipRegister_ViewBinding(ACT_VipRegister target, View source) {
    this.target = target;

    View view;
    // The row is bound as a plain View because the activity only changes its visibility.
    target.mMamaLL = Utils.findRequiredView(source, R.id.register_ymama_ll, "field 'mMamaLL'");
    view = Utils.findRequiredView(source, R.id.register_ymama_tv, "field 'mMamaTv' and method 'onClick'");
    target.mMamaTv = Utils.castView(view, R.id.register_ymama_tv, "field 'mMamaTv'", TextView.class);
    mMamaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_code_tv, "field 'mRCode' and method 'onClick'");
    target.mRCode = Utils.castView(view, R.id.register_code_tv, "field 'mRCode'", TextView.class);
    mRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only; the view is kept in this binding so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.register_shopid_del_img, "method 'onClick'");
    shopIdDelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_submit_tv, "method 'onClick'");
    submitView = view;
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
    ACT_VipRegister target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMamaLL = null;
    target.mMamaTv = null;
    target.mTitleTv = null;
    target.mRCode = null;

    // Listeners are removed after the activity's fields are cleared, using the references this
    // binding kept.
    mMamaTvView.setOnClickListener(null);
    mMamaTvView = null;
    mRCodeView.setOnClickListener(null);
    mRCodeView = null;
    shopIdDelImgView.setOnClickListener(null);
    shopIdDelImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
