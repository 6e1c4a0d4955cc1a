/*
 * Connects the views of an ACT_VipInvite layout to that activity's fields and routes clicks on
 * eight views to its single onClick method, then undoes both on unbind. The constructor looks up
 * each id under the given root view and casts it to the field's type. For clickable views it also
 * keeps the view in a field of this binding, so unbind can later detach the listener. The
 * constructor must run once, after the layout exists and before the activity reads these fields.
 * After unbind, every bound field on the activity is null.
 */
package com.obleto.prirarix.vipuser.invite;

import android.view.View;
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

public class ACT_VipInvite_ViewBinding implements Unbinder {
  public ACT_VipInvite target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can still remove
   * their listeners after it clears the activity's references; the back button has only this
   * reference and no activity field.
   */
  public View tvYqmView;

  public View loginCodeDelImgView;

  public View getCodeTvView;

  public View loginUngetcodeTvView;

  public View loginSubmitTvView;

  public View inviteNextView;

  public View imageCodeVerifyView;

  public View backView;

  @UiThread
  public ACT_VipInvite_ViewBinding(ACT_VipInvite target, View source) {
    // Kept so unbind can reach the activity; a null value marks the binding as already released.
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent under
    // source or the view has a different type, so a layout change shows up here rather than as a
    // later null.
    target.register_shopid_et = Utils.findRequiredViewAsType(source, R.id.register_shopid_et, "field 'register_shopid_et'", EditText.class);
    target.ruleTip = Utils.findRequiredViewAsType(source, R.id.rule_tip, "field 'ruleTip'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.llYqm = Utils.findRequiredViewAsType(source, R.id.ll_yqm, "field 'llYqm'", LinearLayout.class);
    // For views that are both fields and click targets, the view is found once untyped, cast for
    // the activity field, saved for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_yqm, "field 'tv_yqm' and method 'onClick'");
    target.tv_yqm = Utils.castView(view, R.id.tv_yqm, "field 'tv_yqm'", TextView.class);
    tvYqmView = view;
    // The debouncing listener suppresses rapid repeated clicks; every bound view calls the same
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baseTitleTv = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'baseTitleTv'", TextView.class);
    target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
    target.loginPhoneDelImg = Utils.findRequiredViewAsType(source, R.id.login_phone_del_img, "field 'loginPhoneDelImg'", ImageView.class);
    target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_code_del_img, "field 'loginCodeDelImg' and method 'onClick'");
    target.loginCodeDelImg = Utils.castView(view, R.id.login_code_del_img, "field 'loginCodeDelImg'", ImageView.class);
    loginCodeDelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_getcode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.login_getcode_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ungetcode_tv, "field 'loginUngetcodeTv' and method 'onClick'");
    target.loginUngetcodeTv = Utils.castView(view, R.id.login_ungetcode_tv, "field 'loginUngetcodeTv'", TextView.class);
    loginUngetcodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_submit_tv, "field 'loginSubmitTv' and method 'onClick'");
    target.loginSubmitTv = Utils.castView(view, R.id.login_submit_tv, "field 'loginSubmitTv'", TextView.class);
    loginSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_next, "field 'inviteNext' and method 'onClick'");
    target.inviteNext = Utils.castView(view, R.id.invite_next, "field 'inviteNext'", TextView.class);
    inviteNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    // These two containers are bound as plain View because no narrower type is requested for them.
    target.unbing_container = Utils.findRequiredView(source, R.id.unbing_container, "field 'unbing_container'");
    target.phone_container = Utils.findRequiredView(source, R.id.phone_container, "field 'phone_container'");
    target.nameTip = Utils.findRequiredViewAsType(source, R.id.binding_weixin_name_tv, "field 'nameTip'", TextView.class);
    target.phoneTip = Utils.findRequiredViewAsType(source, R.id.binding_explain_tv, "field 'phoneTip'", TextView.class);
    target.imgCodeLayout = Utils.findRequiredViewAsType(source, R.id.rlImgCodeLayout, "field 'imgCodeLayout'", LinearLayout.class);
    target.mEtImageCode = Utils.findRequiredViewAsType(source, R.id.et_login_input_imgcode, "field 'mEtImageCode'", EditText.class);
    target.imageCodedele = Utils.findRequiredViewAsType(source, R.id.iv_login_img_delete_code, "field 'imageCodedele'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_img_code_verify, "field 'imageCodeVerify' and method 'onClick'");
    target.imageCodeVerify = Utils.castView(view, R.id.iv_img_code_verify, "field 'imageCodeVerify'", ImageView.class);
    imageCodeVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top bar's back button is wired for clicks only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onClick'");
    backView = view;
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
    ACT_VipInvite target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released with the layout; any code on the
    // activity that reads them after this point sees null.
    target.register_shopid_et = null;
    target.ruleTip = null;
    target.llCode = null;
    target.llYqm = null;
    target.tv_yqm = null;
    target.baseTitleTv = null;
    target.loginPhoneEt = null;
    target.loginPhoneDelImg = null;
    target.loginCodeEt = null;
    target.loginCodeDelImg = null;
    target.getCodeTv = null;
    target.loginUngetcodeTv = null;
    target.loginSubmitTv = null;
    target.inviteNext = null;
    target.ll_no = null;
    target.unbing_container = null;
    target.phone_container = null;
    target.nameTip = null;
    target.phoneTip = null;
    target.imgCodeLayout = null;
    target.mEtImageCode = null;
    target.imageCodedele = null;
    target.imageCodeVerify = null;

    // Each listener is removed so the view no longer holds a callback into the activity, and then
    // the saved reference is dropped.
    tvYqmView.setOnClickListener(null);
    tvYqmView = null;
    loginCodeDelImgView.setOnClickListener(null);
    loginCodeDelImgView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    loginUngetcodeTvView.setOnClickListener(null);
    loginUngetcodeTvView = null;
    loginSubmitTvView.setOnClickListener(null);
    loginSubmitTvView = null;
    inviteNextView.setOnClickListener(null);
    inviteNextView = null;
    imageCodeVerifyView.setOnClickListener(null);
    imageCodeVerifyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
