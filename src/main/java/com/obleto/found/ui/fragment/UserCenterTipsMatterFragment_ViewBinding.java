/*
 * Binds UserCenterTipsMatterFragment's two view fields from a root view. The constructor looks up
 * the RecyclerView and the LinearLayout by resource id and fails if either is missing. unbind
 * clears the fragment link, then nulls both fields, and throws on a second call.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class UserCenterTipsMatterFragment_ViewBinding implements Unbinder {
  public UserCenterTipsMatterFragment fragment;

  @UiThread
  public UserCenterTipsMatterFragment_ViewBinding(UserCenterTipsMatterFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.rcv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rcv'", RecyclerView.class);
    fragment.mLlFake = Utils.findRequiredViewAsType(source, R.id.fake, "field 'mLlFake'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserCenterTipsMatterFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the link is cleared first, any repeated unbind stops at the guard above instead of
    // touching the fragment again.
    this.fragment = null;

    fragment.rcv = null;
    fragment.mLlFake = null;
  }
}
