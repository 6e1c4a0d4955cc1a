/*
 * Connects the activity's web view field to the view with id pack_detail_webview inside the given
 * source view. unbind clears that field and the target, and calling it a second time throws
 * IllegalStateException.
 */
package com.obleto.prirarix.community.activity.invite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.community.R;

public class ACT_InviteShopWebView_ViewBinding implements Unbinder {
  public ACT_InviteShopWebView target;

  @UiThread
  public ACT_InviteShopWebView_ViewBinding(ACT_InviteShopWebView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not a
    // BaseWebView.
    target.mPacksWebview = Utils.findRequiredViewAsType(source, R.id.pack_detail_webview, "field 'mPacksWebview'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_InviteShopWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the check above and fails.
    this.target = null;

    target.mPacksWebview = null;
  }
}
