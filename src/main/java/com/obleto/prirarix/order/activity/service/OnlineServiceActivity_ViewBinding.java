/*
 * Butter Knife binding that fills five views of OnlineServiceActivity from the inflated layout
 * when it is constructed and sets them back to null on unbind, so the activity keeps no view
 * references afterwards.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.order.R;

public class OnlineServiceActivity_ViewBinding implements Unbinder {
  public OnlineServiceActivity target;

  @UiThread
  public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws while binding rather than
    // leaving a null field.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mRightTxtTv = Utils.findRequiredViewAsType(source, R.id.tv_right_txt, "field 'mRightTxtTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineServiceActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mAvatarIv = null;
    target.mRightTxtTv = null;
    target.mWebView = null;
  }
}
