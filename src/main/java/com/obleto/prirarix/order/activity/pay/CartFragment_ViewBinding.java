/*
 * Connects a CartFragment to its layout. The constructor finds the root layout, web view and
 * refresh layout by id inside the given view and stores them on the fragment's fields, and unbind
 * later sets those same fields to null so the fragment no longer holds the views.
 */
package com.obleto.prirarix.order.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.order.R;

public class CartFragment_ViewBinding implements Unbinder {
  public CartFragment target;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    target.rootLy = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootLy'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.pull_webview, "field 'webView'", BaseWebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.freshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rootLy = null;
    target.webView = null;
    target.mRefreshLayout = null;
  }
}
