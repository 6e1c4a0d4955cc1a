/*
 * ButterKnife binding that fills ACT_ProMo's mWebView and root_view from the given view tree, and
 * sets them back to null on unbind.
 */
package com.obleto.prirarix.market.activity.promo;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_ProMo_ViewBinding implements Unbinder {
  public ACT_ProMo target;

  @UiThread
  public ACT_ProMo_ViewBinding(ACT_ProMo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.promo_webview, "field 'mWebView'", WebView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ProMo target = this.target;
    // Because target is cleared below, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.root_view = null;
  }
}
