/*
 * Binds the anchor settings screen's back icon, content container, two status labels and two
 * clickable rows into the activity's fields, and nulls them again on unbind.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class AnchorSettingActivity_ViewBinding implements Unbinder {
  public AnchorSettingActivity target;

  @UiThread
  public AnchorSettingActivity_ViewBinding(AnchorSettingActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mIvAssistantStatus = Utils.findRequiredViewAsType(source, R.id.iv_assistant_status, "field 'mIvAssistantStatus'", TextView.class);
    target.mIvAnchorVerifyStatus = Utils.findRequiredViewAsType(source, R.id.iv_anchor_verify_status, "field 'mIvAnchorVerifyStatus'", TextView.class);
    target.mRlAnchorAssistant = Utils.findRequiredViewAsType(source, R.id.rl_anchor_assistant, "field 'mRlAnchorAssistant'", RelativeLayout.class);
    target.mRlAnchorVerify = Utils.findRequiredViewAsType(source, R.id.rl_anchor_verify, "field 'mRlAnchorVerify'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorSettingActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw. Afterwards the activity's view
    // fields are null, so the status callbacks must not run after this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mRlContent = null;
    target.mIvAssistantStatus = null;
    target.mIvAnchorVerifyStatus = null;
    target.mRlAnchorAssistant = null;
    target.mRlAnchorVerify = null;
  }
}
