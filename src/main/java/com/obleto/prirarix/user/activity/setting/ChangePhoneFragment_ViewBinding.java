/*
 * Connects ChangePhoneFragment to its layout by looking up each view id and storing it in the
 * matching fragment field. Every lookup is required, and the error text names the field and
 * handler involved. Taps on the send-code, voice-code, submit and image-code views go to
 * onViewClicked, and taps on the two delete icons go to clear, all through
 * DebouncingOnClickListener, which ignores rapid repeat taps. The six clickable views are also
 * kept here so unbind can remove their listeners after clearing every fragment field.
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

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  public ChangePhoneFragment target;

  /**
   * These six fields hold only the views given click listeners, so unbind can detach them after
   * the fragment fields are cleared.
   */
  public View sendCodeView;
  public View noCaptchaView;
  public View phoneDelView;
  public View captchaDelView;
  public View commitBtnView;
  public View imgCodeVerifyView;

  @UiThread
  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mChangePhonetipTv =
        Utils.findRequiredViewAsType(source, R.id.change_phonetip_tv, "field 'mChangePhonetipTv'",
            TextView.class);
    // The view is looked up once and then cast, so the same object is stored in the fragment, kept
    // here and given the listener.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_no_captcha,
        "field 'noReceiveTv' and method 'onViewClicked'");
    target.noReceiveTv = Utils.castView(view, R.id.change_no_captcha, "field 'noReceiveTv'",
        TextView.class);
    noCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mChangePhoneEt = Utils.findRequiredViewAsType(source, R.id.change_phone_et,
        "field 'mChangePhoneEt'", EditText.class);
    // Both delete icons route to clear, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.change_phone_del,
        "field 'mChangePhoneDel' and method 'clear'");
    target.mChangePhoneDel = Utils.castView(view, R.id.change_phone_del, "field 'mChangePhoneDel'",
        ImageView.class);
    phoneDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear(clicked);
      }
    });
    target.mChangeCaptchaEt =
        Utils.findRequiredViewAsType(source, R.id.change_captcha_et, "field 'mChangeCaptchaEt'",
            EditText.class);
    target.mUphone = Utils.findRequiredViewAsType(source, R.id.u_phone_et, "field 'mUphone'",
            EditText.class);
    view = Utils.findRequiredView(source, R.id.change_captcha_del,
        "field 'mChangeCaptchaDel' and method 'clear'");
    target.mChangeCaptchaDel = Utils.castView(view, R.id.change_captcha_del, "field 'mChangeCaptchaDel'",
        ImageView.class);
    captchaDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_commit_btn,
        "field 'mFragCommitBtn' and method 'onViewClicked'");
    target.mFragCommitBtn = Utils.castView(view, R.id.frag_commit_btn, "field 'mFragCommitBtn'",
        Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgCodeLayout =
            Utils.findRequiredViewAsType(source, R.id.rlImgCodeLayout, "field 'imgCodeLayout'",
                    LinearLayout.class);
    target.mEtImageCode =
            Utils.findRequiredViewAsType(source, R.id.et_login_input_imgcode, "field 'mEtImageCode'",
                    EditText.class);
    target.imageCodedele =
            Utils.findRequiredViewAsType(source, R.id.iv_login_img_delete_code, "field 'imageCodedele'",
                    ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_img_code_verify,
            "field 'imageCodeVerify' and method 'onViewClicked'");
    target.imageCodeVerify =
            Utils.castView(view, R.id.iv_img_code_verify, "field 'imageCodeVerify'", ImageView.class);
    imgCodeVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangePhonetipTv = null;
    target.sendCodeTv = null;
    target.noReceiveTv = null;
    target.mChangePhoneEt = null;
    target.mChangePhoneDel = null;
    target.mChangeCaptchaEt = null;
    target.mUphone = null;
    target.mChangeCaptchaDel = null;
    target.mFragCommitBtn = null;
    target.imgCodeLayout = null;
    target.mEtImageCode = null;
    target.imageCodedele = null;
    target.imageCodeVerify = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by
    // these views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    noCaptchaView.setOnClickListener(null);
    noCaptchaView = null;
    phoneDelView.setOnClickListener(null);
    phoneDelView = null;
    captchaDelView.setOnClickListener(null);
    captchaDelView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    imgCodeVerifyView.setOnClickListener(null);
    imgCodeVerifyView = null;
  }
}
