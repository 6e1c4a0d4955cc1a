/*
 * Connects ACT_CloseAuthentication's view fields to the views in its layout. Clicks on the
 * get-code button, next-step area, captcha image and no-code link are routed to its onClick. The
 * constructor looks up each view by id, failing if one is missing or of the wrong type, and keeps
 * the four clickable views. unbind clears all fields and detaches those listeners, and may run
 * only once.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_CloseAuthentication_ViewBinding implements Unbinder {
  private ACT_CloseAuthentication target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View smsCodeView;

  private View nextStepView;

  private View imageCodeVerifyView;

  /**
   * The no-code link has no field on the activity, so this is its only reference.
   */
  private View notGetCodeView;

  @UiThread
  public ACT_CloseAuthentication_ViewBinding(ACT_CloseAuthentication target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    // The description text goes into the exception message if the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    smsCodeView = view;
    // Debounced listeners drop rapid repeated clicks, so one tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    target.pbResend = Utils.findRequiredViewAsType(source, R.id.pb_resend_progress, "field 'pbResend'", ProgressBar.class);
    target.pbNext = Utils.findRequiredViewAsType(source, R.id.pb_close_progress, "field 'pbNext'", ProgressBar.class);
    target.etInputSmsCode = Utils.findRequiredViewAsType(source, R.id.et_input_sms_code, "field 'etInputSmsCode'", EditText.class);
    // vNextStep is bound as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.fl_next_step, "field 'vNextStep' and method 'onClick'");
    target.vNextStep = view;
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_not_get_code, "method 'onClick'");
    notGetCodeView = view;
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
    ACT_CloseAuthentication target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views.
    target.tvPhone = null;
    target.tvGetSmsCode = null;
    target.tvNextStep = null;
    target.pbResend = null;
    target.pbNext = null;
    target.etInputSmsCode = null;
    target.vNextStep = null;
    target.imgCodeLayout = null;
    target.mEtImageCode = null;
    target.imageCodedele = null;
    target.imageCodeVerify = null;

    // Listeners are removed too, because they capture target and would otherwise keep the activity
    // reachable from the views.
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    imageCodeVerifyView.setOnClickListener(null);
    imageCodeVerifyView = null;
    notGetCodeView.setOnClickListener(null);
    notGetCodeView = null;
  }
}
