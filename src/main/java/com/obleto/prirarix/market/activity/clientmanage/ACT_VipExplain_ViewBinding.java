/*
 * Looks up the WebView, the network-error layout and the retry text of ACT_VipExplain by id and
 * stores them in its fields. It fails with the quoted field description if a view is absent or has
 * the wrong type. unbind clears them once.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_VipExplain_ViewBinding implements Unbinder {
  private ACT_VipExplain target;

  @UiThread
  public ACT_VipExplain_ViewBinding(ACT_VipExplain target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mLayoutNetworkError = Utils.findRequiredView(source, R.id.layout_network_error, "field 'mLayoutNetworkError'");
    target.mTvLoadingAgain = Utils.findRequiredViewAsType(source, R.id.tv_loading_again, "field 'mTvLoadingAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_VipExplain target = this.target;
    // A second unbind call fails here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLayoutNetworkError = null;
    target.mTvLoadingAgain = null;
  }
}
