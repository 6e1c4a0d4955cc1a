/*
 * Binds UserCenterGraphicFragment's RecyclerView field from a root view. The constructor looks up
 * R.id.rv and fails if it is missing. unbind clears the field and this object's link to the
 * fragment, so it can succeed only once.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class UserCenterGraphicFragment_ViewBinding implements Unbinder {
  public UserCenterGraphicFragment fragment;

  @UiThread
  public UserCenterGraphicFragment_ViewBinding(UserCenterGraphicFragment fragment, View source) {
    this.fragment = fragment;
    fragment.rcv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rcv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserCenterGraphicFragment fragment = this.fragment;
    // A second unbind finds the link already null and throws instead of silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rcv = null;
  }
}
