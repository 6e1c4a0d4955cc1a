/*
 * Connects the web view field of Fragment_H5ItemDetail to the view with the buy_itemdetail_webview
 * id in an inflated layout, and clears it on unbind. The constructor expects a source view that
 * contains that id. unbind works only once.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.R;

public class Fragment_H5ItemDetail_ViewBinding implements Unbinder {
  public Fragment_H5ItemDetail target;

  @UiThread
  public Fragment_H5ItemDetail_ViewBinding(Fragment_H5ItemDetail target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.buy_itemdetail_webview, "field 'mWebView'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_H5ItemDetail target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
  }
}
