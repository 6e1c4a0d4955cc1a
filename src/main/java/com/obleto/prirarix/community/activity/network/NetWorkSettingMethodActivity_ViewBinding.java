/*
 * Binds the network-settings activity's two header fields to views found in the given root view,
 * and sets them back to null on unbind.
 */
package com.obleto.prirarix.community.activity.network;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;

public class NetWorkSettingMethodActivity_ViewBinding implements Unbinder{
  public NetWorkSettingMethodActivity target;

  @UiThread
  public NetWorkSettingMethodActivity_ViewBinding(NetWorkSettingMethodActivity target, View source) {
    this.target = target;

    // The string names the field for the exception ButterKnife throws when the view is missing or
    // has the wrong type.
    target.mNewTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mNewTopnavBack'", AppCompatImageView.class);
    target.mNewTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NetWorkSettingMethodActivity target = this.target;
    // Clearing target on the first call makes any second unbind call fail here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewTopnavBack = null;
    target.mNewTopnavTitle = null;
  }
}
