/*
 * Butter Knife view binding for VerifyPhoneFragment. The constructor looks up each required view
 * in the inflated layout and assigns it to the fragment's field. Five of those views get a
 * debouncing click listener that forwards to onViewClicked. unbind reverses this once: it nulls
 * the fragment fields and detaches the listeners.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class VerifyPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind call throw.
   */
  public VerifyPhoneFragment fragment;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields have been cleared.
   */
  public View sendCodeView;
  public View noReceiveView;
  public View delView;
  public View nextView;
  public View imageCodeVerifyView;

  @UiThread
  public VerifyPhoneFragment_ViewBinding(VerifyPhoneFragment target, View source) {
    this.fragment = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the current click has
    // been dispatched and the listener re-enabled on the next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_receive_tv, "field 'noReceiveTv' and method 'onViewClicked'");
    target.noReceiveTv = Utils.castView(view, R.id.no_receive_tv, "field 'noReceiveTv'", TextView.class);
    noReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields; no click listener is attached to them here.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.vp_name_tv, "field 'nameTv'", TextView.class);
    target.phoneTipTv = Utils.findRequiredViewAsType(source, R.id.vp_phone_tv, "field 'phoneTipTv'", TextView.class);
    target.captchaEdit = Utils.findRequiredViewAsType(source, R.id.ver_code_edit, "field 'captchaEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ver_code_del_img, "field 'delIv' and method 'onViewClicked'");
    target.delIv = Utils.castView(view, R.id.ver_code_del_img, "field 'delIv'", ImageView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.verify_next_btn, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCodeLayout = Utils.findRequiredViewAsType(source, R.id.rlImgCodeLayout, "field 'imgCodeLayout'", LinearLayout.class);
    target.mEtImageCode = Utils.findRequiredViewAsType(source, R.id.et_login_input_imgcode, "field 'mEtImageCode'", EditText.class);
    target.imageCodedele = Utils.findRequiredViewAsType(source, R.id.iv_login_img_delete_code, "field 'imageCodedele'", ImageView.class);
    // The captcha image is both bound and clickable, so tapping it reaches refreshImageCode
    // through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_img_code_verify, "field 'imageCodeVerify' and method 'onViewClicked'");
    target.imageCodeVerify = Utils.castView(view, R.id.iv_img_code_verify, "field 'imageCodeVerify'", ImageView.class);
    imageCodeVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called only once; it clears the fragment's view fields first and then detaches and
   * drops the five stored clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneFragment target = this.fragment;
    // A repeated call finds fragment already null and fails here instead of dereferencing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.sendCodeTv = null;
    target.noReceiveTv = null;
    target.nameTv = null;
    target.phoneTipTv = null;
    target.captchaEdit = null;
    target.delIv = null;
    target.nextBtn = null;
    target.imgCodeLayout = null;
    target.mEtImageCode = null;
    target.imageCodedele = null;
    target.imageCodeVerify = null;

    this.sendCodeView.setOnClickListener(null);
    this.sendCodeView = null;
    this.noReceiveView.setOnClickListener(null);
    this.noReceiveView = null;
    this.delView.setOnClickListener(null);
    this.delView = null;
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.imageCodeVerifyView.setOnClickListener(null);
    this.imageCodeVerifyView = null;
  }
}
